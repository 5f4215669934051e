/*
 * Draws a square compass: a filled ring, four direction marks and a two-colored needle, all
 * rotated by the heading set through setDegree. A click toggles lock, which here only changes the
 * fill color; the owning screen reads isLock. Each setDegree or toggle calls invalidate, so the
 * next onDraw uses the new state.
 */
package com.obmetra.panorama.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass dial turned so that north points to the heading given by setDegree. A tap locks or
 * unlocks it; while locked the dial keeps turning and isLock() tells the screen to keep its text.
 */
public class CompassView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path needle = new Path();
    private float mDegree;
    private boolean lock;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(v -> {
            lock = !lock;
            invalidate();
        });
    }

    /** The heading in degrees, clockwise from north. */
    public void setDegree(float degree) {
        mDegree = degree;
        invalidate();
    }

    public boolean isLock() {
        return lock;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no size from the parent, it asks for 240 dp, turned into pixels by screen density;
        // for example, density 2 gives 480 px. The smaller side wins, so the view is always
        // square.
        int fallback = (int) (240 * getResources().getDisplayMetrics().density);
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Nine tenths of the half-side leaves a margin for the ring's stroke.
        float radius = Math.min(cx, cy) * 0.9f;
        // Nothing is drawn before the view has a size.
        if (radius <= 0) return;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lock ? Color.rgb(0xFF, 0xF3, 0xE0) : Color.rgb(0xE3, 0xF2, 0xFD));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.03f);
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawCircle(cx, cy, radius, paint);

        canvas.save();
        // Rotating by minus the heading turns the dial the other way, so north keeps pointing
        // north on screen. For example, heading 90 turns the dial 90 degrees counterclockwise,
        // which puts north on the left.
        canvas.rotate(-mDegree, cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius * 0.18f);
        String[] marks = {"北", "东", "南", "西"};
        // Each mark is drawn at the top, then the canvas turns 90 degrees clockwise, so the four
        // marks sit a quarter turn apart; only the first is red.
        for (int i = 0; i < 4; i++) {
            paint.setColor(i == 0 ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.rgb(0x21, 0x21, 0x21));
            canvas.drawText(marks[i], cx, cy - radius * 0.72f, paint);
            canvas.rotate(90, cx, cy);
        }
        needle.reset();
        // The half of the needle toward the first mark is red; the opposite half is gray.
        needle.moveTo(cx, cy - radius * 0.55f);
        needle.lineTo(cx - radius * 0.08f, cy);
        needle.lineTo(cx + radius * 0.08f, cy);
        needle.close();
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        canvas.drawPath(needle, paint);
        needle.reset();
        needle.moveTo(cx, cy + radius * 0.55f);
        needle.lineTo(cx - radius * 0.08f, cy);
        needle.lineTo(cx + radius * 0.08f, cy);
        needle.close();
        paint.setColor(Color.rgb(0x61, 0x61, 0x61));
        canvas.drawPath(needle, paint);
        // restore undoes all five rotations, so the next frame starts unturned.
        canvas.restore();
    }
}
