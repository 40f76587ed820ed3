package com.pelnono.android.view.productdetail.listeners;

import com.rendavio.jancartapi2.Model.JCProductOption;
import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;

/**
 * The callback when a products has a options which user just can select one
 */
public interface CustomOptionDropDownSelectedListener
{
    /**
     * Notify selected option to parent view
     *
     * @param option       option's data
     * @param selectedOptionId selected option value
     */
    void didSelectedOption(JCProductOption option, JCProductOptionTypeValue selectedOptionId);
}
