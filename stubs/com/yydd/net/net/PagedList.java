// Stand-in for the maker's client library (com.yydd.net): one page of a catalogue answer.
package com.yydd.net.net;

import java.util.List;

public class PagedList<T> {
    private final List<T> content;

    PagedList(List<T> content) {
        this.content = content;
    }

    public List<T> getContent() {
        return content;
    }
}
