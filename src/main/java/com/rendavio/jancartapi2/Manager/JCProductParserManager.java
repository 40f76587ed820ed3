package com.rendavio.jancartapi2.Manager;

import com.rendavio.jancartapi2.Parser.AbstractProductParser;

/**
 * Holds the app's product parser, which every manager uses to make product objects.
 */
public class JCProductParserManager {
    private static AbstractProductParser productParser;

    public static void setProductParser(AbstractProductParser parser) {
        productParser = parser;
    }

    public static AbstractProductParser getProductParser() {
        return productParser;
    }
}
