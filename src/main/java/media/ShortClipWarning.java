package media;

import android.widget.Toast;

import video.mp3converter.cutaudio.CutMP3;

/** Tells the user that the chosen range is under five seconds. */
public final class ShortClipWarning implements Runnable {

    public final CutMP3 activity;

    public ShortClipWarning(CutMP3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows a Toast, so this must run on a thread with a Looper, such as the main thread.
        Toast.makeText(activity, "Please select at least 5 seconds", Toast.LENGTH_SHORT).show();
    }
}
