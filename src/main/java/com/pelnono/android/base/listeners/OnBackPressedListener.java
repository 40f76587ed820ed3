package com.pelnono.android.base.listeners;

/**
 * Returning false lets the caller fall back to its own back handling.
 */
public interface OnBackPressedListener {
    /**
     * @return true if the back-press is proceed, otherwise false to mean not handled
     */
    boolean onBackPressed();
}
