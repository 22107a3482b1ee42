/*
 * Runs the home screen over the test media store, which holds four rows in three folders. It
 * checks the grid contents, the folder popup with its saved choice, and what tapping each kind of
 * item does. Setup waits on the main looper for the load to finish and lays the grid out by hand,
 * since view holders exist only for rows that are laid out.
 */
package video.mp3converter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.core.DbUtils;
import app.gallery.MediaViewHolder;
import video.mp3converter.cutaudio.CutMP3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {

    HomeAct activity;
    RecyclerView grid;

    @Before
    public void open() throws Exception {
        TestMediaProvider.register();
        // Durations are in milliseconds and images get 0; bucket 11 holds two items, so there are
        // three folders.
        TestMediaProvider.add(1, "/sdcard/DCIM/Camera/clip.mp4", 11, "Camera", "video/mp4", 61500);
        TestMediaProvider.add(2, "/sdcard/DCIM/Camera/photo.jpg", 11, "Camera", "image/jpeg", 0);
        TestMediaProvider.add(3, "/sdcard/Movies/trip.mp4", 22, "Movies", "video/mp4", 5000);
        TestMediaProvider.add(4, "/sdcard/Pictures/anim.gif", 33, "Pictures", "image/gif", 0);
        activity = Robolectric.buildActivity(HomeAct.class).setup().get();
        // Loading finishes away from the test thread, so the main looper runs until the state says
        // loaded.
        TestMediaProvider.await(() -> activity.state.loaded);
        grid = activity.controller.recyclerView;
        TestMediaProvider.layout(grid);
    }

    MediaViewHolder holder(int position) {
        return (MediaViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    void tap(int position) {
        // The click guard is cleared before every tap, so consecutive taps in one test each count.
        DbUtils.lastClickTag = null;
        holder(position).itemView.performClick();
    }

    @Test
    public void theGridListsTheStoresMedia() {
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("/sdcard/DCIM/Camera/clip.mp4", activity.state.medias.get(0).path);
        // 61500 ms, which is 61.5 seconds, shows as 1:02.
        assertEquals("1:02", holder(0).durationView.getText().toString());
        // The photo has no duration, so its duration area is hidden.
        assertEquals(View.GONE, holder(1).durationLayout.getVisibility());
        // The three folders plus the leading entry named by R.string.media make four.
        assertEquals(4, activity.state.directories.size());
    }

    @Test
    public void choosingAFolderSwapsTheGridAndSavesTheChoice() throws Exception {
        activity.findViewById(R.id.dir_anchor).performClick();
        assertTrue(activity.popup.showing);
        RecyclerView list = (RecyclerView) activity.popup.popup.getContentView();
        TestMediaProvider.layout(list);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_dir_name);
        assertEquals(activity.getString(R.string.media), name.getText().toString());

        // Position 2 is expected to be the Movies folder, which holds only trip.mp4.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(activity.popup.showing);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("/sdcard/Movies/trip.mp4", activity.state.medias.get(0).path);
        // The choice is written to the cache folder in the background. The test therefore waits
        // for the file to exist and then for content, which holds the folder name as JSON.
        File saved = new File(activity.getCacheDir(), "media_dir.dir");
        TestMediaProvider.await(saved::exists);
        TestMediaProvider.await(() -> saved.length() > 0);
        assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("\"name\":\"Movies\""));

        // Going back to the first, all-media entry restores all four items and removes the saved
        // file.
        activity.state.selectDirectory(activity.state.directories.get(0));
        assertEquals(4, activity.state.medias.size());
        TestMediaProvider.await(() -> !saved.exists());
    }

    @Test
    public void aVideoOpensTheCutterAndImagesAreRefused() {
        tap(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutMP3.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/clip.mp4", intent.getStringExtra("path"));

        // Text typed in the path field replaces the tapped item's path in the intent.
        activity.pathInput.setText("/sdcard/typed.mp4");
        tap(0);
        assertEquals("/sdcard/typed.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));

        tap(1);
        assertEquals("Images files are not supported", ShadowToast.getTextOfLatestToast());
        tap(3);
        assertEquals(activity.getString(R.string.gif_not_support), ShadowToast.getTextOfLatestToast());
        // Neither image started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
