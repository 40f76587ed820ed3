package com.pelnono.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the fragment_order_list layout. It holds the root, an included loading view and two views
 * with ids, in four slots numbered 0 to 3.
 */
public class FragmentOrderListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; the same count is passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The loading layout is included directly under the root (slot 0), and its binding takes
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_loadingview"},
            new int[] {1},
            new int[] {com.pelnono.android.R.layout.include_loadingview});
        // Maps ids to slots: contentView is slot 2 and errorView is slot 3. These must match the
        // bindings indexes cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelnono.android.R.id.contentView, 2);
        sViewsWithIds.put(com.pelnono.android.R.id.errorView, 3);
    }
    // views
    @NonNull
    public final com.jaychang.srv.SimpleRecyclerView contentView;
    @NonNull
    public final android.widget.TextView errorView;
    @Nullable
    public final com.pelnono.android.databinding.IncludeLoadingviewBinding loadingLayout;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentOrderListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, which is the included loading binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentView = (com.jaychang.srv.SimpleRecyclerView) bindings[2];
        this.errorView = (android.widget.TextView) bindings[3];
        this.loadingLayout = (com.pelnono.android.databinding.IncludeLoadingviewBinding) bindings[1];
        // Makes this binding the container of the loading binding, so the child's rebind requests
        // pass through here.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's layout tag makes a second bind on the same view throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags start at -1, so pending bindings are already reported; this call schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces all earlier bits, including the initial -1. Only a loading binding
                // change adds 0x1.
                mDirtyFlags = 0x2L;
        }
        // The child rebinds along with this binding.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The result is true if either this binding or the loading binding has work pending.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables in this layout; any id returns true and nothing changes.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 are not observed and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((com.pelnono.android.databinding.IncludeLoadingviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLayout(com.pelnono.android.databinding.IncludeLoadingviewBinding LoadingLayout, int fieldId) {
        // Only fieldId 0, a whole-object change, marks bit 0x1. For example, 0x0 becomes 0x1 and
        // then goes back to 0 after executeBindings.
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
        // Taking and zeroing the flags under the lock lets a change made during binding set its
        // bit again for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding work is the loading binding's pending bindings.
        executeBindingsOn(loadingLayout);
    }
    /**
     * Inflates the data binding layout fragment_order_list into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @return The FragmentOrderListBinding for the inflated View
     */
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_order_list into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param bindingComponent The data binding component to use.
     * @return The FragmentOrderListBinding for the inflated View
     */
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes get no parent LayoutParams.
        return bind(layoutInflater.inflate(com.pelnono.android.R.layout.fragment_order_list, null, false), bindingComponent);
    }

    /**
     * Inflates the data binding layout fragment_order_list into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @return The FragmentOrderListBinding for the inflated View.
     */
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(layoutInflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_order_list into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @param bindingComponent The data binding component to use.
     * @return The FragmentOrderListBinding for the inflated View.
     */
    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup container, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentOrderListBinding>inflate(layoutInflater, com.pelnono.android.R.layout.fragment_order_list, container, attachToParent, bindingComponent);
    }

    /**
     * Binds the data binding layout fragment_order_list to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @return The FragmentOrderListBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentOrderListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the data binding layout fragment_order_list to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @param bindingComponent The data binding component to use.
     * @return The FragmentOrderListBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentOrderListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null or a tag already cleared by an earlier bind, throws.
        if ("layout/fragment_order_list_0".equals(view.getTag())) {
            return new FragmentOrderListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
