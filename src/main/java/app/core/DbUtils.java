package app.core;

import android.database.Cursor;

import c2.h_2;

import e2.y;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import p2.c_2;

import q2.d_2;

public final class DbUtils implements d_2 {
    
    public static String lastOpenTag;
    public static String lastClickTag;
    
    public static long lastOpenTime;
    public static long lastClickTime;
    
    /**
     * Appends the simple class name, then "{" and the identity hash in hex, for example
     * "Media{1b6d3586". Anonymous classes have an empty simple name, so the text after the last
     * dot of the full name is used instead.
     */
    public static void appendIdentity(final Object object, final StringBuilder sb) {

        if (object == null) {
            sb.append("null");
        }
        else {

            String identity = object.getClass().getSimpleName();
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
     * Falls back to the backtick-quoted column name and throws when neither form exists.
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
     * Returns true when the same tag repeats within 800 ms of the previous call. The timestamp is
     * updated on every call, so a steady stream of repeats keeps counting as repeats.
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
    
    public static boolean isRepeatClick(String isRepeat_tag) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // A different tag is never a repeat, whatever the time gap.
        if (!isRepeat_tag.equals(lastClickTag) || timeD > 800) {
            lastClickTag = isRepeat_tag;
            return false;
        }
        return true;
    }
    
    @Override
    public y e(y input, h_2 options) {
        // The buffer is read-only here, so the backing-array branch below never applies and the
        // bytes are always copied.
        ByteBuffer buffer = ((c_2) input.get()).i.a.a.g().asReadOnlyBuffer();
        AtomicReference bufferRef = y2.a_2.a;

        // Reuse the backing array when it spans the whole buffer, otherwise copy the bytes
        y2.a_2.b_2 backing;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            backing = new y2.a_2.b_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
        }
        else {
            backing = null;
        }

        byte[] bytes;
        // The array is shared only when it starts at offset 0 and the limit covers the whole
        // array.
        if (backing != null && backing.a == 0 && backing.b == backing.c.length) {
            bytes = buffer.array();
        }
        else {
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new m2.b_2(bytes);
    }
}
