/*
 * Host callbacks that let a checkout step change a step bar entry by its id.
 */
package com.pelnono.android.ui.checkout;

public interface StepBarLayoutControlInterface {
    public void highlightStep(int stepId);
    public void setStepInaction(int stepId);
}
