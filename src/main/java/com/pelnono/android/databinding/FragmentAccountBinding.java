/*
 * Binds the account screen's views, one of which is the included loading layout with its own
 * binding. mapBindings fills 16 slots, slot 1 receiving the child binding, and the constructor
 * links that child so this binding drives it. The dirty flags use two bits: bit 1 for a full
 * rebind and bit 0 for a change reported by the child. invalidateAll, hasPendingBindings and
 * executeBindings each pass on to the child after handling their own flags.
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
 * Binding for fragment_account and its included loading layout. The layout declares no variables, so this class only
 * looks up its views.
 */
public class FragmentAccountBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 16 matches the slot count. The include entry says the root, slot 0, contains
        // one include_loadingview whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[] {"include_loadingview"}, new int[] {1}, new int[] {R.layout.include_loadingview});
        sViewsWithIds = new SparseIntArray();
        // Plain views start at slot 2, after the root and the include: the content scroll view,
        // six button rows each followed by its label, and the error view at 15.
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.btnMyInfo, 3);
        sViewsWithIds.put(R.id.txtMyInfo, 4);
        sViewsWithIds.put(R.id.btnMyOrder, 5);
        sViewsWithIds.put(R.id.txtMyOrder, 6);
        sViewsWithIds.put(R.id.btnMyPoint, 7);
        sViewsWithIds.put(R.id.txtMyPoint, 8);
        sViewsWithIds.put(R.id.btnChangePw, 9);
        sViewsWithIds.put(R.id.txtChangePassword, 10);
        sViewsWithIds.put(R.id.btnUploadStatement, 11);
        sViewsWithIds.put(R.id.txtUploadBankIn, 12);
        sViewsWithIds.put(R.id.btnLogout, 13);
        sViewsWithIds.put(R.id.txtLogout, 14);
        sViewsWithIds.put(R.id.errorView, 15);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    public final IncludeLoadingviewBinding loadingLayout;
    @NonNull
    public final android.widget.LinearLayout btnChangePw;
    @NonNull
    public final android.widget.LinearLayout btnLogout;
    @NonNull
    public final android.widget.LinearLayout btnMyInfo;
    @NonNull
    public final android.widget.LinearLayout btnMyOrder;
    @NonNull
    public final android.widget.LinearLayout btnMyPoint;
    @NonNull
    public final android.widget.LinearLayout btnUploadStatement;
    @NonNull
    public final android.widget.ScrollView contentView;
    @NonNull
    public final android.widget.TextView errorView;
    @NonNull
    public final android.widget.TextView txtChangePassword;
    @NonNull
    public final android.widget.TextView txtLogout;
    @NonNull
    public final android.widget.TextView txtMyInfo;
    @NonNull
    public final android.widget.TextView txtMyOrder;
    @NonNull
    public final android.widget.TextView txtMyPoint;
    @NonNull
    public final android.widget.TextView txtUploadBankIn;
    /**
     * All bits are set, so the new binding counts as pending until it first executes.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, here just the included binding.
        super(bindingComponent, root, 1);
        // Fills 16 slots: the root, the child binding and fourteen views.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingLayout = (IncludeLoadingviewBinding) bindings[1];
        // Registers the child as part of this binding, so its rebinds run through this one's
        // executeBindings.
        setContainedBinding(this.loadingLayout);
        this.contentView = (android.widget.ScrollView) bindings[2];
        this.btnMyInfo = (android.widget.LinearLayout) bindings[3];
        this.txtMyInfo = (android.widget.TextView) bindings[4];
        this.btnMyOrder = (android.widget.LinearLayout) bindings[5];
        this.txtMyOrder = (android.widget.TextView) bindings[6];
        this.btnMyPoint = (android.widget.LinearLayout) bindings[7];
        this.txtMyPoint = (android.widget.TextView) bindings[8];
        this.btnChangePw = (android.widget.LinearLayout) bindings[9];
        this.txtChangePassword = (android.widget.TextView) bindings[10];
        this.btnUploadStatement = (android.widget.LinearLayout) bindings[11];
        this.txtUploadBankIn = (android.widget.TextView) bindings[12];
        this.btnLogout = (android.widget.LinearLayout) bindings[13];
        this.txtLogout = (android.widget.TextView) bindings[14];
        this.errorView = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // Runs after loadingLayout is assigned, which matters because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. It is assigned, not ORed, so it also drops any pending
            // bit 0.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so it rebinds along with this binding.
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
        // When this binding has no flags set, pending work in the loading layout still counts.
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
            // Reached only for fieldId 0, a change to the whole child, which sets bit 0. Any other
            // field or local field is ignored and reported as unhandled.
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
            // This binding's own flags are cleared before the child runs, then executeBindingsOn
            // lets the child run its pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingLayout);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which can attach the tree to root when attachToRoot is
        // true.
        return (FragmentAccountBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.fragment_account, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails unless the root carries the fragment_account layout tag. The constructor clears
        // that tag, so binding the same view twice throws.
        if (!"layout/fragment_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountBinding(bindingComponent, view);
    }
}
