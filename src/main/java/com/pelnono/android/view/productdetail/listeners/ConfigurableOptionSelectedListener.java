/*
 * Callback that reports a chosen configurable attribute together with an integer value.
 */
package com.pelnono.android.view.productdetail.listeners;

import com.rendavio.jancartapi2.Model.JCAttribute;

public interface ConfigurableOptionSelectedListener
{
    void onConfigurableOptionSelected(JCAttribute attribute, int value);
}
