/*
 * Binds the cart fragment layout to typed fields: a swipe-refresh container, a recycler list, an
 * error text and an included loading view. A static table assigns each view a slot, and
 * mapBindings fills a five-slot array that the constructor copies into fields. The dirty-flag
 * word, guarded by the instance lock, uses bit 1 for a change in the included binding and bit 2
 * for a full invalidation. executeBindings only clears those flags and forwards work to the
 * included binding, and the static inflate and bind methods create instances after checking the
 * root tag.
 */
package com.pelnono.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaychang.srv.SimpleRecyclerView;
import com.pelnono.android.R;

public class FragmentCartBinding extends ViewDataBinding {
    
    /**
     * Puts the include_loadingview layout, included under root slot 0, into binding slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Gives the three id-mapped views slots 2 to 4 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final SwipeRefreshLayout contentView;
    @NonNull
    public final TextView errorView;
    @Nullable
    public final IncludeLoadingviewBinding loadingLayout;
    @NonNull
    public final SimpleRecyclerView recycleView;
    /**
     * Bit 1 means the loading binding changed and bit 2 a full rebind; -1 until the constructor's
     * invalidateAll sets it to 2, and it is accessed only under synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    
    static {
        // Five slots: root 0, include 1, and the contentView, recycleView and errorView slots 2 to
        // 4; must equal the count given to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[] {
            "include_loadingview"
        }, new int[] {
            1
        }, new int[] {
            R.layout.include_loadingview
        });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.contentView, 2);
        viewsWithIds.put(R.id.recycleView, 3);
        viewsWithIds.put(R.id.errorView, 4);
    }
    
    public FragmentCartBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field, id 0, which is the loading layout.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Fills the five-slot array from the view tree using the include and id tables; each cast
        // below depends on the view type at that slot matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, FragmentCartBinding.includes, FragmentCartBinding.viewsWithIds);
        this.contentView = (SwipeRefreshLayout)bindings[2];
        this.errorView = (TextView)bindings[4];
        this.loadingLayout = (IncludeLoadingviewBinding)bindings[1];
        // Makes the loading binding a child, so invalidateAll and hasPendingBindings can reach it.
        this.setContainedBinding(this.loadingLayout);
        this.mboundView0 = (FrameLayout)bindings[0];
        // Removes the layout tag from the root once it has been matched; setRootTag then records
        // this binding on the view.
        this.mboundView0.setTag(null);
        this.recycleView = (SimpleRecyclerView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, so any earlier bit 1 is replaced by the full-rebind value.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated first, so its bindings are pending when the rebind runs.
        this.loadingLayout.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // With no own bits set, pending work can still exist in the included loading binding.
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Keeps no variables; every id is answered with true.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeLoadingLayout((IncludeLoadingviewBinding)object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Only fieldId 0 counts as a change: it sets bit 1 and returns true, and other ids return
     * false.
     */
    private boolean onChangeLoadingLayout(final IncludeLoadingviewBinding loadingLayout, final int fieldId) {
        // field id 0 marks a change of the whole included binding
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 is ORed so an outstanding full rebind survives; flags 2 become 3.
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock means a later change sets new bits for another pass rather
            // than being wiped.
            this.mDirtyFlags = 0L;
        }
        // No values are set on this layout's own views; the only step is flushing the loading
        // binding.
        this.executeBindingsOn(this.loadingLayout);
    }
    
    @NonNull
    public static FragmentCartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentCartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates fragment_cart into the optional parent through DataBindingUtil, which chooses
        // the binding class for that layout.
        return (FragmentCartBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_cart, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static FragmentCartBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentCartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflating with a null parent and then calling bind keeps the tag check on this path.
        return bind(inflater.inflate(R.layout.fragment_cart, null, false), bindingComponent);
    }
    
    @NonNull
    public static FragmentCartBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentCartBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a view tagged layout/fragment_cart_0 is accepted; a missing or different tag throws
        // a RuntimeException that includes the tag it found.
        if (!"layout/fragment_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCartBinding(bindingComponent, view);
    }
}
