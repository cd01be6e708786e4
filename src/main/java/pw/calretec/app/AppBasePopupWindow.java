/*
 * Inflates a layout into a focusable popup as wide as the screen and as tall as its content,
 * passes the content view to the subclass's drawEnd, and shows it centred over the activity.
 */
package pw.calretec.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** 功能：弹出窗口基类，加载布局后交给子类的 drawEnd 初始化控件 */
public abstract class AppBasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Activity activity;

    public AppBasePopupWindow(Activity activity, int layout) {
        super(LayoutInflater.from(activity).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // Called from inside the constructor, so the subclass's field initializers have not run
        // yet, though activity is already set.
        drawEnd(getContentView());
    }

    /** 布局加载完成 */
    protected abstract void drawEnd(View popupWindowView);

    /** 在 activity 中间显示 */
    public void showCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
    }
}
