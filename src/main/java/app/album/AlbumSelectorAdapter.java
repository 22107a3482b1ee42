/*
 * Binds a list of album entries and ad placeholders to a RecyclerView, using the view type to
 * choose each row's layout and holder. Album rows show a cover loaded through the shared image
 * engine, the album name, the photo count, and a check mark on the selected row. Tapping a row
 * moves the selection and loads that album's photos into the hosting PuzzleSelectorActivity, which
 * the listener must be. Ad rows are bound with their frame hidden.
 */
package app.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import holder.AdViewHolder;
import model.AlbumItem;
import setting.Setting;
import util.ImageEngineImpl;
import video.mp3converter.R;
import video.mp3converter.easyphotos.ui.PuzzleSelectorActivity;

public final class AlbumSelectorAdapter extends RecyclerView.Adapter {

  /**
   * Entries that are neither null nor a WeakReference get view type 1 and are cast to AlbumItem
   * when bound.
   */
  public ArrayList<Object> items;
  public LayoutInflater inflater;
  public AlbumSelectListener listener;
  /**
   * Left padding of the first bound album row, reused for every side. It stays 0 until read, so a
   * layout with no left padding is read again on every bind.
   */
  public int padding = 0;

  public int selectedPosition;

  public AlbumSelectorAdapter(Context context, ArrayList items, AlbumSelectListener listener) {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.listener = listener;
    selectedPosition = 0;
  }

  @Override
  public int getItemViewType(int position) {
    Object item = items.get(position);
    // Null and weakly referenced entries are shown as ad items
    return item == null || item instanceof WeakReference ? 0 : 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AlbumViewHolder) {
      if (padding == 0) {
        padding = ((AlbumViewHolder) holder).rootView.getPaddingLeft();
      }
      // With a padding of 8, a middle row gets 8,8,8,0 and the last row gets 8,8,8,8, so only the
      // end of the list has a bottom gap.
      if (position == getItemCount() - 1) {
        ((AlbumViewHolder) holder).rootView.setPadding(padding, padding, padding, padding);
      } else {
        ((AlbumViewHolder) holder).rootView.setPadding(padding, padding, padding, 0);
      }
      AlbumItem albumItem = (AlbumItem) items.get(position);
      ImageEngineImpl imageEngine = Setting.imageEngine;
      imageEngine.loadPhoto(((AlbumViewHolder) holder).cover.getContext(), albumItem.coverImageUri, ((AlbumViewHolder) holder).cover);
      ((AlbumViewHolder) holder).nameText.setText(albumItem.name);
      ((AlbumViewHolder) holder).countText.setText(String.valueOf(albumItem.photos.size()));
      // Recycled holders must set the icon both ways, or a reused view keeps a stale check mark.
      if (selectedPosition == position) {
        ((AlbumViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
      } else {
        ((AlbumViewHolder) holder).checkIcon.setVisibility(View.INVISIBLE);
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Both the old and new positions are rebound, so the old row drops its check and the new
          // row gains it. Moving from 0 to 3 rebinds only rows 0 and 3.
          int currentPosition = selectedPosition;
          selectedPosition = position;
          notifyItemChanged(currentPosition);
          notifyItemChanged(position);
          PuzzleSelectorActivity activity = (PuzzleSelectorActivity) listener;
          activity.photoList.clear();
          // The tapped position indexes both this adapter's items and the activity's album list,
          // so the two lists must be in the same order. The photo list is cleared and refilled in
          // place, so an adapter holding that same list object sees the new photos.
          activity.photoList.addAll(activity.albumModel.album.albumItems.get(position).photos);
          activity.photosAdapter.notifyDataSetChanged();
          activity.photosView.scrollToPosition(0);
          activity.showAlbumItems(false);
          activity.albumNameView.setText(activity.albumModel.album.albumItems.get(position).name);
        }
      });
    } else if (holder instanceof AdViewHolder) {
      ((AdViewHolder) holder).adFrame.setVisibility(View.GONE);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 0 gets the ad layout, and any other type gets the album row layout.
    if (viewType == 0) {
      return new AdViewHolder(inflater.inflate(R.layout.item_ad_easy_photos, parent, false));
    }
    return new AlbumViewHolder(inflater.inflate(R.layout.item_dialog_album_items_easy_photos, parent, false));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public final class AlbumViewHolder extends RecyclerView.ViewHolder {

    public ImageView cover;
    public TextView nameText;
    public TextView countText;
    public ImageView checkIcon;
    public ConstraintLayout rootView;

    public AlbumViewHolder(View itemView) {
      super(itemView);
      cover = itemView.findViewById(R.id.iv_album_cover);
      nameText = itemView.findViewById(R.id.tv_album_name);
      countText = itemView.findViewById(R.id.tv_album_photos_count);
      checkIcon = itemView.findViewById(R.id.iv_selected);
      rootView = itemView.findViewById(R.id.m_root_view);
    }
  }

  public interface AlbumSelectListener {
  }
}
