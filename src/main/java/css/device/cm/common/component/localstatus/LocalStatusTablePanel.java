/*
 * Holds a Swing table model plus per-subsite maps keyed by subsite number. decode hands each
 * frame, with this panel as target, to the decoder CompositeDataFrameDecoder finds for it; the
 * public setters are what such a decoder can write through.
 */
package css.device.cm.common.component.localstatus;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.service.session.Operation;
import css.device.cm.common.component.localstatus.state.SubsiteState;
import css.device.cm.common.component.localstatus.state.SubsiteVoteState;
import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.fsp.StatusOperation;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local status screen: a table with one row per subsite (row i is subsite i + 1) and one column
 * per {@link Column}, updated from the composite status frames.
 */
public class LocalStatusTablePanel extends LocalStatusServicePanel {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private so the tests can read cells.
     */
    final JTable table;
    private final int subsiteCount;
    /**
     * Plain HashMaps; LocalStatus.connect calls decode on the Swing event thread.
     */
    private final Map<Integer, Boolean> disabledSubsites = new HashMap<>();
    private final Map<Integer, List<SubsiteVoteState>> votedSubsites = new HashMap<>();
    private final Map<Integer, Boolean> forceVoteSubsites = new HashMap<>();
    private final Map<Integer, SubsiteState> subsiteStates = new HashMap<>();

    public LocalStatusTablePanel(int subsiteCount) {
        super.setLayout(new BorderLayout());
        this.subsiteCount = subsiteCount;
        // Headers in Column ordinal order, so column.ordinal() is the model column index.
        Object[] headers = Arrays.stream(Column.values()).map(Column::getHeader).toArray();
        // One row per subsite, every cell null until set.
        table = new JTable(new DefaultTableModel(headers, subsiteCount));
        add(new JScrollPane(table));
    }

    @Override
    protected Set<Operation> getLocalStatusOperations() {
        // The subsite-state frame is read through configurations, the alias frame through its own
        // class.
        return Set.of(StatusOperation.SUBSITE_STATE_COMPOSITE_INFO, StatusOperation.SUBSITE_ALIAS_AND_DELAY_COMPOSITE_INFO);
    }

    @Override
    public void decode(FspRealTimeDataObject data) {
        CompositeDataFrameDecoder.findDecoderFor(data).decode(data, this);
    }

    public int getSubsiteCount() {
        return subsiteCount;
    }

    public void setSubsiteValue(Column column, Object value, int subsiteNumber) {
        // Subsite numbers run 1 to subsiteCount: subsite 2 with Column.ALIAS sets row 1, column 6;
        // a number outside that range has no row.
        table.getModel().setValueAt(value, subsiteNumber - 1, column.ordinal());
    }

    public void setDisabledSubsites(int subsiteNumber, boolean disabled) {
        // A later call for the same subsite replaces the earlier value.
        disabledSubsites.put(subsiteNumber, disabled);
    }

    public void setVotedSubsite(int subsiteNumber, List<SubsiteVoteState> voted) {
        votedSubsites.put(subsiteNumber, voted);
    }

    public void setForceVoteSubsites(int subsiteNumber, boolean forceVoted) {
        forceVoteSubsites.put(subsiteNumber, forceVoted);
    }

    public void setSubsiteState(int subsiteNumber, SubsiteState state) {
        subsiteStates.put(subsiteNumber, state);
    }
}
