/*
 * Stand-in for the radio comparator (the device), to try and test the local status screen.
 * java stubs/Comparator.java PORT [REGISTRATION_ERROR]   (PORT 0 picks a free port)
 * Listens on localhost, prints its port and each request it gets, answers the registration (2002)
 * with REGISTRATION_ERROR (default 0), then sends a frame for each line of standard input:
 *   state N HEX HEX ...       per subsite: number, state byte, vote byte
 *   alias N DELAY ALIAS ...   per subsite: number, link delay, alias (- for none)
 *   error CODE                a message with that error code
 * Answers the stop request (2003), then exits.
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Scanner;

public class Comparator {

    static DataOutputStream out;

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
        System.out.println("port " + server.getLocalPort());
        var socket = server.accept();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        while (true) {
            int key = in.readInt();
            StringBuilder request = new StringBuilder("request " + key);
            for (int count = in.readUnsignedByte(); count > 0; count--) {
                request.append(' ').append(in.readUTF()).append('=');
                long value = 0;
                for (int length = in.readUnsignedByte(); length > 0; length--) {
                    value = value << 8 | in.readUnsignedByte();
                }
                request.append(value);
            }
            System.out.println(request);
            send(key, key == 2002 && args.length > 1 ? Integer.parseInt(args[1]) : 0, new byte[0]);
            if (key == 2002) {
                Thread frames = new Thread(Comparator::sendFrames);
                frames.setDaemon(true);
                frames.start();
            } else if (key == 2003) {
                System.exit(0);
            }
        }
    }

    static void sendFrames() {
        Scanner lines = new Scanner(System.in);
        while (lines.hasNextLine()) {
            String[] words = lines.nextLine().trim().split("\\s+");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream payload = new DataOutputStream(bytes);
            try {
                if (words[0].equals("error")) {
                    send(0, Integer.parseInt(words[1]), new byte[0]);
                    continue;
                }
                boolean state = words[0].equals("state");
                if (!state) {
                    payload.writeByte(words.length / 3);
                }
                for (int i = 1; i + 2 < words.length; i += 3) {
                    if (state) {
                        payload.writeUTF("rtsCompositeSubsiteState");
                        payload.writeByte(Integer.parseInt(words[i]));
                        payload.writeByte(Integer.parseInt(words[i + 1], 16));
                        payload.writeByte(Integer.parseInt(words[i + 2], 16));
                    } else {
                        payload.writeByte(Integer.parseInt(words[i]));
                        payload.writeShort(Integer.parseInt(words[i + 1]));
                        payload.writeUTF(words[i + 2].equals("-") ? "" : words[i + 2]);
                    }
                }
                send(state ? 2101 : 2102, 0, bytes.toByteArray());
            } catch (IOException e) {
                System.out.println("frames stopped: " + e);
                return;
            }
        }
    }

    static synchronized void send(int key, int error, byte[] payload) throws IOException {
        out.writeInt(key);
        out.writeInt(error);
        out.writeShort(payload.length);
        out.write(payload);
        out.flush();
    }
}
