/*
 * Holds the application Context, which HaisApplication.onCreate sets; it stays null until then.
 */
package pw.calretec.app;

import android.content.Context;

/** 功能：应用的 Context，供静态工具使用 */
public class AppContext {
    public static Context context;
}
