package css.device.cm.common.component.localstatus;

import css.core.screens.component.FrameRequestClosingListener;
import css.core.service.session.Session;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Starts the local status screen: {@code LocalStatus HOST PORT SUBSITE_COUNT}.
 */
public class LocalStatus {

    public static void main(String[] args) {
        LocalStatusTablePanel panel = new LocalStatusTablePanel(Integer.parseInt(args[2]));
        JFrame frame = new JFrame("Local Status");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                panel.getFrameClosingListener().frameClosing();
            }
        });
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        connect(panel, args[0], Integer.parseInt(args[1]), frame::dispose);
    }

    /**
     * Gives the panel a session whose data it decodes on the Swing event thread and the listener
     * that closes its frame, then starts the session.
     */
    static void connect(LocalStatusTablePanel panel, String host, int port, FrameRequestClosingListener closeFrame) {
        panel.setSession(new Session(host, port, data -> SwingUtilities.invokeLater(() -> panel.decode(data))));
        panel.setFrameRequestClosingListener(closeFrame);
        panel.init();
    }
}
