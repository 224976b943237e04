package css.core.service.session;

/**
 * A request or frame parameter: its name, its value class and its length in bytes.
 */
public interface CommandConfiguration {

    String getName();

    Class<?> getValueClass();

    int getByteLength();

    default Command generate(Object value) {
        return new Command(this, value);
    }
}
