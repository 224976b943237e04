package css.core.service.session;

/**
 * A device message that is neither a reply nor real-time data.
 */
public class Message {

    private final Integer error;

    Message(Integer error) {
        this.error = error;
    }

    public Integer getError() {
        return error;
    }
}
