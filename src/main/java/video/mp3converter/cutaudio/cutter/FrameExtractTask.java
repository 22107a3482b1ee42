/*
 * Decodes evenly spaced frames from a media file on a background thread and passes each one,
 * scaled down, to a DurView.FrameCallback. The constructor fixes the frame count at 10 and the
 * thumbnail size at 120 by 120 pixels. execute() runs doInBackground, which publishes each bitmap
 * so that onProgressUpdate can deliver it on the main thread, unless the task has been cancelled
 * by then.
 */
package video.mp3converter.cutaudio.cutter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.IOException;

public final class FrameExtractTask extends AsyncTask<Object, Object, Object> {


    public final String path;


    public final int frameCount;


    public final int thumbWidth;


    public final int thumbHeight;


    public final DurView.FrameCallback callback;


    @Override
    public Object doInBackground(Object[] params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(this.path);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds, while getFrameAtTime takes microseconds. A
            // 5000 ms file gives 5000000, an interval of 500000, and frames from 0 s to 4.5 s.
            long duration = Long.valueOf(durationText) * 1000L;
            long interval = duration / this.frameCount;
            long time = 0L;

            while (time < duration && !isCancelled()) {
                Bitmap bitmap = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Bitmap resizedBmp = Bitmap.createScaledBitmap(bitmap, this.thumbWidth, this.thumbHeight, false);
                bitmap.recycle();
                this.publishProgress(new Object[]{resizedBmp});
                time += interval;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException io) {
                io.printStackTrace();
            }

        }

        return null;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        if (this.callback != null && !isCancelled()) {
            Bitmap bitmap = (Bitmap) values[0];

            this.callback.onFrame(bitmap);
        }

    }

    @Override
    public void onPostExecute(Object o) {
    }

    public FrameExtractTask(String path, DurView.FrameCallback callback) {
        this.path = path;
        this.frameCount = 10;
        this.thumbWidth = 120;
        this.thumbHeight = 120;
        this.callback = callback;
    }
}
