/*
 * Keeps lists in the app's default SharedPreferences, each stored as a single string whose items
 * are joined with the separator "‚‗‚". SaveRemoteModel lists are first turned into one Gson JSON
 * string per item, and reading reverses both steps under the same key.
 */
package com.ixsavo.alldevice.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TinyDB {

    private SharedPreferences preferences;
    private String lastImagePath = "";

    public TinyDB(Context appContext) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

    }

    /**
     * A missing key yields "", which TextUtils.split turns into an empty list rather than one
     * empty item. An item that itself contains the separator comes back split into two.
     */
    public ArrayList<String> getListString(String key) {
        return new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    public ArrayList<SaveRemoteModel> getAdListObject_SaveModel(String key) {
        Gson gson = new Gson();

        List<String> objStrings = getListString(key);
        ArrayList<SaveRemoteModel> list = new ArrayList<>();


        // Each JSON string becomes one object, in the order saved.
        for (String objString : objStrings) {

            list.add(gson.fromJson(objString, SaveRemoteModel.class));
        }

        return list;
    }

    public void putAdListObject(String key, ArrayList<SaveRemoteModel> remotes) {
        checkForNullKey(key);
        Gson gson = new Gson();
        ArrayList<String> objStrings = new ArrayList<>();
        for (SaveRemoteModel obj : remotes) {
            objStrings.add(gson.toJson(obj));
        }

        putListString(key, objStrings);


    }

    /**
     * An empty list is stored as "". apply() writes to disk in the background and returns at once,
     * while later reads through the same preferences already see the new value.
     */
    public void putListString(String key, ArrayList<String> stringList) {
        checkForNullKey(key);
        String[] myStringList = stringList.toArray(new String[stringList.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();

    }

    /**
     * Rejects a null key before anything is written.
     */
    public void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }
}
