/*
 * Opens the cutter over a ten second file whose duration comes from Robolectric's metadata
 * retriever. It then drags the range thumbs and checks the times, the looping preview and the
 * controls that each format tab shows. A second test pins the output of formatTime.
 */
package video.mp3converter.cutaudio;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;

import video.mp3converter.R;
import video.mp3converter.cutaudio.cutter.TimeSliderView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.mp3converter.TestMediaProvider.drag;

@RunWith(RobolectricTestRunner.class)
public class CutMP3Test {

    @Test
    public void theCutterShowsTheRangeLoopsThePreviewAndSwitchesFormats() {
        String path = "/sdcard/Movies/ten.mp4";
        // Only the duration is set, in milliseconds, for the retriever to report for this path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        CutMP3 activity = Robolectric.buildActivity(CutMP3.class, new Intent().putExtra("path", path)).setup().get();
        assertEquals("00:00:00", activity.startTimeView.getText().toString());
        assertEquals("00:00:10", activity.endTimeView.getText().toString());
        assertEquals("Duration : 00:00:10", activity.durationButton.getText().toString());
        assertEquals(VideoView.STATE_PLAYING, activity.player.state);

        TimeSliderView slider = activity.durView.rangeSlider;
        // Forty ticks left move the end from 10 s to 6 s, so the test expects a tick to be a tenth
        // of a second; twenty ticks right then move the start to 2 s.
        drag(slider, slider.rightThumb, -40);
        assertEquals("00:00:06", activity.endTimeView.getText().toString());
        drag(slider, slider.leftThumb, 20);
        assertEquals("00:00:02", activity.startTimeView.getText().toString());
        assertEquals("Duration : 00:00:04", activity.durationButton.getText().toString());
        assertEquals(2000, activity.startCutTime);
        assertEquals(6000, activity.endCutTime);
        // Moving the start also seeks the player to it.
        assertEquals(2000, activity.player.getCurrentPosition());

        // Five seconds of looper time outlasts the four second range, so a position still between
        // 2000 and 6000 shows that playback went back to the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int position = activity.player.getCurrentPosition();
        assertTrue(position >= 2000 && position < 6000);

        activity.findViewById(R.id.tv_flac).performClick();
        assertEquals("flac", activity.fileFormat);
        // The selected tab's text turns white and the others turn black.
        assertEquals(Color.WHITE, activity.flacTab.getCurrentTextColor());
        assertEquals(Color.BLACK, activity.mp3Tab.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.flacLayout.getVisibility());
        assertEquals(View.GONE, activity.bitrateLayout.getVisibility());
        assertEquals(12, activity.compressionSeek.getMax());

        activity.findViewById(R.id.tv_opus).performClick();
        // Setting the progress updates both the stored level and the number shown beside the bar.
        activity.compressionSeek.setProgress(3);
        assertEquals("opus", activity.fileFormat);
        assertEquals(3, activity.compressionLevel);
        assertEquals("3", activity.compressionValue.getText().toString());

        activity.findViewById(R.id.tv_aac).performClick();
        assertEquals(View.VISIBLE, activity.bitrateLayout.getVisibility());
        assertEquals(View.GONE, activity.mp3TypeLayout.getVisibility());
    }

    @Test
    public void formatTimeWrapsMinutesButNotHours() {
        assertEquals("00:00:00", CutMP3.formatTime(0));
        // 3725000 ms is 3725 s, which is one hour, two minutes and five seconds, so minutes carry
        // into hours.
        assertEquals("01:02:05", CutMP3.formatTime(3725000));
        // 360000000 ms is 100 hours, printed in full rather than cut to two digits.
        assertEquals("100:00:00", CutMP3.formatTime(360000000));
    }
}
