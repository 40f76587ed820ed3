/*
 * Gives typed access to the SF Express location dialog's views: the close and confirm views, the
 * region and district pickers with their texts, and the store list. A static table sends each view
 * id to a slot, the constructor has mapBindings fill eight slots and casts them in slot order, and
 * the factories check the root tag before building. Pending work is kept as a dirty-flag word, set
 * by invalidateAll and cleared by executeBindings.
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
 * Binding for dialog_sfexpress_location_select. The layout declares no variables, so this class only
 * looks up its views.
 */
public class DialogSfexpressLocationSelectBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order the constructor reads them: 1 and 2 are close and confirm, 3 to 6
        // are the region and district pickers with their texts, and 7 is the store list.
        sViewsWithIds.put(R.id.ab_close, 1);
        sViewsWithIds.put(R.id.ab_confirm, 2);
        sViewsWithIds.put(R.id.btnSFRegion, 3);
        sViewsWithIds.put(R.id.txtSFRegion, 4);
        sViewsWithIds.put(R.id.btnSFDistrict, 5);
        sViewsWithIds.put(R.id.txtSFDistrict, 6);
        sViewsWithIds.put(R.id.storeList, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView abClose;
    @NonNull
    public final android.widget.TextView abConfirm;
    @NonNull
    public final android.widget.LinearLayout btnSFDistrict;
    @NonNull
    public final android.widget.LinearLayout btnSFRegion;
    @NonNull
    public final com.jaychang.srv.SimpleRecyclerView storeList;
    @NonNull
    public final android.widget.TextView txtSFDistrict;
    @NonNull
    public final android.widget.TextView txtSFRegion;
    /**
     * All bits are set at construction, so hasPendingBindings returns true until the first pass
     * clears them.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogSfexpressLocationSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven mapped views at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root loses its layout tag here, which is why bind on an already bound view throws.
        this.mboundView0.setTag(null);
        this.abClose = (android.widget.TextView) bindings[1];
        this.abConfirm = (android.widget.TextView) bindings[2];
        this.btnSFRegion = (android.widget.LinearLayout) bindings[3];
        this.txtSFRegion = (android.widget.TextView) bindings[4];
        this.btnSFDistrict = (android.widget.LinearLayout) bindings[5];
        this.txtSFDistrict = (android.widget.TextView) bindings[6];
        this.storeList = (com.jaychang.srv.SimpleRecyclerView) bindings[7];
        setRootTag(root);
        // Runs only after all seven view fields are assigned, so the requested rebind never meets
        // an unset field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 marks a full rebind, and requestRebind then asks for executeBindings to run.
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
        // Returns true for any id, so a caller setting a variable sees success although nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no view value is computed here.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogSfexpressLocationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSfexpressLocationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogSfexpressLocationSelectBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_sfexpress_location_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogSfexpressLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSfexpressLocationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then binds, so the tag check still runs.
        return bind(inflater.inflate(R.layout.dialog_sfexpress_location_select, null, false), bindingComponent);
    }

    @NonNull
    public static DialogSfexpressLocationSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSfexpressLocationSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the marker for dialog_sfexpress_location_select,
        // including this root once it has been bound.
        if (!"layout/dialog_sfexpress_location_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSfexpressLocationSelectBinding(bindingComponent, view);
    }
}
