/*
 * Wraps the private preference file named teacher. Strings are saved and read by key, and
 * clearData wipes the file. Every instance opens the same file, and apply updates memory at once
 * and writes to disk in the background.
 */
package com.example.dell.teacher.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录老师的信息。
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "teacher";
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void clearData() {
        sp.edit().clear().apply();
    }
}
