/*
 * Popup that prompts for an app update and downloads the new APK. drawEnd finds the layout's views
 * and routes both buttons to onClick. showCenter fills the text from a CheckAPPModel and keeps
 * that model, whose file url onClick later downloads. Pressing update disables the button and
 * feeds download percentages into a 0–100 progress bar. It then opens the file with the package
 * installer and kills the app process.
 */
package pw.calretec.etgsh.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.math.BigDecimal;

import pw.calretec.app.AppBasePopupWindow;
import pw.calretec.etgsh.R;
import pw.calretec.etgsh.model.CheckAPPModel;
import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.http.image.CacheManager;
import pw.calretec.utils.ApkInfoUtil;
import pw.calretec.utils.EmptyUtil;

/** 升级版本提示对话框 */
public class UpdateAppWindows extends AppBasePopupWindow{
    private TextView text_title;
    private TextView text_msg;
    private Button btn_clean;
    private Button btn_update;
    private ProgressBar progressBar_down;
    /**
     * Set by showCenter; onClick reads File.url from it, so showCenter must run before the update
     * button is pressed.
     */
    private CheckAPPModel checkAPPModel;

    public UpdateAppWindows(Activity activity) {
        super(activity, R.layout.windows_update_app);
    }

    @Override
    protected void drawEnd(View popupWindowView) {
        text_title = (TextView) popupWindowView.findViewById(R.id.text_title);
        text_msg = (TextView) popupWindowView.findViewById(R.id.text_msg);
        btn_clean = (Button) popupWindowView.findViewById(R.id.btn_clean);
        btn_update = (Button) popupWindowView.findViewById(R.id.btn_update);
        progressBar_down = (ProgressBar) popupWindowView.findViewById(R.id.progressBar_down);
        btn_clean.setOnClickListener(this);
        btn_update.setOnClickListener(this);

    }

    public void showCenter(CheckAPPModel checkAPPModel) {
        this.checkAPPModel = checkAPPModel;
        // File and its metaData must be non-null. Bytes become MB by dividing by 1024000 and
        // rounding half up to two places, e.g. 1234567 bytes gives 1.2056… and then 1.21.
        double size = (checkAPPModel.File.metaData.size / 1024000.0);
        size = new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        text_title.setText(checkAPPModel.name);
        // The "..." replacement is written into the passed model itself, so the caller's object
        // changes too.
        if (EmptyUtil.emptyOfString(checkAPPModel.message)){
            checkAPPModel.message = "...";
        }
        text_msg.setText("您需要从 " + ApkInfoUtil.getVersionName() + " 版升级到 " + checkAPPModel.version + " 才能获得更好的体验。\n\n软件升级改善了：\n"+checkAPPModel.message
                +"\n\n您是否要升级你的软件？"
                + "\n\n\t●\t" + checkAPPModel.name + "　" + checkAPPModel.version + "　" + size + "MB");
        if (checkAPPModel.message != null && (!"".equals(checkAPPModel.message))) {
            text_msg.append("\n\n更新介绍："+checkAPPModel.message);
        }
        super.showCenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_clean:
                dismiss();
                break;
            case R.id.btn_update:
                // 开始下载
                btn_update.setEnabled(false);
                progressBar_down.setVisibility(View.VISIBLE);
                progressBar_down.setMax(100);
                // The file is saved under CacheManager.CACHE_DIR, and the success callback
                // receives the saved path.
                Http.download(checkAPPModel.File.url, CacheManager.CACHE_DIR, new OnHttpListener<String>() {
                    @Override
                    public void onSuccess(Response response, String file) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
                        activity.startActivity(i);
                        // The app's own process ends right after the installer activity is
                        // started.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onProgress(long size, int percent) {
                        super.onProgress(size, percent);
                        // percent maps directly onto the bar, whose max was set to 100.
                        progressBar_down.setProgress(percent);
                    }
                });

                break;
        }
    }

}
