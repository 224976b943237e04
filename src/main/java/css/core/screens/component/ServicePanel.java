package css.core.screens.component;

import css.core.service.session.Session;

import javax.swing.JPanel;

/**
 * A screen's panel: the device session it works on and the listener that closes its frame.
 */
public class ServicePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private transient Session session;
    private transient FrameRequestClosingListener frameRequestClosingListener;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public FrameRequestClosingListener getFrameRequestClosingListener() {
        return frameRequestClosingListener;
    }

    public void setFrameRequestClosingListener(FrameRequestClosingListener frameRequestClosingListener) {
        this.frameRequestClosingListener = frameRequestClosingListener;
    }
}
