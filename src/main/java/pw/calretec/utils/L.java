/*
 * Shows short toasts and logs info messages under the tag L, both through static calls.
 */
package pw.calretec.utils;

import android.util.Log;
import android.widget.Toast;

import pw.calretec.app.AppContext;

/** 功能：提示与日志 */
public class L {
    private static final String TAG = "L";

    public static void showShort(String msg) {
        Toast.makeText(AppContext.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
