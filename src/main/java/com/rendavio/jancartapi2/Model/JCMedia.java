/*
 * Serializable media entry: an image or a video with a label, a URL and a disabled flag.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

public class JCMedia implements Serializable {
    public Type type;
    public String label;
    public String url;
    public boolean disabled;

    public enum Type {
        Image("image"), Video("video");
        String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Maps a string such as "video" to its constant by linear search and returns null when
         * nothing matches. The argument must be non-null, because equals is called on it.
         */
        public static Type get(String value) {
            for(Type type : values()) {
                if(value.equals(type.getValue())) {
                    return type;
                }
            }
            return null;
        }
    }
}
