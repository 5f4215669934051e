/*
 * Measures and places children in rows that wrap. onMeasure walks the visible children in order,
 * adding each to the current row with a gap before it, and starts a new row when the next child
 * would pass the available width; the height is the sum of the row heights plus a gap between
 * rows. onLayout repeats the same walk within the final bounds to place each child. Both passes
 * skip GONE children and use the same gap, so they wrap at the same children when the view gets
 * the width it measured.
 */
package com.obmetra.panorama.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps onto a new row when the next child does not fit.
 * Children are spaced by a fixed gap of 4dp both ways.
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Pixel size of the gap: 4dp times density, truncated. At density 2.75 it is 11px; at 2.0 it
     * is 8px.
     */
    private final int gap;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives no limit, so no child ever wraps and every child sits in one
        // row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The rowWidth > 0 check places a child wider than maxWidth alone on its own row, so
            // no empty row is counted. With maxWidth 300, gap 11 and children 100 wide, rows fill
            // to 100 and then 211; the third child needs 322, so it wraps.
            if (rowWidth > 0 && rowWidth + gap + w > maxWidth) {
                height += rowHeight + gap;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? gap : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // The last row is only added here. With no visible children, height stays 0 and only the
        // padding remains.
        height += rowHeight;
        // resolveSize keeps an EXACTLY size and caps at an AT_MOST size, so the rows can be
        // clipped when they need more room than the parent allows.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are local to this view, so the right limit is its width minus the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x includes the trailing gap of the previous child. So x + w > maxRight is the same
            // test as rowWidth + gap + w > maxWidth in onMeasure, and the two passes wrap alike.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
