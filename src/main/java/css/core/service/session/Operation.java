package css.core.service.session;

import css.core.protocol.fsp.FspRealTimeDataObject;

import java.util.List;

/**
 * A kind of device message: its key and how its payload is read, either by the transformation
 * class's (byte[] payload) constructor or, when that is null, as the named command configurations.
 */
public interface Operation {

    int getKey();

    Class<? extends FspRealTimeDataObject> getTransformationClass();

    List<? extends CommandConfiguration> getCommandsConfigurations();
}
