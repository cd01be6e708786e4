/*
 * Runs HTTP requests on OkHttp's background threads and hands every result to the main thread.
 * get, post, download and cacheImage each build a request and pass it to call. call either streams
 * the body into a file through save, which reports progress, or turns it into a String, a Bitmap
 * or a Gson object, chosen by the listener's type argument. deliver then posts success or failure
 * to the main looper. Images are cached as files in CacheManager.CACHE_DIR, named after the URL's
 * hash.
 */
package pw.calretec.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import pw.calretec.http.base.OnHttpListener;
import pw.calretec.http.image.CacheManager;

/** 功能：网络请求，回调都在主线程 */
public class Http {
    /**
     * One client serves all requests, so connections are shared; the handler targets the main
     * looper.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void get(String url, OnHttpListener<T> listener) {
        call(new Request.Builder().url(url).build(), null, listener);
    }

    /** body 以 JSON 发送 */
    public static <T> void post(String url, Object body, OnHttpListener<T> listener) {
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(body));
        call(new Request.Builder().url(url).post(json).build(), null, listener);
    }

    /** 下载文件到 dir，完成后回调文件路径 */
    public static void download(String url, String dir, OnHttpListener<String> listener) {
        // The file is named after the URL's last path segment, without the query, so two URLs that
        // end in the same name share a file; a URL with no path segment gives a null name, and
        // File then throws NullPointerException.
        call(new Request.Builder().url(url).build(), new File(dir, Uri.parse(url).getLastPathSegment()), listener);
    }

    /** 图片只下载一次，之后从缓存文件读取 */
    public static void cacheImage(String url, final OnHttpListener<Bitmap> listener) {
        // The cache check decodes on the calling thread, and a cache hit answers at once with a
        // null response.
        Bitmap bitmap = getCacheBitmapFullSize(url);
        if (bitmap != null) {
            listener.onSuccess(null, bitmap);
            return;
        }
        call(new Request.Builder().url(url).build(), cacheFile(url), new OnHttpListener<String>() {
            @Override
            public void onSuccess(Response response, String file) {
                // decodeFile gives null when the file is not a decodable image, and that null
                // still goes to onSuccess.
                listener.onSuccess(response, BitmapFactory.decodeFile(file));
            }

            @Override
            public void onFailure(String error) {
                // Only failures are forwarded; the caller's onProgress never runs, because
                // progress reaches this inner listener instead.
                listener.onFailure(error);
            }
        });
    }

    /** 缓存的原尺寸图片，未缓存时为 null */
    public static Bitmap getCacheBitmapFullSize(String url) {
        File file = cacheFile(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** 显示图片，控件大小随图片 */
    public static void displayImageAutoSize(final ImageView view, String url) {
        cacheImage(url, new OnHttpListener<Bitmap>() {
            @Override
            public void onSuccess(Response response, Bitmap data) {
                // The view must already carry layout params; its width and height become the
                // bitmap's pixel size.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = data.getWidth();
                params.height = data.getHeight();
                view.setLayoutParams(params);
                view.setImageBitmap(data);
            }
        });
    }

    private static File cacheFile(String url) {
        // Named by the hex of String.hashCode, so URLs with equal hashes share a file; a hash of
        // 255 gives "ff", and a negative hash gives eight digits, such as "ffffffff" for -1.
        return new File(CacheManager.CACHE_DIR, Integer.toHexString(url.hashCode()));
    }

    /** 发出请求：有 file 时写入 file，否则按 listener 的泛型解析 */
    private static void call(Request request, final File file, final OnHttpListener listener) {
        // enqueue returns at once, and these callbacks run on OkHttp's threads, so every result
        // goes through deliver.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(listener, null, null, e.toString());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Non-2xx answers join the failure path: code 404 with message Not Found
                    // becomes the error "java.io.IOException: 404 Not Found" once it is caught
                    // below.
                    if (!response.isSuccessful()) {
                        throw new IOException(response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    Object data;
                    if (file != null) {
                        save(body, file, listener);
                        data = file.getPath();
                    } else {
                        // This works only when the listener's class directly extends
                        // OnHttpListener with a concrete type, as the anonymous listeners here do;
                        // otherwise the cast fails and the catch reports a failure.
                        Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        if (type == String.class) {
                            data = body.string();
                        } else if (type == Bitmap.class) {
                            data = BitmapFactory.decodeStream(body.byteStream());
                        } else {
                            // Gson parse errors, such as HTML read as JSON, are caught below and
                            // become failures.
                            data = gson.fromJson(body.charStream(), type);
                        }
                    }
                    // The body has been read by this point, so listeners may use the response's
                    // code and headers but not its body.
                    deliver(listener, response, data, null);
                } catch (Exception e) {
                    deliver(listener, null, null, e.toString());
                }
            }
        });
    }

    /** 写入文件并回调进度；读完才把临时文件改名 */
    private static void save(ResponseBody body, File file, final OnHttpListener listener) throws IOException {
        final long total = body.contentLength();
        long read = 0;
        // Writing to .part and renaming only after the last byte means a failed download never
        // leaves a file that getCacheBitmapFullSize would treat as cached.
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(part);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            // Each chunk's running total is copied into a final local for the later main-thread
            // call; for example, a total of 20000 read in chunks of 8192, 8192 and 3616 reports
            // 8192/40, 16384/81 and 20000/100, while an unknown length (-1) reports 0 percent.
            final long size = read += n;
            // Posted on the same handler before deliver's post, so every progress call comes
            // before the result.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(size, total > 0 ? (int) (size * 100 / total) : 0);
                }
            });
        }
        out.close();
        if (!part.renameTo(file)) {
            throw new IOException("can't write " + file);
        }
    }

    /** 在主线程回调：error 为 null 时成功，否则失败 */
    private static void deliver(final OnHttpListener listener, final Response response, final Object data, final String error) {
        // A null error selects onSuccess, even when data is null.
        handler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (error == null) {
                    listener.onSuccess(response, data);
                } else {
                    listener.onFailure(error);
                }
            }
        });
    }
}
