/*
 * Reads and writes a list of strings stored as JSON under one key of a named preference file, with
 * Gson converting in both directions.
 */
package com.daldedex.hospital.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A search history kept in SharedPreferences as a JSON list: newest first, no duplicates.
 */
public class SearchHistoryStore {

    public static ArrayList<String> getList(Context context, String prefsName, String key) {
        String json = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            // Returns null, not an empty list, when nothing has been saved yet, so callers must
            // check.
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void addToList(Context context, String prefsName, String key, String value) {
        ArrayList<String> list = getList(context, prefsName, key);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing an equal entry before inserting at index 0 moves a repeated search to the
        // front: ["a","b","c"] plus "b" gives ["b","a","c"].
        list.remove(value);
        list.add(0, value);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, new Gson().toJson(list));
        // commit writes synchronously, before this method returns.
        editor.commit();
    }
}
