package video.mp3converter;

import app.gallery.GalleryState;

/** The gallery's select listener: opens picks from the home screen {@code activity}. */
public final class GallerySelectListener implements GalleryState.SelectListener {

    /**
     * Set as GalleryState.selectListener in HomeAct.onCreate.
     */
    public final HomeAct activity;

    public GallerySelectListener(HomeAct activity) {
        this.activity = activity;
    }
}
