/*
 * Builds frames by hand and decodes them straight into a two-subsite panel, with no session or
 * event thread, then checks whole rows. State entries pile up in the shared buffer until
 * stateFrame reads them; aliasFrame resets it first.
 */
package css.device.cm.common.component.localstatus;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.service.NotFoundException;
import css.device.cm.common.fsp.StatusOperation;
import css.device.cm.messages.CompositeRealTimeInformationSADCM;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LocalStatusTablePanelTest {

    private final LocalStatusTablePanel panel = new LocalStatusTablePanel(2);
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * The seven cells of a row in Column order.
     */
    private List<Object> row(int subsite) {
        Object[] cells = new Object[7];
        Arrays.setAll(cells, column -> panel.table.getValueAt(subsite - 1, column));
        return Arrays.asList(cells);
    }

    /** Reads the payload written so far the way the session reads a subsite-state frame. */
    private FspRealTimeDataObject stateFrame() throws Exception {
        // Uses the operation's configurations, so any other name makes the constructor throw
        // NotFoundException.
        return new FspRealTimeDataObject(bytes.toByteArray(), StatusOperation.SUBSITE_STATE_COMPOSITE_INFO.getCommandsConfigurations());
    }

    private void writeState(String name, int... entry) throws Exception {
        out.writeUTF(name);
        for (int value : entry) {
            // Only each int's low 8 bits go out, one byte per value.
            out.writeByte(value);
        }
    }

    @Test
    void stateFrameFillsRowsAndSkipsSubsitesOutOfRange() throws Exception {
        // Subsites 0 and 3 fall outside 1 and 2 and must change no row; 1 gets state 0x10 with
        // vote 0xA5, 2 gets 0x3C with 0x58.
        for (int[] entry : new int[][]{{0, 0x10, 0x25}, {3, 0x10, 0x25}, {1, 0x10, 0xA5}, {2, 0x3C, 0x58}}) {
            writeState("rtsCompositeSubsiteState", entry);
        }
        panel.decode(stateFrame());
        // Link delay and alias stay null since no alias frame came.
        assertEquals(Arrays.asList(true, "Analog", false, "ANALOG_VOICE", "5", null, null), row(1));
        assertEquals(Arrays.asList(false, "TDMA slot 1, TDMA slot 2", true, "TDMA_VOICE", "", null, null), row(2));
    }

    private CompositeRealTimeInformationSADCM aliasFrame(Object... entries) throws Exception {
        bytes.reset();
        // Entries come in triples: six entries give count 2.
        out.writeByte(entries.length / 3);
        for (int i = 0; i < entries.length; i += 3) {
            out.writeByte((Integer) entries[i]);
            out.writeShort((Integer) entries[i + 1]);
            out.writeUTF((String) entries[i + 2]);
        }
        return new CompositeRealTimeInformationSADCM(bytes.toByteArray());
    }

    @Test
    void aliasFrameSetsDelayAndKeepsTheAliasWhenNoneIsSent() throws Exception {
        panel.decode(aliasFrame(1, 12, "North", 2, 30, "South"));
        // The empty alias reads as null, so row 2 keeps "South" while its delay goes from 30 to
        // 40.
        panel.decode(aliasFrame(2, 40, ""));
        assertEquals(Arrays.asList(12, "North"), row(1).subList(5, 7));
        assertEquals(Arrays.asList(40, "South"), row(2).subList(5, 7));
    }

    @Test
    void dataNoDecoderKnowsLeavesTheTableAsItWas() throws Exception {
        // An empty payload gives an object with no parameters, and the table stays all null.
        panel.decode(stateFrame());
        assertEquals(Arrays.asList(new Object[7]), row(1));
        assertEquals(Arrays.asList(new Object[7]), row(2));
        // Appending an unconfigured name makes the next read fail.
        writeState("unknownName", 1, 0x10, 0x25);
        assertThrows(NotFoundException.class, this::stateFrame);
    }
}
