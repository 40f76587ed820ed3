/*
 * Event object that carries one category in a public, mutable field.
 */
package com.pelnono.android.event;

import com.rendavio.jancartapi2.Model.JCCategory;

public class PromoCatEvent {
    public JCCategory promotionCat;

    public PromoCatEvent(JCCategory category){
        promotionCat = category;
    }
}
