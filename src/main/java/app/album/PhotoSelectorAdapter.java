/*
 * Shows a grid of Photo entries, loading each thumbnail through the shared image engine. When
 * Setting.showVideo is on, video entries also get a duration label. Tapping a thumbnail looks up
 * the path at that position in the hosting PuzzleSelectorActivity's photoList, which the listener
 * must be. If a file exists at that path, it opens CutMP3 with it; otherwise it closes the
 * activity.
 */
package app.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import setting.Setting;
import util.ImageEngineImpl;
import video.mp3converter.R;
import video.mp3converter.cutaudio.CutMP3;
import video.mp3converter.easyphotos.models.album.entity.Photo;
import video.mp3converter.easyphotos.ui.PuzzleSelectorActivity;

public final class PhotoSelectorAdapter extends RecyclerView.Adapter {

  public ArrayList<Photo> photos;
  public PhotoActionListener listener;
  public LayoutInflater inflater;

  public PhotoSelectorAdapter(Context context, ArrayList<Photo> photos, PhotoActionListener listener) {
    this.photos = photos;
    this.listener = listener;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Photo photo = photos.get(position);
    String path = photo.path;
    String type = photo.type;
    boolean isGif = path.endsWith("gif") || type.endsWith("gif");
    Uri uri = photo.uri;
    long duration = photo.duration;
    // The label shows whole seconds from the millisecond duration, and anything under one second
    // rounds up. 400 ms gives 0, bumped to 1 and shown as 00:01, while 65000 ms gives 65, shown as
    // 01:05.
    if (Setting.showVideo && type.contains("video")) {
      ImageEngineImpl imageEngine = Setting.imageEngine;
      imageEngine.loadPhoto(((PhotoViewHolder) holder).thumbnail.getContext(), uri, ((PhotoViewHolder) holder).thumbnail);
      ((PhotoViewHolder) holder).typeText.setText(DateUtils.formatElapsedTime(duration / 1000 == 0 ? duration / 1000 + 1 : duration / 1000));
      ((PhotoViewHolder) holder).typeText.setVisibility(View.VISIBLE);
    } else {
      // Non-video entries, and videos when showVideo is off, get only the thumbnail. The label is
      // hidden with GONE, which recycled holders need after showing a video.
      ImageEngineImpl imageEngine = Setting.imageEngine;
      imageEngine.loadPhoto(((PhotoViewHolder) holder).thumbnail.getContext(), uri, ((PhotoViewHolder) holder).thumbnail);
      ((PhotoViewHolder) holder).typeText.setVisibility(View.GONE);
    }
    ((PhotoViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PuzzleSelectorActivity activity = (PuzzleSelectorActivity) listener;
        // The path comes from the activity's photoList rather than this adapter's photos, at the
        // position captured when the row was bound. The album adapter refills that list whenever
        // the album changes.
        String photoPath = activity.photoList.get(position).path;
        // Open the cutter for existing files, otherwise close the selector
        if (new File(photoPath).exists()) {
          // CutMP3 receives the file path in the "path" extra.
          Intent intent = new Intent(activity, CutMP3.class);
          intent.putExtra("path", photoPath);
          activity.startActivity(intent);
        } else {
          activity.finish();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return photos == null ? 0 : photos.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PhotoViewHolder(inflater.inflate(R.layout.item_puzzle_selector_easy_photos, parent, false));
  }

  public final class PhotoViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView typeText;

    public PhotoViewHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.iv_photo);
      typeText = itemView.findViewById(R.id.tv_type);
    }
  }


  public interface PhotoActionListener {
  }
}
