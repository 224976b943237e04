package css.device.cm.messages;

import css.core.protocol.fsp.FspRealTimeDataObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Subsite alias and link delay frame: byte n, then n times (byte subsite number, unsigned short
 * link delay, UTF alias); an empty alias reads as null (no alias set).
 */
public class CompositeRealTimeInformationSADCM extends FspRealTimeDataObject {

    private final int[] subsiteNumbers;
    private final int[] linkDelays;
    private final String[] aliases;

    public CompositeRealTimeInformationSADCM(byte[] payload) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        int count = in.readUnsignedByte();
        subsiteNumbers = new int[count];
        linkDelays = new int[count];
        aliases = new String[count];
        for (int i = 0; i < count; i++) {
            subsiteNumbers[i] = in.readUnsignedByte();
            linkDelays[i] = in.readUnsignedShort();
            String alias = in.readUTF();
            aliases[i] = alias.isEmpty() ? null : alias;
        }
    }

    public int getSubsitesNumber() {
        return subsiteNumbers.length;
    }

    public int getSubSiteNumber(int index) {
        return subsiteNumbers[index];
    }

    public int getLinkDelay(int index) {
        return linkDelays[index];
    }

    public String getSubsiteAlias(int index) {
        return aliases[index];
    }
}
