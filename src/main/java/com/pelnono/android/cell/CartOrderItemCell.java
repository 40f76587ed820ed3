/*
 * Renders one cart item as a list row showing its name, unit price, row total and quantity, plus a
 * delete button in cart mode. Below these it stacks detail rows built from configurable attributes
 * and custom options. The cell hands its mode and delete listener to the ViewHolder when the
 * holder is created. setItem rebuilds the whole row on each bind, starting by clearing
 * llOptionList. Date options are parsed with the shared timestamp format and shown with the day
 * format, both set to GMT+8, and getDateSpace turns two shown days into an inclusive day count.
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
import com.rendavio.jancartapi2.Model.JC2CartItem;
import com.rendavio.jancartapi2.Model.JCAttribute;
import com.rendavio.jancartapi2.Model.JCAttributeOption;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class CartOrderItemCell extends SimpleCell<JC2CartItem<WifiProductModel>,CartOrderItemCell.ViewHolder>  {
    /**
     * Mode values for the constructor; only MODE_CART shows the delete button, and any other value
     * hides it.
     */
    public static int MODE_CART = 0;
    public static int MODE_CHECKOUT = 1;

    /**
     * Parses stored option values in year-month-day hour:minute:second form; one static instance
     * is shared by every cell and holder.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats dates for display and is also used by getDateSpace to re-parse them, so both steps
     * share the same day-only pattern.
     */
    static SimpleDateFormat displaySdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Delete callback; it receives the adapter position at click time and the bound cart item.
     */
    public interface CartOrderItemDeleteListener{
        void didDeleteItem(int position,JC2CartItem<WifiProductModel> item);
    }

    /**
     * Read only in onCreateViewHolder, so setItemDeleteListener must be called before the holder
     * is created for the listener to reach it.
     */
    CartOrderItemDeleteListener itemDeleteListener;
    public CartOrderItemCell(JC2CartItem<WifiProductModel> item, int mode) {
        super(item);
        // Every new cell sets the same zone again on the shared formatters.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        displaySdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        this.mode = mode;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_cartorderitem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup viewGroup, View view) {
        // Copies mode and listener into the holder; later changes on the cell do not reach a
        // holder that already exists.
        return new ViewHolder(view,mode, itemDeleteListener);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int i, Context context, Object o) {
        // setItem swaps this context for the one from SettingManager before reading any strings.
        viewHolder.setItem(context,getItem());
    }

    @Override
    protected long getItemId() {
        // The cart item id serves as the stable row id.
        return getItem().item_id;
    }

    /**
     * Set in the constructor and read when the holder is created.
     */
    int mode;
    /**
     * Holds the data-bound row views plus its own copies of the cell's mode and delete listener.
     */
    public static class ViewHolder extends SimpleViewHolder {
        ListitemCartorderitemBinding binding;
        int mode;
        CartOrderItemDeleteListener itemDeleteListener;
        public ViewHolder(View itemView, int mode, CartOrderItemDeleteListener itemDeleteListener) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            this.mode = mode;
            this.itemDeleteListener = itemDeleteListener;
        }


        /**
         * Called on every bind, so it must overwrite or clear anything left from the item
         * previously shown in this holder.
         */
        void setItem(Context ctx, JC2CartItem<WifiProductModel> item){
            // Labels below come from this settings-based context, while prices are formatted with
            // itemView's own context.
            Context context = SettingManager.sharedManager().getSetting(ctx);
            updateText(context);

            // Removes detail rows from an earlier bind, since a holder can be reused for another
            // item and rows are only ever added below.
            binding.llOptionList.removeAllViews();

            binding.txtProductName.setText(item.product.name);
            // Sirent products list every price from getSirentPrice; other products show a single
            // unit price.
            if(item.product.getProductType().equals(ProductType.Sirent)){
                ArrayList<SirentPriceModel> priceList = item.product.getSirentPrice();
                String allPrice = "";
                for(SirentPriceModel priceModel : priceList){
                    String price = AppHelper.getInstance().getApproxSirentPrice(itemView.getContext(),priceModel);
                    // The first price starts the text and each later one goes on a new line, so
                    // prices A, B and C show as three lines.
                    if(TextUtils.isEmpty(allPrice)){
                        allPrice = price;
                    }else{
                        allPrice+= "\n"+price;
                    }
                }
                binding.txtProductPrice.setText(allPrice);
            }else {
                // The final price is shown only when it is positive and differs from the base
                // price; final 80 with price 100 shows 80, while final 0 or 100 shows 100.
                if (item.product.getFinalPrice() > 0 && item.product.getFinalPrice() != item.product.price) {
                    binding.txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(itemView.getContext(), item.product.getFinalPrice()));
                } else {
                    binding.txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(itemView.getContext(), item.product.price));
                }
            }
            // The row total is taken from the item as given, not recomputed from price and
            // quantity.
            binding.txtRowPrice.setText(AppHelper.getInstance().getApproxPriceText(itemView.getContext(), item.row_total));
            if(mode == CartOrderItemCell.MODE_CART){
                binding.btnDelete.setVisibility(View.VISIBLE);
                // The listener is set again on each bind so that it captures the item bound now.
                binding.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemDeleteListener!=null){
                            // The position is read at click time, so it reflects any moves since
                            // the bind.
                            itemDeleteListener.didDeleteItem(getAdapterPosition(),item);
                        }
                    }
                });
            }else{
                binding.btnDelete.setVisibility(View.GONE);
            }

            // Turned into a String so the text overload of setText is used.
            binding.txtProductQty.setText(item.qty+"");
            // Each configurable attribute with at least one option adds a row, titled by the
            // string resource named after its attribute code and valued with the first option's
            // label.
            if(item.product.configurableAttributes!=null && item.product.configurableAttributes.size() > 0){
                for(JCAttribute attribute : item.product.configurableAttributes){
                    if(attribute.options!=null && attribute.options.size() > 0){
                        JCAttributeOption option = attribute.options.get(0);
                        String title = Commons.getStringResourceByName(context,attribute.attributeCode);
                        String value = option.label;
                        CartItemDetailView view = new CartItemDetailView(context);
                        view.setTitle(title + ":");
                        view.setValue(value);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                        binding.llOptionList.addView(view);
                    }
                }
            }

            if(!item.product.getProductType().equals(ProductType.Sirent)){
            }

            // Custom options are read only when the item has chosen values and the product lists
            // option definitions to match them against.
            if(item.customOptions!=null && item.customOptions.size() > 0 && item.product.productOptionList!=null && item.product.productOptionList.size() > 0){
                String startDate = null;
                String endDate = null;
                ArrayList<String> dateString = new ArrayList<>();
                 ArrayList<JCProductOption> otherOption = new ArrayList<>();
                // Each chosen option id is matched to its definition. Titles are checked before
                // type, so a DATE_TIME option titled Start Date still fills startDate.
                for(String customOptionId : item.customOptions.keySet()){
                    for(JCProductOption option : item.product.productOptionList){
                        if(option.optionId.equals(customOptionId)){
                            if(option.title.startsWith("Start Date")){
                                // A later match with the same title prefix overwrites an earlier
                                // one.
                                startDate = item.customOptions.get(customOptionId);
                            }else if(option.title.startsWith("End Date")){
                                endDate = item.customOptions.get(customOptionId);
                            }
                            else if(option.type.equals(JCProductOptionType.DATE_TIME)){
                                dateString.add(item.customOptions.get(customOptionId));
                            }
                            else {
                                otherOption.add(option);
                            }
                        }
                    }
                }
                // Both titled dates are needed here; otherwise the code falls back to exactly two
                // untitled DATE_TIME values.
                if(startDate!=null && endDate!=null){
                    // parseDate gives null when a value fails to parse, and that date's row is
                    // then left out.
                    String startDateValue = parseDate(startDate);
                    String endDateValue = parseDate(endDate);

                    if(startDateValue!=null){
                        CartItemDetailView view = new CartItemDetailView(context);
                        view.setTitle(context.getString(R.string.departure_date));
                        view.setValue(startDateValue);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                        binding.llOptionList.addView(view);
                    }

                    if(endDateValue!=null){
                        CartItemDetailView view = new CartItemDetailView(context);
                        view.setTitle(context.getString(R.string.return_date));
                        view.setValue(endDateValue);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                        binding.llOptionList.addView(view);
                    }

                    // The day count is added only when both shown dates exist; a start and end two
                    // days apart give 3.
                    if(startDateValue!=null&&endDateValue!=null) {
                        CartItemDetailView view = new CartItemDetailView(context);
                        view.setTitle(context.getString(R.string.travel_days));
                        int days = getDateSpace(startDateValue, endDateValue);
                        // The plural unit is used above one day, while 1, 0 or a negative count
                        // use the singular string.
                        if(days > 1) {
                            view.setValue(days + context.getString(R.string.days));
                        } else {
                            view.setValue(days + context.getString(R.string.day));
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                        binding.llOptionList.addView(view);
                    }
                }else if(dateString.size() == 2){
                    ArrayList<Date> dateArrayList = new ArrayList<>();
                    for(String dateText : dateString){
                        // A comma at index 0 is left in place, matching parseDate.
                        if(dateText.lastIndexOf(",")>0){
                            dateText = dateText.substring(dateText.lastIndexOf(",")+1);
                        }
                        // A value that fails to parse is dropped, so if fewer than two dates
                        // parse, no date rows appear.
                        try{
                            dateArrayList.add(sdf.parse(dateText));
                        }catch (Exception e){

                        }

                        // The sort and size check run after each value, so rows are added only on
                        // the pass where the second date parsed, and at most once.
                        Collections.sort(dateArrayList);
                        if(dateArrayList.size()==2){
                            CartItemDetailView view = new CartItemDetailView(context);
                            view.setTitle(context.getString(R.string.departure_date));
                            view.setValue(displaySdf.format( dateArrayList.get(0)));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(params);
                            binding.llOptionList.addView(view);

                            CartItemDetailView view2 = new CartItemDetailView(context);
                            view2.setTitle(context.getString(R.string.return_date));
                            view2.setValue(displaySdf.format( dateArrayList.get(1)));
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            view2.setLayoutParams(params2);
                            binding.llOptionList.addView(view2);
                        }
                    }
                }
                // Choice-type options show the price of each selected value; other types show the
                // raw stored value.
                if(otherOption.size() > 0){
                    for(JCProductOption option : otherOption) {
                        if (option.type.equals(JCProductOptionType.MULTI) || option.type.equals(JCProductOptionType.CHECKBOX) || option.type.equals(JCProductOptionType.RADIO)) {
                            // The stored value holds comma-separated value ids; "5,7" gives two
                            // ids, and each is looked up in typeValues.
                            String[] optionValueIds = item.customOptions.get(option.optionId).split(",");
                            String value = "";
                            if (option.typeValues.size() > 0 && optionValueIds.length > 0) {
                                for(String valueId : optionValueIds) {
                                    for (JCProductOptionTypeValue optionValue : option.typeValues) {
                                        if (optionValue.priceTypeValueId.equals(valueId)) {
                                            // Each match appends its price with two decimals,
                                            // separated by commas; prices 3 and 4.5 give
                                            // 3.00,4.50.
                                            value += (TextUtils.isEmpty(value) ? "" : ",") + String.format("%.2f", Double.valueOf(optionValue.price));
                                        }
                                    }
                                }
                            }

                            // The row is added even when no id matched, in which case it shows an
                            // empty value.
                            CartItemDetailView view = new CartItemDetailView(context);
                            view.setTitle(option.title);
                            view.setValue(value);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(params);
                            binding.llOptionList.addView(view);
                        } else {
                            // Non-choice options add a row only when a value is stored under their
                            // id.
                            String value = item.customOptions.get(option.optionId);
                            if (value != null) {
                                CartItemDetailView view = new CartItemDetailView(context);
                                view.setTitle(option.title);
                                view.setValue(value);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                view.setLayoutParams(params);
                                binding.llOptionList.addView(view);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sets the two fixed labels from the given context, which setItem passes in after
         * SettingManager has chosen it.
         */
        void updateText(Context context){
            binding.txtProductPriceTitle.setText(context.getString(R.string.cartitem_price));
            binding.txtProductQtyTitle.setText(context.getString(R.string.cartitem_quantity));
        }

        /**
         * Keeps the text after the last comma, if any, parses it as a timestamp and returns it as
         * a display day, or null when parsing fails.
         */
        String parseDate(String dateString){
            String s = dateString;
            String s1 = null;
            if(dateString.lastIndexOf(",")>0){
                s = dateString.substring(dateString.lastIndexOf(",")+1);
            }
            try {
                Date date = sdf.parse(s);
                s1 = displaySdf.format(date);
            }catch (Exception e){

            }
            return  s1;
        }


        /**
         * Counts calendar days from start to end inclusive, given two display-format strings, and
         * returns 0 if either fails to parse.
         */
        int getDateSpace(String startData, String endDate){
            int s = 0;
            try {

                try {
                    Calendar calstart = Calendar.getInstance(displaySdf.getTimeZone());
                    Calendar calend = Calendar.getInstance(displaySdf.getTimeZone());
                    calstart.setTime(displaySdf.parse(startData));
                    calend.setTime(displaySdf.parse(endDate));
                    // Both ends sit at midnight in the same fixed-offset zone, so their difference
                    // is a whole number of days.
                    calstart.set(Calendar.HOUR_OF_DAY, 0);
                    calstart.set(Calendar.MINUTE, 0);
                    calstart.set(Calendar.SECOND, 0);

                    calend.set(Calendar.HOUR_OF_DAY, 0);
                    calend.set(Calendar.MINUTE, 0);
                    calend.set(Calendar.SECOND, 0);

                    // Day count includes both the start and the end day
                    int diffInDays = (int) ((calend.getTime().getTime()/1000 - calstart.getTime().getTime()/1000) / (3600 * 24) + 1);

                    // Two days apart gives 172800 s / 86400 + 1 = 3; equal dates give 1, and an
                    // end before the start gives 0 or less.
                    s = diffInDays;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }catch (Throwable e){

            }
            return s;
        }
    }

    public CartOrderItemDeleteListener getItemDeleteListener() {
        return itemDeleteListener;
    }
    /**
     * Must be called before the holder is created; see onCreateViewHolder.
     */
    public void setItemDeleteListener(CartOrderItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }


}
