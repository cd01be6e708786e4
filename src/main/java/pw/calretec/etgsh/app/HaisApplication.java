/*
 * Publishes the application context for static helpers at start-up, builds server addresses from
 * the server_url resource, and ends the process.
 */
package pw.calretec.etgsh.app;

import android.app.Application;

import pw.calretec.app.AppContext;
import pw.calretec.etgsh.R;

public class HaisApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
    }

    /** 服务器上 path 的地址 */
    public static String serverUrl(String path) {
        // path is appended as is, with no separator added.
        return AppContext.context.getString(R.string.server_url) + path;
    }

    /** 退出应用 */
    public void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
