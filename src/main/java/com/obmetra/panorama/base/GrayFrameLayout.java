/*
 * Construction builds the desaturating paint once, and each draw pass then routes all of this
 * view's output through it.
 */
package com.obmetra.panorama.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws itself and its children in grayscale, through a layer whose paint
 * carries a saturation-0 colour matrix.
 */
public class GrayFrameLayout extends FrameLayout {

    private final Paint grayPaint = new Paint();

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 sets every output channel to one weighted sum of the input channels, so a
        // pure red pixel becomes a gray with equal red, green and blue.
        matrix.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // draw() is skipped for a layout without a background unless this is cleared.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer collects the background, content and children. Restore below composites it
        // through grayPaint, so restore must stay paired with this call.
        canvas.saveLayer(null, grayPaint);
        super.draw(canvas);
        canvas.restore();
    }
}
