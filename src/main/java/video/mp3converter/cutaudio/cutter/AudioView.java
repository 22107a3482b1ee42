/*
 * Hosts a range slider above a horizontal thumbnail strip and turns the slider's tick indices into
 * cut times for the audio screen. The constructor inflates the layout and registers itself as the
 * slider's listener. Until setMediaFileInfo sets duration, duration is 0, so every time computed
 * from an index is 0. On each range change, the start and end times, the time labels, the duration
 * text and the playback position are written straight into the registered listener, which is cast
 * to CutAudio.
 */
package video.mp3converter.cutaudio.cutter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.MediaFileInfo;

import video.mp3converter.R;
import video.mp3converter.selectaudio.CutAudio;

public class AudioView extends RelativeLayout implements TimeSliderView.RangeChangeListener {

    /**
     * Set through setRangeChangeListener; whenever it is non-null it must be a CutAudio, because
     * onRangeChanged casts it.
     */
    public CutListener listener;
    public TimeSliderView rangeSlider;
    public RecyclerView recyclerView;
    public Context context;
    public FrameThumbAdapter thumbAdapter;
    public long segmentEnd;
    public long duration;

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_edit_view_audio, this, true);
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
        // The product is computed in long before it is narrowed to int: with duration 200000 and
        // right index 75 the product is 15000000, so videoEnd becomes 150000.
        int videoEnd = (int) (duration * rightPinIndex / 100L);


        if (listener != null) {
            // The cast is outside the try, so a listener of another type throws here. A failure
            // inside the try, such as an unset view field, is dropped and the updates after it are
            // skipped.
            CutAudio audio= ((CutAudio) listener);
            try {
                audio.startCutTime = videoStart;
                audio.endCutTime = videoEnd;

                audio.startTimeText.setText(CutAudio.formatTime(videoStart));
                audio.endTimeText.setText(CutAudio.formatTime(videoEnd));
                audio.durationButton.setText("Duration : " + CutAudio.formatTime(videoEnd - videoStart));
                audio.videoView.seekTo(videoStart);
            } catch (Exception e) {

            }

        }

    }


    @Override
    public void onPreviewMove(int previewMoveTime) {
        Log.e("==onPreviewLineMove==", "==" + previewMoveTime);

        int previewTime = (int) (duration * previewMoveTime / 100L);


        if (listener != null) {
            Log.e("previewTime", "==2==" + previewTime);
        }
    }

    @Override
    public void onThumbPressed() {
        if (listener != null) {
            Log.e("onCutViewDown ", "==");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thumbAdapter != null) {
            thumbAdapter.clearFrames();
        }
    }

    public void setMediaFileInfo(MediaFileInfo mMediaInfo) {
        // Thumbnails are cleared even for null input; in that case duration and segmentEnd keep
        // their previous values.
        thumbAdapter.clearFrames();

        if (mMediaInfo == null) {
            return;
        }
        duration = mMediaInfo.duration;
        // The segment always covers the whole file, so getSegmentFrom returns 0 and getSegmentTo
        // returns this value narrowed to int.
        segmentEnd = mMediaInfo.duration;


        Log.e("=Video End duration==", "" + segmentEnd);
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

    public void setRangeChangeListener(CutListener rangeChangeListener) {
        listener = rangeChangeListener;
    }

    /**
     * Declares no methods; the cutter reaches its listener only through the cast in
     * onRangeChanged.
     */
    public static interface CutListener {
    }
}
