/*
 * Opens CutAudio on a path whose 10000 ms length comes only from Robolectric's metadata shadow,
 * then drags both thumbs of its range slider. It checks the start and end times in milliseconds,
 * their hh:mm:ss labels, the duration button and the player position.
 */
package video.mp3converter.selectaudio;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import video.mp3converter.cutaudio.cutter.TimeSliderView;

import static org.junit.Assert.assertEquals;
import static video.mp3converter.TestMediaProvider.drag;

@RunWith(RobolectricTestRunner.class)
public class CutAudioTest {

    @Test
    public void aThumbReleaseSetsTheRange() {
        String path = "/sdcard/Music/ten.mp3";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        CutAudio activity = Robolectric.buildActivity(CutAudio.class, new Intent().putExtra("path", path)).setup().get();
        assertEquals("00:00:10", activity.endTimeText.getText().toString());
        assertEquals(path, activity.videoView.url);

        TimeSliderView slider = activity.audioView.rangeSlider;
        drag(slider, slider.leftThumb, 30);
        // From the 10000 ms length the drags give 3000 and 8000 ms, and 8000 − 3000 = 5000 ms is
        // shown as Duration : 00:00:05.
        drag(slider, slider.rightThumb, -20);
        assertEquals(3000, activity.startCutTime);
        assertEquals(8000, activity.endCutTime);
        assertEquals("00:00:03", activity.startTimeText.getText().toString());
        assertEquals("00:00:08", activity.endTimeText.getText().toString());
        assertEquals("Duration : 00:00:05", activity.durationButton.getText().toString());
        // The player has been seeked to the start of the cut range.
        assertEquals(3000, activity.videoView.getCurrentPosition());
    }
}
