package css.core.util.popup;

import css.core.util.CssLogger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;

/**
 * Logs an error code and, where there is a display, shows it in a dialog on the Swing event thread
 * so the caller goes on.
 */
public class ErrorPopup {

    private static final CssLogger LOG = CssLogger.getCssLogger(ErrorPopup.class);

    public void display(int errorCode) {
        LOG.error("Error " + errorCode);
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Error " + errorCode, "Error",
                    JOptionPane.ERROR_MESSAGE));
        }
    }
}
