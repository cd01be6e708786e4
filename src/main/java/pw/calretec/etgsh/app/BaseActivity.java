/*
 * Base for activities: each one is registered with EventBus while it exists, opens the update
 * popup when an UpdateApp event arrives, and can show or dismiss one progress dialog.
 */
package pw.calretec.etgsh.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import pw.calretec.etgsh.entity.EventT;
import pw.calretec.etgsh.model.CheckAPPModel;
import pw.calretec.etgsh.ui.UpdateAppWindows;

public class BaseActivity extends AppCompatActivity {
    protected Context context;
    private ProgressDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with unregister in onDestroy; without that, the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 接收 EventBus 事件，在主线程调用 */
    public void onEventMainThread(EventT event) {
        if (event.type == EventT.EventType.UpdateApp) {
            // For this event type, data must be a CheckAPPModel, or the cast throws.
            new UpdateAppWindows(this).showCenter((CheckAPPModel) event.data);
        }
    }

    public void loadDialogShow(String msg) {
        loadDialog = ProgressDialog.show(this, null, msg);
    }

    public void loadDialogDismiss() {
        // The null check makes repeated calls, or a call before any show, harmless.
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
