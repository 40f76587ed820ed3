package com.pelnono.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the fragment_home layout. It holds the root view, one included loading view and eight
 * views with ids, in ten slots numbered 0 to 9.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten is the total slot count. It must equal the count passed to mapBindings in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include_loadingview layout sits directly inside the root (slot 0), and its binding
        // fills slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_loadingview"},
            new int[] {1},
            new int[] {com.pelnono.android.R.layout.include_loadingview});
        // Maps each view id to its slot. Each number must match the bindings index read for that
        // field in the constructor, or the cast there fails; for example, btnShowMorePromotion is
        // slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelnono.android.R.id.contentView, 2);
        sViewsWithIds.put(com.pelnono.android.R.id.vpBanner, 3);
        sViewsWithIds.put(com.pelnono.android.R.id.indicator, 4);
        sViewsWithIds.put(com.pelnono.android.R.id.naviItemRecyclerView, 5);
        sViewsWithIds.put(com.pelnono.android.R.id.txtPromotionTitle, 6);
        sViewsWithIds.put(com.pelnono.android.R.id.btnShowMorePromotion, 7);
        sViewsWithIds.put(com.pelnono.android.R.id.promotionRecyclerView, 8);
        sViewsWithIds.put(com.pelnono.android.R.id.errorView, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView btnShowMorePromotion;
    @NonNull
    public final com.pelnono.android.view.DropZoomScrollView contentView;
    @NonNull
    public final android.widget.TextView errorView;
    @NonNull
    public final com.viewpagerindicator.CirclePageIndicator indicator;
    @Nullable
    public final com.pelnono.android.databinding.IncludeLoadingviewBinding loadingLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.jaychang.srv.SimpleRecyclerView naviItemRecyclerView;
    @NonNull
    public final com.jaychang.srv.SimpleRecyclerView promotionRecyclerView;
    @NonNull
    public final android.widget.TextView txtPromotionTitle;
    @NonNull
    public final android.support.v4.view.ViewPager vpBanner;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentHomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which is the included loading binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnShowMorePromotion = (android.widget.TextView) bindings[7];
        this.contentView = (com.pelnono.android.view.DropZoomScrollView) bindings[2];
        this.errorView = (android.widget.TextView) bindings[9];
        this.indicator = (com.viewpagerindicator.CirclePageIndicator) bindings[4];
        this.loadingLayout = (com.pelnono.android.databinding.IncludeLoadingviewBinding) bindings[1];
        // Makes this binding the container of the loading binding, so rebind requests from the
        // child go through this binding.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag. A later bind on this same root then finds no matching tag and
        // throws.
        this.mboundView0.setTag(null);
        this.naviItemRecyclerView = (com.jaychang.srv.SimpleRecyclerView) bindings[5];
        this.promotionRecyclerView = (com.jaychang.srv.SimpleRecyclerView) bindings[8];
        this.txtPromotionTitle = (android.widget.TextView) bindings[6];
        this.vpBanner = (android.support.v4.view.ViewPager) bindings[3];
        setRootTag(root);
        // Flags start at -1 (every bit set), so pending bindings are reported even before this
        // call. This call schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole layout dirty and replaces any earlier bits. Bit 0x1 is
                // set only when the loading binding changes.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so both rebind on the next pass.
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
        // Pending work in the included loading binding also counts, even when this binding's own
        // flags are zero.
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables. Every id is accepted, and nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading binding, is observed. Any other id returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((com.pelnono.android.databinding.IncludeLoadingviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLayout(com.pelnono.android.databinding.IncludeLoadingviewBinding LoadingLayout, int fieldId) {
        // A fieldId of 0 means the whole object changed; other field ids are ignored. For example,
        // flags of 0x2 become 0x3 here, and executeBindings resets them to 0.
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
        // Flags are read and cleared under the lock. A change that arrives during binding sets a
        // bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // There are no expressions of this layout's own to apply. The only work is running the
        // loading binding's pending bindings.
        executeBindingsOn(loadingLayout);
    }
    /**
     * Inflates the data binding layout fragment_home into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @return The FragmentHomeBinding for the inflated View
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_home into a {@link View}
     * and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param bindingComponent The data binding component to use.
     * @return The FragmentHomeBinding for the inflated View
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ attributes get no parent LayoutParams.
        // bind then checks the root tag.
        return bind(layoutInflater.inflate(com.pelnono.android.R.layout.fragment_home, null, false), bindingComponent);
    }

    /**
     * Inflates the data binding layout fragment_home into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @return The FragmentHomeBinding for the inflated View.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(layoutInflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout fragment_home into a new {@link View}, which
     * is added into the parent {@link ViewGroup} when requested, and returns the resulting binding object.
     *
     * @param layoutInflater The LayoutInflater used to inflate the binding layout
     * @param container The parent view to add the inflated View into.
     * @param attachToParent True to add the inflated view to the parent.
     * @param bindingComponent The data binding component to use.
     * @return The FragmentHomeBinding for the inflated View.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup container, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(layoutInflater, com.pelnono.android.R.layout.fragment_home, container, attachToParent, bindingComponent);
    }

    /**
     * Binds the data binding layout fragment_home to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @return The FragmentHomeBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the data binding layout fragment_home to an existing {@link View}.
     *
     * @param view The View to bind data binding to
     * @param bindingComponent The data binding component to use.
     * @return The FragmentHomeBinding for the data binding layout that is represented by the
     *         passed in view.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The fragment_home root carries this tag until the constructor clears it. A null tag,
        // another layout's tag, or an already bound root all reach the exception.
        if ("layout/fragment_home_0".equals(view.getTag())) {
            return new FragmentHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
