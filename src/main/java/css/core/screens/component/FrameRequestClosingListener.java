package css.core.screens.component;

/**
 * Called by a panel to ask its frame to close.
 */
@FunctionalInterface
public interface FrameRequestClosingListener {

    void actionPerformed();
}
