/*
 * Turns an inflated fragment_vp_tutorialitem view tree into a typed imgTutorial field. The static
 * inflate and bind methods either inflate the layout or take a view whose tag matches it, then
 * construct the binding. The constructor places the root FrameLayout and imgTutorial in a two-slot
 * array, clears the root tag and calls invalidateAll. mDirtyFlags, guarded by this object's lock,
 * is the only state: invalidateAll sets it, executeBindings clears it and hasPendingBindings tests
 * it, and nothing is written to the views.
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
 * Binding for fragment_vp_tutorialitem. The layout declares no variables, so this class only
 * looks up its views.
 */
public class FragmentVpTutorialitemBinding extends ViewDataBinding {

    /**
     * Null since this layout includes no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * imgTutorial is assigned slot 1, after the root at slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgTutorial, 1);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.pelnono.android.view.drawee.MyDrawee imgTutorial;
    /**
     * Every bit is set until the constructor's invalidateAll reduces the flags to 0x1, the single
     * bit used here.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVpTutorialitemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so onFieldChange is never given one to handle.
        super(bindingComponent, root, 0);
        // 2 slots, the root and imgTutorial. The casts below rely on those types.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag now that bind has checked it.
        this.mboundView0.setTag(null);
        this.imgTutorial = (com.pelnono.android.view.drawee.MyDrawee) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the one dirty bit and schedules executeBindings via requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reflects only this binding's flags: true while they are non-zero, otherwise false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and answers true for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock. There are no bound values to push into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentVpTutorialitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVpTutorialitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this class for fragment_vp_tutorialitem.
        return (FragmentVpTutorialitemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_vp_tutorialitem, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVpTutorialitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVpTutorialitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_vp_tutorialitem, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVpTutorialitemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVpTutorialitemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not exactly this string, including a null tag, and puts
        // that tag in the exception message.
        if (!"layout/fragment_vp_tutorialitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVpTutorialitemBinding(bindingComponent, view);
    }
}
