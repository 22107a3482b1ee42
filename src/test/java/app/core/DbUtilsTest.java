/*
 * Checks DbUtils under Robolectric: the repeat-click and repeat-open guards, column lookup,
 * identity strings and GIF transcoding. The guards keep static state, so the tests reset the tag
 * fields and shift the time fields back instead of waiting.
 */
package app.core;

import android.database.MatrixCursor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric supplies Android classes such as MatrixCursor and the application context the GIF
 * decoder needs.
 */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    @Test
    public void aRepeatIsTheSameTagWithin800Ms() {
        // Clearing the static tag makes the first call a non-repeat, whatever earlier tests left
        // behind.
        DbUtils.lastClickTag = null;
        assertFalse(DbUtils.isRepeatClick("a"));
        assertTrue(DbUtils.isRepeatClick("a"));
        // A different tag is not a repeat even within the window, and it becomes the last tag.
        assertFalse(DbUtils.isRepeatClick("b"));
        // Moving the stored time 900 ms back puts the last call outside the 800 ms window without
        // sleeping, so the same tag "b" counts as new.
        DbUtils.lastClickTime -= 900;
        assertFalse(DbUtils.isRepeatClick("b"));

        // The open guard keeps its own tag and time, separate from the click guard's.
        DbUtils.lastOpenTag = null;
        assertFalse(DbUtils.isRepeatOpen("a"));
        assertTrue(DbUtils.isRepeatOpen("a"));
        DbUtils.lastOpenTime -= 900;
        assertFalse(DbUtils.isRepeatOpen("a"));
    }

    @Test
    public void aColumnIsFoundUnderItsBacktickedName() {
        // Column 1 is stored with backticks. A lookup by the bare name must still find it, and an
        // absent name must throw.
        MatrixCursor cursor = new MatrixCursor(new String[]{"plain", "`quoted`"});
        assertEquals(0, DbUtils.getColumnIndexSafe(cursor, "plain"));
        assertEquals(1, DbUtils.getColumnIndexSafe(cursor, "quoted"));
        assertThrows(IllegalArgumentException.class, () -> DbUtils.getColumnIndexSafe(cursor, "missing"));
    }

    @Test
    public void identityIsTheSimpleNameAndTheHash() {
        Object named = new StringBuilder();
        // An anonymous class has an empty simple name. The expected text shows the class name
        // without its package, DbUtilsTest$1, instead.
        Object anonymous = new Object() {
        };
        StringBuilder sb = new StringBuilder();
        DbUtils.appendIdentity(named, sb);
        DbUtils.appendIdentity(anonymous, sb.append(' '));
        // null is appended as the word null, with no braces or hash.
        DbUtils.appendIdentity(null, sb.append(' '));
        // Only an opening brace follows each hash; appendIdentity writes no closing brace.
        assertEquals("StringBuilder{" + Integer.toHexString(System.identityHashCode(named))
                + " DbUtilsTest$1{" + Integer.toHexString(System.identityHashCode(anonymous)) + " null", sb.toString());
    }

    @Test
    public void aGifIsTranscodedToItsBytes() throws Exception {
        byte[] gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        // The decoder uses a pass-through BitmapPoolAdapter and a real LruArrayPool. The 1, 1
        // passed to decode below are the requested width and height.
        ByteBufferGifDecoder decoder = new ByteBufferGifDecoder(RuntimeEnvironment.getApplication(),
                List.of(new DefaultImageHeaderParser()), new BitmapPoolAdapter(), new LruArrayPool());
        Resource<GifDrawable> resource = decoder.decode(ByteBuffer.wrap(gif), 1, 1, new Options());
        // transcode must give back the decoded resource's source bytes unchanged, compared here
        // with the exact input array.
        assertArrayEquals(gif, new DbUtils().transcode(resource, new Options()).get());
    }
}
