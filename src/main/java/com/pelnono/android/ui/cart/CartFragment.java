/*
 * Shows the logged-in user's cart as a swipe-refreshable list of cells, with loading, error and
 * empty-cart states, driven by CartPresenter. A load runs showLoading, then either setData
 * followed by showContent, or showError. A cell's delete button asks for confirmation and calls
 * presenter.deleteCartItem; on success the cell and the item are removed and showContent picks
 * content or the empty message again. Tapping a cell routes to product detail through the parent's
 * router, and the action bar's right button opens checkout. cartItemList is the shared state that
 * setData replaces, deletion shrinks, and showContent and checkOut read.
 */
package com.pelnono.android.ui.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.brinonex.fingerroom.base.LceAnimateHelper;
import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Model.JC2CartItem;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.jaychang.srv.SimpleCell;
import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseBottomBarFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.cell.CartOrderItemCell;
import com.pelnono.android.databinding.FragmentCartBinding;
import com.pelnono.android.error.AuthError;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.ui.checkout.CheckoutActivity;
import com.pelnono.android.ui.login.LoginActivity;
import com.pelnono.android.view.ActionBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartFragment extends BaseBottomBarFragment implements CartView, OnBackPressedListener, ActionBarLayout.ActionBarItemOnClickListener {

    /**
     * Assigned in getBinding; every view method dereferences it, so they all need the layout to be
     * inflated first.
     */
    FragmentCartBinding binding;
    /**
     * Last cart delivered by setData; may be null when the presenter passes none.
     */
    JCCartDetailed<WifiProductModel> cart;

    /**
     * Filled by the generated binder with the instance returned from provideCartPresenter.
     */
    @InjectPresenter
    CartPresenter cartPresenter;

    /**
     * The default bus instance that is handed to the presenter.
     */
    EventBus eventBus = EventBus.getDefault();

    @ProvidePresenter
    CartPresenter provideCartPresenter() {
        // Casts the parent fragment to RouterProvider, so this fragment must live inside a parent
        // that supplies a router; otherwise the cast throws ClassCastException.
        return new CartPresenter(eventBus, ((RouterProvider) getParentFragment()).getRouter(), AccountManager.getInstance(getActivity()));
    }

    public CartFragment() {
    }

    public static CartFragment newInstance() {
        CartFragment frag = new CartFragment();
        return frag;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true so the host treats back as handled; the presenter decides what
        // happens by exiting its router.
        cartPresenter.onBackPressed();
        return true;
    }

    @Override
    public void checkLangChange() {
        //Reload with the new language, or refresh when the language is unchanged and nothing is loading
        if (SettingManager.sharedManager().getCurrentLanguageType() != currentLang) {
            onLangChanged(SettingManager.sharedManager().getCurrentLanguageType());
        } else {
            // Skips the refresh while a load or delete is in progress; loadData also checks this
            // flag itself.
            if (cartPresenter.isLoading() == false)
                cartPresenter.loadData(false);
        }
    }

    @Override
    public void onLangChanged(int newLang) {
        // Reloads only on a real change, so repeated calls with the same language trigger no
        // request.
        if (currentLang != newLang) {
            setCurrentLang(newLang);
            updateTextLanguage();
            cartPresenter.loadData(false);
        }
    }

    @Override
    public void updateTextLanguage() {
        super.updateTextLanguage();
    }

    @Override
    protected void setupBottomBar() {
        if (bottomBarInterface != null)
            bottomBarInterface.setupBottomBar(BottomBarView.PageType.Cart);
    }

    @Override
    public String getFragmentTag() {
        return "CART";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void setupView(View view) {
        binding.contentView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh passes true, while language-driven reloads pass false.
                        cartPresenter.loadData(true);
                    }
                });
    }

    /**
     * Items currently shown. setData replaces the list, removeCartItem shrinks it, and its size
     * decides empty versus content and whether checkout may start.
     */
    ArrayList<JC2CartItem<WifiProductModel>> cartItemList = new ArrayList<>();
    /**
     * Cells built by the last setData, kept so they can be added to the list view in one call.
     */
    List<CartOrderItemCell> cartCellList = new ArrayList<>();

    /**
     * One listener is shared by all cells; pos is the position of the tapped cell in the recycler.
     */
    CartOrderItemCell.CartOrderItemDeleteListener itemDeleteListener = new CartOrderItemCell.CartOrderItemDeleteListener() {
        @Override
        public void didDeleteItem(int pos, JC2CartItem<WifiProductModel> item) {
            // Strings come from the SettingManager context so the dialog uses the app's chosen
            // language, not the system locale.
            Context ctx = SettingManager.sharedManager().getSetting(getContext());
            showAlertDialog("", ctx.getResources().getString(R.string.alert_delete_product),
                    ctx.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The presenter shows the overlay spinner, sends the delete request
                            // and forwards each outcome here.
                            cartPresenter.deleteCartItem(item, new JCCartManager.JCCartManagerListener() {
                                @Override
                                public void didDeleteCartItem(Exception e) {
                                    super.didDeleteCartItem(e);
                                    // Only a successful delete touches the UI. For example,
                                    // deleting the last of one item removes its cell, leaves
                                    // cartItemList empty, and showContent then swaps to the
                                    // empty-cart message.
                                    if (e == null) {
                                        //Remove cell
                                        binding.recycleView.removeCell(pos);
                                        //Remove item from cart
                                        removeCartItem(item);
                                    }
                                }

                                @Override
                                public void didFailedToConnect(Exception e) {

                                }

                                @Override
                                public void didFailAuth(Exception e) {

                                }
                            });
                        }
                    }, ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

        }
    };


    /**
     * Removes by equals and then re-evaluates which state to show.
     */
    private void removeCartItem(JC2CartItem<WifiProductModel> item) {
        cartItemList.remove(item);
        showContent();
    }

    /**
     * Routes to "PRODUCT_DETAIL" with animation on; CartParentFragment.forward turns that into a
     * ProductDetailActivity launch that carries this bundle as extras.
     */
    SimpleCell.OnCellClickListener<JC2CartItem<WifiProductModel>> onItemClickListener = new SimpleCell.OnCellClickListener<JC2CartItem<WifiProductModel>>() {

        @Override
        public void onCellClicked(JC2CartItem<WifiProductModel> item) {
            Bundle argument = new Bundle();
            // The product detail screen receives the SKU under the key "EXTRA_SKU".
            argument.putString("EXTRA_SKU", item.product.sku);
            ((RouterProvider) getParentFragment()).getRouter().navigateTo("PRODUCT_DETAIL", createBundle(true, argument));
        }
    };

    @Override
    protected void setupActionBar() {
        if (actionBarInterface != null) {
            Context ctx = SettingManager.sharedManager().getSetting(getContext());

            // Clears every button first so nothing from a previous screen stays visible, then adds
            // the menu, the title and the book-now text button.
            actionBarInterface.hideAllActionBarButton();
            actionBarInterface.setShowMenuButton(true);

            actionBarInterface.setActionBarTitle(ctx.getResources().getString(R.string.shopping_cart));
            actionBarInterface.showRightTextButton(ctx.getResources().getString(R.string.book_now), R.color.primary);
        }

    }

    @Override
    public ViewDataBinding getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding;
    }


    @Override
    public void requestAuthentication() {
        // Confirm opens LoginActivity; cancel replaces the screen through the activity's router,
        // not the parent's, sending the user to "HOME_TAB".
        Context ctx = SettingManager.sharedManager().getSetting(getContext());
        AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
        ab.setMessage(ctx.getResources().getString(R.string.please_login_first));
        ab.setPositiveButton(ctx.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        ab.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((RouterProvider) getActivity()).getRouter().replaceScreen("HOME_TAB");
            }
        });
        ab.show();
    }

    @Override
    public void setData(JCCartDetailed data) {
        Log.d(getFragmentTag(), "setData");
        this.cart = data;
        cartCellList.clear();

        binding.recycleView.removeAllCells();

        // A null cart becomes an empty list, so showContent and checkOut see zero items instead of
        // null.
        cartItemList = (cart != null ? this.cart.getCartItemList() : new ArrayList<>());

        // A non-empty cart gets one cell per item, each wired to the shared delete and click
        // listeners. An empty or null cart only stops the refresh spinner; the presenter's
        // following showContent call shows the empty message.
        if (cart != null && cart.getCartItemList().size() > 0) {
            if (cart.getCartItemList() != null && cart.getCartItemList().size() > 0) {
                for (JC2CartItem<WifiProductModel> item : this.cart.getCartItemList()) {
                    CartOrderItemCell cell = new CartOrderItemCell(item, CartOrderItemCell.MODE_CART);

                    cell.setItemDeleteListener(itemDeleteListener);
                    cell.setOnCellClickListener(onItemClickListener);
                    cartCellList.add(cell);
                }
                binding.recycleView.addCells(cartCellList);
            } else {
                binding.contentView.setRefreshing(false);
            }
        } else {
            binding.contentView.setRefreshing(false);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        Log.d(getFragmentTag(), "showLoading");

        // Full-screen loading hides content and error, and stops the pull-to-refresh indicator so
        // two spinners never show at once.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.contentView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        binding.contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        Log.d(getFragmentTag(), "showError");
        // An expired session opens a non-cancelable dialog whose only button posts
        // NotAuthenticatedEvent on the default bus; the visible views are left as they were. Any
        // other error shows the server-connection message.
        if (e instanceof AuthError) {
            Context ctx = SettingManager.sharedManager().getSetting(getContext());
            AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
            ab.setMessage(ctx.getString(R.string.login_session_expire));
            ab.setPositiveButton(ctx.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new NotAuthenticatedEvent());
                }
            });
            ab.setCancelable(false);
            ab.show();
        } else {
            binding.errorView.setText(getString(R.string.connect_server_error));
            binding.contentView.setRefreshing(false);
            binding.loadingLayout.loadingView.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        Log.d(getFragmentTag(), "showContent");

        // The choice rests on cartItemList alone. For example, 3 items animate to the list, and 0
        // items or null animate to errorView with the empty_cart text.
        if (cartItemList != null && cartItemList.size() > 0) {
            LceAnimateHelper.showContent(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
            binding.contentView.setRefreshing(false);
        } else {
            //No content
            Context ctx = SettingManager.sharedManager().getSetting(getContext());
            binding.errorView.setText(ctx.getString(R.string.empty_cart));
            LceAnimateHelper.showErrorView(binding.loadingLayout.loadingView, binding.contentView, binding.errorView);
            binding.contentView.setRefreshing(false);
        }
    }

    @Override
    public void showOverlayLoading() {
        // Overlay loading only shows the spinner over the current content; deletion uses it and
        // hideOverlayLoading undoes it.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void checkOut() {
        // Checkout starts only when at least one item is in the cart; otherwise the tap does
        // nothing.
        if (cartItemList != null && cartItemList.size() > 0) {
            Intent intent = new Intent(getActivity(), CheckoutActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public boolean onClickedActionBarButton(View view) {
        // Returns true only for the right text button, so the parent's forwarding reports other
        // buttons as unhandled.
        boolean run = false;
        switch (view.getId()) {
            case R.id.ab_right_text_button:
                checkOut();
                run = true;
                break;
        }
        return run;
    }
}
