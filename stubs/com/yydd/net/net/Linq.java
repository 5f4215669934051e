// Stand-in for the maker's client library (com.yydd.net): a small list helper (map, first, join).
package com.yydd.net.net;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Linq<T> {
    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items;
    }

    public static <T> Linq<T> of(Iterable<T> source) {
        List<T> items = new ArrayList<>();
        if (source != null) for (T item : source) items.add(item);
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Function<? super T, ? extends R> mapper) {
        List<R> mapped = new ArrayList<>(items.size());
        for (T item : items) mapped.add(mapper.apply(item));
        return new Linq<>(mapped);
    }

    /** The first element, or null when there is none. */
    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public String join(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}
