package com.rendavio.jancartapi2.Manager;

/**
 * Log switches of the model parsers and product managers: error logs and response dumps are off.
 */
public class Config {
    private static final boolean SHOW_LOG = false;
    private static final boolean SHOW_RESPONSE_LOG = false;

    public static boolean isShowLog() {
        return SHOW_LOG;
    }

    public static boolean isShowResponseLog() {
        return SHOW_RESPONSE_LOG;
    }
}
