/*
 * Joins strings with a separator and splits them back with plain indexOf, so the separator is
 * matched literally, not as a regex.
 */
package com.obmetra.panorama.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Joins a list into one string and splits it back, on a literal separator.
 */
public class StringUtils {

    public static String join(Collection<String> items, String separator) {
        return String.join(separator, items);
    }

    public static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int end; (end = text.indexOf(separator, start)) >= 0; start = end + separator.length()) {
            parts.add(text.substring(start, end));
        }
        // Empty pieces are kept: "a,,b" gives a, "", b, and "" gives a single empty string.
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }
}
