/*
 * The two named registration parameters, each sent with a one-byte value.
 */
package css.device.common.crossplatform.component.alignment.fsp;

import css.core.service.session.CommandConfiguration;

/**
 * Registration parameters, each a 1-byte Byte.
 */
public enum AlignmentCommandConfiguration implements CommandConfiguration {
    PROTOCOL_CONNECTION_TYPE("protocolConnectionType"),
    TRANSMISSION_TYPE("transmissionType");

    private String name;

    private AlignmentCommandConfiguration(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public Class<?> getValueClass() {
        return Byte.class;
    }

    /**
     * Length 1 makes Session write only the value's low 8 bits: 257 goes out as 1.
     */
    public int getByteLength() {
        return 1;
    }
}
