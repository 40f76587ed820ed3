/*
 * Base for the app's MVP fragments. It builds the view from a data binding or a layout resource,
 * applies the current UI language, and passes navigation to a router taken from the parent
 * fragment or the activity. The language the texts were built for is kept in currentLang, saved in
 * a nested bundle under SUPERSTATE, and compared with SettingManager on each onResume; a mismatch
 * calls onLangChanged. Navigation requests wrap an animate flag and arguments in a bundle through
 * createBundle, and the receiving side reads them back with isNaviFragmentAnimate and
 * getNaviFragmentArgument. All alert helpers end in the six-argument showAlertDialog.
 */
package com.pelnono.android.base.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.pelnono.android.R;
import com.pelnono.android.base.interfaces.ActionBarSetupInterface;
import com.pelnono.android.base.interfaces.FragmentNavigatorInterface;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.mvp.view.BaseView;

abstract public class BaseFragment extends MvpAppCompatFragment implements BaseView, FragmentNavigatorInterface {
    static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Bound to the Looper of the thread that constructs the fragment.
     */
    protected Handler _handler = new Handler();
    /**
     * The language type the fragment's texts were last built for. checkLangChange compares it with
     * SettingManager's current value.
     */
    protected int currentLang; // STATE
    protected ActionBarSetupInterface actionBarInterface;
    /**
     * Key of the nested bundle built by superState(). STATE_LANG lives inside that bundle, not
     * directly in outState.
     */
    private static final String SUPERSTATE = "SUPERSTATE";
    protected static final String STATE_LANG = "STATE_LANG";

    /**
     * Sets up the inflated view; implemented by subclasses.
     */
    abstract protected void setupView(View view);

    /**
     * Subclasses overriding this must call super.
     */
    @Override
    @CallSuper
    public void updateTextLanguage() {
        // Update actionbar (toolbar)
        setupActionBar();
    }

    /**
     * Adds current Layout res
     *
     * @return layoutRes
     */
    @LayoutRes
    abstract public int getLayoutRes();

    /**
     * Returns the string identifier of this fragment.
     *
     * @return fragment tag
     */
    abstract public String getFragmentTag();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public boolean canAddBackStack() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        // The superclass receives SettingManager's language-configured context instead of the raw
        // one, but the raw context is what the last instanceof check sees. The action-bar owner is
        // searched for in the order parent fragment, activity, context, so a parent that
        // implements the interface wins over the activity.
        super.onAttach(SettingManager.sharedManager().getSetting(context));
        if (getParentFragment() != null && getParentFragment() instanceof ActionBarSetupInterface) {
            actionBarInterface = (ActionBarSetupInterface) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof ActionBarSetupInterface) {
            actionBarInterface = (ActionBarSetupInterface) getActivity();
        } else if (context instanceof ActionBarSetupInterface) {
            actionBarInterface = (ActionBarSetupInterface) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object is kept across configuration changes, so its fields, currentLang
        // included, stay on the same instance.
        setRetainInstance(true);

        // Starts from the current setting, then a saved value overrides it. A SUPERSTATE bundle
        // without STATE_LANG gives 0. For example, if the saved language is 2 and the setting is
        // now 1, currentLang becomes 2, and onResume then sees 1 != 2 and calls onLangChanged(1).
        currentLang = SettingManager.sharedManager().getCurrentLanguageType(); // Update current lang
        if (savedInstanceState != null && savedInstanceState.getBundle(SUPERSTATE) != null) {
            currentLang = savedInstanceState.getBundle(SUPERSTATE).getInt(STATE_LANG, 0);
        }
    }

    @Override
    public void setCurrentLang(int currentLang) {
        this.currentLang = currentLang;
    }

    /**
     * Returns the data binding for the view, or null to inflate {@link #getLayoutRes()} instead.
     */
    public abstract <T extends ViewDataBinding> T getBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // A non-null binding takes priority over getLayoutRes(). In both branches setupView runs
        // before updateTextLanguage, so the views it prepares exist when text is applied.
        // setupView must use the view it is given, because getView(), and so findViewById below,
        // is still null until onCreateView returns.
        if (getBinding(inflater, container, savedInstanceState) != null) {
            ViewDataBinding binding = getBinding(inflater, container, savedInstanceState);
            view = binding.getRoot();
            setupView(view);
            updateTextLanguage();
        } else {
            view = inflater.inflate(getLayoutRes(), container, false);
            setupView(view);
            updateTextLanguage();
        }
        return view;
    }

    // ============================================================================================
    // For Setup Toolbar
    // ============================================================================================
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupActionBar already ran through updateTextLanguage in onCreateView, so
        // implementations must allow being called more than once per view.
        super.onViewCreated(view, savedInstanceState);
        // default Actionbar implement for fragment
        setupActionBar();
    }

    protected abstract void setupActionBar();

    public View findViewById(@IdRes int idRes) {
        // Returns null before the view is created or after it is destroyed.
        return (getView() != null) ? getView().findViewById(idRes) : null;
    }

    // ============================================================================================
    // For reserve instance state
    // ============================================================================================
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The language is packed into its own bundle under SUPERSTATE before super saves the rest.
        // onCreate reads it back from the same nesting.
        Bundle b = superState();
        outState.putBundle(SUPERSTATE, b);

        super.onSaveInstanceState(outState);
    }

    // State saved under SUPERSTATE
    Bundle superState() {
        Bundle b = new Bundle();
        b.putInt(STATE_LANG, currentLang);
        return b;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume(" + getClass().getSimpleName() + ") LangChange: new " + SettingManager.sharedManager().getCurrentLanguageType() + "/ old " + currentLang);
        // Check if need update language
        checkLangChange();
    }

    // Check if need update language
    @Override
    public void checkLangChange() {
        // Only the integer language type is compared, and equal values do nothing. Otherwise
        // onLangChanged receives the value currently in SettingManager.
        if (SettingManager.sharedManager().getCurrentLanguageType() != currentLang) {
            // Re-update language
            onLangChanged(SettingManager.sharedManager().getCurrentLanguageType());
        }
    }

    protected void refreshFragment() {
        // Detach and Attach fragment to refresh data
        FragmentTransaction fragTransaction = (getFragmentManager()).beginTransaction();
        // Detaching and reattaching in one transaction tears down and rebuilds the view, so
        // onCreateView, setupView and updateTextLanguage run again. commit() schedules the
        // transaction rather than running it at once.
        fragTransaction.detach(this);
        fragTransaction.attach(this);
        fragTransaction.commit();
    }


    @Override
    public Bundle createBundle(boolean animate, Bundle arguments) {
        // The keys NAVI_ANIMATE and NAVI_ARGS must match the two readers below. arguments may be
        // null and is stored as is.
        Bundle mbundle = new Bundle();
        mbundle.putBoolean("NAVI_ANIMATE", animate);
        mbundle.putBundle("NAVI_ARGS", arguments);
        return mbundle;
    }

    @Override
    public boolean isNaviFragmentAnimate(Object data) {
        // Anything that is not a Bundle, including null, reads as no animation. A Bundle without
        // the key also gives false.
        if (data!= null && data instanceof Bundle){
            return ((Bundle) data).getBoolean("NAVI_ANIMATE", false);
        }else {
            return false;
        }
    }

    @Override
    public Bundle getNaviFragmentArgument(Object data) {
        if (data!= null && data instanceof Bundle){
            // Returns null for non-Bundle data or when no arguments were packed.
            return ((Bundle) data).getBundle("NAVI_ARGS");
        }else {
            return null;
        }
    }

    @Override
    public void gotoFragment(String fragment) {
        // Defaults are animated, with no arguments.
        this.gotoFragment(fragment, true, null);
    }

    @Override
    public void gotoFragment(String fragment, boolean animate) {
        this.gotoFragment(fragment, animate, null);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // The parent fragment's router takes precedence over the activity's. If neither implements
        // RouterProvider, the request does nothing.
        if (getParentFragment() != null && getParentFragment() instanceof RouterProvider) {
            ((RouterProvider) getParentFragment()).getRouter().navigateTo(fragmentName, createBundle(animate, arguments));
        } else if (getActivity() != null && getActivity() instanceof RouterProvider) {
            ((RouterProvider) getActivity()).getRouter().navigateTo(fragmentName, createBundle(animate, arguments));
        }
    }

    @Override
    public void popBackToFragment(String fragmentName) {
        // Same router lookup order as gotoFragment, passing the given name to backTo.
        if (getParentFragment() != null && getParentFragment() instanceof RouterProvider) {
            ((RouterProvider) getParentFragment()).getRouter().backTo(fragmentName);
        } else if (getActivity() != null && getActivity() instanceof RouterProvider) {
            ((RouterProvider) getActivity()).getRouter().backTo(fragmentName);
        }
    }

    @Override
    public void popBackToFragment() {
        // Same lookup as gotoFragment; calls exit() on whichever router is found, and does nothing
        // if none is.
        if (getParentFragment() != null && getParentFragment() instanceof RouterProvider) {
            ((RouterProvider) getParentFragment()).getRouter().exit();
        } else if (getActivity() != null && getActivity() instanceof RouterProvider) {
            ((RouterProvider) getActivity()).getRouter().exit();
        }
    }

    @Override
    public void popBackToFirstFragment() {
        // Passes the fixed key FirstFragment to backTo, with the same router lookup.
        if (getParentFragment() != null && getParentFragment() instanceof RouterProvider) {
            ((RouterProvider) getParentFragment()).getRouter().backTo("FirstFragment");
        } else if (getActivity() != null && getActivity() instanceof RouterProvider) {
            ((RouterProvider) getActivity()).getRouter().backTo("FirstFragment");
        }
    }

    protected void showAlertDialog(@StringRes int messageRes) {
        // The default listener only dismisses the dialog.
        showAlertDialog(messageRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showAlertDialog(@StringRes int messageRes, DialogInterface.OnClickListener positiveButtonListener) {
        // Message and confirm text are read through the language-configured context so they follow
        // the app setting. The String overloads below use the fragment's own getString instead.
        Context context = SettingManager.sharedManager().getSetting(getContext());
        showAlertDialog(null, context.getString(messageRes), context.getString(R.string.confirm), positiveButtonListener);
    }

    protected void showAlertDialog(String message) {
        showAlertDialog(null, message, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showAlertDialog(@Nullable String title, String message) {
        showAlertDialog(title, message, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showAlertDialog(@Nullable String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener) {
        showAlertDialog(title, message, positiveButtonText, positiveButtonListener, null, null);
    }

    protected void showAlertDialog(@Nullable String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener) {
        // Needs an attached fragment, because getActivity() supplies the builder's context.
        android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(getActivity());
        // A null or empty title or message is left out rather than shown blank. A button is added
        // only when both its text and its listener are non-null, so the four-argument overload,
        // which passes nulls, gets no negative button.
        if (!TextUtils.isEmpty(title)) {
            ab.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            ab.setMessage(message);
        }
        if (positiveButtonText != null && positiveButtonListener != null) {
            ab.setPositiveButton(positiveButtonText, positiveButtonListener);
        }

        if (negativeButtonText != null && negativeButtonListener != null) {
            ab.setNegativeButton(negativeButtonText, negativeButtonListener);
        }
        ab.show();
    }

}
