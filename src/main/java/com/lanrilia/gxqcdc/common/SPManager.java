/*
 * Reads and writes the app's string and boolean settings in one private preferences file, through
 * a single instance created on first use. Each call fetches the preferences afresh from
 * MainApplication's context, so that context must exist before the first call. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.lanrilia.gxqcdc.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置读写，键名见 SPKeyManager
 */
public class SPManager {

    /**
     * All reads and writes share this one file name; renaming it leaves earlier saved values
     * behind in the old file.
     */
    private static final String SP_NAME = "gxqcdc";

    private static SPManager self;

    public static SPManager instance() {
        if (self == null) {
            self = new SPManager();
        }
        return self;
    }

    private SharedPreferences getSharedPreferences() {
        return MainApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public void setString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
