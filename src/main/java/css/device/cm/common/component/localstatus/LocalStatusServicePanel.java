/*
 * Base panel that opens a two-way real-time status session and closes it when its frame closes.
 * init starts the session with the operations a subclass supplies and a registration task of three
 * commands. A failed registration, or certain error codes in incoming messages, shows an error
 * popup and asks the frame to close. The closing listener sends the stop-session operation with no
 * commands and only logs a failure.
 */
package css.device.cm.common.component.localstatus;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.screens.component.FrameClosingListener;
import css.core.screens.component.ServicePanel;
import css.core.service.session.Command;
import css.core.service.session.Operation;
import css.core.service.session.Task;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.cm.common.fsp.StatusCommand;
import css.device.cm.common.fsp.StatusOperation;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;

import java.util.Collections;
import java.util.Set;

public abstract class LocalStatusServicePanel extends ServicePanel {

    private static final long serialVersionUID = -354712119608777460L;

    private static final CssLogger LOG = CssLogger.getCssLogger(LocalStatusServicePanel.class);

    public void init() {
        // Registration uses operation key 2002 with three one-byte commands: connection type 0,
        // transmission type 0 and critical message support 1. Its callback gets the session's
        // error code, and any nonzero code requests that the frame close.
        Task requestProtocolRegistration = Task.of((errorCode, params) -> {
            if (errorCode != 0) {
                LOG.warn("Real Time Status Session Error");
                new ErrorPopup().display(-262182);
                getFrameRequestClosingListener().actionPerformed();
            }
        }, 2002, new Command[]{
                AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate((byte) 0),
                AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate((byte) 0),
                StatusCommand.CRITICAL_MESSAGE_SUPPORT.generate((byte) 1)});
        getSession().startTwoWayCommunication(message -> {
            if (message == null) {
                LOG.error("Data is null");
                return;
            }
            // Error 0 and any code not listed fall through with no action; only -262160 closes the
            // frame, while -262184 is only logged.
            switch (message.getError()) {
                case 0:
                    break;
                case -262160:
                    new ErrorPopup().display(-262160);
                    getFrameRequestClosingListener().actionPerformed();
                    break;
                case -262184:
                    LOG.info("Device is being reset");
                    break;
            }
        }, getLocalStatusOperations(), requestProtocolRegistration);
    }

    /**
     * Subclasses choose which status operations the session carries; init passes the set straight
     * to startTwoWayCommunication.
     */
    protected abstract Set<Operation> getLocalStatusOperations();

    /**
     * Default does nothing; subclasses that handle incoming frames override it.
     */
    public void decode(FspRealTimeDataObject data) {

    }

    public Set<StatusBarComponent> getStatusBarComponents() {
        // The default adds no status bar items, and the returned set is immutable.
        return Collections.emptySet();
    }

    public FrameClosingListener getFrameClosingListener() {
        return () -> {
            // A nonzero error code while stopping the session is only logged; the frame's closing
            // is not held back.
            getSession().terminateTwoWayCommunication(Task.of((errorCode, params) -> {
                if (errorCode != 0) {
                    LOG.warn("Error " + errorCode + " occurred while trying to close session");
                }
            }, StatusOperation.STOP_COMPARATOR_RTS_SESSION.getKey(), new Command[0]));
        };
    }

}
