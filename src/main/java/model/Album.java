package model;

import java.util.ArrayList;

/** The albums, the one holding all media first. */
public class Album {

    /**
     * AlbumModel.query clears this list and refills it in place.
     */
    public final ArrayList<AlbumItem> albumItems = new ArrayList<>();
}
