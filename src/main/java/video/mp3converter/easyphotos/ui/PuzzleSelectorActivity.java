/*
 * Runs AlbumModel's query on the main thread in onCreate, then shows the first album's media in a
 * three-column grid and its name in a header. Tapping the header shows or hides the album list.
 * This activity serves as the listener for both adapters.
 */
package video.mp3converter.easyphotos.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.album.AlbumSelectorAdapter;
import app.album.PhotoSelectorAdapter;
import app.elnetia.GridSpacingDecoration;
import model.AlbumModel;
import video.mp3converter.R;
import video.mp3converter.easyphotos.models.album.entity.Photo;

/** The album picker: a grid of one album's media and, under its name, the list of albums. */
public class PuzzleSelectorActivity extends Activity
        implements AlbumSelectorAdapter.AlbumSelectListener, PhotoSelectorAdapter.PhotoActionListener {

    /**
     * The grid's data; it starts with the first album's photos, added into this separate list.
     */
    public final ArrayList<Photo> photoList = new ArrayList<>();
    public final AlbumModel albumModel = new AlbumModel();
    public PhotoSelectorAdapter photosAdapter;
    public RecyclerView photosView;
    public AlbumSelectorAdapter albumItemsAdapter;
    public RecyclerView albumItemsView;
    public TextView albumNameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle_selector_act);
        // onCreate blocks until the media-store query finishes. The string resource names the all
        // album.
        albumModel.query(getContentResolver(), getString(R.string.media));

        albumNameView = findViewById(R.id.tv_album_items);
        // With no media, albumItems is empty, so the grid and header start empty instead of
        // failing on get(0).
        if (!albumModel.album.albumItems.isEmpty()) {
            photoList.addAll(albumModel.album.albumItems.get(0).photos);
            albumNameView.setText(albumModel.album.albumItems.get(0).name);
        }
        albumNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // albumItemsView is read at click time, after onCreate has assigned it below. A
                // visible list becomes hidden, and a gone or invisible list becomes visible.
                showAlbumItems(albumItemsView.getVisibility() != View.VISIBLE);
            }
        });

        photosView = findViewById(R.id.rv_photos);
        photosView.setLayoutManager(new GridLayoutManager(this, 3));
        photosView.addItemDecoration(new GridSpacingDecoration());
        photosAdapter = new PhotoSelectorAdapter(this, photoList, this);
        photosView.setAdapter(photosAdapter);

        albumItemsView = findViewById(R.id.rv_album_items);
        albumItemsView.setLayoutManager(new LinearLayoutManager(this));
        albumItemsAdapter = new AlbumSelectorAdapter(this, albumModel.album.albumItems, this);
        albumItemsView.setAdapter(albumItemsAdapter);
    }

    public void showAlbumItems(boolean show) {
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        albumItemsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
