/*
 * Wraps a Bitmap in a BitmapDrawable.
 */
package pw.calretec.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import pw.calretec.app.AppContext;

/** 功能：图片转换 */
public class ImageUtil {
    /** Bitmap 转 Drawable，null 得到 null */
    public static Drawable bitmapToDrawble(Bitmap bitmap) {
        // Passing the app's resources sets the drawable's density from the display.
        return bitmap == null ? null : new BitmapDrawable(AppContext.context.getResources(), bitmap);
    }
}
