package app.gallery;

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
            // Equality uses name only, and a null name throws here. MediaDirectory is used as a
            // map key without a matching hashCode.
            return name.equals(other.name);
        }

        return false;
    }
}
