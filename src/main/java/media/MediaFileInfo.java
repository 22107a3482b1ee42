package media;

/** A media file and its length in milliseconds. */
public class MediaFileInfo {

    public String path;
    /**
     * Stays 0 when the file reports no duration.
     */
    public long duration;
}
