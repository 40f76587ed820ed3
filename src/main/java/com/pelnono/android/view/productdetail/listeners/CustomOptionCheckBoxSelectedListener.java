package com.pelnono.android.view.productdetail.listeners;

import com.rendavio.jancartapi2.Model.JCProductOption;
import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;

import java.util.ArrayList;

/**
 * The callback when products have multiple selectable options
 */
public interface CustomOptionCheckBoxSelectedListener
{
    /**
     * Notify selected options to parent view
     *
     * @param option           option's data
     * @param selectedOptionId list of selected option values
     */
    void didSelectedOptions(JCProductOption option, ArrayList<JCProductOptionTypeValue> selectedOptionId);
}
