/*
 * Hosts the category tab: a child container whose screens are switched by turning Cicerone router
 * commands into child fragment transactions. On first creation it opens the category list. After
 * that, forward commands push the product list into the container or start the product detail
 * activity; back pops the child back stack, and backTo pops to a named entry. Back presses go to
 * the visible child first and end by exiting the activity's router.
 */
package com.pelnono.android.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.pelnono.android.R;
import com.pelnono.android.base.fragment.BaseParentFragment;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.ui.product.ProductListVpFragment;
import com.pelnono.android.ui.productdetail.ProductDetailActivity;
import com.pelnono.android.utils.RedirectParser;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class CategoryParentFragment extends BaseParentFragment implements OnBackPressedListener {

    public static CategoryParentFragment newInstance() {
        CategoryParentFragment categoryParentFragment = new CategoryParentFragment();
        return categoryParentFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only when the container is empty, so after recreation the restored child fragments
        // are kept instead of being replaced.
        if (getChildFragmentManager().findFragmentById(getChildContainResId()) == null) {
            getCicerone().getRouter().replaceScreen("CATEGORY_LIST");
        }
    }

    @Override
    public void onLangChanged(int newLanguage) {

    }

    public void handleRedirectArguments(@NonNull Bundle arguments) {
        // An empty bundle does nothing. For the main page, both product redirects first return to
        // the category list and then open the target with animation, so the new screen sits on top
        // of the list.
        if (arguments.size() > 0) {
            String extraPage = RedirectParser.getExtraPage(arguments);
            String extraSubPage = RedirectParser.getExtraSubpage(arguments);

            if ("PAGE_MAIN".equals(extraPage)) {
                if ("SUBPAGE_PRODUCTLIST".equals(extraSubPage)) {
                    getRouter().backTo("CATEGORY_LIST");
                    // For the product list, EXTRA_DETAIL is read as an int category id; for a
                    // product, it is read as a String and passed on as EXTRA_SKU.
                    gotoFragment("PRODUCT_LIST", true, ProductListVpFragment.createArguments(arguments.getInt("EXTRA_DETAIL")));
                }

                if ("SUBPAGE_PRODUCT".equals(extraSubPage)) {
                    getRouter().backTo("CATEGORY_LIST");
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SKU", arguments.getString("EXTRA_DETAIL"));

                    gotoFragment("PRODUCT_DETAIL", true, bundle);
                }
            }
        }
    }

    @Override
    public void popBackToFirstFragment() {
    }

    @Override
    public void gotoFragment(String key, boolean isAnimate, Bundle data) {
        getCicerone().getRouter().navigateTo(key, createBundle(isAnimate, data));
    }

    @Override
    protected int getChildContainResId() {
        return R.id.childContainer;
    }

    @Override
    protected void handleNavigatorCommand(Command command) {
        // Checks run in order and each handled case returns, so only unknown commands reach the
        // log at the end. SystemMessage is accepted and ignored.
        if (command instanceof Forward) {
            forward((Forward) command);
            return;
        }

        if (command instanceof Replace) {
            replace((Replace) command);
            return;
        }

        if (command instanceof Back) {
            back();
            return;
        }

        if (command instanceof SystemMessage) {
            return;
        }

        if (command instanceof BackTo) {
            String key = ((BackTo) command).getScreenKey();
            boolean hasKey = false;

            // Searches back stack entries by name. popBackStackImmediate with flag 0 pops
            // everything above the matching entry and keeps that entry. Example: with an entry
            // named CATEGORY_LIST and one for a product screen above it, backTo CATEGORY_LIST
            // leaves the list on top.
            if (key != null) {
                for (int index = 0; index < getChildFragmentManager().getBackStackEntryCount(); index++) {
                    if (key.equals(getChildFragmentManager().getBackStackEntryAt(index).getName())) {
                        getChildFragmentManager().popBackStackImmediate(key, 0);
                        hasKey = true;
                        break;
                    }
                }

                // When no entry has that name, backToUnexisting handles it; a null key goes to
                // backToRoot instead.
                if (!hasKey) {
                    backToUnexisting();
                }
            } else {
                backToRoot();
            }

            return;
        }

        Log.e("Cicerone", "Illegal command for this screen: " + command.getClass().getSimpleName());
    }

    private void forward(Forward command) {
        // Both values are read from the transition data built by gotoFragment or by a child
        // fragment's navigateTo call.
        boolean isAnimate = isNaviFragmentAnimate(command.getTransitionData());
        Bundle argments = getNaviFragmentArgument(command.getTransitionData());

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Keys other than these three do nothing, and the begun transaction is never committed.
        switch (command.getScreenKey()) {
            case "CATEGORY_LIST":
                CategoryListFragment categoryListFragment = CategoryListFragment.newInstance();

                if (isAnimate) {
                    transaction = transaction.setCustomAnimations(R.anim.animation_transition_type_from_right_to_center,
                            R.anim.animation_transition_type_from_center_to_left,
                            R.anim.animation_transition_type_from_left_to_center,
                            R.anim.animation_transition_type_from_center_to_right);
                }

                // The entry is named with the fragment's tag, CATEGORY_LIST, which is the name
                // backTo searches for.
                transaction.replace(getChildContainResId(), categoryListFragment).addToBackStack(categoryListFragment.getFragmentTag()).commit();
                break;

            case "PRODUCT_LIST":
                if (isAnimate) {
                    transaction.setCustomAnimations(R.anim.animation_transition_type_from_right_to_center,
                            R.anim.animation_transition_type_from_center_to_left,
                            R.anim.animation_transition_type_from_left_to_center,
                            R.anim.animation_transition_type_from_center_to_right);
                }

                // The category id comes from ARG_CAT_ID, which CategoryListFragment's cell click
                // sets. A missing key yields 0 from getInt.
                int catId = argments.getInt("ARG_CAT_ID");

                ProductListVpFragment productListVpFragment = ProductListVpFragment.newInstance(catId);
                transaction.replace(getChildContainResId(), productListVpFragment).addToBackStack(productListVpFragment.getFragmentTag()).commit();
                break;

            case "PRODUCT_DETAIL":
                // Product detail is a separate activity, not a child fragment. It adds no entry to
                // this back stack and ignores the animation flag.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtras(argments);
                startActivity(intent);
                break;
        }
    }

    private void replace(Replace command) {
        switch (command.getScreenKey()) {
            case "CATEGORY_LIST":
                Fragment fragment = CategoryListFragment.newInstance();

                FragmentManager fm = getChildFragmentManager();
                // When entries exist, the top one is popped and the list is added under the
                // CATEGORY_LIST name. On the first screen no back stack entry is added, so a back
                // command from there exits instead of leaving an empty container.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                    fm.beginTransaction().replace(getChildContainResId(), fragment).addToBackStack(command.getScreenKey()).commit();
                } else {
                    fm.beginTransaction().replace(getChildContainResId(), fragment).commit();
                }

                break;
        }
    }

    private void back() {
        // When the child stack is empty, the exit goes to the activity's router, which requires
        // the activity to be a RouterProvider.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
        } else {
            ((RouterProvider) getActivity()).getRouter().exit();
        }
    }

    @Override
    public String getFragmentTag() {
        return "CATEGORY_TAB";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_parent;
    }

    @Override
    protected void setupView(View rootView) {

    }

    @Override
    protected void setupActionBar() {

    }

    @Override
    public boolean onBackPressed() {
        // The visible child handles the press first. CategoryListFragment always returns true, so
        // the final exit runs only for other children, or when no child is shown.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(getChildContainResId());
        if (currentFragment != null) {
            if (currentFragment instanceof OnBackPressedListener) {
                if (((OnBackPressedListener)currentFragment).onBackPressed()) {
                    return true;
                }
            }
        }

        ((RouterProvider) getActivity()).getRouter().exit();
        return true;
    }
}
