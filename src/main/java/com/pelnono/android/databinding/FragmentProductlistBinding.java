package com.pelnono.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the fragment_productlist layout. It holds the root, an included loading view and three
 * views with ids, in five slots numbered 0 to 4.
 */
public class FragmentProductlistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots; this count must match the one given to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The loading layout is included inside the root (slot 0), and its binding occupies slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_loadingview"},
            new int[] {1},
            new int[] {com.pelnono.android.R.layout.include_loadingview});
        // Maps ids to slots: contentView 2, recycleView 3, errorView 4. The bindings indexes in
        // the constructor must agree, or the casts fail.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelnono.android.R.id.contentView, 2);
        sViewsWithIds.put(com.pelnono.android.R.id.recycleView, 3);
        sViewsWithIds.put(com.pelnono.android.R.id.errorView, 4);
    }
    // views
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout contentView;
    @NonNull
    public final android.widget.TextView errorView;
    @Nullable
    public final com.pelnono.android.databinding.IncludeLoadingviewBinding loadingLayout;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.jaychang.srv.SimpleRecyclerView recycleView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentProductlistBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, which is the loading binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentView = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.errorView = (android.widget.TextView) bindings[4];
        this.loadingLayout = (com.pelnono.android.databinding.IncludeLoadingviewBinding) bindings[1];
        // Links the loading binding to this one as its container, so the child's rebind requests
        // go through this binding.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // With the layout tag cleared, calling bind again on this root throws.
        this.mboundView0.setTag(null);
        this.recycleView = (com.jaychang.srv.SimpleRecyclerView) bindings[3];
        setRootTag(root);
        // Flags start at -1, so pending bindings are reported until the first bind; this call
        // schedules it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means a full rebind and overwrites any earlier bits. 0x1 marks a loading
                // binding change.
                mDirtyFlags = 0x2L;
        }
        // The loading binding is invalidated too, so both rebind together.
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
        // Work pending in the loading binding alone also counts as pending.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout; every id is accepted and ignored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((com.pelnono.android.databinding.IncludeLoadingviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLayout(com.pelnono.android.databinding.IncludeLoadingviewBinding LoadingLayout, int fieldId) {
        // Only fieldId 0, a whole-object change, sets bit 0x1. For example, 0x2 becomes 0x3, and
        // executeBindings then clears it to 0.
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
        // Snapshot and clear happen under one lock, so a change during binding sets its bit again
        // rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own; only the loading binding's pending bindings
        // run.
        executeBindingsOn(loadingLayout);
    }
    /**
     * Inflates the data binding layout fragment_productlist into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @return The FragmentProductlistBinding for the inflated View
     */
    @NonNull
    public static FragmentProductlistBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_productlist into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param bindingComponent The data binding component to use.
     * @return The FragmentProductlistBinding for the inflated View
     */
    @NonNull
    public static FragmentProductlistBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so the root's layout_ attributes get no parent
        // LayoutParams.
        return bind(layoutInflater.inflate(com.pelnono.android.R.layout.fragment_productlist, null, false), bindingComponent);
    }

    /**
     * Inflates the data binding layout fragment_productlist into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @return The FragmentProductlistBinding for the inflated View.
     */
    @NonNull
    public static FragmentProductlistBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(layoutInflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_productlist into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @param bindingComponent The data binding component to use.
     * @return The FragmentProductlistBinding for the inflated View.
     */
    @NonNull
    public static FragmentProductlistBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup container, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentProductlistBinding>inflate(layoutInflater, com.pelnono.android.R.layout.fragment_productlist, container, attachToParent, bindingComponent);
    }

    /**
     * Binds the data binding layout fragment_productlist to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @return The FragmentProductlistBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentProductlistBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the data binding layout fragment_productlist to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @param bindingComponent The data binding component to use.
     * @return The FragmentProductlistBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentProductlistBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root still carrying the fragment_productlist tag binds. A null tag, a foreign tag
        // or an already bound root throws.
        if ("layout/fragment_productlist_0".equals(view.getTag())) {
            return new FragmentProductlistBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
