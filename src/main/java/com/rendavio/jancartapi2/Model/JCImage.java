/*
 * Serializable image description: its kind from JCImageType, plus label, pixel size, URL and
 * ordering position.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

public class JCImage implements Serializable {
    public JCImageType imageType;
    public String label;
    public int height;
    public int width;
    public String url;
    public int position;

    public enum JCImageType {
        kImageType_Unknown,
        kImageType_Thumbnail,
        kImageType_SmallImage,
        kImageType_Image
    }

    public JCImage() {

    }
}
