/*
 * Holds the home screen content: slider banners plus the ids of categories and products to show.
 */
package com.rendavio.jancartapi2.Model;

import java.util.ArrayList;

public class JCHome {
    public ArrayList<JCSlider> sliders;
    public ArrayList<Integer> categoryIds;
    public ArrayList<Integer> productIds;

    /**
     * One slider banner entry, whose type, value and position are plain ints.
     */
    public static class JCSlider {
        public String name;
        public String descr;
        public int sliderId;
        public String imageUrl;
        public int type;
        public int value;
        public int position;
        public String actionBarTitle;
        public String cms_url;

        /**
         * Lists every field and quotes the string ones, which makes it usable for logging.
         */
        @Override
        public String toString() {
            return "JCSlider{" +
                    "name='" + name + '\'' +
                    ", descr='" + descr + '\'' +
                    ", sliderId=" + sliderId +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", type=" + type +
                    ", value=" + value +
                    ", position=" + position +
                    ", actionBarTitle='" + actionBarTitle + '\'' +
                    ", cms_url='" + cms_url + '\'' +
                    '}';
        }
    }
}
