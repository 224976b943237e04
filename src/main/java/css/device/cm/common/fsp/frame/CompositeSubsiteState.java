/*
 * Decodes one subsite's state from a three-byte array. Byte 0 is the subsite number; byte 1
 * carries a four-bit state code and two channel flags; byte 2 carries vote flags and a three-bit
 * signal quality. The state is looked up once in the constructor, while the other getters read
 * bits from the array on each call. getValues returns the same results as column entries.
 */
package css.device.cm.common.fsp.frame;

import css.device.cm.common.component.localstatus.state.SubsiteState;
import css.device.cm.common.component.localstatus.state.SubsiteVoteState;
import css.device.cm.common.component.localstatus.table.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

public class CompositeSubsiteState implements CompositeFrame<Column> {

    private final Byte[] data;
    private final SubsiteState state;
    private static final int FIRST_BYTE_INDEX = 0;
    private static final int SECOND_BYTE_INDEX = 1;
    private static final int THIRD_BYTE_INDEX = 2;

    private static final int EIGHT_BIT_MASK = 0xFF;
    private static final int STATE_BITS_SHIFT = 4;
    private static final int FOUR_BIT_MASK = 0xF;

    private static final int LVC0_BITS_SHIFT = 3;
    private static final int ONE_BIT_MASK = 0x01;

    private static final int LVC1_BITS_SHIFT = 2;

    private static final int VD_BITS_SHIFT = 7;

    private static final int FV_BITS_SHIFT = 6;

    private static final int VS_TDMA_BITS_SHIFT = 5;

    private static final int VS0_BITS_SHIFT = 4;
    private static final int VS1_BITS_SHIFT = 3;

    private static final int THREE_BIT_MASK = 0x7;

    public CompositeSubsiteState(Byte[] data) {
        // Only null is rejected here; the constructor reads index 1 and the third-byte getters
        // read index 2, so a shorter array throws ArrayIndexOutOfBoundsException.
        Objects.requireNonNull(data);
        // The array is kept by reference, so later changes to it show in every getter except
        // getSubsiteState.
        this.data = data;
        this.state = SubsiteState.findByCode(calculateSiteState());
    }

    @Override
    public int getSubsiteNumber() {
        // Masking with 0xFF undoes sign extension and gives 0 to 255: a byte of -1 becomes 255.
        return data[FIRST_BYTE_INDEX] & EIGHT_BIT_MASK;
    }

    @Override
    public Collection<Entry<Column, ?>> getValues() {
        return Arrays.asList(new Entry<>(Column.DISABLE_VOTE, isVoteDisabled()),
                new Entry<>(Column.VOTED_SUBSITE, getSubsiteVoteState()),
                new Entry<>(Column.FORCE_VOTE, isForceVoted()),
                new Entry<>(Column.STATE, getSubsiteState()),
                new Entry<>(Column.SIGNAL_QUALITY, getSubsiteSignalQuality()));
    }

    private int calculateSiteState() {
        // Shift binds tighter than &, so this is (b >>> 4) & 0xF. For example, byte 0xB5 widens to
        // 0xFFFFFFB5, shifts to 0x0FFFFFFB and masks to 11, the high nibble.
        return data[SECOND_BYTE_INDEX] >>> STATE_BITS_SHIFT & FOUR_BIT_MASK;
    }

    public SubsiteState getSubsiteState() {
        return this.state;
    }

    private int getLVC0State() {
        // LVC0 is bit 3 and LVC1 is bit 2 of byte 1; each result is 0 or 1.
        return data[SECOND_BYTE_INDEX] >>> LVC0_BITS_SHIFT & ONE_BIT_MASK;
    }

    private int getLVC1State() {
        return data[SECOND_BYTE_INDEX] >>> LVC1_BITS_SHIFT & ONE_BIT_MASK;
    }

    private int getVoteDisable() {
        // Byte 2 bit layout: 7 vote disable, 6 force vote, 5 voted type, 4 and 3 slot votes, 0 to
        // 2 signal quality.
        return data[THIRD_BYTE_INDEX] >>> VD_BITS_SHIFT & ONE_BIT_MASK;
    }

    public boolean isVoteDisabled() {
        return (getVoteDisable() == 1);
    }

    private int getForceVote() {
        return data[THIRD_BYTE_INDEX] >>> FV_BITS_SHIFT & ONE_BIT_MASK;
    }

    public boolean isForceVoted() {
        return (getForceVote() == 1);
    }

    private int getVotedSubSiteType() {
        return data[THIRD_BYTE_INDEX] >>> VS_TDMA_BITS_SHIFT & ONE_BIT_MASK;
    }

    public List<SubsiteVoteState> getSubsiteVoteState() {
        // In ANALOG_VOICE or FDMA_VOICE, bit 5 of byte 2 alone decides the vote and gives one
        // entry that matches the state.
        if (EnumSet.of(SubsiteState.ANALOG_VOICE, SubsiteState.FDMA_VOICE).contains(this.state) && getVotedSubSiteType() == 1) {
            return (this.state == SubsiteState.FDMA_VOICE) ? Collections.singletonList(SubsiteVoteState.VOTED_FDMA) : Collections.singletonList(SubsiteVoteState.VOTED_ANALOG);
        } else if (this.state == SubsiteState.TDMA_VOICE) {
            // For TDMA_VOICE, a slot counts only when both its LVC bit in byte 1 and its vote bit
            // in byte 2 are set. Byte 1 bit 3 with byte 2 bit 4 yields [VOTED_TDMA_SLOT_1], and
            // both pairs yield both slots.
            List<SubsiteVoteState> slots = new ArrayList<>();
            if (getLVC0State() == 1 && getIsVotedSubSiteForLVC0() == 1) {
                slots.add(SubsiteVoteState.VOTED_TDMA_SLOT_1);
            }
            if (getLVC1State() == 1 && getIsVotedSubSiteForLVC1() == 1) {
                slots.add(SubsiteVoteState.VOTED_TDMA_SLOT_2);
            }
            if (!slots.isEmpty()) {
                return slots;
            }
        }
        // Every other state, and a TDMA subsite with no voted slot, gets the single NOT_VOTED
        // entry, so the list is never empty.
        return Collections.singletonList(SubsiteVoteState.NOT_VOTED);
    }

    private int getIsVotedSubSiteForLVC0() {
        return data[THIRD_BYTE_INDEX] >>> VS0_BITS_SHIFT & ONE_BIT_MASK;
    }

    private int getIsVotedSubSiteForLVC1() {
        return data[THIRD_BYTE_INDEX] >>> VS1_BITS_SHIFT & ONE_BIT_MASK;
    }

    private int calculateSignalQuality() {
        // Only the low three bits are kept, so quality ranges from 0 to 7.
        return data[THIRD_BYTE_INDEX] & THREE_BIT_MASK;
    }

    public String getSubsiteSignalQuality() {
        // Outside ANALOG_VOICE the quality bits are ignored and an empty string is returned.
        return this.state != SubsiteState.ANALOG_VOICE ? "" : Integer.toString(calculateSignalQuality());
    }
}
