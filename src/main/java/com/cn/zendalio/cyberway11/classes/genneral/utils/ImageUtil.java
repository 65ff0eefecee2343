/*
 * Stateless static helpers: drawTextToLeftTop leaves the source bitmap untouched and draws on a
 * mutable copy, createCircleImage paints a circle filled from the bitmap into a new square bitmap,
 * and loadImage passes a URL to Picasso.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Bitmap helpers: a text stamp, round avatars, network loading. */
public class ImageUtil {

    /** A copy of bitmap with text drawn at its top left; size and paddings in dp. */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color,
                                           int paddingLeft, int paddingTop) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // getConfig can return null for some bitmap formats, and copy needs a config, so ARGB_8888
        // is used then.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmap.copy(config, true);
        Canvas canvas = new Canvas(result);
        // drawText takes the baseline, so the text height is added to push the text below
        // paddingTop; e.g. size 14 at density 2 is 28px text, and paddingTop 4 puts the baseline
        // at 8 plus the measured height.
        canvas.drawText(text, paddingLeft * density, paddingTop * density + bounds.height(), paint);
        return result;
    }

    /** Shows bitmap cut to a circle in imageView. */
    public static void createCircleImage(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            return;
        }
        // d is the shorter side, and the shader maps the bitmap from its origin, so a 200×100
        // bitmap gives a 100px circle from its left 100×100 square.
        int d = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(d / 2f, d / 2f, d / 2f, paint);
        imageView.setImageBitmap(out);
    }

    public static void loadImage(String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
