package css.device.cm.common.fsp;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * Decodes a real-time data object into its target.
 */
@FunctionalInterface
public interface RealTimeDataDecoder<T> {

    void decode(FspRealTimeDataObject object, T target);
}
