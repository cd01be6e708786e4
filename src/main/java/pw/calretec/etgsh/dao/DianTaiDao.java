/*
 * Fetches one station's JSON through Gson into a logo and a song list, then splits the result
 * between two listeners.
 */
package pw.calretec.etgsh.dao;

import com.squareup.okhttp.Response;

import java.util.List;

import pw.calretec.etgsh.model.DianTaiMp3Model;
import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;

public class DianTaiDao {
    /** 服务器上的一个电台：台标图片地址和歌曲 */
    private static class DianTaiModel {
        String logo;
        List<DianTaiMp3Model> songs;
    }

    /** 获取 url 上的电台的歌曲和台标地址 */
    public static void getModelById(String url, final OnHttpListener<List<DianTaiMp3Model>> listener,
                                    final OnHttpListener<String> logoListener) {
        // The anonymous listener's type argument makes Http parse the body as DianTaiModel,
        // matching the JSON keys logo and songs.
        Http.get(url, new OnHttpListener<DianTaiModel>() {
            @Override
            public void onSuccess(Response response, DianTaiModel data) {
                listener.onSuccess(response, data.songs);
                logoListener.onSuccess(response, data.logo);
            }

            @Override
            public void onFailure(String error) {
                // Only the song listener hears about failures; logoListener gets no call.
                listener.onFailure(error);
            }
        });
    }
}
