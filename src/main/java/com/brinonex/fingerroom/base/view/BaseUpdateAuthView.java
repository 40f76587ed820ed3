package com.brinonex.fingerroom.base.view;

/**
 * @param <M> Data model
 * @param <IM> Input data model
 */
public interface BaseUpdateAuthView<M, IM> extends BaseAuthView<M> {
    void showUpdateInfoSuccess();

    /**
     * Takes the input model type IM, not the display model M.
     */
    void setOldData(IM info);
}
