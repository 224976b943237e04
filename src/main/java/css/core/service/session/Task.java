package css.core.service.session;

import java.util.function.BiConsumer;

/**
 * A request to the device; the callback gets the reply's error code and payload.
 */
public class Task {

    final BiConsumer<Integer, byte[]> callback;
    final int key;
    final Command[] commands;

    private Task(BiConsumer<Integer, byte[]> callback, int key, Command[] commands) {
        this.callback = callback;
        this.key = key;
        this.commands = commands;
    }

    public static Task of(BiConsumer<Integer, byte[]> callback, int key, Command[] commands) {
        return new Task(callback, key, commands);
    }
}
