/*
 * Each constant ties a message key to how its payload is read: 2101 as named entries of one
 * configuration, 2102 by CompositeRealTimeInformationSADCM's constructor, and 2003 with neither,
 * as Session sends it only as a request.
 */
package css.device.cm.common.fsp;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.service.session.CommandConfiguration;
import css.core.service.session.Operation;
import css.device.cm.messages.CompositeRealTimeInformationSADCM;

import java.util.Arrays;
import java.util.List;

/**
 * The comparator's real-time status operations, by message key.
 */
public enum StatusOperation implements Operation {
    SUBSITE_STATE_COMPOSITE_INFO(2101, null, StatusCommand.COMPOSITE_SUBSITE_STATE),
    SUBSITE_ALIAS_AND_DELAY_COMPOSITE_INFO(2102, CompositeRealTimeInformationSADCM.class),
    /**
     * No varargs give an empty configuration list.
     */
    STOP_COMPARATOR_RTS_SESSION(2003, null);

    private int key;
    private Class<? extends FspRealTimeDataObject> transformationClass;
    private List<CommandConfiguration> commandsConfigurations;

    private StatusOperation(int key, Class<? extends FspRealTimeDataObject> transformationClass,
                            CommandConfiguration... commandsConfigurations) {
        this.key = key;
        this.transformationClass = transformationClass;
        // Arrays.asList gives a fixed-size list over the varargs array.
        this.commandsConfigurations = Arrays.asList(commandsConfigurations);
    }

    @Override
    public int getKey() {
        return key;
    }

    @Override
    public Class<? extends FspRealTimeDataObject> getTransformationClass() {
        return transformationClass;
    }

    @Override
    public List<CommandConfiguration> getCommandsConfigurations() {
        return commandsConfigurations;
    }
}
