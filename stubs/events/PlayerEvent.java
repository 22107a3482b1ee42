/* Stand-in (stubs/) for the video player library's event type: the player a component is attached to. */
package events;

public interface PlayerEvent {
}
