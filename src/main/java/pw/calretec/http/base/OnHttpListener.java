/*
 * Callback base with a required onSuccess, an optional progress hook and a default failure toast.
 */
package pw.calretec.http.base;

import com.squareup.okhttp.Response;

import pw.calretec.utils.L;

/** 功能：请求回调，在主线程调用；T 为 String、Bitmap 或按 JSON 解析的类型 */
public abstract class OnHttpListener<T> {
    /**
     * response is null when cacheImage answers from its cache.
     */
    public abstract void onSuccess(Response response, T data);

    /** 下载进度：已读取的字节数和百分比 */
    public void onProgress(long size, int percent) {
    }

    /** 请求失败，默认提示用户 */
    public void onFailure(String error) {
        L.showShort("网络请求失败：" + error);
    }
}
