/*
 * Base contract for option views that hold the JCProductOption they stand for.
 */
package com.pelnono.android.view.productdetail.interfaces;

import com.rendavio.jancartapi2.Model.JCProductOption;

public interface CustomOptionInterface {
    void setOption(JCProductOption option);

    JCProductOption getOption();
}
