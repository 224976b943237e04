package css.device.cm.common.component.localstatus.state;

import java.util.List;
import java.util.stream.Collectors;

/**
 * What a subsite is voted for, with the text shown in the table.
 */
public enum SubsiteVoteState {
    NOT_VOTED("Not voted"),
    VOTED_ANALOG("Analog"),
    VOTED_FDMA("FDMA"),
    VOTED_TDMA_SLOT_1("TDMA slot 1"),
    VOTED_TDMA_SLOT_2("TDMA slot 2");

    private String text;

    private SubsiteVoteState(String text) {
        this.text = text;
    }

    /**
     * Example: VOTED_TDMA_SLOT_1 and VOTED_TDMA_SLOT_2 give "TDMA slot 1, TDMA slot 2".
     */
    public static String toJoinedString(List<SubsiteVoteState> states) {
        return states.stream().map(state -> state.text).collect(Collectors.joining(", "));
    }
}
