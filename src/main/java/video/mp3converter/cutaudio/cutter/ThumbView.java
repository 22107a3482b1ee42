/*
 * Draws its drawable stretched to thumbWidth by the measured height, and tests hits against its
 * own x position. tickIndex only stores the tick for the slider, which reads it back through
 * getRangeIndex.
 */
package video.mp3converter.cutaudio.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A thumb of the range slider: its drawable at its width and the slider's height, at a tick. */
public final class ThumbView extends View {

    public Drawable thumbDrawable;
    public int thumbWidth;
    public int tickIndex;
    public boolean pressed;

    public ThumbView(Context context, int thumbWidth, Drawable thumbDrawable) {
        super(context);
        this.thumbWidth = thumbWidth;
        this.thumbDrawable = thumbDrawable;
    }

    /**
     * Returns the tick last given to setTickIndex, or 0 if none was set.
     */
    public int getRangeIndex() {
        return tickIndex;
    }

    public void setTickIndex(int tickIndex) {
        this.tickIndex = tickIndex;
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
        // A new drawable needs only a redraw, since the size doesn't change.
        invalidate();
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
        // onMeasure uses thumbWidth, so a new width needs a new layout, not just a redraw.
        requestLayout();
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        super.setPressed(pressed);
    }

    /** Whether a point in the slider's coordinates falls on this thumb. */
    public boolean isInTarget(int x, int y) {
        // x is compared with getX, the thumb's position in its parent, while y is checked from 0,
        // so y must be relative to the slider's top. With getX 100 and thumbWidth 40, any x from
        // 100 to 140 hits, both edges included.
        return x >= getX() && x <= getX() + thumbWidth && y >= 0 && y <= getMeasuredHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width ignores the spec and is always thumbWidth; the height is the spec's size
        // whatever its mode.
        setMeasuredDimension(thumbWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds are set on every draw, so width or height changes take effect without touching
        // the drawable elsewhere.
        thumbDrawable.setBounds(0, 0, thumbWidth, getMeasuredHeight());
        thumbDrawable.draw(canvas);
    }
}
