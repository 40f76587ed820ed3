/*
 * Joins BaseLceView over JCCustomer with BaseView; AccountView$$State implements and replays its
 * calls.
 */
package com.pelnono.android.ui.account;

import com.brinonex.fingerroom.base.view.BaseLceView;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.pelnono.android.base.mvp.view.BaseView;

public interface AccountView extends BaseLceView<JCCustomer>, BaseView {}
