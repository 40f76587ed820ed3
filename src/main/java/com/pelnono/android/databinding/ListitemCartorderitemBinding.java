/*
 * Holds direct references to the cart order item row's views, found once when the binding is
 * built, and runs the data-binding lifecycle with nothing to bind. A static table maps each view
 * id to a slot in the array that mapBindings fills, and the constructor casts each slot into a
 * public field. Every static inflate and bind overload ends in that constructor, either through
 * DataBindingUtil or after bind checks the root's layout tag. The dirty flags only record whether
 * a rebind is pending, and executeBindings clears them without touching any view.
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
 * Binding for listitem_cartorderitem. The layout declares no variables, so this class only
 * looks up its views.
 */
public class ListitemCartorderitemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the listed ids take slots 1 to 8; for example,
        // R.id.btnDelete maps to 2, and the constructor reads btnDelete from bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtProductName, 1);
        sViewsWithIds.put(R.id.btnDelete, 2);
        sViewsWithIds.put(R.id.llOptionList, 3);
        sViewsWithIds.put(R.id.txtProductPriceTitle, 4);
        sViewsWithIds.put(R.id.txtProductPrice, 5);
        sViewsWithIds.put(R.id.txtProductQtyTitle, 6);
        sViewsWithIds.put(R.id.txtProductQty, 7);
        sViewsWithIds.put(R.id.txtRowPrice, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView btnDelete;
    @NonNull
    public final android.widget.LinearLayout llOptionList;
    @NonNull
    public final android.widget.TextView txtProductName;
    @NonNull
    public final android.widget.TextView txtProductPrice;
    @NonNull
    public final android.widget.TextView txtProductPriceTitle;
    @NonNull
    public final android.widget.TextView txtProductQty;
    @NonNull
    public final android.widget.TextView txtProductQtyTitle;
    @NonNull
    public final android.widget.TextView txtRowPrice;
    /**
     * Every bit is set at first, so a binding counts as pending from the moment the object exists;
     * invalidateAll then narrows it to bit 0, the only flag this layout uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListitemCartorderitemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // 9 is the slot count: the root plus the eight ids in sViewsWithIds. A different count
        // would leave views unmapped or the casts below out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag only after mapBindings has used the views.
        this.mboundView0.setTag(null);
        this.txtProductName = (android.widget.TextView) bindings[1];
        this.btnDelete = (android.widget.TextView) bindings[2];
        this.llOptionList = (android.widget.LinearLayout) bindings[3];
        this.txtProductPriceTitle = (android.widget.TextView) bindings[4];
        this.txtProductPrice = (android.widget.TextView) bindings[5];
        this.txtProductQtyTitle = (android.widget.TextView) bindings[6];
        this.txtProductQty = (android.widget.TextView) bindings[7];
        this.txtRowPrice = (android.widget.TextView) bindings[8];
        // Attaches this binding to the root view so that it can be fetched from the view later.
        setRootTag(root);
        // Leaves the flags non-zero and asks for a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
        // Reports any variable id as handled and stores nothing, because the layout has no
        // variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, which makes hasPendingBindings false; there is no expression to
        // evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListitemCartorderitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemCartorderitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListitemCartorderitemBinding) DataBindingUtil.inflate(inflater, R.layout.listitem_cartorderitem, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemCartorderitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemCartorderitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes through bind, so the layout
        // tag is checked on this path as well.
        return bind(inflater.inflate(R.layout.listitem_cartorderitem, null, false), bindingComponent);
    }

    @NonNull
    public static ListitemCartorderitemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemCartorderitemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks this tag. Binding it would cast the wrong
        // views, so it is rejected, and the exception shows the tag the view had.
        if (!"layout/listitem_cartorderitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListitemCartorderitemBinding(bindingComponent, view);
    }
}
