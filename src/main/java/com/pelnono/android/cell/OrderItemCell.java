/*
 * Renders one line of an order as a list row. The cell passes its JCOrderItem to
 * ViewHolder.setItem, which fills in the name, unit price, row total and quantity, then rebuilds
 * llOptionList with one CartItemDetailView per option. Configurable attributes come first. Then
 * either the item's own productOptionList is shown, or, for Sirent products, rows built by
 * matching customOptions keys against the product's option definitions. Two static formatters,
 * shared by every cell and by parseDate, parse stored timestamps and print date-only values.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCAttributeOption;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.rendavio.jancartapi2.Model.JCOrderItem;
import com.rendavio.jancartapi2.Model.JCProductOption;
import com.rendavio.jancartapi2.Model.JCProductOptionType;
import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.pelnono.android.R;
import com.pelnono.android.databinding.ListitemCartorderitemBinding;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.model.ProductType;
import com.pelnono.android.model.SirentPriceModel;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.utils.Commons;
import com.pelnono.android.view.CartItemDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class OrderItemCell extends SimpleCell<JCOrderItem<WifiProductModel>, OrderItemCell.ViewHolder> {
    public OrderItemCell(JCOrderItem<WifiProductModel> item) {
        super(item);
        // Both shared formatters get the same fixed zone, so a timestamp parsed by sdf and printed
        // by displaySdf keeps its calendar day instead of shifting with the device zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        displaySdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_cartorderitem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View view) {
        return new OrderItemCell.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        holder.setItem(context, getItem());
    }

    @Override
    protected long getItemId() {
        return 0;
    }

    /**
     * sdf reads full timestamps stored in custom options. displaySdf prints only the date part, so
     * the time of day is dropped from the rows.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat displaySdf = new SimpleDateFormat("yyyy-MM-dd");

    public static class ViewHolder extends SimpleViewHolder {

        ListitemCartorderitemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Holders are recycled, so the option container is emptied before any rows are added.
         * Without that, every bind would append to the previous item's rows. Labels and detail
         * views use the context returned by SettingManager, while prices are formatted with the
         * item view's own context.
         */
        void setItem(Context ctx, JCOrderItem<WifiProductModel> item) {
            Context context = SettingManager.sharedManager().getSetting(ctx);
            updateText((context));
            binding.llOptionList.removeAllViews();

            binding.txtProductName.setText(item.product.name);
            // For Sirent products, the approximate text of each SirentPriceModel is joined with
            // newlines, so two models give two lines. A null or empty list falls back to the
            // single-price rule used for other types.
            if (item.product.getProductType().equals(ProductType.Sirent)) {
                ArrayList<SirentPriceModel> priceList = item.product.getSirentPrice();
                String allPrice = "";
                if (priceList != null) {
                    for (SirentPriceModel priceModel : priceList) {
                        String price = AppHelper.getInstance().getApproxSirentPrice(this.itemView.getContext(), priceModel);
                        if (TextUtils.isEmpty(allPrice)) {
                            allPrice = price;
                        } else {
                            allPrice += "\n" + price;
                        }
                    }
                }
                if (TextUtils.isEmpty(allPrice)) {
                    // The final price wins only when it is positive and differs from the base
                    // price. A price of 100 with a final price of 80 shows 80; a final price of 0
                    // shows 100.
                    if (item.product.getFinalPrice() > 0 && item.product.getFinalPrice() != item.product.price)
                        allPrice = AppHelper.getInstance().getApproxPriceText(this.itemView.getContext(), item.product.getFinalPrice());
                    else
                        allPrice = AppHelper.getInstance().getApproxPriceText(this.itemView.getContext(), item.product.price);
                }
                binding.txtProductPrice.setText(allPrice);
            } else {
                if (item.product.getFinalPrice() > 0 && item.product.getFinalPrice() != item.product.price)
                    binding.txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(this.itemView.getContext(), item.product.getFinalPrice()));
                else
                    binding.txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(this.itemView.getContext(), item.product.price));
            }

            // The row total is shown as stored in baseRowTotal and is not recomputed from quantity
            // times price.
            binding.txtRowPrice.setText(AppHelper.getInstance().getApproxPriceText(this.itemView.getContext(), item.baseRowTotal));

            binding.btnDelete.setVisibility(View.GONE);

            //qty
            binding.txtProductQty.setText("" + item.qtyOrdered);

            // For each configurable attribute that has options, only the first option is shown.
            // Its title comes from the string resource named by attributeCode. Attributes with
            // null or empty options add no row.
            if (item.product.configurableAttributes != null && item.product.configurableAttributes.size() > 0) {
                for (JCAttribute configAttr : item.product.configurableAttributes) {
                    if (configAttr.options != null && configAttr.options.size() > 0) {
                        JCAttributeOption option = configAttr.options.get(0);

                        String title = Commons.getStringResourceByName(context, configAttr.attributeCode);

                        String value = option.label;

                        CartItemDetailView view = new CartItemDetailView(context);
                        view.setTitle(title + ":");
                        view.setValue(value);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        view.setLayoutParams(params);

                        binding.llOptionList.addView(view);
                    }
                }
            }

            // When the item carries its own option list, it is the only source used and
            // customOptions is not consulted. print_value is preferred, and the raw value is used
            // only when print_value is empty.
            if (item.productOptionList != null && item.productOptionList.size() > 0) {
                for (JCOrder.JCItem.JCOrderItemOption orderOption : item.productOptionList) {
                    CartItemDetailView view = new CartItemDetailView(context);
                    view.setTitle(orderOption.label);
                    if (!TextUtils.isEmpty(orderOption.print_value))
                        view.setValue(orderOption.print_value);
                    else
                        view.setValue(orderOption.value);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    view.setLayoutParams(params);

                    binding.llOptionList.addView(view);
                }
            } else {
                // The custom-option path needs all three: a Sirent product, a non-empty
                // customOptions map, and product option definitions to look its keys up in.
                if (item.product.getProductType().equals(ProductType.Sirent) && (item.customOptions != null && item.customOptions.size() > 0) && (item.product.productOptionList != null && item.product.productOptionList.size() > 0)) {
                    String startDate = null;
                    String endDate = null;
                    ArrayList<String> dateString = new ArrayList<>();
                    ArrayList<JCProductOption> otherOption = new ArrayList<>();
                    // Each stored key is matched to the option with the same optionId. An option
                    // is sorted by its title prefix into start or end date, then by DATE_TIME type
                    // into dateString, and otherwise into otherOption. A key with no matching
                    // option is ignored.
                    for (String key : item.customOptions.keySet()) {
                        for (JCProductOption option : item.product.productOptionList) {
                            if (option.optionId.equals(key)) {
                                if (option.title.startsWith("Start Date")) {
                                    startDate = item.customOptions.get(key);
                                } else if (option.title.startsWith("End Date")) {
                                    endDate = item.customOptions.get(key);
                                } else if (option.type.equals(JCProductOptionType.DATE_TIME)) {
                                    dateString.add(item.customOptions.get(key));
                                } else {
                                    otherOption.add(option);
                                }
                            }
                        }
                    }
                    // An explicitly titled start/end pair takes precedence. Each date row is added
                    // only if parseDate succeeds, so an unparseable value drops just that row. If
                    // only one of the two titled dates exists, neither this branch nor the
                    // DATE_TIME branch below shows dates unless exactly two DATE_TIME values
                    // exist.
                    if (startDate != null && endDate != null) {
                        String startDateValue = parseDate(startDate);
                        String endDateValue = parseDate(endDate);
                        if (startDateValue != null) {
                            CartItemDetailView view = new CartItemDetailView(context);
                            view.setTitle(context.getString(R.string.departure_date));
                            view.setValue(startDateValue);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            view.setLayoutParams(params);

                            binding.llOptionList.addView(view);
                        }
                        if (endDateValue != null) {
                            CartItemDetailView view = new CartItemDetailView(context);
                            view.setTitle(context.getString(R.string.return_date));
                            view.setValue(endDateValue);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            view.setLayoutParams(params);

                            binding.llOptionList.addView(view);
                        }
                    } else if (dateString.size() == 2) {
                        ArrayList<Date> dateArrayList = new ArrayList<>();
                        for (String v : dateString) {
                            // Only the text after the last comma is parsed. The check is > 0, so a
                            // comma in the first position is left in place, and parsing then
                            // fails.
                            if (v.lastIndexOf(",") > 0)
                                v = v.substring(v.lastIndexOf(",") + 1);
                            try {

                                // A value that fails to parse is skipped, which leaves fewer than
                                // two dates, so the size check below adds no rows.
                                dateArrayList.add(sdf.parse(v));
                            } catch (Exception ex) {
                            }
                        }

                        // Sorting makes the result independent of map iteration order: the earlier
                        // date becomes departure and the later becomes return.
                        Collections.sort(dateArrayList);

                        if (dateArrayList.size() == 2) {
                            {
                                CartItemDetailView view = new CartItemDetailView(context);
                                view.setTitle(context.getString(R.string.departure_date));
                                view.setValue(displaySdf.format(dateArrayList.get(0)));

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                view.setLayoutParams(params);

                                binding.llOptionList.addView(view);
                            }
                            {
                                CartItemDetailView view = new CartItemDetailView(context);
                                view.setTitle(context.getString(R.string.return_date));
                                view.setValue(displaySdf.format(dateArrayList.get(1)));

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                view.setLayoutParams(params);

                                binding.llOptionList.addView(view);
                            }
                        }
                    }
                    // MULTI, CHECKBOX and RADIO options store comma-separated value ids. Each id
                    // is matched to a type value's priceTypeValueId, and its price is printed with
                    // two decimals; the results are joined with commas. For example, ids "3,5"
                    // matching prices 10 and 2.5 give "10.00,2.50".
                    if (otherOption.size() > 0) {
                        for (JCProductOption option : otherOption) {
                            if (option.type.equals(JCProductOptionType.MULTI) || option.type.equals(JCProductOptionType.CHECKBOX) || option.type.equals(JCProductOptionType.RADIO)) {
                                // The lookup finds a key because the option was collected only
                                // after its optionId matched a key of customOptions.
                                String[] optionValueIds = item.customOptions.get(option.optionId).split(",");
                                String value = "";
                                // Ids that match no type value contribute nothing, and the row is
                                // still added, possibly with an empty value.
                                if (option.typeValues.size() > 0 && optionValueIds.length > 0) {
                                    for (String priceTypeValue : optionValueIds) {
                                        for (JCProductOptionTypeValue typeValue : option.typeValues) {
                                            if (typeValue.priceTypeValueId.equals(priceTypeValue)) {
                                                value += TextUtils.isEmpty(value) ? "" : ",";
                                                value += String.format("%.2f", typeValue.price);
                                            }
                                        }
                                    }
                                }
                                CartItemDetailView view = new CartItemDetailView(context);
                                view.setTitle(option.title);
                                view.setValue(value);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                view.setLayoutParams(params);

                                binding.llOptionList.addView(view);
                            } else {
                                // Other option types show the stored value as is. A null value
                                // adds no row.
                                String value = item.customOptions.get(option.optionId);
                                if (value != null) {


                                    CartItemDetailView view = new CartItemDetailView(context);
                                    view.setTitle(option.title);
                                    view.setValue(value);

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);

                                    view.setLayoutParams(params);

                                    binding.llOptionList.addView(view);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sets the fixed price and quantity titles. setItem calls this first, with the context
         * from SettingManager.
         */
        void updateText(Context ctx) {
            binding.txtProductPriceTitle.setText(ctx.getString(R.string.cartitem_price));
            binding.txtProductQtyTitle.setText(ctx.getString(R.string.cartitem_quantity));
        }

        // Uses only the part after the last comma; returns null if it can't be parsed.
        String parseDate(String str) {
            String v = str;
            if (v.lastIndexOf(",") > 0)
                v = v.substring(v.lastIndexOf(",") + 1);
            String result = null;
            try {
                // This uses the same shared formatters as the cell. A tail such as "yyyy-MM-dd
                // HH:mm:ss" text is reduced to its "yyyy-MM-dd" form in the same zone.
                Date d = OrderItemCell.sdf.parse(v);
                result = OrderItemCell.displaySdf.format(d);
            } catch (Exception ex) {
            }
            return result;
        }
    }
}
