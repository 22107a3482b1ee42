/*
 * One image or video entry from a directory; two entries are equal when their ids match.
 */
package app.gallery;

/**
 * 媒体信息
 *
 * 有可能是图片或视频关键帧
 */
public final class Media {

    public int id;

    /** 媒体路径 */
    public String path;

    public int duration;

    /** 缩略图路径 */
    public String thumbPath;

    public long dateAdded;

    public String mimeType;

    public int bucketId;

    @Override
    public boolean equals(Object obj) {

        // Null and objects of other types are never equal.
        if (obj instanceof Media) {
            return ((Media) obj).id == id;
        }

        return false;
    }
}
