/*
 * Turns real-time composite status frames into cell updates on a LocalStatusTablePanel. Each enum
 * constant binds one StatusOperation to a decode routine. A static map, built once when the class
 * loads, keys each constant by its operation's transformation class name or, when that is null, by
 * the name of each of its command configurations. findDecoderFor picks a decoder for an incoming
 * object by its runtime class name first, then by the name of its first parameter, and otherwise
 * returns a decoder that does nothing. Both routines log and skip any subsite number outside 1 to
 * the table's subsite count.
 */
package css.device.cm.common.component.localstatus;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.service.NotFoundException;
import css.core.service.session.CommandConfiguration;
import css.core.service.session.Operation;
import css.core.util.CssLogger;
import css.device.cm.common.component.localstatus.state.SubsiteState;
import css.device.cm.common.component.localstatus.state.SubsiteVoteState;
import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.fsp.RealTimeDataDecoder;
import css.device.cm.common.fsp.StatusOperation;
import css.device.cm.common.fsp.frame.CompositeSubsiteState;
import css.device.cm.messages.CompositeRealTimeInformationSADCM;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public enum CompositeDataFrameDecoder implements RealTimeDataDecoder<LocalStatusTablePanel> {
    SUBSITE_STATE_ACTION(StatusOperation.SUBSITE_STATE_COMPOSITE_INFO) {
        @Override
        public void decode(FspRealTimeDataObject object, LocalStatusTablePanel table) {
            // Each element of the frame is read as one subsite's CompositeSubsiteState; the
            // subsite count is read once per frame, so every bounds check in this call uses the
            // same table size.
            Iterator<CompositeSubsiteState> iterator = object.iterator();
            int subsiteCount = table.getSubsiteCount();
            while (iterator.hasNext()) {
                CompositeSubsiteState subsiteState = iterator.next();
                int subsiteNumber = subsiteState.getSubsiteNumber();
                // Subsite numbers are 1-based: with 4 subsites, 1 to 4 are written, while 0 or 5
                // only log a warning and the loop moves on to the next element.
                if (subsiteNumber >= 1 && subsiteNumber <= subsiteCount) {
                    boolean disabledVote = subsiteState.isVoteDisabled();
                    // Each field goes to the table twice, once as the visible cell value for its
                    // column and once through a dedicated setter, so a new field would follow the
                    // same pair of calls.
                    table.setSubsiteValue(Column.DISABLE_VOTE, disabledVote, subsiteNumber);
                    table.setDisabledSubsites(subsiteNumber, disabledVote);

                    List<SubsiteVoteState> votedSubsite = subsiteState.getSubsiteVoteState();
                    // The cell shows the vote list joined into one string, while the list itself
                    // is handed to setVotedSubsite.
                    table.setSubsiteValue(Column.VOTED_SUBSITE, SubsiteVoteState.toJoinedString(votedSubsite), subsiteNumber);
                    table.setVotedSubsite(subsiteNumber, votedSubsite);

                    boolean voteForced = subsiteState.isForceVoted();
                    table.setSubsiteValue(Column.FORCE_VOTE, voteForced, subsiteNumber);
                    table.setForceVoteSubsites(subsiteNumber, voteForced);

                    SubsiteState subsiteStateVal = subsiteState.getSubsiteState();
                    table.setSubsiteValue(Column.STATE, subsiteStateVal.toString(), subsiteNumber);
                    table.setSubsiteState(subsiteNumber, subsiteStateVal);
                    // Signal quality is an empty string unless the subsite is in ANALOG_VOICE
                    // state, so for other states this cell is cleared.
                    table.setSubsiteValue(Column.SIGNAL_QUALITY, subsiteState.getSubsiteSignalQuality(), subsiteNumber);
                } else {
                    LOG.warn("Wrong number of Subsites!");
                }
            }
        }
    },
    SUBSITE_ALIAS_AND_DELAY_ACTION(StatusOperation.SUBSITE_ALIAS_AND_DELAY_COMPOSITE_INFO) {
        @Override
        public void decode(FspRealTimeDataObject object, LocalStatusTablePanel table) {
            // The cast assumes the frame for this operation is a
            // CompositeRealTimeInformationSADCM; any other type throws ClassCastException here.
            CompositeRealTimeInformationSADCM sadcm = (CompositeRealTimeInformationSADCM) object;
            int subsiteCount = table.getSubsiteCount();
            int numberOfSubsites = sadcm.getSubsitesNumber();
            // Entries are indexed 0 to getSubsitesNumber()-1, and index i gives the subsite
            // number, link delay and alias of the same entry.
            for (int i = 0; i < numberOfSubsites; i++) {
                int subSiteNumber = sadcm.getSubSiteNumber(i);
                if (subSiteNumber >= 1 && subSiteNumber <= subsiteCount) {
                    table.setSubsiteValue(Column.LINK_DELAY, sadcm.getLinkDelay(i), subSiteNumber);
                    String subsiteAlias = sadcm.getSubsiteAlias(i);
                    // With a null alias the alias cell keeps its old value, even though the link
                    // delay for that subsite has already been written.
                    if (subsiteAlias != null) {
                        table.setSubsiteValue(Column.ALIAS, subsiteAlias, subSiteNumber);
                    } else {
                        LOG.warn("Improper value of " + subSiteNumber + " subsite alias: null");
                    }
                } else {
                    LOG.warn("Wrong number of Subsites!");
                }
            }
        }
    };

    private Operation operation;

    private CompositeDataFrameDecoder(Operation operation) {
        this.operation = operation;
    }

    /**
     * If two constants produce the same key, the one later in declaration order wins, because put
     * replaces the earlier value.
     */
    private static final Map<String, RealTimeDataDecoder<LocalStatusTablePanel>> decodersByKey = new HashMap<>();

    static {
        for (CompositeDataFrameDecoder decoder : CompositeDataFrameDecoder.values()) {
            Class<?> transformationClass = decoder.operation.getTransformationClass();
            if (transformationClass != null) {
                decodersByKey.put(transformationClass.getName(), decoder);
            } else {
                // Without a transformation class, the decoder is reachable through every command
                // name of its operation.
                for (CommandConfiguration command : decoder.operation.getCommandsConfigurations()) {
                    decodersByKey.put(command.getName(), decoder);
                }
            }
        }
    }

    /**
     * Declared after the static block, which does not log; the decode methods use it only once
     * class initialization has finished.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(CompositeDataFrameDecoder.class);

    public static RealTimeDataDecoder<LocalStatusTablePanel> findDecoderFor(FspRealTimeDataObject object) {
        // A lookup by runtime class name matches decoders whose operation has a transformation
        // class.
        RealTimeDataDecoder<LocalStatusTablePanel> action = decodersByKey.get(object.getClass().getName());
        if (action == null) {
            // The second key is the frame's first parameter name, matching decoders registered by
            // command name.
            String commandName = decodeCommandName(object);
            action = decodersByKey.get(commandName);
        }
        // Callers never receive null, so they can call decode on the result without a check.
        if (action != null) {
            return action;
        } else {
            // Unknown data: decoder that does nothing
            return (data, target) -> {
            };
        }
    }

    private static String decodeCommandName(FspRealTimeDataObject object) {
        String commandName;
        try {
            // Index 0 is the frame's first parameter; if it is missing, this logs at info level
            // and yields null, which is then looked up like any other key.
            commandName = object.getName(0);
        } catch (NotFoundException e) {
            commandName = null;
            LOG.info("Could not find parameters for data " + object.toString());
        }
        return commandName;
    }
}
