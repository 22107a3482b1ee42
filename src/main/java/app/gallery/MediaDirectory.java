package app.gallery;

import java.util.Objects;

/**
 * 媒体目录
 *
 */
public final class MediaDirectory {

    public String name;

    public String coverPath;

    public int mediaCount;

    /** 媒体目录Id */
    public int bucketId;

    /** 媒体目录Id */
    public int dirId;

    public int sortOrder;

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof MediaDirectory) {
            MediaDirectory other = (MediaDirectory) obj;
            // Equality uses the bucket and the name, so two folders of the same name stay apart
            // as map keys; hashCode matches it.
            return bucketId == other.bucketId && Objects.equals(name, other.name);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, bucketId);
    }
}
