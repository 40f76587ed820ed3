/*
 * Binds the account-detail fragment layout to typed view fields. A static table gives each view id
 * a fixed slot in the array that mapBindings fills, and the constructor copies those slots into
 * public fields. An included loading-view layout sits in slot 1 with its own child binding. The
 * only bound state is a dirty-flag word guarded by the instance lock: bit 1 records a change in
 * the included binding and bit 2 a full invalidation. The constructor ends with invalidateAll, and
 * executeBindings clears the flags and hands the work to the included binding, while static
 * inflate and bind methods create instances.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnono.android.R;

public class FragmentAccountDetailBinding extends ViewDataBinding {
    
    /**
     * Describes the included layouts: under root slot 0, the layout include_loadingview goes into
     * binding slot 1, so mapBindings puts an IncludeLoadingviewBinding there rather than a plain
     * view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Gives each view id its slot in the bindings array; these use slots 2 to 27, with 0 for the
     * root and 1 for the include.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final EditText edtAddress;
    @NonNull
    public final EditText edtEmail;
    @NonNull
    public final EditText edtFirstName;
    @NonNull
    public final EditText edtLastName;
    @NonNull
    public final EditText edtPhone;
    @NonNull
    public final TextView errorView;
    /**
     * Child binding of the loading view, read from slot 1 and registered as contained so that
     * invalidation and pending checks reach it.
     */
    @Nullable
    public final IncludeLoadingviewBinding loadingLayout;
    @NonNull
    public final TextView pickCity;
    @NonNull
    public final TextView pickCountry;
    @NonNull
    public final TextView pickRegion;
    @NonNull
    public final TextView txtAddress;
    @NonNull
    public final TextView txtAddressTitle;
    @NonNull
    public final TextView txtCity;
    @NonNull
    public final TextView txtCityTitle;
    @NonNull
    public final TextView txtCountry;
    @NonNull
    public final TextView txtCountryTitle;
    @NonNull
    public final TextView txtEmail;
    @NonNull
    public final TextView txtEmailTitle;
    @NonNull
    public final TextView txtFirstName;
    @NonNull
    public final TextView txtFirstNameTitle;
    @NonNull
    public final TextView txtLastName;
    @NonNull
    public final TextView txtLastNameTitle;
    @NonNull
    public final TextView txtPhone;
    @NonNull
    public final TextView txtPhoneTitle;
    @NonNull
    public final TextView txtRegion;
    @NonNull
    public final TextView txtRegionTitle;
    /**
     * Bit 1 means the included binding changed and bit 2 means a full rebind was requested; it
     * starts at -1 (every bit set) until invalidateAll replaces it with 2, and it is touched only
     * inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    
    static {
        // 28 slots in all: the root, one include and 26 id-mapped views; this count must match the
        // size passed to mapBindings in the constructor.
        includes = new ViewDataBinding.IncludedLayouts(28);
        includes.setIncludes(0, new String[] {
            "include_loadingview"
        }, new int[] {
            1
        }, new int[] {
            R.layout.include_loadingview
        });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.contentView, 2);
        viewsWithIds.put(R.id.txtLastNameTitle, 3);
        viewsWithIds.put(R.id.txtLastName, 4);
        viewsWithIds.put(R.id.edtLastName, 5);
        viewsWithIds.put(R.id.txtFirstNameTitle, 6);
        viewsWithIds.put(R.id.txtFirstName, 7);
        viewsWithIds.put(R.id.edtFirstName, 8);
        viewsWithIds.put(R.id.txtPhoneTitle, 9);
        viewsWithIds.put(R.id.txtPhone, 10);
        viewsWithIds.put(R.id.edtPhone, 11);
        viewsWithIds.put(R.id.txtEmailTitle, 12);
        viewsWithIds.put(R.id.txtEmail, 13);
        viewsWithIds.put(R.id.edtEmail, 14);
        viewsWithIds.put(R.id.txtCountryTitle, 15);
        viewsWithIds.put(R.id.txtCountry, 16);
        viewsWithIds.put(R.id.pickCountry, 17);
        viewsWithIds.put(R.id.txtRegionTitle, 18);
        viewsWithIds.put(R.id.txtRegion, 19);
        viewsWithIds.put(R.id.pickRegion, 20);
        viewsWithIds.put(R.id.txtCityTitle, 21);
        viewsWithIds.put(R.id.txtCity, 22);
        viewsWithIds.put(R.id.pickCity, 23);
        viewsWithIds.put(R.id.txtAddressTitle, 24);
        viewsWithIds.put(R.id.txtAddress, 25);
        viewsWithIds.put(R.id.edtAddress, 26);
        viewsWithIds.put(R.id.errorView, 27);
    }
    
    public FragmentAccountDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The final 1 is the number of observed local fields; only local field id 0, the loading
        // layout, is handled in onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Walks the view tree from root and fills a 28-slot array, placing each view at its slot
        // from viewsWithIds and the included binding by the includes table; a view with a new id
        // needs its own slot and a higher count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, FragmentAccountDetailBinding.includes, FragmentAccountDetailBinding.viewsWithIds);
        this.contentView = (LinearLayout)bindings[2];
        this.edtAddress = (EditText)bindings[26];
        this.edtEmail = (EditText)bindings[14];
        this.edtFirstName = (EditText)bindings[8];
        this.edtLastName = (EditText)bindings[5];
        this.edtPhone = (EditText)bindings[11];
        this.errorView = (TextView)bindings[27];
        this.loadingLayout = (IncludeLoadingviewBinding)bindings[1];
        // Registers the included binding as a child of this one so that its lifecycle follows this
        // binding.
        this.setContainedBinding(this.loadingLayout);
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Clears the layout tag that bind checked, before setRootTag stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.pickCity = (TextView)bindings[23];
        this.pickCountry = (TextView)bindings[17];
        this.pickRegion = (TextView)bindings[20];
        this.txtAddress = (TextView)bindings[25];
        this.txtAddressTitle = (TextView)bindings[24];
        this.txtCity = (TextView)bindings[22];
        this.txtCityTitle = (TextView)bindings[21];
        this.txtCountry = (TextView)bindings[16];
        this.txtCountryTitle = (TextView)bindings[15];
        this.txtEmail = (TextView)bindings[13];
        this.txtEmailTitle = (TextView)bindings[12];
        this.txtFirstName = (TextView)bindings[7];
        this.txtFirstNameTitle = (TextView)bindings[6];
        this.txtLastName = (TextView)bindings[4];
        this.txtLastNameTitle = (TextView)bindings[3];
        this.txtPhone = (TextView)bindings[10];
        this.txtPhoneTitle = (TextView)bindings[9];
        this.txtRegion = (TextView)bindings[19];
        this.txtRegionTitle = (TextView)bindings[18];
        this.setRootTag(root);
        // Sets the flags to 2 and schedules the first rebind.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so an earlier bit 1 is absorbed into the full-rebind state.
            this.mDirtyFlags = 2L;
        }
        // Invalidates the child binding too, so its own flags are set before the rebind runs.
        this.loadingLayout.invalidateAll();
        // Schedules executeBindings for later instead of binding right away.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that guards every write; any set bit counts as pending,
            // including 2 after invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // When this binding is clean, the answer comes from the included binding.
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Stores nothing and returns true for any variable id.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Id 0 is the only observed field, the loading layout; every other id reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeLoadingLayout((IncludeLoadingviewBinding)object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Returns true only for fieldId 0, after setting bit 1 so that a later executeBindings runs;
     * any other fieldId returns false with the flags untouched.
     */
    private boolean onChangeLoadingLayout(final IncludeLoadingviewBinding loadingLayout, final int fieldId) {
        // field id 0 marks a change of the whole included binding
        if (fieldId == 0) {
            synchronized (this) {
                // ORs in bit 1 so a pending bit 2 is kept; for example, flags of 2 become 3.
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
            // Reads and clears the flags in one locked step, so a change that arrives while
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // This binding sets no values on its own views; the only work is running the included
        // binding's pending bindings.
        this.executeBindingsOn(this.loadingLayout);
    }
    
    @NonNull
    public static FragmentAccountDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentAccountDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_account_detail into root and picks its binding class;
        // the cast relies on that layout resolving to this class.
        return (FragmentAccountDetailBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_account_detail, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static FragmentAccountDetailBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentAccountDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.fragment_account_detail, null, false), bindingComponent);
    }
    
    @NonNull
    public static FragmentAccountDetailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentAccountDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The view must carry the tag layout/fragment_account_detail_0; any other tag, or none,
        // means it is not this layout's root, and the call throws a RuntimeException that shows
        // the tag it found.
        if (!"layout/fragment_account_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountDetailBinding(bindingComponent, view);
    }
}
