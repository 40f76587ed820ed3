/*
 * Hosts the cart screen in a child container and carries out the Cicerone navigation commands sent
 * to it. On first creation it issues a "CART" replace, and replace installs a CartFragment.
 * Forward to "PRODUCT_DETAIL" launches ProductDetailActivity. Back pops the child back stack, or
 * exits the activity's router when that stack is empty. Action bar clicks are passed to whichever
 * child fragment is in the container.
 */
package com.pelnono.android.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseParentFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.ui.productdetail.ProductDetailActivity;
import com.pelnono.android.view.ActionBarLayout;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class CartParentFragment extends BaseParentFragment implements ActionBarLayout.ActionBarItemOnClickListener {
    public CartParentFragment() {
    }

    public static CartParentFragment newInstance() {
        CartParentFragment frag = new CartParentFragment();
        return frag;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces only when the container is empty, so a child fragment restored after recreation
        // is kept.
        if (getChildFragmentManager().findFragmentById(getChildContainResId()) == null)
            getCicerone().getRouter().replaceScreen("CART");
    }

    @Override
    public void onLangChanged(int newLang) {
    }

    @Override
    public void gotoFragment(String routeName, boolean animate, Bundle arguments) {
        // Wraps the arguments with the animate flag and sends them through this tab's own router,
        // which ends in handleNavigatorCommand.
        getCicerone().getRouter().navigateTo(routeName, createBundle(animate, arguments));
    }

    @Override
    protected int getChildContainResId() {
        return R.id.childContainer;
    }


    @Override
    protected void handleNavigatorCommand(Command command) {
        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof Back) {
            back();
        } else if (command instanceof SystemMessage) {
            //System messages are ignored
        } else if (command instanceof BackTo) {
            // A named BackTo searches the child back stack for an entry with that name and pops
            // back to it, keeping the entry because the flag is 0; if none matches it calls
            // backToUnexisting. A null key goes to the root.
            String screenKey = ((BackTo) command).getScreenKey();
            if (screenKey != null) {
                boolean find = false;
                for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); ++i) {

                    if (screenKey.equals(getChildFragmentManager().getBackStackEntryAt(i).getName())) {
                        getChildFragmentManager().popBackStackImmediate(screenKey, 0);
                        find = true;
                        break;
                    }
                }
                if (find == false)
                    backToUnexisting();
            } else {
                backToRoot();
            }
        } else {
            Log.e("Cicerone", "Illegal command for this screen: " + command.getClass().getSimpleName());
        }
    }

    private void forward(Forward command) {
        //Animation type
        isNaviFragmentAnimate(command.getTransitionData());
        // Extracts the arguments packed by createBundle, for example the bundle holding
        // "EXTRA_SKU", and passes them unchanged as intent extras.
        Bundle argments = getNaviFragmentArgument(command.getTransitionData());

        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction();

        // Only "PRODUCT_DETAIL" is handled; any other screen key does nothing.
        switch (command.getScreenKey()) {
            case "PRODUCT_DETAIL":
                //Product detail is shown in its own activity
                Intent productDetailIntent = new Intent(getActivity(), ProductDetailActivity.class);
                productDetailIntent.putExtras(argments);
                startActivity(productDetailIntent);
                break;
        }
    }

    private void replace(Replace replaceCommand) {

        switch (replaceCommand.getScreenKey()) {

            case "CART": {

                Fragment fragment = CartFragment.newInstance();
                FragmentManager fragmentManager = getChildFragmentManager();
                // With entries on the stack, it pops the top entry and adds the new cart under the
                // key "CART". With an empty stack, the cart becomes the root without a back-stack
                // entry, so a later back() falls through to exiting the activity's router.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                    fragmentManager.beginTransaction().replace(getChildContainResId(), fragment).addToBackStack(replaceCommand.getScreenKey()).commit();
                } else {
                    fragmentManager.beginTransaction().replace(getChildContainResId(), fragment).commit();
                }

                break;
            }
        }
    }

    private void back() {
        // Pops within the tab while possible; once at the root, exit goes to the activity-level
        // router.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
        } else {
            ((RouterProvider) getActivity()).getRouter().exit();
        }
    }

    @Override
    public String getFragmentTag() {
        return "CART_TAB";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_parent;
    }

    @Override
    protected void setupView(View view) {
    }

    @Override
    protected void setupActionBar() {

    }

    @Override
    public boolean onClickedActionBarButton(View button) {
        // Forwards the click to the fragment currently in the container when it implements the
        // listener, such as CartFragment's checkout button; otherwise it reports the click as
        // unhandled.
        if (getChildContainResId() > 0) {
            Fragment f = getChildFragmentManager().findFragmentById(getChildContainResId());
            if (null != f && f instanceof ActionBarLayout.ActionBarItemOnClickListener) {
                return ((ActionBarLayout.ActionBarItemOnClickListener) f).onClickedActionBarButton(button);
            }
        }
        return false;
    }
}
