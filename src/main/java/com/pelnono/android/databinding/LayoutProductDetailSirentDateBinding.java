/*
 * Gives typed access to a form row holding a quantity container, three LinearLayout pickers and
 * their TextViews: one picker for quantity, one for a start date and one for an end date. Each
 * static inflate or bind path ends in the constructor. There one mapBindings walk fills an
 * eight-slot array, and each view is copied into its public final field by slot number. The dirty
 * flag under the instance lock is the only mutable state: invalidateAll sets it and schedules
 * executeBindings, which clears it. No listeners or text are set here.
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
 * Binding for layout_product_detail_sirent_date. The layout declares no variables, so this class only
 * looks up its views.
 */
public class LayoutProductDetailSirentDateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven ids take slots 1 to 7 in layout order, leaving slot 0 for the root. The
        // constructor reads each field from the matching slot.
        sViewsWithIds.put(R.id.llQty, 1);
        sViewsWithIds.put(R.id.btnSelectQty, 2);
        sViewsWithIds.put(R.id.txtSelectQty, 3);
        sViewsWithIds.put(R.id.btnSelectSirentStartDate, 4);
        sViewsWithIds.put(R.id.txtSelectSirentStartDate, 5);
        sViewsWithIds.put(R.id.btnSelectSirentEndDate, 6);
        sViewsWithIds.put(R.id.txtSelectSirentEndDate, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * btnSelectQty, btnSelectSirentEndDate and btnSelectSirentStartDate are all declared as
     * LinearLayout, so the casts require LinearLayouts at those ids. This class attaches no click
     * handling.
     */
    @NonNull
    public final android.widget.LinearLayout btnSelectQty;
    @NonNull
    public final android.widget.LinearLayout btnSelectSirentEndDate;
    @NonNull
    public final android.widget.LinearLayout btnSelectSirentStartDate;
    /**
     * llQty sits in slot 1 and holds the quantity picker. This class neither hides nor shows it.
     */
    @NonNull
    public final android.widget.LinearLayout llQty;
    @NonNull
    public final android.widget.TextView txtSelectQty;
    @NonNull
    public final android.widget.TextView txtSelectSirentEndDate;
    @NonNull
    public final android.widget.TextView txtSelectSirentStartDate;
    /**
     * Starts with all 64 bits set; invalidateAll in the constructor sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutProductDetailSirentDateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the root plus the seven ids. Each slot number in sViewsWithIds must stay below it,
        // or the lookup falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker once the root is captured; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        // Fields are filled by slot, not by declaration order. For example, txtSelectQty comes
        // from slot 3 although it is declared after llQty. A view of the wrong type at any id
        // throws ClassCastException.
        this.llQty = (android.widget.LinearLayout) bindings[1];
        this.btnSelectQty = (android.widget.LinearLayout) bindings[2];
        this.txtSelectQty = (android.widget.TextView) bindings[3];
        this.btnSelectSirentStartDate = (android.widget.LinearLayout) bindings[4];
        this.txtSelectSirentStartDate = (android.widget.TextView) bindings[5];
        this.btnSelectSirentEndDate = (android.widget.LinearLayout) bindings[6];
        this.txtSelectSirentEndDate = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets exactly bit 1 under the lock, then defers the pass through requestRebind
            // instead of running executeBindings directly.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. That holds from field initialisation until the scheduled
            // pass clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so the id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so no field can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag to 0. The quantity and date TextViews keep whatever text
            // callers give them.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutProductDetailSirentDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProductDetailSirentDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil resolving this layout id to this binding class.
        return (LayoutProductDetailSirentDateBinding) DataBindingUtil.inflate(inflater, R.layout.layout_product_detail_sirent_date, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutProductDetailSirentDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProductDetailSirentDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout detached, with no parent, then sends it through bind, which checks
        // the marker tag.
        return bind(inflater.inflate(R.layout.layout_product_detail_sirent_date, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutProductDetailSirentDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProductDetailSirentDateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root lacking this layout's marker string, including a null tag, makes bind throw a
        // RuntimeException that shows the tag it found.
        if (!"layout/layout_product_detail_sirent_date_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutProductDetailSirentDateBinding(bindingComponent, view);
    }
}
