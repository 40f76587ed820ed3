/*
 * Provides typed handles to a LinearLayout root with a title TextView and a value TextView. The
 * static inflate methods either delegate to DataBindingUtil or inflate the view themselves and
 * pass it to bind. bind checks the root's marker tag before the constructor runs mapBindings over
 * the tree and stores the two views. A single dirty flag, guarded by the instance lock, tracks
 * whether a binding pass is due. invalidateAll raises it and executeBindings lowers it, and no
 * view text is set along the way.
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
 * Binding for layout_product_detail_option_textfield. The layout declares no variables, so this class only
 * looks up its views.
 */
public class LayoutProductDetailOptionTextfieldBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here index the array returned by mapBindings. Slot 0 is the root, so
        // txtTitle is 1 and txtValue is 2.
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.txtValue, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtTitle;
    @NonNull
    public final android.widget.TextView txtValue;
    /**
     * Holds -1 (all bits set) until invalidateAll in the constructor sets it to 1, and becomes 0
     * once executeBindings has run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutProductDetailOptionTextfieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length, 3, must exceed the largest slot in sViewsWithIds, which here is 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that bind checked. setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        // Each cast assumes the layout's view type at that id; a different widget type there
        // throws ClassCastException.
        this.txtTitle = (android.widget.TextView) bindings[1];
        this.txtValue = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier value with the single bit 1, then asks the base class to
            // schedule a pass that calls executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the scheduled pass has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is bound from outside, so every variable id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observed fields, so no field id can map to work here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole pass is resetting the flag to 0; the text views keep whatever content
            // callers give them.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutProductDetailOptionTextfieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProductDetailOptionTextfieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves which binding class goes with this layout id; the result is
        // cast to this type.
        return (LayoutProductDetailOptionTextfieldBinding) DataBindingUtil.inflate(inflater, R.layout.layout_product_detail_option_textfield, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutProductDetailOptionTextfieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProductDetailOptionTextfieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached (null parent, attachToRoot false) and routes through bind, so a wrong
        // root tag still fails fast.
        return bind(inflater.inflate(R.layout.layout_product_detail_option_textfield, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutProductDetailOptionTextfieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutProductDetailOptionTextfieldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker. For any other tag, including null,
        // it throws a RuntimeException whose message shows that tag.
        if (!"layout/layout_product_detail_option_textfield_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutProductDetailOptionTextfieldBinding(bindingComponent, view);
    }
}
