/*
 * Checks how CompositeSubsiteState reads the subsite number, state, vote flags, vote list and
 * signal quality from three bytes.
 */
package css.device.cm.common.fsp.frame;

import org.junit.jupiter.api.Test;

import java.util.List;

import static css.device.cm.common.component.localstatus.state.SubsiteState.*;
import static css.device.cm.common.component.localstatus.state.SubsiteVoteState.*;
import static org.junit.jupiter.api.Assertions.*;

class CompositeSubsiteStateTest {

    private static CompositeSubsiteState state(int number, int stateByte, int voteByte) {
        // The (byte) casts narrow, so 0xFF is stored as -1.
        return new CompositeSubsiteState(new Byte[]{(byte) number, (byte) stateByte, (byte) voteByte});
    }

    @Test
    void readsTheThreeBytes() {
        CompositeSubsiteState analog = state(0xFF, 0x10, 0xE5);
        // Stored as -1 but read back as 255, so the number is unsigned.
        assertEquals(255, analog.getSubsiteNumber());
        // State byte 0x10 gives ANALOG_VOICE (code 1), 0x20 FDMA_VOICE (2), 0xF0 UNKNOWN since 15
        // is not listed.
        assertEquals(ANALOG_VOICE, analog.getSubsiteState());
        assertTrue(analog.isVoteDisabled() && analog.isForceVoted());
        assertEquals(List.of(VOTED_ANALOG), analog.getSubsiteVoteState());
        // Same low nibble 5 gives "5" for analog here but "" for FDMA below.
        assertEquals("5", analog.getSubsiteSignalQuality());

        CompositeSubsiteState fdma = state(1, 0x20, 0x25);
        assertFalse(fdma.isVoteDisabled() || fdma.isForceVoted());
        assertEquals(List.of(VOTED_FDMA), fdma.getSubsiteVoteState());
        assertEquals("", fdma.getSubsiteSignalQuality());

        // Both TDMA slots are listed, in enum order.
        assertEquals(List.of(VOTED_TDMA_SLOT_1, VOTED_TDMA_SLOT_2), state(1, 0x3C, 0x18).getSubsiteVoteState());
        assertEquals(List.of(VOTED_TDMA_SLOT_2), state(1, 0x3C, 0x08).getSubsiteVoteState());
        // TDMA slot bits without their LVC bits, analog without the voted-type bit, an unknown state
        assertEquals(List.of(NOT_VOTED), state(1, 0x30, 0x38).getSubsiteVoteState());
        assertEquals(List.of(NOT_VOTED), state(1, 0x10, 0x05).getSubsiteVoteState());
        assertEquals(UNKNOWN, state(1, 0xF0, 0x20).getSubsiteState());
        // An UNKNOWN state gives NOT_VOTED whatever the vote byte.
        assertEquals(List.of(NOT_VOTED), state(1, 0xF0, 0x20).getSubsiteVoteState());
    }
}
