package com.pelnono.android.view.productdetail.listeners;

import com.rendavio.jancartapi2.Model.JCProductOption;

/**
 * Callback when a product request for input text
 */
public interface RequestTextInputListener
{
    /**
     * Receives the product option whose text the user should enter.
     */
    void onRequestTextInput(JCProductOption viewModel);
}
