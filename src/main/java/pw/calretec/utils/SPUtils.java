/*
 * Stores any value as text in the default shared preferences: String.valueOf turns null into
 * "null", and apply writes in the background.
 */
package pw.calretec.utils;

import android.preference.PreferenceManager;

import pw.calretec.app.AppContext;

/** 功能：保存数据到应用的 SharedPreferences */
public class SPUtils {
    public static void saveObject(String key, Object value) {
        PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit().putString(key, String.valueOf(value)).apply();
    }
}
