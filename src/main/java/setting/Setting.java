package setting;

import util.ImageEngineImpl;

/** The album picker's settings. */
public final class Setting {

    /**
     * A static field, so one engine serves every screen of the picker.
     */
    public static ImageEngineImpl imageEngine = new ImageEngineImpl();
    /** Videos are shown with their duration; this app is about videos. */
    public static boolean showVideo = true;
}
