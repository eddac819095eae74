// Stand-in for com.balysv.materialmenu.MaterialMenuDrawable (material-menu library, not served by any
// registry). Only what the app calls: the IconState and Stroke enums, plus the drawable the toolbar
// helper shows: three lines for BURGER, a back arrow for ARROW.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW
    }

    public enum Stroke {
        THIN(2);

        /** Line width in dp. */
        private final int strokeWidth;

        Stroke(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    /** Side of the square icon in dp. */
    private static final int SIZE = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(SIZE * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(stroke.strokeWidth * density);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    public IconState getIconState() {
        return iconState;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float unit = Math.min(bounds.width(), bounds.height()) / (float) SIZE;
        float left = bounds.left + 4 * unit;
        float right = bounds.right - 4 * unit;
        float centerY = bounds.exactCenterY();
        if (iconState == IconState.ARROW) {
            // A shaft across the middle and two heads meeting at its left end.
            canvas.drawLine(left, centerY, right, centerY, paint);
            canvas.drawLine(left, centerY, left + 7 * unit, centerY - 7 * unit, paint);
            canvas.drawLine(left, centerY, left + 7 * unit, centerY + 7 * unit, paint);
        } else {
            canvas.drawLine(left, centerY - 6 * unit, right, centerY - 6 * unit, paint);
            canvas.drawLine(left, centerY, right, centerY, paint);
            canvas.drawLine(left, centerY + 6 * unit, right, centerY + 6 * unit, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
