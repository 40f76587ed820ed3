package com.pelnono.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the fragment_productlist_viewpager layout. It holds the root, an included loading view and
 * four views with ids, in six slots numbered 0 to 5.
 */
public class FragmentProductlistViewpagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots; the constructor passes the same count to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The loading layout is included under the root (slot 0), and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_loadingview"},
            new int[] {1},
            new int[] {com.pelnono.android.R.layout.include_loadingview});
        // Maps ids to slots: contentView 2, tabLayout 3, pager 4, errorView 5. Each index must
        // match the bindings entry cast to that field in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelnono.android.R.id.contentView, 2);
        sViewsWithIds.put(com.pelnono.android.R.id.tabLayout, 3);
        sViewsWithIds.put(com.pelnono.android.R.id.pager, 4);
        sViewsWithIds.put(com.pelnono.android.R.id.errorView, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout contentView;
    @NonNull
    public final android.widget.TextView errorView;
    @Nullable
    public final com.pelnono.android.databinding.IncludeLoadingviewBinding loadingLayout;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentProductlistViewpagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; field 0 is the loading binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentView = (android.widget.LinearLayout) bindings[2];
        this.errorView = (android.widget.TextView) bindings[5];
        this.loadingLayout = (com.pelnono.android.databinding.IncludeLoadingviewBinding) bindings[1];
        // Makes this binding the container of the loading binding, so the child's rebind requests
        // go through here.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // After the root's layout tag is cleared, a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[4];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[3];
        setRootTag(root);
        // Flags start at -1 (all bits set), so pending bindings are reported before this call,
        // which schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 drops any earlier bits and requests a full rebind. 0x1 is reserved
                // for loading binding changes.
                mDirtyFlags = 0x2L;
        }
        // The loading binding is invalidated as well, so it rebinds on the same pass.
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
        // Pending work in the loading binding keeps this binding pending, even with its own flags
        // at zero.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables; any id returns true and nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading binding, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((com.pelnono.android.databinding.IncludeLoadingviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLayout(com.pelnono.android.databinding.IncludeLoadingviewBinding LoadingLayout, int fieldId) {
        // A fieldId of 0 signals a whole-object change and sets 0x1; other field ids leave the
        // flags alone. For example, 0x0 becomes 0x1.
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
        // Flags are copied and zeroed under the lock, so a change raised while binding sets a bit
        // again and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions of this layout's own are bound; only the loading binding's pending
        // bindings run.
        executeBindingsOn(loadingLayout);
    }
    /**
     * Inflates the data binding layout fragment_productlist_viewpager into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @return The FragmentProductlistViewpagerBinding for the inflated View
     */
    @NonNull
    public static FragmentProductlistViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_productlist_viewpager into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param bindingComponent The data binding component to use.
     * @return The FragmentProductlistViewpagerBinding for the inflated View
     */
    @NonNull
    public static FragmentProductlistViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout_ attributes get no parent
        // LayoutParams.
        return bind(layoutInflater.inflate(com.pelnono.android.R.layout.fragment_productlist_viewpager, null, false), bindingComponent);
    }

    /**
     * Inflates the data binding layout fragment_productlist_viewpager into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @return The FragmentProductlistViewpagerBinding for the inflated View.
     */
    @NonNull
    public static FragmentProductlistViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(layoutInflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_productlist_viewpager into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @param bindingComponent The data binding component to use.
     * @return The FragmentProductlistViewpagerBinding for the inflated View.
     */
    @NonNull
    public static FragmentProductlistViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup container, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentProductlistViewpagerBinding>inflate(layoutInflater, com.pelnono.android.R.layout.fragment_productlist_viewpager, container, attachToParent, bindingComponent);
    }

    /**
     * Binds the data binding layout fragment_productlist_viewpager to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @return The FragmentProductlistViewpagerBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentProductlistViewpagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the data binding layout fragment_productlist_viewpager to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @param bindingComponent The data binding component to use.
     * @return The FragmentProductlistViewpagerBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentProductlistViewpagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must still carry this exact tag. A null tag, another layout's tag, or a root
        // whose tag an earlier bind cleared all throw.
        if ("layout/fragment_productlist_viewpager_0".equals(view.getTag())) {
            return new FragmentProductlistViewpagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
