/*
 * Shows HTML in a TextView and acts as its own image getter, so parsing calls getDrawable for each
 * image source. A miss starts a download through Http.cacheImage and shows a fallback image
 * meanwhile. Results land in a URL-keyed map, and when the pending count returns to zero the
 * stored HTML is parsed again so every image now comes from the map. setHtml must run before any
 * parsing, because it creates the map.
 */
package pw.calretec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.utils.ImageUtil;
import pw.calretec.utils.R;

/**
 * 功能：显示带有html图片的textView
 *
 */
public class TextHtmlImageView extends TextView implements Html.ImageGetter {

    private Map<String, Drawable> map;
    private String text;
    private int loadingCount = 0;

    public TextHtmlImageView(Context context) {
        super(context);
    }

    public TextHtmlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextHtmlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHtml(String html) {
        // The source is kept so the completion callbacks can parse it again.
        text = html + "";
        // A fresh map drops drawables from any earlier HTML.
        map = new HashMap<>();
        setMovementMethod(ScrollingMovementMethod.getInstance());
        // This replaces the scrolling method just set; links become clickable, and scrolling still
        // works because the link method extends the scrolling one.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(Html.fromHtml(html, this, null));
    }

    @Override
    public Drawable getDrawable(final String url) {
        // During the re-render each downloaded image is found here, so no new downloads start.
        Drawable drawable = map.get(url);
        if (drawable == null) {
            // Counts pending downloads; the text is rebuilt when the last one ends, a failed one
            // keeping the default image.
            ++loadingCount;
            // The same URL appearing twice misses twice, raising the count to 2, and the re-render
            // waits for both.
            Http.cacheImage(url, new OnHttpListener<Bitmap>() {
                @Override
                public void onSuccess(Response response, Bitmap data) {
                    map.put(url, ImageUtil.bitmapToDrawble(data));
                    // 所有图片加载完后重新渲染
                    if (--loadingCount == 0)
                        setText(Html.fromHtml(text, TextHtmlImageView.this, null));
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    map.put(url, getResources().getDrawable(R.drawable.image_default));
                    if (--loadingCount == 0)
                        setText(Html.fromHtml(text, TextHtmlImageView.this, null));
                }
            });
            // Picks up an entry if the listener already ran before cacheImage returned.
            drawable = map.get(url);
        }
        // Fallback order is the map entry, then the full-size cached bitmap, then the default
        // image.
        if (drawable == null)
            drawable = ImageUtil.bitmapToDrawble(Http.getCacheBitmapFullSize(url));
        if (drawable == null)
            drawable = getResources().getDrawable(R.drawable.image_default);

        // Bounds use the intrinsic size, so images are not scaled to the view width.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
