/*
 * Serves the rows that tests add, through a content provider registered under the media authority.
 * It also holds the helpers the screen tests share: waiting on the main looper, laying views out
 * and dragging the cutter's slider. Rows sit in a static list that register clears, so a test
 * calls register before add.
 */
package video.mp3converter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import video.mp3converter.cutaudio.cutter.ThumbView;
import video.mp3converter.cutaudio.cutter.TimeSliderView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The device's media store for tests: the rows a test adds, images and videos by their uri. */
public class TestMediaProvider extends ContentProvider {

    static final String[] COLUMNS = {"_id", "_data", "bucket_id", "bucket_display_name", "date_added", "mime_type", "duration"};
    /**
     * Static, so the provider instance that Robolectric builds reads the same rows the test added.
     */
    static final List<Object[]> rows = new ArrayList<>();

    public static void register() {
        rows.clear();
        // "media" is the authority that media store uris use, so the app's media queries arrive
        // here.
        Robolectric.buildContentProvider(TestMediaProvider.class).create("media");
    }

    public static void add(int id, String path, int bucket, String folder, String mime, long duration) {
        // date_added is 1000 minus the id, so lower ids are newer: id 1 gets 999 and id 4 gets
        // 996.
        rows.add(new Object[]{id, path, bucket, folder, 1000 - id, mime, duration});
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 3000 rounds, each of 10 ms real sleep and 20 ms of looper time, so about 30
        // seconds pass before it gives up. The sleep lets background threads post their work, and
        // the idle runs what they posted.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Lays a list out at a phone's size, as the next frame would. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 480);
    }

    /** Drags a thumb of the slider by a number of ticks and lets go. */
    public static void drag(TimeSliderView slider, ThumbView thumb, int ticks) {
        // The track width minus one thumb, divided into tick segments, gives the pixels per tick;
        // the press starts at the thumb's centre.
        float interval = (slider.getWidth() - slider.thumbWidth) / (float) slider.tickSegments;
        float from = thumb.getX() + thumb.thumbWidth / 2f;
        float to = from + ticks * interval;
        // Down, move and up come at 0, 10 and 20 ms at a fixed y, so the slider sees one complete
        // drag.
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 5, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 5, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 5, 0));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String path = uri.getPath();
        for (Object[] row : rows) {
            String mime = (String) row[5];
            // && binds tighter than ||, so an images uri drops non-image rows, a video uri drops
            // non-video rows, and any other path returns every row. Projection, selection and sort
            // order are ignored, and rows come back in the order they were added.
            if (path.contains("/images/") && !mime.startsWith("image") || path.contains("/video/") && !mime.startsWith("video")) {
                continue;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
