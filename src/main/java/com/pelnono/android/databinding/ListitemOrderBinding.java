/*
 * Holds direct references to the order list row's three text views and its root layout, looked up
 * once in the constructor, and runs the data-binding lifecycle with nothing to bind. The static id
 * table assigns each view a slot in the array built by mapBindings. All inflate and bind overloads
 * end in the constructor. The dirty flags only show whether a rebind is still pending.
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
 * Binding for listitem_order. The layout declares no variables, so this class only
 * looks up its views.
 */
public class ListitemOrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 is the root; for example, txtOrderTotal is read back
        // from bindings[3].
        sViewsWithIds.put(R.id.txtOrderNumber, 1);
        sViewsWithIds.put(R.id.txtOrderDate, 2);
        sViewsWithIds.put(R.id.txtOrderTotal, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtOrderDate;
    @NonNull
    public final android.widget.TextView txtOrderNumber;
    @NonNull
    public final android.widget.TextView txtOrderTotal;
    /**
     * Starts fully set so that a new binding reports pending work; invalidateAll keeps only bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListitemOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which leaves onFieldChange with nothing to
        // do.
        super(bindingComponent, root, 0);
        // 4 equals the root plus the three mapped ids; this number must grow with the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.txtOrderNumber = (android.widget.TextView) bindings[1];
        this.txtOrderDate = (android.widget.TextView) bindings[2];
        this.txtOrderTotal = (android.widget.TextView) bindings[3];
        // Stores the binding on its root view so it can later be reached from that view.
        setRootTag(root);
        // Sets the pending flag and schedules a rebind, so hasPendingBindings is true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted as handled and nothing is kept, since the layout binds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole binding pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListitemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the given parent and attaches it only when attachToRoot is true, with the
        // cast relying on DataBindingUtil mapping this layout to this class.
        return (ListitemOrderBinding) DataBindingUtil.inflate(inflater, R.layout.listitem_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the result is routed through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.listitem_order, null, false), bindingComponent);
    }

    @NonNull
    public static ListitemOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view throws, and the
        // message shows the tag it actually had.
        if (!"layout/listitem_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListitemOrderBinding(bindingComponent, view);
    }
}
