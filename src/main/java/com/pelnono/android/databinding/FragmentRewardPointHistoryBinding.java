/*
 * Gives the reward point history screen typed access to its content, total-points text, list and
 * error views, and to the binding of its included loading layout. The constructor has mapBindings
 * fill six slots and links the child binding. The dirty flags hold a full-rebind bit and a
 * child-changed bit, and invalidateAll, hasPendingBindings and executeBindings each involve the
 * child after this binding's own flags.
 */
package com.pelnono.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.android.R;

/**
 * Binding for fragment_reward_point_history and its included loading layout. The layout declares no variables, so this class only
 * looks up its views.
 */
public class FragmentRewardPointHistoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six matches the slot count: the root at 0, the include_loadingview binding at 1, then
        // the four views at 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"include_loadingview"}, new int[] {1}, new int[] {R.layout.include_loadingview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.txtMyTotalPoint, 3);
        sViewsWithIds.put(R.id.recycleView, 4);
        sViewsWithIds.put(R.id.errorView, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    public final IncludeLoadingviewBinding loadingLayout;
    @NonNull
    public final android.widget.LinearLayout contentView;
    @NonNull
    public final android.widget.TextView errorView;
    @NonNull
    public final com.jaychang.srv.SimpleRecyclerView recycleView;
    @NonNull
    public final android.widget.TextView txtMyTotalPoint;
    /**
     * Every bit stays set until the first executeBindings, so a fresh binding reports pending
     * work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRewardPointHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingLayout = (IncludeLoadingviewBinding) bindings[1];
        // Makes the child contained in this binding, so its rebinding is driven from this
        // binding's executeBindings.
        setContainedBinding(this.loadingLayout);
        this.contentView = (android.widget.LinearLayout) bindings[2];
        this.txtMyTotalPoint = (android.widget.TextView) bindings[3];
        this.recycleView = (com.jaychang.srv.SimpleRecyclerView) bindings[4];
        this.errorView = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Needs loadingLayout already set, since invalidateAll invalidates the child as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 sets the full-rebind bit and clears bit 0 in the same step.
            mDirtyFlags = 0x2L;
        }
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
        // This binding's own flags are checked first. When they are clear, the child's pending
        // state decides.
        return loadingLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the included loading layout
        if (localFieldId == 0 && fieldId == 0) {
            // Only a change to the whole child, fieldId 0, marks bit 0 and returns true. Other
            // notifications fall through to false.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the child's pending bindings execute within this
        // pass.
        executeBindingsOn(loadingLayout);
    }

    @NonNull
    public static FragmentRewardPointHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRewardPointHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root when attachToRoot is true.
        return (FragmentRewardPointHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_reward_point_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRewardPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRewardPointHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached and then binds, which runs the tag check.
        return bind(inflater.inflate(R.layout.fragment_reward_point_history, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRewardPointHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRewardPointHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or this root once bound and its tag cleared, is
        // refused with a RuntimeException.
        if (!"layout/fragment_reward_point_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRewardPointHistoryBinding(bindingComponent, view);
    }
}
