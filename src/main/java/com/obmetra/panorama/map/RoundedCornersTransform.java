/*
 * A Glide transformation that first center-crops an image to the target size and then redraws it
 * with rounded corners. The radius is given in dp and converted to pixels when an instance is
 * built.
 */
package com.obmetra.panorama.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.yydd.net.net.util.PublicUtil;

public class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
    /**
     * This field is static, so every instance shares it, and it holds the radius of the most
     * recently constructed instance.
     */
    private static float cornerRadius = 10;

    public RoundedCornersTransform(Context context, int radius) {
        cornerRadius = PublicUtil.dip2Px(context, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, transform);
    }

    /**
     * Draws a rounded rectangle the size of source, painted with a shader of source, so pixels
     * outside the corner arcs are not painted. It reuses a bitmap of that size from Glide's pool
     * when one is available and otherwise allocates one. Null input gives null.
     */
    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }
}
