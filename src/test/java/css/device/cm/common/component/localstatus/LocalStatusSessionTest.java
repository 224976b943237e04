/*
 * Runs a real Session against the Comparator program started as a child process, talking over
 * localhost. Each test starts it with a registration error code, reads its stdout for the port and
 * the requests it prints, and writes lines to its stdin to make it send frames or errors. Table
 * cells are read on the Swing event thread, where decode runs, and close requests are counted
 * instead of disposing a frame.
 */
package css.device.cm.common.component.localstatus;

import css.core.util.popup.ErrorPopup;
import css.device.cm.common.component.localstatus.table.Column;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javax.swing.SwingUtilities;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs the screen's session against the comparator stand-in, stubs/Comparator.java, as a process.
 */
@Timeout(60)
class LocalStatusSessionTest {

    private final LocalStatusTablePanel panel = new LocalStatusTablePanel(2);
    private final AtomicInteger closeRequests = new AtomicInteger();
    private final List<String> logged = new CopyOnWriteArrayList<>();
    /**
     * Records from these two loggers are the ones the error test checks.
     */
    private final List<Logger> loggers = List.of(Logger.getLogger(LocalStatusServicePanel.class.getName()),
            Logger.getLogger(ErrorPopup.class.getName()));
    private Process comparator;
    private BufferedReader printed;
    private PrintWriter input;

    private void start(int registrationError) throws Exception {
        // Adding returns true, so records are still published as well as collected;
        // CopyOnWriteArrayList because they are logged on other threads.
        loggers.forEach(logger -> logger.setFilter(record -> logged.add(record.getMessage())));
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Port 0 lets the program pick a free port; the relative path needs the project root as
        // working directory.
        comparator = new ProcessBuilder(java, "stubs/Comparator.java", "0", String.valueOf(registrationError))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        printed = new BufferedReader(new InputStreamReader(comparator.getInputStream()));
        input = new PrintWriter(comparator.getOutputStream(), true);
        // The first printed line is "port N".
        int port = Integer.parseInt(printed.readLine().substring("port ".length()));
        LocalStatus.connect(panel, "localhost", port, closeRequests::incrementAndGet);
    }

    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // A one-element array because the lambda cannot assign a local.
        boolean[] met = new boolean[1];
        while (!met[0]) {
            Thread.sleep(50);
            // Checked on the event thread so it sees every decode queued before; only the class
            // timeout limits the wait.
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
        }
    }

    private Object cell(Column column, int subsite) {
        return panel.table.getValueAt(subsite - 1, column.ordinal());
    }

    @AfterEach
    void stop() {
        // Filters are removed so later tests do not keep collecting.
        loggers.forEach(logger -> logger.setFilter(null));
        // Kills the process if it has not exited.
        comparator.destroy();
    }

    @Test
    void openingRegistersAndShowsTheFramesThatFollow() throws Exception {
        start(0);
        // The registration is the first request, each parameter printed as name=value.
        assertEquals("request 2002 protocolConnectionType=0 transmissionType=0 CrtiMsgSupport=1", printed.readLine());
        input.println("state 1 10 25");
        input.println("alias 1 12 North");
        // Frames are decoded in arrival order, so once the alias shows, the earlier state frame is
        // in too.
        waitUntil(() -> "North".equals(cell(Column.ALIAS, 1)));
        assertEquals("Analog", cell(Column.VOTED_SUBSITE, 1));
        assertEquals(12, cell(Column.LINK_DELAY, 1));
        assertEquals(0, closeRequests.get());
    }

    @Test
    void sessionErrorsShowAndCloseButAResetIsOnlyLogged() throws Exception {
        start(7);
        // A nonzero registration error alone already gives one close request.
        waitUntil(() -> closeRequests.get() == 1);
        input.println("error -262184");
        input.println("error -262160");
        waitUntil(() -> closeRequests.get() == 2);
        assertEquals(List.of("Real Time Status Session Error", "Error -262182", "Device is being reset", "Error -262160"),
                logged);
    }

    @Test
    void closingSendsTheStopRequestAndEndsTheSession() throws Exception {
        start(0);
        // Skips the registration line.
        printed.readLine();
        panel.getFrameClosingListener().frameClosing();
        assertEquals("request 2003", printed.readLine());
        // The program exits with 0 after answering the stop request.
        assertTrue(comparator.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, comparator.exitValue());
    }
}
