package css.device.cm.common.component.localstatus;

/**
 * A component shown in a screen's status bar.
 */
public interface StatusBarComponent {
}
