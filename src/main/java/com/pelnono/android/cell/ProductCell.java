/*
 * Shows a product in a list row: thumbnail, name, and one price text chosen by product type.
 * Through Updatable, the list asks areContentsTheSame whether a row changed and receives the new
 * model from getChangePayload. onBindViewHolder rebinds the whole row from getItem() rather than
 * from that payload. The product id serves both as the stable item id and as the first equality
 * test.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.jancartapi2.Model.JCImage;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.jaychang.srv.Updatable;
import com.pelnono.android.R;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.model.ProductType;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.view.drawee.MyDrawee;

public class ProductCell extends SimpleCell<WifiProductModel, ProductCell.ViewHolder>
        implements Updatable<WifiProductModel> {

    private static final String TAG = ProductCell.class.getSimpleName();

    public ProductCell(WifiProductModel item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_product;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View view) {
        return new ProductCell.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        holder.setItem(context, getItem());
    }

    @Override
    protected long getItemId() {
        // The product id is the stable row id, so two cells for the same product are treated as
        // the same row.
        return getItem().productId;
    }

    /**
     * The row is unchanged when its id, name, prices and custom attributes (the thumbnail, the
     * special and Sirent prices) are.
     */
    @Override
    public boolean areContentsTheSame(WifiProductModel newItem) {
        WifiProductModel item = getItem();
        // Prices are compared with ==, so any exact difference counts as a change. The current
        // item's customAttributeMap must be non-null, since equals is called on it.
        return getItemId() == newItem.productId && TextUtils.equals(item.name, newItem.name)
                && item.price == newItem.price
                && item.getFinalPrice() == newItem.getFinalPrice()
                && item.customAttributeMap.equals(newItem.customAttributeMap);
    }

    @Override
    public Object getChangePayload(WifiProductModel newItem) {
        return newItem;
    }

    public static class ViewHolder extends SimpleViewHolder {

        @BindView(R.id.imgProduct)
        MyDrawee imgProduct;
        @BindView(R.id.txtProductName)
        TextView txtProductName;
        @BindView(R.id.txtProductPrice)
        TextView txtProductPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ProductCell$ViewHolder_ViewBinding. This has to
            // happen before setItem touches any of them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * A recycled row shows no earlier product: a null thumbnail clears the image, and missing
         * Sirent prices, a null display child or another type leave the price empty.
         */
        void setItem(Context context, WifiProductModel product) {
            JCImage image = product.getThumbnail();
            imgProduct.setImageURI(image != null ? image.url : null);

            txtProductName.setText(product.name);
            txtProductPrice.setText("");

            if (product.getProductType().equals(ProductType.Sirent)) {
                // Only the first Sirent price is shown here, whereas order rows join every Sirent
                // price.
                if(product.getSirentPrice() != null && product.getSirentPrice().size() > 0)
                    txtProductPrice.setText(AppHelper.getInstance().getApproxSirentPrice(context, product.getSirentPrice().get(0)));
            }
            else if (product.getProductType().equals(ProductType.Configurable)) {
                // Configurable products show their display child's price, using the same
                // final-versus-base rule. The child is cast to WifiProductModel.
                if(product.getDisplayChildProduct() != null) {
                    WifiProductModel p = (WifiProductModel) product.getDisplayChildProduct();
                    if (p.getFinalPrice() > 0 && p.getFinalPrice() != p.price)
                        txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(context, p.getFinalPrice()));
                    else
                        txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(context, p.price));
                }
            }
            else if (product.getProductType().equals(ProductType.Simple)) {
                // The final price is shown only when it is positive and differs from the base
                // price; otherwise the base price is shown.
                if (product.getFinalPrice() > 0 && product.getFinalPrice() != product.price)
                    txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(context, product.getFinalPrice()));
                else
                    txtProductPrice.setText(AppHelper.getInstance().getApproxPriceText(context, product.price));
            }

        }
    }

}
