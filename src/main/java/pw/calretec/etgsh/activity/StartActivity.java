/*
 * Splash screen that hides the action bar, counts down two seconds in text_msg with a DownTime,
 * then opens MainActivity and finishes itself so back does not return here. onDestroy cancels the
 * countdown.
 */
package pw.calretec.etgsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import pw.calretec.etgsh.R;
import pw.calretec.etgsh.app.BaseActivity;
import pw.calretec.utils.DownTime;

public class StartActivity extends BaseActivity {
    private TextView text_msg;
    private DownTime downTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // 隐藏标题栏
        getSupportActionBar().hide();

        // 初始化控件
        text_msg = (TextView) findViewById(R.id.text_msg);

        // 开启倒计时，转到主界面
        downTime = new DownTime(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the division, so 1990 ms shows as
                // 1 second.
                text_msg.setText("(" + (int) millisUntilFinished / 1000 + "秒后跳转到主页)");
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(context, MainActivity.class));
                StartActivity.this.finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if the screen is destroyed before it ends.
        downTime.cancel();
    }
}
