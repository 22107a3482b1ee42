/*
 * Works as the same slider-over-thumbnails control, but it is wired to CutMP3 and fills its
 * thumbnail strip in the background. setMediaFileInfo records the duration and starts a
 * FrameExtractTask on the file path. Each decoded frame comes back through FrameCallback and is
 * appended to the adapter. Slider ranges are turned from tick indices into times by multiplying
 * with duration, then written into the CutMP3 listener along with its labels and player position.
 * Detaching from the window cancels extraction and drops the collected frames.
 */
package video.mp3converter.cutaudio.cutter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.MediaFileInfo;

import video.mp3converter.R;
import video.mp3converter.cutaudio.CutMP3;

public class DurView extends RelativeLayout implements TimeSliderView.RangeChangeListener {

    public DurListener listener;
    public TimeSliderView rangeSlider;
    public RecyclerView recyclerView;
    public Context context;
    public FrameThumbAdapter thumbAdapter;
    public long segmentEnd;
    public long duration;
    /**
     * Holds the extraction started by the latest setMediaFileInfo call; it is replaced on each
     * call and cancelled on detach.
     */
    public FrameExtractTask extractTask;

    public DurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the constructor stops here, which leaves every view field null.
        if (isInEditMode())
            return;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_edit_view, this, true);
        rangeSlider = findViewById(R.id.range_slider);
        rangeSlider.setRangeChangeListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        thumbAdapter = new FrameThumbAdapter(this.context);
        recyclerView.setAdapter(thumbAdapter);
    }

    @Override
    public void onRangeChanged(int leftPinIndex, int rightPinIndex) {

        // thumb indices are percentages of the duration
        int videoStart = (int) (duration * leftPinIndex / 100L);
        // With duration 60000 and tick indices 10 and 50, the cut runs from 6000 to 30000, and the
        // duration label shows the difference of 24000.
        int videoEnd = (int) (duration * rightPinIndex / 100L);


        if (listener != null) {
            // The listener must be a CutMP3, since the cast sits outside the try. An error in the
            // updates below is swallowed and cuts the remaining updates short.
            CutMP3 cutMP3 = ((CutMP3) listener);
            try {
                cutMP3.startCutTime = videoStart;
                cutMP3.endCutTime = videoEnd;

                cutMP3.startTimeView.setText(CutMP3.formatTime(videoStart));
                cutMP3.endTimeView.setText(CutMP3.formatTime(videoEnd));
                cutMP3.durationButton.setText("Duration : " + CutMP3.formatTime(videoEnd - videoStart));
                cutMP3.player.seekTo(videoStart);
            } catch (Exception e) {

            }

        }

    }


    @Override
    public void onPreviewMove(int previewMoveTime) {


        int previewTime = (int) (duration * previewMoveTime / 100L);


        if (listener != null) {
            Log.e("2", "==2==" + previewTime);
        }
    }

    @Override
    public void onThumbPressed() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (extractTask != null) {
            // Cancelling first stops the task from passing further frames to an adapter whose
            // bitmaps are about to be cleared.
            extractTask.cancel(true);
        }
        if (thumbAdapter != null) {
            thumbAdapter.clearFrames();
        }
    }

    public void setMediaFileInfo(MediaFileInfo mMediaInfo) {
        // Cancelling and clearing first drop the old extraction and its thumbnails before a new one
        // starts appending.
        if (extractTask != null) {
            extractTask.cancel(true);
        }
        thumbAdapter.clearFrames();

        if (mMediaInfo == null) {
            return;
        }
        // A null info has already returned above, so in that case the previous duration stays in
        // use.
        duration = mMediaInfo.duration;
        segmentEnd = mMediaInfo.duration;


        String path = mMediaInfo.path;
        FrameCallback callback = new FrameCallback() {
            @Override
            public void onFrame(final Bitmap bitmap) {
                // Runs through onProgressUpdate on the main thread. The old item count is the
                // insertion position, so frames are added at the end of the strip in extraction
                // order.
                int index = thumbAdapter.getItemCount();
                thumbAdapter.frames.add(bitmap);
                thumbAdapter.notifyItemRangeInserted(index, 1);
            }
        };

        extractTask = new FrameExtractTask(path, callback);
        extractTask.execute();
    }

    public int getSegmentFrom() {
        return 0;
    }

    public int getSegmentTo() {
        return (int) segmentEnd;
    }

    public TimeSliderView getmRangeSlider() {
        return rangeSlider;
    }

    public void setRangeChangeListener(DurListener rangeChangeListener) {
        listener = rangeChangeListener;
    }

    public static interface DurListener {
    }

    public interface FrameCallback {
        void onFrame(Bitmap bitmap);
    }
}
