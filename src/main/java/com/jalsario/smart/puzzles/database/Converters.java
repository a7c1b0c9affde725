/*
 * Static converters between JSON text and either integer lists or integer-keyed maps of integer
 * lists, all through one shared Gson.
 */
package com.jalsario.smart.puzzles.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Converters {
    private static Gson gson = new Gson();

    public static List<Integer> fromIntListJson(String json) {
        // A null column reads as an immutable empty list, while a null list passed to
        // toIntListJson is written as the text null, which parses back as null.
        if (json == null) {
            return Collections.emptyList();
        }
        // TypeToken keeps the generic element type that erasure would otherwise lose.
        Type type = new TypeToken<List<Integer>>() {}.getType();

        return gson.fromJson(json, type);
    }

    public static String toIntListJson(List<Integer> ints) {
        return gson.toJson(ints);
    }

    public static Map<Integer, List<Integer>> fromIntListMapJson(String json) {
        if (json == null) {
            return Collections.emptyMap();
        }
        // Gson writes the Integer keys as JSON strings, as in {"1":[2,3]}, and this type turns
        // them back into Integers.
        Type type = new TypeToken<Map<Integer, List<Integer>>>() {}.getType();

        return gson.fromJson(json, type);
    }

    public static String toIntListMapJson(Map<Integer, List<Integer>> map) {
        return gson.toJson(map);
    }
}
