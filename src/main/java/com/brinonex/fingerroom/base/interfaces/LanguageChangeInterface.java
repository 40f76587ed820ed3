/*
 * Callbacks a view implements to follow app language changes.
 */
package com.brinonex.fingerroom.base.interfaces;

public interface LanguageChangeInterface {
    void onLangChanged(int newLang);
    void updateTextLanguage();
    void checkLangChange();
    void setCurrentLang(int lang);
}
