/*
 * Lists the named parameters of status frames, each with the Java type its value is read as and
 * its length in bytes. getName returns the parameter name, and CompositeDataFrameDecoder keys
 * decoders by CommandConfiguration names and matches them against a frame's first parameter name,
 * so changing a name string changes which frames match. COMPOSITE_SUBSITE_STATE has length 3, the
 * three bytes CompositeSubsiteState reads.
 */
package css.device.cm.common.fsp;

import css.core.service.session.CommandConfiguration;
import css.device.cm.common.fsp.frame.CompositeSubsiteState;

public enum StatusCommand implements CommandConfiguration {
    /**
     * One subsite's composite state, read by CompositeSubsiteState.
     */
    COMPOSITE_SUBSITE_STATE("rtsCompositeSubsiteState", CompositeSubsiteState.class, 3),
    CRITICAL_MESSAGE_SUPPORT("CrtiMsgSupport", Byte.class, 1),
    REQUESTED_SUBSITE_NUMBER("requestedSubSiteNumber", Integer.class, 1),
    FAILED_SUBSITE_MAP("rtsFailedSubSitesMap", Integer.class, 12),
    REPEATER_STATE("rtsConvCMRepeaterState", Integer.class, 1),
    REPEATER_STATE_EPOCH("sRtsConvCMRepeaterStateEpoch", Integer.class, 4),
    REPEATER_ACTIVITY_STATE("rtsConvCMRepeaterActivityState", Integer.class, 1),
    REPEATER_ACTIVITY_STATE_EPOCH("sRtsConvCMRepeaterActivityStateEpoch", Integer.class, 4),
    RECEIVE_TALKGROUP_ID("receiveTalkgroupId", Byte.class, 1),
    RECEIVE_TALKGROUP_ID_VALUE("receiveTalkgroupIdValue", Byte.class, 2),
    TRANSMIT_TALKGROUP_ID("transmitTalkgroupId", Byte.class, 1),
    TRANSMIT_TALKGROUP_ID_VALUE("transmitTalkgroupIdValue", Byte.class, 2),
    V52_AND_1031HZ_PATTERN_TRANSMISSION("rtsComparatorStateV52", Integer.class, 1),
    SPEAKER_LEVEL("grvSpeakerLevel", Byte.class, 1),
    SPEAKER_SOURCE("grvSpeakerSource", Byte.class, 1),
    MESSAGE_DECODER_VALUE("grvMsgDecoderValue", Byte.class, 1),
    MESSAGE_DECODER_TEXT("grvMsgDecoderText", Byte.class, 50),
    MESSAGE_DECODER_TEXT_EPOCH("grvMsgDecoderTextEpoch", Byte.class, 4),
    REDUNDANCY_STATE("redundancyState", Byte.class, 1),
    REDUNDANCY_STATE_EPOCH_TIME("redundancyStateEpochTime", Byte.class, 4),
    INITIALIZE_V52_PROCESS("v52TestPattern", Integer.class, 1),
    INITIALIZE_P2_1031_PROCESS("P21031StartPattern", Integer.class, 1),
    TRUNKING_STATE("rtsCmTrunkingState", Byte.class, 1),
    CHANNEL_ASSIGNMENT("rtsCmChannelAssignment", Byte.class, 2);

    /**
     * These fields are set only by the constructor and are returned unchanged by the getters.
     */
    private String name;
    private Class<?> clazz;
    private int length;

    private StatusCommand(String name, Class<?> clazz, int length) {
        this.name = name;
        this.clazz = clazz;
        this.length = length;
    }

    @Override
    public String getName() {
        return name;
    }

    public Class<?> getValueClass() {
        return clazz;
    }

    public int getByteLength() {
        return length;
    }

    @Override
    public String toString() {
        // Produces, for example, SPEAKER_LEVEL [grvSpeakerLevel, class java.lang.Byte, 1], because
        // Class.toString puts "class" before the type name.
        return this.name() + " [" + name + ", " + clazz.toString() + ", " + length + "]";
    }

}
