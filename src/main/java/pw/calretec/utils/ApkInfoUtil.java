/*
 * Reads the app's versionName from the package manager through AppContext.
 */
package pw.calretec.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import pw.calretec.app.AppContext;

/** 功能：应用的版本信息 */
public class ApkInfoUtil {
    /** 清单中的 versionName */
    public static String getVersionName() {
        Context context = AppContext.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty string instead of an exception.
            return "";
        }
    }
}
