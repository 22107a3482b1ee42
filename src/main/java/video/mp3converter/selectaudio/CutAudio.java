/*
 * Reads the file's duration in onCreate and gives it to the AudioView slider, with the cut range
 * set to the whole file. It labels start, end and duration using CutMP3's time format. It then
 * plays the file in a VideoView that pauses, resumes and is released with the activity. It also
 * registers itself as the slider's CutListener.
 */
package video.mp3converter.selectaudio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

import media.MediaFileInfo;
import media.MediaInfoLoader;

import video.mp3converter.R;
import video.mp3converter.cutaudio.CutMP3;
import video.mp3converter.cutaudio.cutter.AudioView;

/** The audio range screen: a slider over the file given as extra "path" sets the range. */
public class CutAudio extends Activity implements AudioView.CutListener {

    /**
     * The cut range in milliseconds: start stays 0 here, and end starts at the file's duration.
     */
    public int startCutTime;
    public int endCutTime;
    public TextView startTimeText;
    public TextView endTimeText;
    public Button durationButton;
    public VideoView videoView;
    public AudioView audioView;

    public static String formatTime(int ms) {
        return CutMP3.formatTime(ms);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_audio_act);
        String path = getIntent().getStringExtra("path");
        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        durationButton = findViewById(R.id.btn_duration);
        videoView = findViewById(R.id.player);
        audioView = findViewById(R.id.audio_view);
        MediaFileInfo info;
        // Any failure reading the file, including a non-numeric duration, leaves info null. The
        // slider then gets null and the range collapses to 0..0.
        try {
            info = MediaInfoLoader.load(path);
        } catch (Exception e) {
            info = null;
        }
        audioView.setMediaFileInfo(info);
        audioView.setRangeChangeListener(this);
        // The duration is a long, and the int cast keeps it correct only up to 2147483647 ms,
        // about 24.8 days.
        endCutTime = info == null ? 0 : (int) info.duration;
        startTimeText.setText(formatTime(0));
        endTimeText.setText(formatTime(endCutTime));
        durationButton.setText("Duration : " + formatTime(endCutTime));
        videoView.setUrl(path);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onDestroy() {
        videoView.release();
        super.onDestroy();
    }
}
