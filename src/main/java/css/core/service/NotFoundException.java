/*
 * Checked exception raised when a configuration name or parameter index has no match.
 */
package css.core.service;

public class NotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotFoundException(String message) {
        super(message);
    }
}
