/*
 * Data-binding class for the reward-point earn list item: it turns an inflated copy of that layout
 * into a binding with six typed TextView fields for callers to fill. Every static inflate and bind
 * path ends in the constructor, and the constructor rejects nothing itself because bind first
 * checks the root's layout tag. The constructor maps the views into an array by slot, stores them
 * in final fields, and then marks the binding dirty. The flag cycle runs from invalidateAll
 * setting the flag, to requestRebind, to executeBindings clearing it, and executeBindings writes
 * nothing to the views.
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
import android.widget.LinearLayout;

import com.pelnono.android.R;

public class ListitemRewardPointEarnBinding extends ViewDataBinding  {

    /**
     * No included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so slots 1 to 6
     * hold the six TextViews and the array size passed to mapBindings must be 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtPoint, 1);
        sViewsWithIds.put(R.id.txtCreatedAt, 2);
        sViewsWithIds.put(R.id.txtId, 3);
        sViewsWithIds.put(R.id.txtComment, 4);
        sViewsWithIds.put(R.id.txtOrderId, 5);
        sViewsWithIds.put(R.id.txtValidDate, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtComment;
    @NonNull
    public final android.widget.TextView txtCreatedAt;
    @NonNull
    public final android.widget.TextView txtId;
    @NonNull
    public final android.widget.TextView txtOrderId;
    @NonNull
    public final android.widget.TextView txtPoint;
    @NonNull
    public final android.widget.TextView txtValidDate;

    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListitemRewardPointEarnBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the root plus the six mapped ids; a larger slot in sViewsWithIds would fall
        // outside this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, and setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.txtComment = (android.widget.TextView) bindings[4];
        this.txtCreatedAt = (android.widget.TextView) bindings[2];
        this.txtId = (android.widget.TextView) bindings[3];
        this.txtOrderId = (android.widget.TextView) bindings[5];
        this.txtPoint = (android.widget.TextView) bindings[1];
        this.txtValidDate = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings use,
        // so a read never sees a half-done change.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due; once executeBindings has reset it to 0
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variableId and keeps nothing, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings()  {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock; no view is updated afterwards, so the
            // call only ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListitemRewardPointEarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemRewardPointEarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout, so the cast holds only for this
        // layout id.
        return (ListitemRewardPointEarnBinding)DataBindingUtil.inflate(inflater, R.layout.listitem_reward_point_earn, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemRewardPointEarnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemRewardPointEarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still runs.
        return bind(inflater.inflate(R.layout.listitem_reward_point_earn, null, false), bindingComponent);
    }

    @NonNull
    public static ListitemRewardPointEarnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemRewardPointEarnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag comes from the layout; for example, a view inflated from the subs layout carries
        // "layout/listitem_reward_point_subs_0" and is rejected here, and an untagged view reports
        // "null" in the message.
        if (!"layout/listitem_reward_point_earn_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListitemRewardPointEarnBinding(bindingComponent, view);
    }

}
