/*
 * Extends JCProductType with a static Sirent field, which holds one SirentProductType created at
 * class load.
 */
package com.pelnono.android.model;

import com.rendavio.jancartapi2.Model.JCProductType;

public class ProductType extends JCProductType {
    public static SirentProductType Sirent = new SirentProductType();
}
