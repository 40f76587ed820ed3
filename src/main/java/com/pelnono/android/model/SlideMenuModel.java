/*
 * Holds one side-menu entry: its kind, label and optional drawable resource. Instances are built
 * only through the two newInstance factories.
 */
package com.pelnono.android.model;

import android.support.annotation.DrawableRes;

public class SlideMenuModel {

    public static SlideMenuModel newInstance(Type type, String name, @DrawableRes int img) {
        return new SlideMenuModel(type, name, img);
    }

    public static SlideMenuModel newInstance(Type type, String name) {
        // -1 marks an entry with no image.
        return new SlideMenuModel(type, name, -1);
    }

    public enum Type {NEWPROMOTION, ACTIVATIE_SIM, CHAT, STORE_LOCATION, TNC, LANG}

    public Type type;
    public String name;
    @DrawableRes
    public int image;

    private SlideMenuModel(Type type, String name, @DrawableRes int image) {
        this.type = type;
        this.name = name;
        this.image = image;
    }
}
