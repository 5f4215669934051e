// Stand-in for the maker's client library (com.yydd.net): reads the stand-in's JSON data files from the class path.
package com.yydd.net.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class LocalData {
    private LocalData() {
    }

    /** A fresh list of the entries of /stubdata/{name}; empty when the file is missing or bad. */
    static <T> List<T> list(String name, Class<T> type) {
        try (InputStream in = LocalData.class.getResourceAsStream("/stubdata/" + name)) {
            if (in == null) return new ArrayList<>();
            List<T> list = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    TypeToken.getParameterized(ArrayList.class, type).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (IOException | JsonParseException e) {
            return new ArrayList<>();
        }
    }
}
