/*
 * Binds the views of the fragment_checkout_step_1 layout to typed fields so callers can reach them
 * without lookups, and passes refreshes on to the included loading-view binding. A static table
 * maps each view ID to a slot in the array that mapBindings fills. The constructor reads those
 * slots into the fields, registers the included binding, then marks everything dirty. Later
 * refresh work flows through invalidateAll, requestRebind and executeBindings, which only forward
 * work to loadingLayout, since this class keeps no bound variables of its own. Instances come from
 * inflate or bind, and bind accepts only a root view tagged for this layout.
 */
package com.pelnono.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaychang.srv.SimpleRecyclerView;
import com.pelnono.android.R;

public class FragmentCheckoutStep1Binding extends ViewDataBinding {
    /**
     * Describes the single included layout: the view in slot 0 hosts include_loadingview, whose
     * binding is placed in slot 1. The count of 19 must match the size passed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots 2 through 18. The constructor reads back the same indices, so
     * changing one side without the other casts the wrong view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout btnPaymentMethod;
    @NonNull
    public final LinearLayout btnPickUpMethod;
    @NonNull
    public final LinearLayout btnReturnMethod;
    @NonNull
    public final TextView btnSFPickUpMethod;
    @NonNull
    public final SimpleRecyclerView cartItemList;
    @NonNull
    public final NestedScrollView contentView;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final LinearLayout llPaypal;
    @NonNull
    public final LinearLayout llPickUpAddress;
    @NonNull
    public final LinearLayout llReturnInfo;
    @NonNull
    public final LinearLayout llSFPickUpMethod;
    @NonNull
    public final LinearLayout llShippingInfo;
    @Nullable
    public final IncludeLoadingviewBinding loadingLayout;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * The value 1 marks a change reported by loadingLayout, and the value 2 marks a full
     * invalidation. Zero means nothing is pending. Reads and writes happen under
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView txtPaymentMethod;
    @NonNull
    public final TextView txtPickUpMethod;
    @NonNull
    public final TextView txtPurchaseItemCount;
    @NonNull
    public final TextView txtReturnMethod;
    @NonNull
    public final TextView txtShipAddress;

    static {
        sIncludes = new IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"include_loadingview"}, new int[]{1}, new int[]{R.layout.include_loadingview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.txtPurchaseItemCount, 3);
        sViewsWithIds.put(R.id.cartItemList, 4);
        sViewsWithIds.put(R.id.llShippingInfo, 5);
        sViewsWithIds.put(R.id.btnPickUpMethod, 6);
        sViewsWithIds.put(R.id.txtPickUpMethod, 7);
        sViewsWithIds.put(R.id.llSFPickUpMethod, 8);
        sViewsWithIds.put(R.id.btnSFPickUpMethod, 9);
        sViewsWithIds.put(R.id.llPickUpAddress, 10);
        sViewsWithIds.put(R.id.txtShipAddress, 11);
        sViewsWithIds.put(R.id.llReturnInfo, 12);
        sViewsWithIds.put(R.id.btnReturnMethod, 13);
        sViewsWithIds.put(R.id.txtReturnMethod, 14);
        sViewsWithIds.put(R.id.btnPaymentMethod, 15);
        sViewsWithIds.put(R.id.txtPaymentMethod, 16);
        sViewsWithIds.put(R.id.llPaypal, 17);
        sViewsWithIds.put(R.id.errorView, 18);
    }

    public FragmentCheckoutStep1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable local field, id 0. setContainedBinding uses it for
        // loadingLayout, and onFieldChange dispatches on it.
        super(bindingComponent, root, 1);
        // Setting -1 turns on every bit until invalidateAll below narrows the flags to 2.
        this.mDirtyFlags = -1;
        // Walks the inflated tree once and returns 19 entries: slot 0 is the root, slot 1 is the
        // included binding, and the rest follow the ID table.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnPaymentMethod = (LinearLayout) bindings[15];
        this.btnPickUpMethod = (LinearLayout) bindings[6];
        this.btnReturnMethod = (LinearLayout) bindings[13];
        this.btnSFPickUpMethod = (TextView) bindings[9];
        this.cartItemList = (SimpleRecyclerView) bindings[4];
        this.contentView = (NestedScrollView) bindings[2];
        this.errorView = (TextView) bindings[18];
        this.llPaypal = (LinearLayout) bindings[17];
        this.llPickUpAddress = (LinearLayout) bindings[10];
        this.llReturnInfo = (LinearLayout) bindings[12];
        this.llSFPickUpMethod = (LinearLayout) bindings[8];
        this.llShippingInfo = (LinearLayout) bindings[5];
        this.loadingLayout = (IncludeLoadingviewBinding) bindings[1];
        // Registers the included binding so that its changes reach onFieldChange with localFieldId
        // 0.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtPaymentMethod = (TextView) bindings[16];
        this.txtPickUpMethod = (TextView) bindings[7];
        this.txtPurchaseItemCount = (TextView) bindings[3];
        this.txtReturnMethod = (TextView) bindings[14];
        this.txtShipAddress = (TextView) bindings[11];
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending loading-layout bit 1 is replaced by 2. Both
            // values still count as pending.
            this.mDirtyFlags = 2;
        }
        // Invalidates the included binding as well, so its views are refreshed in the same pass.
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingLayout((IncludeLoadingviewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLoadingLayout(IncludeLoadingviewBinding LoadingLayout, int fieldId) {
        // Only field id 0 of the included binding is treated as a change. Other ids return false
        // and leave the flags untouched.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reads and clears the flags under the lock, so a change reported after this point
            // sets bits for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        // The only binding work here is running the included binding's pending bindings.
        executeBindingsOn(this.loadingLayout);
    }

    @NonNull
    public static FragmentCheckoutStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the layout id, which builds the binding for the
        // inflated root. When attachToRoot is false, the view is not added to root.
        return (FragmentCheckoutStep1Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_step_1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCheckoutStep1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_checkout_step_1, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCheckoutStep1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutStep1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calls equals on the literal, so a null or different tag falls through to the exception
        // instead of throwing NullPointerException.
        if ("layout/fragment_checkout_step_1_0".equals(view.getTag())) {
            return new FragmentCheckoutStep1Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
