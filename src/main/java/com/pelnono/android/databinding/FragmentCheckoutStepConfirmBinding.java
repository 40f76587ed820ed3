/*
 * Binds the checkout confirmation layout. It looks up forty view slots once, exposes them as final
 * fields, and passes each rebind on to a nested loading-view binding. The static tables tell
 * mapBindings which index each view gets. The constructor casts each slot into its field, links
 * the include, marks itself dirty and asks for a pass. After that, mDirtyFlags is the shared
 * state: invalidateAll and change callbacks from the include set bits under a lock,
 * hasPendingBindings reads them, and executeBindings clears them before rebinding the include.
 */
package com.pelnono.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentCheckoutStepConfirmBinding extends android.databinding.ViewDataBinding  {

    /**
     * Include table read by mapBindings; it records which slots hold nested bindings rather than
     * plain views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 40 equals the slot count, slots 0 through 39. The same 40 is passed to
        // mapBindings in the constructor, so adding a bound view to the layout means raising both.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(40);
        // Under the root at slot 0, the include_loadingview include gets slot 1 and is built from
        // R.layout.include_loadingview. The constructor casts slot 1 to IncludeLoadingviewBinding,
        // so these indexes must agree.
        sIncludes.setIncludes(0, 
            new String[] {"include_loadingview"},
            new int[] {1},
            new int[] {com.pelnono.android.R.layout.include_loadingview});
        // Maps each view id to its slot in the bindings array. Slots 2 to 39 come from here, while
        // 0 is the root and 1 is the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelnono.android.R.id.contentView, 2);
        sViewsWithIds.put(com.pelnono.android.R.id.dumpEditText, 3);
        sViewsWithIds.put(com.pelnono.android.R.id.txtCheckoutPurchaseItem, 4);
        sViewsWithIds.put(com.pelnono.android.R.id.llOrderPurchaseItem, 5);
        sViewsWithIds.put(com.pelnono.android.R.id.txtOrderNumber, 6);
        sViewsWithIds.put(com.pelnono.android.R.id.txtOrderDate, 7);
        sViewsWithIds.put(com.pelnono.android.R.id.txtPurchaseItemCount, 8);
        sViewsWithIds.put(com.pelnono.android.R.id.cartItemList, 9);
        sViewsWithIds.put(com.pelnono.android.R.id.couponGroupLLTitle, 10);
        sViewsWithIds.put(com.pelnono.android.R.id.couponGroupLL, 11);
        sViewsWithIds.put(com.pelnono.android.R.id.editCoupon, 12);
        sViewsWithIds.put(com.pelnono.android.R.id.useCouponBtn, 13);
        sViewsWithIds.put(com.pelnono.android.R.id.useCancelBtn, 14);
        sViewsWithIds.put(com.pelnono.android.R.id.txtAvailablePoints, 15);
        sViewsWithIds.put(com.pelnono.android.R.id.editPoint, 16);
        sViewsWithIds.put(com.pelnono.android.R.id.usePointBtn, 17);
        sViewsWithIds.put(com.pelnono.android.R.id.cancelPointBtn, 18);
        sViewsWithIds.put(com.pelnono.android.R.id.txtPaymentMethod, 19);
        sViewsWithIds.put(com.pelnono.android.R.id.llPaypal, 20);
        sViewsWithIds.put(com.pelnono.android.R.id.llPaymentInfo, 21);
        sViewsWithIds.put(com.pelnono.android.R.id.txtPaymentInfo, 22);
        sViewsWithIds.put(com.pelnono.android.R.id.totalCountLayout, 23);
        sViewsWithIds.put(com.pelnono.android.R.id.txtShippingMethod, 24);
        sViewsWithIds.put(com.pelnono.android.R.id.llShippingInfo, 25);
        sViewsWithIds.put(com.pelnono.android.R.id.txtShippingLastName, 26);
        sViewsWithIds.put(com.pelnono.android.R.id.txtShippingFirstName, 27);
        sViewsWithIds.put(com.pelnono.android.R.id.txtShippingPhone, 28);
        sViewsWithIds.put(com.pelnono.android.R.id.txtShippingAddress, 29);
        sViewsWithIds.put(com.pelnono.android.R.id.llReturnMethod, 30);
        sViewsWithIds.put(com.pelnono.android.R.id.txtReturnMethod, 31);
        sViewsWithIds.put(com.pelnono.android.R.id.txtReturnMethodAddress, 32);
        sViewsWithIds.put(com.pelnono.android.R.id.llBillingInfo, 33);
        sViewsWithIds.put(com.pelnono.android.R.id.txtBillingLastName, 34);
        sViewsWithIds.put(com.pelnono.android.R.id.txtBillingFirstName, 35);
        sViewsWithIds.put(com.pelnono.android.R.id.txtBillingPhone, 36);
        sViewsWithIds.put(com.pelnono.android.R.id.txtBillingAddress, 37);
        sViewsWithIds.put(com.pelnono.android.R.id.errorView, 38);
        sViewsWithIds.put(com.pelnono.android.R.id.btnPlaceOrder, 39);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatButton btnPlaceOrder;
    @NonNull
    public final android.widget.Button cancelPointBtn;
    @NonNull
    public final com.jaychang.srv.SimpleRecyclerView cartItemList;
    @NonNull
    public final android.support.v4.widget.NestedScrollView contentView;
    @NonNull
    public final android.widget.LinearLayout couponGroupLL;
    @NonNull
    public final android.widget.LinearLayout couponGroupLLTitle;
    @NonNull
    public final android.widget.EditText dumpEditText;
    @NonNull
    public final android.widget.EditText editCoupon;
    @NonNull
    public final android.widget.EditText editPoint;
    @NonNull
    public final android.widget.TextView errorView;
    @NonNull
    public final android.widget.LinearLayout llBillingInfo;
    @NonNull
    public final android.widget.LinearLayout llOrderPurchaseItem;
    @NonNull
    public final android.widget.LinearLayout llPaymentInfo;
    @NonNull
    public final android.widget.LinearLayout llPaypal;
    @NonNull
    public final android.widget.LinearLayout llReturnMethod;
    @NonNull
    public final android.widget.LinearLayout llShippingInfo;
    /**
     * Nested binding for the loading view, taken from slot 1. invalidateAll, hasPendingBindings
     * and executeBindings all call into it, so every dirty or rebind step here reaches the include
     * too.
     */
    @Nullable
    public final com.pelnono.android.databinding.IncludeLoadingviewBinding loadingLayout;
    /**
     * Bit set of pending changes: 0x1 means the included binding reported a change, and 0x2 means
     * a full invalidation. It starts at -1, with every bit set, until the constructor's
     * invalidateAll replaces it with 0x2. Each read and write of it holds the lock on this.
     */
    private long mDirtyFlags = -1;
    /**
     * Root FrameLayout from slot 0; it is kept here only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.pelnono.android.view.TotalCountLinearLayout totalCountLayout;
    @NonNull
    public final android.widget.TextView txtAvailablePoints;
    @NonNull
    public final android.widget.TextView txtBillingAddress;
    @NonNull
    public final android.widget.TextView txtBillingFirstName;
    @NonNull
    public final android.widget.TextView txtBillingLastName;
    @NonNull
    public final android.widget.TextView txtBillingPhone;
    @NonNull
    public final android.widget.TextView txtCheckoutPurchaseItem;
    @NonNull
    public final android.widget.TextView txtOrderDate;
    @NonNull
    public final android.widget.TextView txtOrderNumber;
    @NonNull
    public final android.widget.TextView txtPaymentInfo;
    @NonNull
    public final android.widget.TextView txtPaymentMethod;
    @NonNull
    public final android.widget.TextView txtPurchaseItemCount;
    @NonNull
    public final android.widget.TextView txtReturnMethod;
    @NonNull
    public final android.widget.TextView txtReturnMethodAddress;
    @NonNull
    public final android.widget.TextView txtShippingAddress;
    @NonNull
    public final android.widget.TextView txtShippingFirstName;
    @NonNull
    public final android.widget.TextView txtShippingLastName;
    @NonNull
    public final android.widget.TextView txtShippingMethod;
    @NonNull
    public final android.widget.TextView txtShippingPhone;
    @NonNull
    public final android.widget.Button useCancelBtn;
    @NonNull
    public final android.widget.Button useCouponBtn;
    @NonNull
    public final android.widget.Button usePointBtn;

    /**
     * Takes a root view that already carries this layout's tag, as bind and DataBindingUtil
     * provide, and turns the mapped slots into fields.
     */
    public FragmentCheckoutStepConfirmBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 sizes the table of observed local fields. onFieldChange handles only local id 0,
        // which the flag mapping at the end of the class ties to loadingLayout.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns a 40-slot array indexed through the two static
        // tables. Each cast below must match the view type at that slot, or a ClassCastException
        // is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.btnPlaceOrder = (android.support.v7.widget.AppCompatButton) bindings[39];
        this.cancelPointBtn = (android.widget.Button) bindings[18];
        this.cartItemList = (com.jaychang.srv.SimpleRecyclerView) bindings[9];
        this.contentView = (android.support.v4.widget.NestedScrollView) bindings[2];
        this.couponGroupLL = (android.widget.LinearLayout) bindings[11];
        this.couponGroupLLTitle = (android.widget.LinearLayout) bindings[10];
        this.dumpEditText = (android.widget.EditText) bindings[3];
        this.editCoupon = (android.widget.EditText) bindings[12];
        this.editPoint = (android.widget.EditText) bindings[16];
        this.errorView = (android.widget.TextView) bindings[38];
        this.llBillingInfo = (android.widget.LinearLayout) bindings[33];
        this.llOrderPurchaseItem = (android.widget.LinearLayout) bindings[5];
        this.llPaymentInfo = (android.widget.LinearLayout) bindings[21];
        this.llPaypal = (android.widget.LinearLayout) bindings[20];
        this.llReturnMethod = (android.widget.LinearLayout) bindings[30];
        this.llShippingInfo = (android.widget.LinearLayout) bindings[25];
        this.loadingLayout = (com.pelnono.android.databinding.IncludeLoadingviewBinding) bindings[1];
        // Registers loadingLayout as a child of this binding; it needs the field already assigned,
        // so it follows the cast.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout marker tag that bind() checks. After construction, calling bind()
        // again on this same root throws, because getTag() then returns null.
        this.mboundView0.setTag(null);
        this.totalCountLayout = (com.pelnono.android.view.TotalCountLinearLayout) bindings[23];
        this.txtAvailablePoints = (android.widget.TextView) bindings[15];
        this.txtBillingAddress = (android.widget.TextView) bindings[37];
        this.txtBillingFirstName = (android.widget.TextView) bindings[35];
        this.txtBillingLastName = (android.widget.TextView) bindings[34];
        this.txtBillingPhone = (android.widget.TextView) bindings[36];
        this.txtCheckoutPurchaseItem = (android.widget.TextView) bindings[4];
        this.txtOrderDate = (android.widget.TextView) bindings[7];
        this.txtOrderNumber = (android.widget.TextView) bindings[6];
        this.txtPaymentInfo = (android.widget.TextView) bindings[22];
        this.txtPaymentMethod = (android.widget.TextView) bindings[19];
        this.txtPurchaseItemCount = (android.widget.TextView) bindings[8];
        this.txtReturnMethod = (android.widget.TextView) bindings[31];
        this.txtReturnMethodAddress = (android.widget.TextView) bindings[32];
        this.txtShippingAddress = (android.widget.TextView) bindings[29];
        this.txtShippingFirstName = (android.widget.TextView) bindings[27];
        this.txtShippingLastName = (android.widget.TextView) bindings[26];
        this.txtShippingMethod = (android.widget.TextView) bindings[24];
        this.txtShippingPhone = (android.widget.TextView) bindings[28];
        this.useCancelBtn = (android.widget.Button) bindings[14];
        this.useCouponBtn = (android.widget.Button) bindings[13];
        this.usePointBtn = (android.widget.Button) bindings[17];
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Sets the full-invalidation bit and schedules the first pass, which binds the include.
        invalidateAll();
    }

    /**
     * Marks everything for rebind. The plain assignment drops a pending 0x1, since 0x2 already
     * covers it. The include is invalidated too, and requestRebind schedules executeBindings
     * rather than running it here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any local bit is set or the loading view has pending work of its
     * own. For example, mDirtyFlags 0 with a dirty include still gives true. The lock is released
     * before the include is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is stored: the arguments are ignored and every call returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Called when an observed local field changes. Only id 0 is handled; any other id returns
     * false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((com.pelnono.android.databinding.IncludeLoadingviewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only when fieldId is 0; other field ids leave the flags as
     * they are. With 0x2 still pending, a change gives 0x3.
     */
    private boolean onChangeLoadingLayout(com.pelnono.android.databinding.IncludeLoadingviewBinding LoadingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock. A change reported during the pass
        // therefore sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Whichever bit was pending, the action is the same: the included loading view is rebound.
        executeBindingsOn(loadingLayout);
    }

    /**
     * Uses the default binding component; the four-argument overload does the work.
     */
    @NonNull
    public static FragmentCheckoutStepConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout, reads its root tag and calls the constructor. With
     * attachToRoot true, the inflated tree is added to root.
     */
    @NonNull
    public static FragmentCheckoutStepConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentCheckoutStepConfirmBinding>inflate(inflater, com.pelnono.android.R.layout.fragment_checkout_step_confirm, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull
    public static FragmentCheckoutStepConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, with a null parent and attachToRoot false, so no parent supplies layout
     * params. The new root then goes through the tag check in bind.
     */
    @NonNull
    public static FragmentCheckoutStepConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.pelnono.android.R.layout.fragment_checkout_step_confirm, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view with the default component.
     */
    @NonNull
    public static FragmentCheckoutStepConfirmBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root inflated from this layout, whose tag must equal the _0 marker. Anything
     * else throws RuntimeException with the actual tag in the message, including a null tag or a
     * root already bound once.
     */
    @NonNull
    public static FragmentCheckoutStepConfirmBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_checkout_step_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckoutStepConfirmBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): loadingLayout
        flag 1 (0x2L): null
        flag mapping end*/
}
