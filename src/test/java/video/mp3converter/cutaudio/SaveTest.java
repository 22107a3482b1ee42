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

    static double seconds(File file) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return Double.parseDouble(out);
    }

    CutMP3 open(int startMs, int endMs) throws Exception {
        File input = new File(folder.getRoot(), "twelve.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=12", "-c:a", "aac", input.getPath())
                .inheritIO().start().waitFor());
        ShadowMediaMetadataRetriever.addMetadata(input.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        CutMP3 activity = Robolectric.buildActivity(CutMP3.class, new Intent().putExtra("path", input.getPath())).setup().get();
        DbUtils.lastOpenTag = null;
        activity.startCutTime = startMs;
        activity.endCutTime = endMs;
        return activity;
    }

    @Test
    public void saveWritesTheRangeAndOpensThePlayer() throws Exception {
        CutMP3 activity = open(2000, 9000);
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(activity.progressDialog.isShowing());
        TestMediaProvider.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        File output = new File(play.getStringExtra("video_path"));
        assertEquals(new File(AppConstants.baseFolder), output.getParentFile());
        assertTrue(output.getName().endsWith("-audio.mp3"));
        assertEquals(7.0, seconds(output), 0.2);
        assertFalse(activity.progressDialog.isShowing());

        ActivityController<VideoPlayer> player = Robolectric.buildActivity(VideoPlayer.class, play).setup();
        assertEquals(output.getPath(), player.get().player.url);
        assertEquals(VideoView.STATE_PLAYING, player.get().player.state);
        player.destroy();
        assertEquals(VideoView.STATE_IDLE, player.get().player.state);
    }

    @Test
    public void aRangeUnderFiveSecondsOnlyWarns() throws Exception {
        CutMP3 activity = open(1000, 5999);
        String[] before = new File(AppConstants.baseFolder).list();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select at least 5 seconds", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertEquals(before.length, new File(AppConstants.baseFolder).list().length);
    }
}
