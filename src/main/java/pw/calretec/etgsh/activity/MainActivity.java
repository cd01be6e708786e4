/*
 * Hosts four tab fragments behind a bottom bar of four image buttons and starts the update-check
 * service. Each tab click hides every visible fragment, looks up the tab's fragment by tag or
 * creates and adds it, then shows it in the same transaction, so each fragment is kept and reused
 * instead of rebuilt. bottomBack highlights the chosen button. A simulated click on the story tab
 * at startup makes one fragment visible, and back must be pressed twice within two seconds to exit
 * through the application.
 */
package pw.calretec.etgsh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import pw.calretec.etgsh.R;
import pw.calretec.etgsh.app.BaseActivity;
import pw.calretec.etgsh.app.HaisApplication;
import pw.calretec.etgsh.fragment.DianTaiFragment;
import pw.calretec.etgsh.fragment.GuShiFragment;
import pw.calretec.etgsh.fragment.HomeFragment;
import pw.calretec.etgsh.fragment.SettingFragment;
import pw.calretec.etgsh.service.CheckUpdateService;
import pw.calretec.utils.L;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView image_btn_home;
    private ImageView image_btn_gushi;
    private ImageView image_btn_diantai;
    private ImageView image_btn_shezhi;

    /**
     * 记录上次按返回键的时间
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 开启检查版本服务
        startService(new Intent(context, CheckUpdateService.class));

        getSupportActionBar().hide();

        image_btn_home = (ImageView) findViewById(R.id.image_btn_home);
        image_btn_home.setOnClickListener(this);

        image_btn_gushi = (ImageView) findViewById(R.id.image_btn_gushi);
        image_btn_gushi.setOnClickListener(this);

        image_btn_diantai = (ImageView) findViewById(R.id.image_btn_diantai);
        image_btn_diantai.setOnClickListener(this);

        image_btn_shezhi = (ImageView) findViewById(R.id.image_btn_shezhi);
        image_btn_shezhi.setOnClickListener(this);

        // 默认选择 故事
        image_btn_gushi.performClick();
    }

    /**
     * 重写 返回键事件
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 differs
        // by 1500, which is not over 2000, so the app exits; a press at 13000 instead shows the
        // toast again and resets the time.
        if (System.currentTimeMillis() - exitTime > 2000) {
            L.showShort("再次按返回键退出 " + getResources().getString(R.string.app_name));
            exitTime = System.currentTimeMillis();
        } else {
            HaisApplication application = (HaisApplication) getApplication();
            application.exitApp();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The list can be null before any fragment has been added, hence the check.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                // Every visible fragment is hidden so that only the chosen one shows after commit.
                if (f != null && f.isVisible()) {
                    // 关闭当前显示界面
                    transaction.hide(f);
                }
            }
        }
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.image_btn_home:
                // Looking up by tag reuses a fragment the manager already holds, so the same tab
                // is never added twice.
                fragment = getSupportFragmentManager().findFragmentByTag("Home");
                if (fragment == null) {
                    fragment = new HomeFragment();
                    transaction.add(R.id.layout_main, fragment, "Home");
                }
                bottomBack(image_btn_home);
                break;
            case R.id.image_btn_gushi:
                fragment = getSupportFragmentManager().findFragmentByTag("GuShi");
                if (fragment == null) {
                    fragment = new GuShiFragment();
                    transaction.add(R.id.layout_main, fragment, "GuShi");
                }
                bottomBack(image_btn_gushi);
                break;
            case R.id.image_btn_diantai:
                fragment = getSupportFragmentManager().findFragmentByTag("DianTai");
                if (fragment == null) {
                    fragment = new DianTaiFragment();
                    transaction.add(R.id.layout_main, fragment, "DianTai");
                }
                bottomBack(image_btn_diantai);
                break;
            case R.id.image_btn_shezhi:
                fragment = getSupportFragmentManager().findFragmentByTag("Setting");
                if (fragment == null) {
                    fragment = new SettingFragment();
                    transaction.add(R.id.layout_main, fragment, "Setting");
                }
                bottomBack(image_btn_shezhi);
                break;
        }
        // Hiding, adding and showing all take effect in this single commit.
        transaction.show(fragment).commit();
    }

    /**
     * All four backgrounds are cleared before the given view is coloured, so just one button is
     * highlighted.
     */
    private void bottomBack(View v) {
        image_btn_home.setBackgroundColor(Color.TRANSPARENT);
        image_btn_gushi.setBackgroundColor(Color.TRANSPARENT);
        image_btn_diantai.setBackgroundColor(Color.TRANSPARENT);
        image_btn_shezhi.setBackgroundColor(Color.TRANSPARENT);
        v.setBackgroundColor(getResources().getColor(R.color.app_divider));
    }
}
