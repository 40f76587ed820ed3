/*
 * Contract for views that show loading, content or error states.
 */
package com.brinonex.fingerroom.base.view;

public interface BaseLceView<M> extends BaseView {

    void showLoading(boolean softReload);

    void setData(M data);

    void showContent();

    void showError(Throwable e, boolean softReload);
}
