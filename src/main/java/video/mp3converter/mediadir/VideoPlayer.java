/*
 * Plays the path from the intent as soon as the activity is created, pauses and resumes with the
 * activity, and releases the player when the activity is destroyed.
 */
package video.mp3converter.mediadir;

import android.app.Activity;
import android.os.Bundle;

import com.dueeeke.videoplayer.player.VideoView;

import video.mp3converter.R;

/** Plays the saved file given as extra "video_path". */
public class VideoPlayer extends Activity {

    public VideoView player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_act);
        player = findViewById(R.id.player);
        player.setUrl(getIntent().getStringExtra("video_path"));
        player.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy runs.
        player.release();
        super.onDestroy();
    }
}
