package css.core.screens.component;

/**
 * Called by the frame when its window closes.
 */
@FunctionalInterface
public interface FrameClosingListener {

    void frameClosing();
}
