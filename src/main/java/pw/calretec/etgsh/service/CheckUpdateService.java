/*
 * Runs one app version check each time the service is created. It asks LeadDao for the latest app
 * info and posts an UpdateApp event carrying that model when the installed version name differs
 * from the reported one. It then stores the advert flag in preferences and stops itself.
 */
package pw.calretec.etgsh.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import pw.calretec.etgsh.dao.LeadDao;
import pw.calretec.etgsh.entity.EventT;
import pw.calretec.etgsh.model.CheckAPPModel;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.utils.ApkInfoUtil;
import pw.calretec.utils.L;
import pw.calretec.utils.SPUtils;

/**  检查版本的服务 */
public class CheckUpdateService extends Service{
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, not bound, so binding is refused with null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checkAppVersion();
    }

    private void checkAppVersion() {
        LeadDao.checkAPPVersion(new OnHttpListener<CheckAPPModel>() {
            @Override
            public void onSuccess(Response response, CheckAPPModel data) {
                // 检查版本
                if (!ApkInfoUtil.getVersionName().equals(data.version)) {
                    L.i("检查到新版本：" + ApkInfoUtil.getVersionName() + "---->" + data.version);
                    // 显示版本
                    EventBus.getDefault().post(new EventT(EventT.EventType.UpdateApp, data));
                }
                SPUtils.saveObject("IS_SHOW_ADVERT",data.showAdvert);
                // stopSelf is called only from this success callback.
                stopSelf();
            }
        });
    }
}
