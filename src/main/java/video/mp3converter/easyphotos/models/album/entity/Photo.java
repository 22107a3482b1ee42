package video.mp3converter.easyphotos.models.album.entity;

import android.net.Uri;

/** An image or video of the media store. */
public class Photo {

    public String path;
    /** The mime type, for example "video/mp4". */
    public String type;
    /**
     * Built under the video or images collection, depending on type.
     */
    public Uri uri;
    /** In milliseconds; 0 for images. */
    public long duration;
}
