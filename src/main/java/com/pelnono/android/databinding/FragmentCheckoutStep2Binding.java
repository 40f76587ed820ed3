/*
 * Binds the views of the fragment_checkout_step_2 layout to typed fields: two parallel groups of
 * name, phone, country, region, city and address views, a check box, an error text and a scroll
 * container. It also passes refreshes on to the included loading-view binding. A static table
 * assigns every view ID a slot in the 35-entry array that mapBindings fills, and the constructor
 * casts each slot into its field. After construction, refresh work runs through invalidateAll,
 * requestRebind and executeBindings. These hold no variables of their own and only forward work to
 * loadingLayout. Instances come from inflate or bind, and bind rejects any root whose tag is not
 * the one for this layout.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnono.android.R;

public class FragmentCheckoutStep2Binding extends ViewDataBinding {
    /**
     * Describes the single included layout: the view in slot 0 hosts include_loadingview, and its
     * binding goes to slot 1. The count of 35 must equal the size given to mapBindings in the
     * constructor.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots 2 through 34. The constructor reads back these exact indices, so
     * adding or moving a view means updating both places or a field receives the wrong view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox cbSameAddress;
    @NonNull
    public final ScrollView contentView;
    @NonNull
    public final EditText edtAddress;
    @NonNull
    public final EditText edtFirstName;
    @NonNull
    public final EditText edtLastName;
    @NonNull
    public final EditText edtPhone;
    @NonNull
    public final EditText edtShippingAddress;
    @NonNull
    public final EditText edtShippingFirstName;
    @NonNull
    public final EditText edtShippingLastName;
    @NonNull
    public final EditText edtShippingPhone;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final LinearLayout llCheckBox;
    @NonNull
    public final LinearLayout llShippingInfo;
    @Nullable
    public final IncludeLoadingviewBinding loadingLayout;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * The value 1 records a change reported by loadingLayout, and the value 2 records a full
     * invalidation. Zero means nothing is pending. Every access is inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView pickCity;
    @NonNull
    public final TextView pickCountry;
    @NonNull
    public final TextView pickRegion;
    @NonNull
    public final TextView pickShippingCity;
    @NonNull
    public final TextView pickShippingCountry;
    @NonNull
    public final TextView pickShippingRegion;
    @NonNull
    public final TextView txtAddressTitle;
    @NonNull
    public final TextView txtCityTitle;
    @NonNull
    public final TextView txtCountryTitle;
    @NonNull
    public final TextView txtFirstNameTitle;
    @NonNull
    public final TextView txtLastNameTitle;
    @NonNull
    public final TextView txtPhoneTitle;
    @NonNull
    public final TextView txtRegionTitle;
    @NonNull
    public final TextView txtShippingAddressTitle;
    @NonNull
    public final TextView txtShippingCityTitle;
    @NonNull
    public final TextView txtShippingCountryTitle;
    @NonNull
    public final TextView txtShippingFirstNameTitle;
    @NonNull
    public final TextView txtShippingLastNameTitle;
    @NonNull
    public final TextView txtShippingPhoneTitle;
    @NonNull
    public final TextView txtShippingRegionTitle;

    static {
        sIncludes = new IncludedLayouts(35);
        sIncludes.setIncludes(0, new String[]{"include_loadingview"}, new int[]{1}, new int[]{R.layout.include_loadingview});
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the scroll container. Slots 3 to 18 hold the check box and the first group of
        // title and input views, 19 to 33 hold llShippingInfo and the matching shipping group, and
        // 34 holds the error text.
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.llCheckBox, 3);
        sViewsWithIds.put(R.id.cbSameAddress, 4);
        sViewsWithIds.put(R.id.txtLastNameTitle, 5);
        sViewsWithIds.put(R.id.edtLastName, 6);
        sViewsWithIds.put(R.id.txtFirstNameTitle, 7);
        sViewsWithIds.put(R.id.edtFirstName, 8);
        sViewsWithIds.put(R.id.txtPhoneTitle, 9);
        sViewsWithIds.put(R.id.edtPhone, 10);
        sViewsWithIds.put(R.id.txtCountryTitle, 11);
        sViewsWithIds.put(R.id.pickCountry, 12);
        sViewsWithIds.put(R.id.txtRegionTitle, 13);
        sViewsWithIds.put(R.id.pickRegion, 14);
        sViewsWithIds.put(R.id.txtCityTitle, 15);
        sViewsWithIds.put(R.id.pickCity, 16);
        sViewsWithIds.put(R.id.txtAddressTitle, 17);
        sViewsWithIds.put(R.id.edtAddress, 18);
        sViewsWithIds.put(R.id.llShippingInfo, 19);
        sViewsWithIds.put(R.id.txtShippingLastNameTitle, 20);
        sViewsWithIds.put(R.id.edtShippingLastName, 21);
        sViewsWithIds.put(R.id.txtShippingFirstNameTitle, 22);
        sViewsWithIds.put(R.id.edtShippingFirstName, 23);
        sViewsWithIds.put(R.id.txtShippingPhoneTitle, 24);
        sViewsWithIds.put(R.id.edtShippingPhone, 25);
        sViewsWithIds.put(R.id.txtShippingCountryTitle, 26);
        sViewsWithIds.put(R.id.pickShippingCountry, 27);
        sViewsWithIds.put(R.id.txtShippingRegionTitle, 28);
        sViewsWithIds.put(R.id.pickShippingRegion, 29);
        sViewsWithIds.put(R.id.txtShippingCityTitle, 30);
        sViewsWithIds.put(R.id.pickShippingCity, 31);
        sViewsWithIds.put(R.id.txtShippingAddressTitle, 32);
        sViewsWithIds.put(R.id.edtShippingAddress, 33);
        sViewsWithIds.put(R.id.errorView, 34);
    }

    public FragmentCheckoutStep2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable local field, id 0. setContainedBinding uses it for
        // loadingLayout, and onFieldChange switches on it.
        super(bindingComponent, root, 1);
        // Starts with every bit set. invalidateAll at the end of the constructor then replaces
        // this with 2.
        this.mDirtyFlags = -1;
        // Walks the inflated tree once, filling 35 entries: slot 0 is the root, slot 1 is the
        // included binding, and the rest follow sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        // Each cast must match the view class the layout declares for that slot, or a
        // ClassCastException is thrown here during construction.
        this.cbSameAddress = (CheckBox) bindings[4];
        this.contentView = (ScrollView) bindings[2];
        this.edtAddress = (EditText) bindings[18];
        this.edtFirstName = (EditText) bindings[8];
        this.edtLastName = (EditText) bindings[6];
        this.edtPhone = (EditText) bindings[10];
        this.edtShippingAddress = (EditText) bindings[33];
        this.edtShippingFirstName = (EditText) bindings[23];
        this.edtShippingLastName = (EditText) bindings[21];
        this.edtShippingPhone = (EditText) bindings[25];
        this.errorView = (TextView) bindings[34];
        this.llCheckBox = (LinearLayout) bindings[3];
        this.llShippingInfo = (LinearLayout) bindings[19];
        this.loadingLayout = (IncludeLoadingviewBinding) bindings[1];
        // Registers the included binding so that its changes come back through onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's own tag before setRootTag below attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.pickCity = (TextView) bindings[16];
        this.pickCountry = (TextView) bindings[12];
        this.pickRegion = (TextView) bindings[14];
        this.pickShippingCity = (TextView) bindings[31];
        this.pickShippingCountry = (TextView) bindings[27];
        this.pickShippingRegion = (TextView) bindings[29];
        this.txtAddressTitle = (TextView) bindings[17];
        this.txtCityTitle = (TextView) bindings[15];
        this.txtCountryTitle = (TextView) bindings[11];
        this.txtFirstNameTitle = (TextView) bindings[7];
        this.txtLastNameTitle = (TextView) bindings[5];
        this.txtPhoneTitle = (TextView) bindings[9];
        this.txtRegionTitle = (TextView) bindings[13];
        this.txtShippingAddressTitle = (TextView) bindings[32];
        this.txtShippingCityTitle = (TextView) bindings[30];
        this.txtShippingCountryTitle = (TextView) bindings[26];
        this.txtShippingFirstNameTitle = (TextView) bindings[22];
        this.txtShippingLastNameTitle = (TextView) bindings[20];
        this.txtShippingPhoneTitle = (TextView) bindings[24];
        this.txtShippingRegionTitle = (TextView) bindings[28];
        // Attaches this binding to the root so it can be retrieved later from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending bit 1 from the loading layout is replaced by
            // 2. Either way the flags are nonzero and count as pending.
            this.mDirtyFlags = 2;
        }
        // Invalidates the included binding too, so its views refresh in the same pass before
        // requestRebind schedules the work.
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Answers true first from this binding's own flags. Otherwise it falls back to whether
            // the included binding still has work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 is registered, so every other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingLayout((IncludeLoadingviewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLoadingLayout(IncludeLoadingviewBinding LoadingLayout, int fieldId) {
        // Only field id 0 of the included binding marks this binding dirty. Other ids return false
        // and leave the flags unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // ORs in bit 1 so an earlier full invalidation of 2 is kept. For example, flags of 2
            // become 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reads and resets the flags under the lock, so a change reported after this point
            // sets new bits for a later pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // All binding work for this layout is running the included binding's pending bindings.
        executeBindingsOn(this.loadingLayout);
    }

    @NonNull
    public static FragmentCheckoutStep2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutStep2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the step 2 layout id, which creates this binding for
        // the inflated root. With attachToRoot false, the view is not added to root.
        return (FragmentCheckoutStep2Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_step_2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCheckoutStep2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutStep2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view to bind so the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_checkout_step_2, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCheckoutStep2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutStep2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares with equals on the literal, so a null tag or another layout's tag reaches the
        // exception instead of causing NullPointerException.
        if ("layout/fragment_checkout_step_2_0".equals(view.getTag())) {
            return new FragmentCheckoutStep2Binding(bindingComponent, view);
        }
        // The message includes the actual tag, which helps identify the layout that was passed in
        // by mistake.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
