package com.rendavio.jancartapi2.Helper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the API configuration: the server address, the Accept header, the store-view placeholder
 * and every API path, read once from the app's asset file jancart_api.properties.
 */
public class JCAPIHelper {
    private static final String CONFIG_FILE = "jancart_api.properties";
    private static JCAPIHelper instance;

    private final Properties config = new Properties();

    public static synchronized JCAPIHelper getInstance() {
        if (instance == null) {
            instance = new JCAPIHelper();
        }
        return instance;
    }

    public void loadConfig(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the API config " + CONFIG_FILE, e);
        }
    }

    /** The value of key, or null when the config has no such key. */
    public String getConfig(String key) {
        return config.getProperty(key);
    }
}
