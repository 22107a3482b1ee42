/* Stand-in (stubs/) for the video player library's control component interface. */
package listeners;

import android.view.View;
import android.view.animation.AlphaAnimation;

import events.PlayerEvent;

public interface PlayerListener {
    void attach(PlayerEvent playerEvent);

    View getView();

    void onVisibilityChanged(boolean isVisible, AlphaAnimation animation);

    void onPlayStateChanged(int state);

    void onPlayerStateChanged(int state);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean locked);
}
