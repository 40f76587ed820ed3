/*
 * View for address editing: it displays a customer and receives an address as the update.
 */
package com.brinonex.fingerroom.customer;

import com.brinonex.fingerroom.base.view.BaseUpdateAuthView;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;

public interface BaseAddAddressView extends BaseUpdateAuthView<JCCustomer, JCAddress> {
}
