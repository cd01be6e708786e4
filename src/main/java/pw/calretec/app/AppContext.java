package pw.calretec.app;

import android.content.Context;

/** 功能：保存应用的 Context，供 L、SPUtils、ApkInfoUtil 等静态工具使用；由 Application 设置 */
public class AppContext {
    public static Context context;
}
