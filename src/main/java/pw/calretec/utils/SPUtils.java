package pw.calretec.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pw.calretec.app.AppContext;

/** 功能：保存数据到应用的 SharedPreferences */
public class SPUtils {
    public static void saveObject(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
