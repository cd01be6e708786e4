/*
 * Sends a feedback message made of a title, a username and a content field. onClick runs
 * verificationInfo, which trims the three inputs into fields, and only when it passes does
 * doPushMssage build a MessageEntity from those same fields, so verification must run first. A
 * loading dialog covers the request, and a successful reply closes the screen.
 */
package pw.calretec.etgsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.squareup.okhttp.Response;

import pw.calretec.etgsh.R;
import pw.calretec.etgsh.app.BaseActivity;
import pw.calretec.etgsh.dao.LeadDao;
import pw.calretec.etgsh.entity.MessageEntity;
import pw.calretec.etgsh.model.LeadModel;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.utils.EmptyUtil;
import pw.calretec.utils.L;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_title;
    private EditText edit_username;
    private EditText edit_content;

    private Button btn_push;

    /**
     * Trimmed inputs written by verificationInfo and read by doPushMssage.
     */
    private String title;
    private String content;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_content = (EditText) findViewById(R.id.edit_content);

        btn_push = (Button) findViewById(R.id.btn_push);
        btn_push.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_push:
                if (verificationInfo()) {
                    doPushMssage();
                }
                break;
        }
    }

    /**
     * 验证用户输入数据
     */
    private boolean verificationInfo() {
        // Null text becomes "" so trim is never called on null.
        username = edit_username.getText() == null ? "" : edit_username.getText().toString().trim();
        title = edit_title.getText() == null ? "" : edit_title.getText().toString().trim();
        content = edit_content.getText() == null ? "" : edit_content.getText().toString().trim();

        // Only an empty title together with empty content is rejected; the username may be blank,
        // and a title "Hi" with no content passes.
        if (EmptyUtil.emptyOfString(content) && EmptyUtil.emptyOfString(title)) {
            L.showShort("内容 和 标题 至少填写一栏！");
            return false;
        }
        return true;
    }

    /**
     * 进行 问题发送操作
     */
    private void doPushMssage() {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.title = title;
        messageEntity.username = username;
        messageEntity.content = content;
        loadDialogShow("留言中...");
        LeadDao.postFeedback(messageEntity, new OnHttpListener<LeadModel>() {
            @Override
            public void onSuccess(Response response, LeadModel data) {
                loadDialogDismiss();

                finish();
                L.showShort("留言成功，感谢您的反馈！");
            }
        });
    }
}
