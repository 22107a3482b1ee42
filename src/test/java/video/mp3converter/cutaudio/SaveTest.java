/*
 * Encodes real audio through the cutter's save button and checks the results with ffprobe, so
 * ffmpeg and ffprobe must run from the path. Each test makes a twelve second input with ffmpeg in
 * a temporary folder, registers its duration and opens the cutter. It sets the cut range directly,
 * then waits on the main looper for the player activity that a successful save starts. The media
 * scanner is replaced so every scan completes at once.
 */
package video.mp3converter.cutaudio;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.DbUtils;
import config.AppConstants;
import video.mp3converter.R;
import video.mp3converter.TestMediaProvider;
import video.mp3converter.mediadir.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveTest.DeviceScanner.class)
public class SaveTest {

    /** The device's media scanner: reports each file as scanned. */
    @Implements(MediaScannerConnection.class)
    public static class DeviceScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static String probe(File file, String entries) throws Exception {
        // csv=p=0 prints only the values, so format=duration yields a bare number for parseDouble.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath()).start();
        // Output is read to the end before waitFor, so a full pipe cannot stall the process.
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return out;
    }

    static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    CutMP3 open(int startMs, int endMs) throws Exception {
        // The default input is a 440 Hz sine tone encoded as AAC.
        return open(startMs, endMs, "-f", "lavfi", "-i", "sine=frequency=440:duration=12", "-c:a", "aac");
    }

    /** Opens the cutter over twelve seconds that ffmpeg makes from the source arguments. */
    CutMP3 open(int startMs, int endMs, String... source) throws Exception {
        File input = new File(folder.getRoot(), "twelve.mp4");
        List<String> make = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error"));
        make.addAll(Arrays.asList(source));
        make.add(input.getPath());
        // inheritIO shows ffmpeg's errors in the test output, and a nonzero exit fails the test
        // before the cutter opens.
        assertEquals(0, new ProcessBuilder(make).inheritIO().start().waitFor());
        // The retriever does not read the file, so the 12000 ms duration is registered by hand.
        ShadowMediaMetadataRetriever.addMetadata(input.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        CutMP3 activity = Robolectric.buildActivity(CutMP3.class, new Intent().putExtra("path", input.getPath())).setup().get();
        // lastOpenTag is static and survives between tests and between saves, so it is cleared
        // here and again in save.
        DbUtils.lastOpenTag = null;
        activity.startCutTime = startMs;
        // The range is set in milliseconds on the fields, without moving the slider.
        activity.endCutTime = endMs;
        return activity;
    }

    @Test
    public void saveWritesTheRangeAndOpensThePlayer() throws Exception {
        CutMP3 activity = open(2000, 9000);
        activity.findViewById(R.id.btn_save).performClick();
        // The dialog is up as soon as the click returns, while the encode finishes later.
        assertTrue(activity.progressDialog.isShowing());
        // peek leaves the intent in place for the get below.
        TestMediaProvider.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        File output = new File(play.getStringExtra("video_path"));
        // MP3 is the format when no tab is chosen, written to the app's base folder under a name
        // ending in -audio.mp3.
        assertEquals(new File(AppConstants.baseFolder), output.getParentFile());
        assertTrue(output.getName().endsWith("-audio.mp3"));
        // 9000 minus 2000 ms is 7 seconds, with 0.2 s allowed for the encoder.
        assertEquals(7.0, seconds(output), 0.2);
        assertFalse(activity.progressDialog.isShowing());

        ActivityController<VideoPlayer> player = Robolectric.buildActivity(VideoPlayer.class, play).setup();
        assertEquals(output.getPath(), player.get().player.url);
        assertEquals(VideoView.STATE_PLAYING, player.get().player.state);
        // Destroying the player activity returns its video view to idle.
        player.destroy();
        assertEquals(VideoView.STATE_IDLE, player.get().player.state);
    }

    /** Saves and waits for the player that opens the result. */
    static File save(CutMP3 activity) throws Exception {
        DbUtils.lastOpenTag = null;
        activity.findViewById(R.id.btn_save).performClick();
        TestMediaProvider.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return new File(shadowOf(activity).getNextStartedActivity().getStringExtra("video_path"));
    }

    @Test
    public void aacAndVbrEncodeAsTheirControlsSay() throws Exception {
        CutMP3 activity = open(2000, 9000);
        activity.findViewById(R.id.tv_aac).performClick();
        File aac = save(activity);
        assertTrue(aac.getName().endsWith("-audio.aac"));
        assertEquals("aac", probe(aac, "stream=codec_name"));

        activity.findViewById(R.id.tv_mp3).performClick();
        // The vbr button switches MP3 to a variable bit rate.
        activity.vbrButton.performClick();
        File vbr = save(activity);
        assertEquals("mp3", probe(vbr, "stream=codec_name"));
        // 320k, the list's top, is VBR's best quality; its worst makes about 32 kb/s of this tone
        assertTrue(Integer.parseInt(probe(vbr, "format=bit_rate")) > 60000);
    }

    @Test
    public void aFailedEncodeClosesTheDialogAndSaysSo() throws Exception {
        // testsrc gives a video stream with no audio, so the encode fails.
        CutMP3 activity = open(2000, 9000, "-f", "lavfi", "-i", "testsrc=duration=12:size=64x48:rate=10", "-c:v", "mpeg4");
        activity.findViewById(R.id.btn_save).performClick();
        TestMediaProvider.await(() -> !activity.progressDialog.isShowing());
        assertEquals("Failed to convert the audio", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRangeUnderFiveSecondsOnlyWarns() throws Exception {
        // 5999 minus 1000 is 4999 ms, one under five seconds.
        CutMP3 activity = open(1000, 5999);
        String[] before = new File(AppConstants.baseFolder).list();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select at least 5 seconds", ShadowToast.getTextOfLatestToast());
        // The progress dialog was never created, and the folder gained no file.
        assertNull(activity.progressDialog);
        assertEquals(before.length, new File(AppConstants.baseFolder).list().length);
    }
}
