/*
 * View where both the shown data and the submitted update are customers.
 */
package com.brinonex.fingerroom.customer;

import com.brinonex.fingerroom.base.view.BaseUpdateAuthView;
import com.rendavio.jancartapi2.Model.JCCustomer;

public interface BaseUpdateCustomerInfoView extends BaseUpdateAuthView<JCCustomer, JCCustomer> {}
