package util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads the album picker's images through Glide. */
public final class ImageEngineImpl {

    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide.with ties the load to the context's lifecycle where the context allows it.
        Glide.with(context).load(uri).into(imageView);
    }
}
