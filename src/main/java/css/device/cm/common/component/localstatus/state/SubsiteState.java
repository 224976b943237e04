package css.device.cm.common.component.localstatus.state;

import java.util.Arrays;

/**
 * A subsite's state by its 4-bit code.
 */
public enum SubsiteState {
    ANALOG_VOICE(1),
    FDMA_VOICE(2),
    TDMA_VOICE(3),
    /**
     * Any code not listed above.
     */
    UNKNOWN(-1);

    private int code;

    private SubsiteState(int code) {
        this.code = code;
    }

    public static SubsiteState findByCode(int code) {
        return Arrays.stream(values()).filter(state -> state.code == code).findFirst().orElse(UNKNOWN);
    }
}
