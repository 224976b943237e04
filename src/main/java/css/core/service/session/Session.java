/*
 * Carries requests to the device and dispatches what comes back, over one socket shared by caller
 * threads and a daemon reader thread. startTwoWayCommunication must run first: it records the
 * operations by key, opens the socket and the output stream that send needs, starts the reader and
 * then sends the registration. send files each task under its key before writing it, and the
 * reader takes it back out when a message with that key arrives. Messages with no pending task go
 * through toDataObject when an operation has their key. The reply to the task given to
 * terminateTwoWayCommunication ends the reader.
 */
package css.core.service.session;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.util.CssLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * A TCP link to the device (big-endian). A request: int key, byte count, then per command its UTF
 * name, byte length and value. A message: int key, int error, unsigned short length, payload; it
 * goes to the task with its key, else as data of the started operation with its key to the data
 * consumer, else to the message listener.
 */
public class Session {

    private static final CssLogger LOG = CssLogger.getCssLogger(Session.class);

    private final String host;
    private final int port;
    private final Consumer<FspRealTimeDataObject> dataConsumer;
    /**
     * Concurrent because send puts from caller threads while the reader removes; a second task
     * with the same key replaces the first, so only the later callback gets the reply.
     */
    private final Map<Integer, Task> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Filled in startTwoWayCommunication before the reader thread starts, so the reader sees every
     * entry; two operations with the same key leave only the one put last.
     */
    private final Map<Integer, Operation> operations = new HashMap<>();
    /**
     * Volatile because it is written by the caller and read by the reader thread.
     */
    private volatile Task stopTask;
    private Socket socket;
    private DataOutputStream out;

    public Session(String host, int port, Consumer<FspRealTimeDataObject> dataConsumer) {
        this.host = host;
        this.port = port;
        this.dataConsumer = dataConsumer;
    }

    public void startTwoWayCommunication(Consumer<Message> messageListener, Set<Operation> operations, Task registration) {
        operations.forEach(operation -> this.operations.put(operation.getKey(), operation));
        try {
            socket = new Socket(host, port);
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread reader = new Thread(() -> read(messageListener), "session-reader");
        // Daemon so a reader blocked on the socket does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        send(registration);
    }

    /**
     * The session ends once the stop request's reply has been handed to it.
     */
    public void terminateTwoWayCommunication(Task stop) {
        // Set before sending, so the reader knows the reply even if it comes back at once.
        stopTask = stop;
        send(stop);
    }

    /**
     * Synchronized so the bytes of two requests sent from different threads never interleave on
     * the shared stream.
     */
    private synchronized void send(Task task) {
        // Put before writing, so a fast reply cannot arrive before its task is on file.
        pendingTasks.put(task.key, task);
        try {
            out.writeInt(task.key);
            // Only the low 8 bits of the count are written, so the count byte is right only up to
            // 255 commands.
            out.writeByte(task.commands.length);
            for (Command command : task.commands) {
                int length = command.configuration.getByteLength();
                // Each command value must be a Number.
                long value = ((Number) command.value).longValue();
                out.writeUTF(command.configuration.getName());
                out.writeByte(length);
                // Writes the value's low length bytes, most significant first: length 2 and 0x1234
                // give 0x12 0x34, length 1 and 300 give 44.
                for (int i = length - 1; i >= 0; i--) {
                    out.writeByte((int) (value >>> (8 * i)));
                }
            }
            out.flush();
        } catch (IOException e) {
            // A failed write is only logged; the task stays on file under its key.
            LOG.error("Could not send request " + task.key + ": " + e);
        }
    }

    private void read(Consumer<Message> messageListener) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                int key = in.readInt();
                int error = in.readInt();
                // The length is an unsigned short, so a payload is at most 65535 bytes; readFully
                // waits for all of it or fails at end of stream.
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                // Removed so each reply is handed to one task only; a key that has both a pending
                // task and an operation goes to the task.
                Task task = pendingTasks.remove(key);
                Operation operation = operations.get(key);
                if (task != null) {
                    task.callback.accept(error, payload);
                    if (task == stopTask) {
                        // Returning closes the input stream in try-with-resources, which also
                        // closes the socket.
                        return;
                    }
                } else if (operation != null) {
                    FspRealTimeDataObject data = toDataObject(operation, payload);
                    if (data != null) {
                        dataConsumer.accept(data);
                    }
                } else {
                    messageListener.accept(new Message(error));
                }
            }
        } catch (IOException e) {
            // End of stream or a closed socket ends the loop here.
            LOG.info("Session ended: " + e);
        }
    }

    /**
     * Null, logged, when the payload cannot be read.
     */
    private static FspRealTimeDataObject toDataObject(Operation operation, byte[] payload) {
        // A transformation class needs a public constructor taking byte[]; any failure, including
        // NotFoundException for an unknown name, is logged and the frame dropped.
        Class<? extends FspRealTimeDataObject> transformationClass = operation.getTransformationClass();
        try {
            return transformationClass != null
                    ? transformationClass.getConstructor(byte[].class).newInstance((Object) payload)
                    : new FspRealTimeDataObject(payload, operation.getCommandsConfigurations());
        } catch (Exception e) {
            LOG.warn("Frame of operation " + operation + " dropped: " + e);
            return null;
        }
    }
}
