/*
 * One album as AlbumModel builds it: a display name, the URI of its first (newest) media as cover,
 * and a photo list filled after construction.
 */
package model;

import android.net.Uri;

import java.util.ArrayList;

import video.mp3converter.easyphotos.models.album.entity.Photo;

/** An album: its name, cover and media. */
public class AlbumItem {

    public String name;
    public Uri coverImageUri;
    public final ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name, Uri coverImageUri) {
        this.name = name;
        this.coverImageUri = coverImageUri;
    }
}
