/*
 * Thin wrapper giving java.util.logging three levels under one class's logger name.
 */
package css.core.util;

import java.util.logging.Logger;

/**
 * The tool's logger, on java.util.logging under the logging class's name.
 */
public class CssLogger {

    private final Logger logger;

    private CssLogger(Logger logger) {
        this.logger = logger;
    }

    public static CssLogger getCssLogger(Class<?> clazz) {
        return new CssLogger(Logger.getLogger(clazz.getName()));
    }

    public void info(String message) {
        logger.info(message);
    }

    /**
     * Maps to java.util.logging WARNING.
     */
    public void warn(String message) {
        logger.warning(message);
    }

    /**
     * Maps to SEVERE.
     */
    public void error(String message) {
        logger.severe(message);
    }
}
