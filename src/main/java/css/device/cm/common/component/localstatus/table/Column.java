package css.device.cm.common.component.localstatus.table;

/**
 * The local status table's columns, in order, with their headers.
 */
public enum Column {
    DISABLE_VOTE("Disable Vote"),
    VOTED_SUBSITE("Voted Subsite"),
    FORCE_VOTE("Force Vote"),
    STATE("State"),
    SIGNAL_QUALITY("Signal Quality"),
    LINK_DELAY("Link Delay"),
    ALIAS("Alias");

    private String header;

    private Column(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
