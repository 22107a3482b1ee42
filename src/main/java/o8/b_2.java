package o8;

import app.gallery.GalleryState;

import video.mp3converter.HomeAct;

/** The gallery's select listener: opens picks from the home screen {@code a}. */
public final class b_2 implements GalleryState.SelectListener {

    public final HomeAct a;

    public b_2(HomeAct a) {
        this.a = a;
    }
}
