/*
 * Drives PuzzleSelectorActivity under Robolectric against three media rows registered through
 * TestMediaProvider, in one test whose steps build on each other. It checks the opening grid and
 * title, the mm:ss duration label on a cell, and switching albums through the album list. It also
 * checks what a tap on a cell does: a video row starts CutMP3 with its path, while the image row
 * finishes the activity.
 */
package video.mp3converter.easyphotos.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import video.mp3converter.R;
import video.mp3converter.TestMediaProvider;
import video.mp3converter.cutaudio.CutMP3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSelectorActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void choosingAnAlbumSwapsTheGridAndATapOpensTheCutter() throws Exception {
        // Only clip.mp4 is created on disk; the photo and gone.mp4 paths are never created.
        String clip = folder.newFile("clip.mp4").getPath();
        TestMediaProvider.register();
        // The last argument is the duration in milliseconds: 65000 ms is shown as 01:05 further
        // down, and the image row carries 0.
        TestMediaProvider.add(1, clip, 11, "Camera", "video/mp4", 65000);
        TestMediaProvider.add(2, "/sdcard/Camera/photo.jpg", 11, "Camera", "image/jpeg", 0);
        TestMediaProvider.add(3, "/sdcard/Movies/gone.mp4", 22, "Movies", "video/mp4", 400);
        PuzzleSelectorActivity activity = Robolectric.buildActivity(PuzzleSelectorActivity.class).setup().get();
        // All three rows appear before any album is chosen, under the title from R.string.media.
        assertEquals(3, activity.photosAdapter.getItemCount());
        assertEquals(activity.getString(R.string.media), activity.albumNameView.getText().toString());
        // findViewHolderForAdapterPosition gives null for items that are not laid out, so the grid
        // must be laid out before a cell is read.
        TestMediaProvider.layout(activity.photosView);
        TextView duration = activity.photosView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type);
        assertEquals("01:05", duration.getText().toString());

        activity.albumNameView.performClick();
        RecyclerView albums = activity.albumItemsView;
        TestMediaProvider.layout(albums);
        // The list has three entries for the two album names; the later asserts show that position
        // 2 is Movies and position 1 is Camera.
        assertEquals(3, albums.getAdapter().getItemCount());
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Movies", activity.albumNameView.getText().toString());
        assertEquals(1, activity.photosAdapter.getItemCount());
        assertEquals(android.view.View.GONE, albums.getVisibility());
        TestMediaProvider.layout(activity.photosView);
        duration = activity.photosView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type);
        // 400 ms shows as 00:01, so a part second is not cut down to 00:00.
        assertEquals("00:01", duration.getText().toString());

        // Switching to Camera puts clip.mp4 at position 0 and the image at position 1.
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestMediaProvider.layout(activity.photosView);
        activity.photosView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        // Robolectric records started activities instead of launching them, and this returns the
        // one the tap started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutMP3.class.getName(), intent.getComponent().getClassName());
        assertEquals(clip, intent.getStringExtra("path"));

        activity.photosView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
        assertTrue(activity.isFinishing());
    }
}
