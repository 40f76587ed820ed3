/*
 * Event object that carries a new language index to subscribers.
 */
package com.brinonex.fingerroom.base.event;

public class LocaleChangeEvent {
    public int languageType;

    public LocaleChangeEvent(int languageType) {
        this.languageType = languageType;
    }
}
