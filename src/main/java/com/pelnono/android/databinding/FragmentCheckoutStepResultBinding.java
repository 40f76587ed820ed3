/*
 * Binds the checkout result layout. Eight view slots are mapped once into final fields, one of
 * them a nested loading-view binding, and later rebinds only pass through to that include.
 * mDirtyFlags holds the pending bits under a lock: invalidateAll writes 0x2, a change from the
 * include ORs in 0x1, and executeBindings reads and zeroes them before rebinding the include.
 */
package com.pelnono.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentCheckoutStepResultBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, 0 to 7: the root, the loading include at slot 1 and six views mapped by id.
        // The count must match the 8 passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_loadingview"},
            new int[] {1},
            new int[] {com.pelnono.android.R.layout.include_loadingview});
        // Ids map to slots 2 through 7; each number here is the index the constructor casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelnono.android.R.id.contentView, 2);
        sViewsWithIds.put(com.pelnono.android.R.id.llSuccess, 3);
        sViewsWithIds.put(com.pelnono.android.R.id.txtTransactionId, 4);
        sViewsWithIds.put(com.pelnono.android.R.id.llFail, 5);
        sViewsWithIds.put(com.pelnono.android.R.id.errorView, 6);
        sViewsWithIds.put(com.pelnono.android.R.id.btnBackToHome, 7);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatButton btnBackToHome;
    @NonNull
    public final android.widget.RelativeLayout contentView;
    @NonNull
    public final android.widget.TextView errorView;
    @NonNull
    public final android.widget.LinearLayout llFail;
    @NonNull
    public final android.widget.LinearLayout llSuccess;
    @Nullable
    public final com.pelnono.android.databinding.IncludeLoadingviewBinding loadingLayout;
    /**
     * Starts at -1 and becomes 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtTransactionId;

    public FragmentCheckoutStepResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, id 0, which onFieldChange routes to
        // onChangeLoadingLayout.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnBackToHome = (android.support.v7.widget.AppCompatButton) bindings[7];
        this.contentView = (android.widget.RelativeLayout) bindings[2];
        this.errorView = (android.widget.TextView) bindings[6];
        this.llFail = (android.widget.LinearLayout) bindings[5];
        this.llSuccess = (android.widget.LinearLayout) bindings[3];
        this.loadingLayout = (com.pelnono.android.databinding.IncludeLoadingviewBinding) bindings[1];
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removing the root's layout tag means a later bind() on this same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.txtTransactionId = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Full invalidation: flags are overwritten with 0x2, the include is invalidated, then a pass
     * is scheduled.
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
     * True while any local bit is set or the include still has pending work.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((com.pelnono.android.databinding.IncludeLoadingviewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * When fieldId is 0, ORs in 0x1 and returns true, which asks for a rebind. Other ids return
     * false and leave the flags unchanged.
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

    /**
     * Flags are copied and zeroed in one locked step, so a change that arrives meanwhile is kept
     * for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingLayout);
    }

    @NonNull
    public static FragmentCheckoutStepResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckoutStepResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentCheckoutStepResultBinding>inflate(inflater, com.pelnono.android.R.layout.fragment_checkout_step_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCheckoutStepResultBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckoutStepResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.pelnono.android.R.layout.fragment_checkout_step_result, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCheckoutStepResultBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view's tag is exactly this layout's root marker. A view
     * from the detached two-argument inflate passes this check.
     */
    @NonNull
    public static FragmentCheckoutStepResultBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_checkout_step_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckoutStepResultBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): loadingLayout
        flag 1 (0x2L): null
        flag mapping end*/
}
