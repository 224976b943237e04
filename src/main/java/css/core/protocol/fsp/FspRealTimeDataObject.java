package css.core.protocol.fsp;

import css.core.service.NotFoundException;
import css.core.service.session.CommandConfiguration;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A real-time frame's named parameters, in the order they came; a name may come more than once.
 */
public class FspRealTimeDataObject {

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    protected FspRealTimeDataObject() {
    }

    /**
     * Reads the payload as a run of (UTF name, value in its configuration's byte length); each value
     * is made by the configuration's value class from its bytes as a Byte[].
     *
     * @throws NotFoundException when a name has no configuration
     */
    public FspRealTimeDataObject(byte[] payload, List<? extends CommandConfiguration> configurations)
            throws IOException, ReflectiveOperationException, NotFoundException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        while (in.available() > 0) {
            String name = in.readUTF();
            CommandConfiguration configuration = configurations.stream().filter(c -> c.getName().equals(name))
                    .findFirst().orElseThrow(() -> new NotFoundException("No configuration for " + name));
            Byte[] bytes = new Byte[configuration.getByteLength()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = in.readByte();
            }
            names.add(name);
            values.add(configuration.getValueClass().getConstructor(Byte[].class).newInstance((Object) bytes));
        }
    }

    public String getName(int index) throws NotFoundException {
        if (index >= names.size()) {
            throw new NotFoundException("No parameter " + index);
        }
        return names.get(index);
    }

    /**
     * The values in order, typed as the caller expects them.
     */
    @SuppressWarnings("unchecked")
    public <T> Iterator<T> iterator() {
        return (Iterator<T>) values.iterator();
    }
}
