package css.core.service.session;

/**
 * A parameter of a request with its value.
 */
public class Command {

    final CommandConfiguration configuration;
    final Object value;

    Command(CommandConfiguration configuration, Object value) {
        this.configuration = configuration;
        this.value = value;
    }
}
