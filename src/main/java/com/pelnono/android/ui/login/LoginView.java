/*
 * Marker view contract for the login screen, adding nothing to BaseLoginView.
 */
package com.pelnono.android.ui.login;

import com.brinonex.fingerroom.login.BaseLoginView;

public interface LoginView extends BaseLoginView {

}
