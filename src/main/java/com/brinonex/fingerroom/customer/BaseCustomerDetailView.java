/*
 * View for customer details, which can also be handed a default customer to show.
 */
package com.brinonex.fingerroom.customer;

import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.rendavio.jancartapi2.Model.JCCustomer;

public interface BaseCustomerDetailView extends BaseAuthView<JCCustomer> {
    public void setDefaultCustomer(JCCustomer customer);
}
