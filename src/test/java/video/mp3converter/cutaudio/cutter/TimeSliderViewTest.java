/*
 * Exercises TimeSliderView, a two-thumb slider whose thumbs settle on evenly spaced ticks, under
 * Robolectric. Each test builds a slider that is measured and laid out at a known width. It moves
 * the thumbs either with raw touch sequences or with TestMediaProvider.drag, then reads thumb
 * indices and x positions. The cases cover snapping on release, keeping the thumbs apart, placing
 * both thumbs again after a tick-count change, and rejecting invalid attributes at construction.
 */
package video.mp3converter.cutaudio.cutter;

import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.mp3converter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static video.mp3converter.TestMediaProvider.drag;

@RunWith(RobolectricTestRunner.class)
public class TimeSliderViewTest {

    /**
     * Builds the attribute set the slider's constructor reads: tick count and left thumb index as
     * given, and thumb width fixed at 20 px.
     */
    static AttributeSet attrs(String tickCount, String leftIndex) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.tickCount, tickCount)
                .addAttribute(R.attr.leftThumbIndex, leftIndex).addAttribute(R.attr.thumbWidth, "20px").build();
    }

    /** Five ticks over 1020 px with 20 px thumbs: a tick every 200 px. */
    static TimeSliderView slider() {
        TimeSliderView slider = new TimeSliderView(RuntimeEnvironment.getApplication(), attrs("5", "0"));
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(slider);
        // A width of 1020 less one 20 px thumb leaves 1000 px of travel, and 5 tick intervals
        // split that into 200 px, so tick i sits at x = 200 × i and index 5 at 1000.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1020, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1020, 60);
        return slider;
    }

    /**
     * Sends one down at from, one move to to and one up at to, all at y 5 inside the 60 px height,
     * so each call is a single grab, drag and release.
     */
    static void touch(TimeSliderView slider, float from, float to) {
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 5, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 5, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 5, 0));
    }

    @Test
    public void aReleasedThumbSnapsToTheNearestTick() {
        TimeSliderView slider = slider();
        assertEquals(1000f, slider.rightThumb.getX(), 0);
        // The grab at 1010 lands on the right thumb, which spans 1000 to 1020 px. The release near
        // 540 px falls between tick 2 at 400 and tick 3 at 600, and is closer to tick 3.
        touch(slider, 1010, 540);
        assertEquals(3, slider.getRightIndex());
        assertEquals(600f, slider.rightThumb.getX(), 0);
    }

    @Test
    public void theThumbsNeverCross() {
        TimeSliderView slider = slider();
        drag(slider, slider.leftThumb, 2);
        // a drag onto the other thumb holds still; a release on its tick steps back one
        drag(slider, slider.rightThumb, -3);
        assertEquals(5, slider.getRightIndex());
        // Released near 440 px, the right thumb is nearest tick 2, which the left thumb holds, so
        // it stops at 3 instead.
        touch(slider, 1010, 440);
        assertEquals(2, slider.getLeftIndex());
        assertEquals(3, slider.getRightIndex());
        // This grab at 410 takes the left thumb at 400 px. Near 560 px its nearest tick is 3, now
        // held by the right thumb, so it falls back to 2.
        touch(slider, 410, 560);
        assertEquals(2, slider.getLeftIndex());
    }

    @Test
    public void aNewTickCountPlacesBothThumbsAgain() {
        TimeSliderView slider = slider();
        drag(slider, slider.rightThumb, -2);
        slider.setTickCount(10);
        // After the change the right thumb goes to the last tick, 10, at the end of the travel,
        // though it had been dragged to 3.
        assertEquals(10, slider.getRightIndex());
        assertEquals(1000f, slider.rightThumb.getX(), 0);

        drag(slider, slider.leftThumb, 8);
        slider.setTickCount(4);
        // With 4 ticks the spacing is 1000 / 4 = 250 px. Index 8 no longer fits, and the left
        // thumb ends at 3, which is 3 × 250 = 750 px.
        assertEquals(3, slider.getLeftIndex());
        assertEquals(750f, slider.leftThumb.getX(), 0);
    }

    @Test
    public void badTickCountsAndThumbIndicesThrow() {
        // The constructor refuses both a tick count of 1 and a left index of 7 with only 5 ticks.
        assertThrows(IllegalArgumentException.class, () -> new TimeSliderView(RuntimeEnvironment.getApplication(), attrs("1", "0")));
        assertThrows(IllegalArgumentException.class, () -> new TimeSliderView(RuntimeEnvironment.getApplication(), attrs("5", "7")));
    }
}
