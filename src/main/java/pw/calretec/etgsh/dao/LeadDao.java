/*
 * Sends feedback as a JSON POST and reads the latest version info, both at paths under the server
 * address.
 */
package pw.calretec.etgsh.dao;

import pw.calretec.etgsh.app.HaisApplication;
import pw.calretec.etgsh.entity.MessageEntity;
import pw.calretec.etgsh.model.CheckAPPModel;
import pw.calretec.etgsh.model.LeadModel;
import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;

public class LeadDao {
    /** 提交意见反馈 */
    public static void postFeedback(MessageEntity messageEntity, OnHttpListener<LeadModel> listener) {
        Http.post(HaisApplication.serverUrl("feedback"), messageEntity, listener);
    }

    /** 获取最新版本信息 */
    public static void checkAPPVersion(OnHttpListener<CheckAPPModel> listener) {
        // The listener must directly extend OnHttpListener<CheckAPPModel>, because Http reads that
        // type argument to parse the JSON.
        Http.get(HaisApplication.serverUrl("version.json"), listener);
    }
}
