/* Stand-in (stubs/) for the video player library's controller: a title and the components fed with progress. */
package controller;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import events.PlayerEvent;
import listeners.PlayerListener;

public class PlayerControls extends FrameLayout {

    public final List<PlayerListener> components = new ArrayList<>();
    public PlayerEvent player;
    public String title;

    public PlayerControls(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the library's controller, this never adds the component's view to the layout.
     */
    public void addComponent(PlayerListener component) {
        components.add(component);
        component.attach(player);
    }

    public void setProgress(int duration, int position) {
        for (PlayerListener component : new ArrayList<>(components)) {
            component.setProgress(duration, position);
        }
    }
}
