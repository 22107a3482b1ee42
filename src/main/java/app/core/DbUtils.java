/*
 * Static helpers for identity strings, for cursor column lookup and for an 800 ms repeat filter
 * keyed by tag. Opens and clicks each keep their own last tag and time in static fields, which
 * every caller in the process shares. Instances also act as a Glide transcoder that turns a GIF
 * drawable's buffer into a byte-array resource.
 */
package app.core;

import android.database.Cursor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class DbUtils implements ResourceTranscoder<GifDrawable, byte[]> {
    
    /**
     * Tag of the last open that was not a repeat; isRepeatOpen compares against it.
     */
    public static String lastOpenTag;
    /**
     * Tag of the last click that was not a repeat; isRepeatClick compares against it.
     */
    public static String lastClickTag;
    
    /**
     * Time of the latest open call. It is updated on every call, repeats included, so calls that
     * keep coming less than 800 ms apart keep reporting repeats.
     */
    public static long lastOpenTime;
    /**
     * Time of the latest click call, updated on every call in the same way.
     */
    public static long lastClickTime;
    
    /**
     * Appends the class name, then '{' and the hex identity hash. For example, a Foo whose
     * identity hash is 255 gives "Foo{ff". A null object appends "null".
     */
    public static void appendIdentity(final Object object, final StringBuilder sb) {

        if (object == null) {
            sb.append("null");
        }
        else {

            String identity = object.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes, so the full name minus its package is
            // used, e.g. "a.b.Outer$1" becomes "Outer$1".
            if (identity.length() <= 0) {
                identity = object.getClass().getName();
                final int dot = identity.lastIndexOf('.');
                if (dot > 0) {
                    identity = identity.substring(dot + 1);
                }
            }

            sb.append(identity).append('{').append(Integer.toHexString(System.identityHashCode(object)));
        }
    }
    
    /**
     * getColumnIndex returns -1 when the column is absent. The retry then uses the name wrapped in
     * backticks, and getColumnIndexOrThrow throws IllegalArgumentException if that is absent too.
     */
    public static int getColumnIndexSafe(Cursor cursor, String name) {

        final int index = cursor.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        else {
            // Column with given name is not found, let's try backtick
            return cursor.getColumnIndexOrThrow("`" + name + "`");
        }
    }
    
    /**
     * Returns true only when the tag equals the previous non-repeat tag and the call comes at most
     * 800 ms after the previous call. For example, "A" at 0 ms then "A" at 500 ms gives false,
     * then true. The tag must not be null.
     */
    public static boolean isRepeatOpen(String isRepeat_tag) {
        long time = System.currentTimeMillis();
        long timeD = time - lastOpenTime;
        lastOpenTime = time;
        if (!isRepeat_tag.equals(lastOpenTag) || timeD > 800) {
            lastOpenTag = isRepeat_tag;
            return false;
        }
        return true;
    }
    
    /**
     * Same rule as isRepeatOpen but with its own tag and time, so opens and clicks never suppress
     * each other.
     */
    public static boolean isRepeatClick(String isRepeat_tag) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (!isRepeat_tag.equals(lastClickTag) || timeD > 800) {
            lastClickTag = isRepeat_tag;
            return false;
        }
        return true;
    }
    
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> input, Options options) {
        // Reads the GIF's source buffer through a read-only view, so the drawable's own buffer
        // position is not moved.
        ByteBuffer buffer = input.get().getBuffer().asReadOnlyBuffer();

        // Reuse the backing array when it spans the whole buffer, otherwise copy the bytes
        byte[] backing = null;
        int offset = 0;
        int limit = 0;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            backing = buffer.array();
            offset = buffer.arrayOffset();
            limit = buffer.limit();
        }

        byte[] bytes;
        if (backing != null && offset == 0 && limit == backing.length) {
            bytes = buffer.array();
        }
        else {
            // The copy takes the bytes from index 0 up to the limit, whatever the source position.
            // It uses a separate view so the shared buffer's position stays where it was.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new BytesResource(bytes);
    }
}
