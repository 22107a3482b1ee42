/*
 * Draws a two-thumb range selector whose thumbs snap to evenly spaced ticks, plus a narrow
 * selection strip that can be dragged between them as a preview marker. A thumb's x is its tick
 * index times the interval length, so thumbs must be placed again once the view has a size. On a
 * down event, touch handling presses a thumb or the strip; it drags after the touch slop is
 * passed, and on release it snaps the thumb to the nearest tick while keeping the left index below
 * the right. Listeners receive thumb presses, index pairs and a scaled preview position.
 */
package video.mp3converter.cutaudio.cutter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import video.mp3converter.R;

public class TimeSliderView extends ViewGroup {

    /**
     * Callbacks report tick indices, not pixels or times.
     */
    public interface RangeChangeListener {
        void onRangeChanged(int leftThumbIndex, int rightThumbIndex);

        void onThumbPressed();

        void onPreviewMove(int previewMoveTime);
    }

    public RangeChangeListener listener;

    public Paint linePaint;
    public Paint maskPaint;
    public Paint selectionPaint;
    public ThumbView leftThumb;
    public ThumbView rightThumb;
    public float lineSize;
    public int thumbWidth;

    /**
     * tickSegments is tickCount divided by tickStep, which is 1 here, so the two are equal; thumb
     * indices run from 0 to tickSegments.
     */
    public int tickCount = 5;
    public int tickStep = 1;
    public int tickSegments = tickCount;

    /**
     * Pixel bounds of the selection strip, which sit handlePadding apart after each move. onDraw
     * pulls them back when they cross a thumb.
     */
    public float rangeStartX = 100;
    public float rangeEndX = 112;
    public float handlePadding = 12;

    /**
     * downX anchors the touch-slop check, and lastX holds the previous event's x, so moves are
     * applied as deltas.
     */
    public int downX;
    public int lastX;
    public boolean dragging = false;
    public boolean movingPreview = false;
    /**
     * Taken from the latest draw and used to hit-test the strip; it stays 0 until the first draw,
     * so the strip cannot be grabbed before that.
     */
    public float viewHeight;
    public int touchSlop;

    public TimeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The strip width is 4 dp rounded to whole pixels: at density 2.75 this gives 11.5, which
        // truncates to 11.
        handlePadding = (int) (context.getResources().getDisplayMetrics().density * 4 + 0.5f);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TimeSliderView, 0, 0);
        // These defaults are raw pixels: 7 for the thumb width and 1 for the line height.
        thumbWidth = styledAttrs.getDimensionPixelOffset(R.styleable.TimeSliderView_thumbWidth, 7);
        lineSize = styledAttrs.getDimensionPixelOffset(R.styleable.TimeSliderView_lineHeight, 1);

        maskPaint = new Paint();
        maskPaint.setColor(styledAttrs.getColor(R.styleable.TimeSliderView_maskColor, 0xA0000000));
        linePaint = new Paint();
        linePaint.setColor(styledAttrs.getColor(R.styleable.TimeSliderView_lineColor, 0xFF000000));

        selectionPaint = new Paint();
        selectionPaint.setColor(Color.parseColor("#D81B60"));

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        Drawable rightThumbDrawable = styledAttrs.getDrawable(R.styleable.TimeSliderView_rightThumbDrawable);
        Drawable leftThumbDrawable = styledAttrs.getDrawable(R.styleable.TimeSliderView_leftThumbDrawable);
        if (leftThumbDrawable == null) {
            leftThumbDrawable = new ColorDrawable(0xFF000000);
        }
        if (rightThumbDrawable == null) {
            rightThumbDrawable = new ColorDrawable(0xFF000000);
        }
        leftThumb = new ThumbView(context, thumbWidth, leftThumbDrawable);
        rightThumb = new ThumbView(context, thumbWidth, rightThumbDrawable);
        // The thumbs must exist before setTickCount, which places them, and tickSegments must be
        // set before the right index defaults to it.
        setTickCount(styledAttrs.getInteger(R.styleable.TimeSliderView_tickCount, this.tickCount));

        int leftThumbIndex = styledAttrs.getInteger(R.styleable.TimeSliderView_leftThumbIndex, 0);
        int rightThumbIndex = styledAttrs.getInteger(R.styleable.TimeSliderView_rightThumbIndex, this.tickSegments);

        // An index equal to tickSegments is accepted, so with 100 segments the valid range is 0 to
        // 100 inclusive.
        boolean thumbIndicesOOB =
            (leftThumbIndex < 0 || leftThumbIndex > tickSegments) ||
                (rightThumbIndex < 0 || rightThumbIndex > tickSegments);
        if (thumbIndicesOOB) {
            throw new IllegalArgumentException("Thumb index left " +
                leftThumbIndex + ", or right " + rightThumbIndex +
                " is out of bounds. Check that it is greater than the minimum (" +
                0 +
                ") and less than the maximum value (" +
                tickCount + ")");
        }

        if (leftThumb.getRangeIndex() != leftThumbIndex) {
            leftThumb.setTickIndex(leftThumbIndex);
        }
        if (rightThumb.getRangeIndex() != rightThumbIndex) {
            rightThumb.setTickIndex(rightThumbIndex);
        }
        styledAttrs.recycle();
        addView(leftThumb);
        addView(rightThumb);
        // ViewGroup skips onDraw by default; clearing this flag lets the lines, strip and masks be
        // drawn.
        setWillNotDraw(false);
    }

    public void setLeftThumbDrawable(Drawable thumbDrawable) {
        leftThumb.setThumbDrawable(thumbDrawable);
    }

    public void setRightThumbDrawable(Drawable thumbDrawable) {
        rightThumb.setThumbDrawable(thumbDrawable);
    }

    public void setLineColor(@ColorInt int color) {
        linePaint.setColor(color);
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public void setMaskColor(@ColorInt int maskColor) {
        maskPaint.setColor(maskColor);
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
        leftThumb.setThumbWidth(thumbWidth);
        rightThumb.setThumbWidth(thumbWidth);
    }

    public void setTickCount(int tickCount)
    {
        // With tickStep 1 the segment count equals tickCount, so a count below 2 is rejected.
        final int newSegmentCount = (tickCount + 0) / tickStep;
        boolean rangeIsGood = newSegmentCount > 1;
        if (!rangeIsGood) {
            throw new IllegalArgumentException("tickCount less " +
                "than 2; invalid tickCount.");
        }
        this.tickCount = tickCount;
        this.tickSegments = newSegmentCount;
        // Both thumbs are placed again for the new interval, the left one kept before the last tick.
        placeThumb(leftThumb, Math.min(leftThumb.getRangeIndex(), newSegmentCount - 1));
        placeThumb(rightThumb, newSegmentCount);
        invalidate();
    }

    public void setRangeChangeListener(RangeChangeListener rangeChangeListener) {
        listener = rangeChangeListener;
    }

    public int getLeftIndex() {
        return leftThumb.getRangeIndex();
    }

    public int getRightIndex() {
        return rightThumb.getRangeIndex();
    }

    /**
     * Gives the pixels between adjacent ticks; this is zero until the view is measured, which is
     * why onSizeChanged places the thumbs again.
     */
    private float getIntervalLength() {
        return getRangeLength() / tickSegments;
    }

    /**
     * Thumb x positions span this length, so the right thumb's right edge lands on the view edge.
     * A width of 607 with thumbWidth 7 gives 600, and 100 segments give 6 pixels per tick.
     */
    private float getRangeLength() {
        return getMeasuredWidth() < thumbWidth ? 0
            : getMeasuredWidth() - thumbWidth;
    }

    /**
     * Sets the pixel position from the index and then records the index; index 25 at 6 pixels per
     * tick puts the thumb at x 150.
     */
    public void placeThumb(ThumbView thumb, int index) {
        float x = index * getIntervalLength();
        thumb.setX(x);
        if (thumb.getRangeIndex() != index) {
            thumb.setTickIndex(index);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int thumbWidth = leftThumb.getMeasuredWidth();
        float leftThumbX = leftThumb.getX();
        float rightThumbX = rightThumb.getX();

        //Line
        float lineLeftX = leftThumbX + thumbWidth;
        canvas.drawRect(lineLeftX, 0, rightThumbX, lineSize, linePaint);
        canvas.drawRect(lineLeftX, height - lineSize, rightThumbX, height, linePaint);

        viewHeight = height;

        //Keep the selection between the thumbs
        if (rangeStartX <= lineLeftX) {
            rangeStartX = lineLeftX;
            rangeEndX = lineLeftX + handlePadding;
        }

        if (rangeEndX > rightThumbX) {
            rangeEndX = rightThumbX;
            rangeStartX = rightThumbX - handlePadding;
        }

        //Selection Draw
        canvas.drawRect(rangeStartX, 0, rangeEndX, height, selectionPaint);

        //Left Mask
        if (leftThumbX > this.thumbWidth) {
            // The left mask is skipped while the left thumb lies within one thumb width of the
            // start; otherwise it covers everything up to the thumb's right edge.
            canvas.drawRect(0, 0, this.thumbWidth + leftThumbX, height, maskPaint);
        }

        //Right Mask
        if (rightThumbX < width - this.thumbWidth) {
            // Runs from the right thumb's left edge to the end of the view, and is skipped while
            // that thumb lies within one thumb width of the end.
            canvas.drawRect(rightThumbX, 0, width, height, maskPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = leftThumb.getMeasuredWidth();
        int height = leftThumb.getMeasuredHeight();
        // Both thumbs are laid out at the origin; their horizontal position comes only from setX.
        leftThumb.layout(0, 0, width, height);
        rightThumb.layout(0, 0, width, height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to EXACTLY so the slider takes the full offered width, and the thumbs
        // are measured with the same specs.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        leftThumb.measure(widthMeasureSpec, heightMeasureSpec);
        rightThumb.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Placement depends on the measured width, so thumbs placed at x 0 in the constructor move
        // to their ticks once a size is known.
        placeThumb(leftThumb, leftThumb.getRangeIndex());
        placeThumb(rightThumb, rightThumb.getRangeIndex());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN leaves the rest of the gesture to other views, so this
        // view keeps receiving events only after a down on a thumb or the strip.
        boolean pressed = false;
        if (!isEnabled()) {
            return false;
        }
        int pixelDifference;
        float newX;
        int newTickX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                lastX = 0;
                downX = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (leftThumb.pressed) {
                    // Snap example: at 6 pixels per tick, an x of 152 rounds to index 25 and the
                    // thumb moves back to 150. If the rounded index reaches the right thumb's
                    // index, it is set one tick before it.
                    newTickX = Math.round(leftThumb.getX() / getIntervalLength());
                    int rightIndexNow = rightThumb.getRangeIndex();
                    if (newTickX >= rightIndexNow) {
                        newTickX = rightIndexNow - 1;
                    }
                    placeThumb(leftThumb, newTickX);
                    leftThumb.setPressed(false);
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(leftThumb.getRangeIndex(),
                            rightThumb.getRangeIndex());
                    }
                    pressed = true;
                } else if (rightThumb.pressed) {
                    // The right thumb is kept at least one tick after the left; a drop onto the
                    // left index becomes the left index plus one.
                    newTickX = Math.round(rightThumb.getX() / getIntervalLength());
                    int leftIndexNow = leftThumb.getRangeIndex();

                    if (newTickX <= leftIndexNow) {
                        newTickX = leftIndexNow + 1;
                    }
                    placeThumb(rightThumb, newTickX);
                    rightThumb.setPressed(false);
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(leftThumb.getRangeIndex(),
                            rightThumb.getRangeIndex());

                    }
                    pressed = true;
                }
                // Ending a strip drag only redraws; no range callback is sent for it.
                if (movingPreview) {
                    invalidate();
                    movingPreview = false;
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                newTickX = (int) event.getX();
                // Dragging starts only once x has travelled more than touchSlop from downX. lastX
                // is updated on every move, so the travel inside the slop is never applied to a
                // thumb.
                if (!dragging) {
                    if (Math.abs(newTickX - downX) > touchSlop) {
                        dragging = true;
                    }
                }
                // When a down lands on both the strip and a thumb, movingPreview is set and this
                // branch is skipped, so only the strip moves.
                if (dragging && !movingPreview) {
                    pixelDifference = newTickX - lastX;
                    if (leftThumb.pressed) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        newX = leftThumb.getX() + pixelDifference;

                        final float tickLength = getIntervalLength();
                        final float leftBound = (0 / tickStep) * tickLength;
                        final float rightBound = (tickCount / tickStep) * tickLength;
                        // The move is rejected unless x stays strictly above 0, stays below
                        // tickCount intervals, and stays more than a thumb width left of the right
                        // thumb. The index follows the nearest tick while the pixel position moves
                        // freely.
                        if (newX > leftBound && newX < rightBound && newX < rightThumb.getX() - thumbWidth) {
                            leftThumb.setX(newX);
                            int leftTickPosition = Math.round(newX / getIntervalLength());
                            if (leftThumb.getRangeIndex() != leftTickPosition) {
                                leftThumb.setTickIndex(leftTickPosition);
                            }
                        }

                        // The strip attaches to the inner edge of whichever thumb moved last, even
                        // if the move was rejected.
                        rangeStartX = leftThumb.getX() + leftThumb.getMeasuredWidth();
                        rangeEndX = rangeStartX + handlePadding;

                        invalidate();
                        pressed = true;
                    } else if (rightThumb.pressed) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        Log.e("==right pixel", "==" + pixelDifference);
                        newX = rightThumb.getX() + pixelDifference;
                        final float tickLength = getIntervalLength();
                        final float leftBound = (0 / tickStep) * tickLength;
                        final float rightBound = (tickCount / tickStep) * tickLength;
                        // Mirrors the left case: the right thumb must stay more than a thumb width
                        // to the right of the left thumb.
                        if (newX > leftBound && newX < rightBound && newX > leftThumb.getX() + thumbWidth) {
                            rightThumb.setX(newX);
                            int rightTickPosition = Math.round(newX / getIntervalLength());
                            if (rightThumb.getRangeIndex() != rightTickPosition) {
                                rightThumb.setTickIndex(rightTickPosition);
                            }
                        }
                        rangeEndX = rightThumb.getX();
                        rangeStartX = rangeEndX - handlePadding;
                        invalidate();
                        pressed = true;
                    }
                }
                // The strip moves by the raw delta with no slop check; onDraw later pulls it back
                // if it passes a thumb.
                if (movingPreview) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    pixelDifference = newTickX - lastX;
                    rangeStartX = (rangeStartX + pixelDifference);
                    rangeEndX = (rangeStartX + handlePadding);
                    invalidate();


                    // preview position scaled by the right thumb's index and position
                    if (listener != null) {
                        // Scaled so the strip at the right thumb's x reports the right thumb's
                        // index: right index 100 at x 600, with the strip at 300, gives 50.
                        int previewMoveTime = (int) (rightThumb.getRangeIndex() * rangeStartX / rightThumb.getX());
                        listener.onPreviewMove(previewMoveTime);

                    }
                }
                lastX = newTickX;
                break;
            case MotionEvent.ACTION_DOWN:
                newTickX = (int) event.getX();
                int newTickY = (int) event.getY();
                if ((newTickX > rangeStartX && newTickX < rangeEndX) && (newTickY > 0 && newTickY < viewHeight)) {
                    movingPreview = true;
                    pressed = true;
                }
                downX = newTickX;
                lastX = newTickX;
                dragging = false;

                // The left thumb is tested first, so where both targets overlap only the left
                // thumb is pressed.
                if (!leftThumb.pressed && leftThumb.isInTarget(newTickX, newTickY)) {
                    leftThumb.setPressed(true);
                    if (listener != null) {
                        listener.onThumbPressed();
                    }
                    pressed = true;
                } else if (!rightThumb.pressed && rightThumb.isInTarget(newTickX, newTickY)) {
                    rightThumb.setPressed(true);
                    if (listener != null) {
                        listener.onThumbPressed();
                    }
                    pressed = true;
                }
                break;
        }

        // While a thumb still reports pressed after this event, the listener gets the current
        // index pair on each down and move, so callers see the range live. Exceptions it throws
        // here are swallowed.
        try {
            if (leftThumb.pressed) {
                if (listener != null) {
                    listener.onRangeChanged(leftThumb.getRangeIndex(), rightThumb.getRangeIndex());

                }
            } else if (rightThumb.pressed) {
                if (listener != null) {
                    listener.onRangeChanged(leftThumb.getRangeIndex(), rightThumb.getRangeIndex());

                }
            }
        } catch (Exception e) {

        }


        return pressed;
    }
}
