/*
 * Base activity that screens extend to get a shared toolbar, an optional left slide-out menu,
 * language switching and screen navigation through a Cicerone Router. onCreate injects the
 * navigator holder and router, sets the layout, then builds the action bar, the slide menu and the
 * subclass layout in that order, and starts a one-off request for the promotion category id.
 * EventBus delivers locale and promotion-category events between onStart and onStop, and the
 * navigator is attached only between onResumeFragments and onPause, forwarding each command to
 * handleNavigatorCommand. Action-bar clicks and back presses go first to the fragment in the
 * container, then to the drawer or this activity.
 */
package com.pelnono.android.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.brinonex.fingerroom.base.event.LocaleChangeEvent;
import com.brinonex.fingerroom.base.interfaces.LanguageChangeInterface;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.google.gson.Gson;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;
import com.rendavio.jancartapi2.Model.JCCategory;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pelnono.android.MainApplication;
import com.pelnono.android.R;
import com.pelnono.android.base.interfaces.ActionBarSetupInterface;
import com.pelnono.android.base.interfaces.FragmentManagerInterface;
import com.pelnono.android.base.interfaces.FragmentNavigatorInterface;
import com.pelnono.android.base.interfaces.RouterProvider;
import com.pelnono.android.base.interfaces.SlideMenuSetupInterface;
import com.pelnono.android.base.listeners.OnBackPressedListener;
import com.pelnono.android.cell.SlideMenuCell;
import com.pelnono.android.event.PromoCatEvent;
import com.pelnono.android.model.PromotionCatIdModel;
import com.pelnono.android.model.SlideMenuModel;
import com.pelnono.android.ui.storelist.StoreListActivity;
import com.pelnono.android.ui.tnc.TncActivity;
import com.pelnono.android.ui.upload.UploadPhotoActivity;
import com.pelnono.android.utils.Commons;
import com.pelnono.android.utils.RedirectParser;
import com.pelnono.android.view.ActionBarLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.commands.Command;

public abstract class BaseActivity extends MvpAppCompatActivity implements ActionBarLayout.ActionBarItemOnClickListener, ActionBarSetupInterface,
        SlideMenuSetupInterface, FragmentManagerInterface, FragmentNavigatorInterface, LanguageChangeInterface, RouterProvider {
    protected static final String TAG = BaseActivity.class.getSimpleName();
    protected Toolbar mToolbar;
    /**
     * Created only in initActionBar when a support action bar exists; every action-bar delegate
     * below dereferences it without a null check, so those calls need a toolbar or action bar in
     * the layout.
     */
    protected ActionBarLayout mActionBarLayout;
    /**
     * Stays null when the layout has no view with drawerLayoutId(); the drawer helpers check for
     * that and do nothing.
     */
    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected View mNavigation, mainContainer;
    /**
     * Last horizontal offset applied by the pre-API-11 animation path, used as the start of the
     * next TranslateAnimation so the container moves on from where it was.
     */
    private float lastTranslate = 0.0f;
    /**
     * Language type this activity last rendered with; compared with the setting and with
     * LocaleChangeEvent to decide whether onLangChanged must run, and used as the initially
     * checked row in the language dialog.
     */
    protected int currentLang;

    /**
     * Injected in onCreate; used to attach and detach the navigator around the resumed state.
     */
    @Inject
    NavigatorHolder navigatorHolder;
    @Inject
    Router router;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the Context that SettingManager returns for the base, so the activity's resources
        // come from that Context rather than from the raw base.
        super.attachBaseContext(SettingManager.sharedManager().getSetting(base));
    }

    @Override
    public Router getRouter() {
        return router;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so locale and promotion-category events posted while this
        // activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The navigator is attached here and removed in onPause, so router commands reach
        // handleNavigatorCommand only while fragments are resumed and transactions can run.
        navigatorHolder.setNavigator(navigator);
    }

    @Override
    protected void onPause() {
        // Detached before super.onPause so no navigation command is applied once the activity
        // starts pausing.
        navigatorHolder.removeNavigator();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocaleChangeEvent(LocaleChangeEvent event) {
        // Only a language different from the one last rendered triggers onLangChanged; the event
        // posted by this activity's own language dialog arrives here too.
        if (currentLang != event.languageType) {
            onLangChanged(event.languageType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromotionCatGetEvent(PromoCatEvent event) {
        // Without a slide menu there is no rvSlideMenuList to update, so the event is ignored.
        if (haveSlideMenu()) {
            SimpleRecyclerView rvSlideMenuList = (SimpleRecyclerView) findViewById(R.id.rvSlideMenuList);
            // Builds a promotion cell titled with the category name from the event;
            // addOrUpdateCell is used so a matching cell already in the list can be updated
            // instead of appended.
            SlideMenuCell cell = new SlideMenuCell(SlideMenuModel.newInstance(SlideMenuModel.Type.NEWPROMOTION,
                    event.promotionCat.name, R.drawable.supermarket_promotion));
            cell.setOnCellClickListener(slideMeunOnClickListener);
            rvSlideMenuList.addOrUpdateCell(cell);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so navigatorHolder and router are set before any lifecycle callback
        // or subclass setup can use them.
        MainApplication.INSTANCE.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Called before the language type is read; the returned Context is not kept.
        SettingManager.sharedManager().getSetting(this);
        currentLang = SettingManager.sharedManager().getCurrentLanguageType();
        // A subclass that returns a non-null binding from getBind skips this plain setContentView.
        if (getBind() == null)
            setContentView(layoutRes());
        // Order matters: initSlideMenu hands mToolbar to the drawer toggle, so the toolbar must be
        // found first, and setupLayout runs after both so subclasses see the finished action bar
        // and drawer.
        initActionBar();
        initSlideMenu();
        setupLayout();
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The id is fetched once per activity instance; until the response arrives, or if it
        // fails, the promotion menu item does nothing.
        if(promotionCatIdModel == null)
            getPromotionCatId();
    }

    /**
     * Set asynchronously by getPromotionCatId; null means no id is known yet or the request or
     * parsing failed.
     */
    PromotionCatIdModel promotionCatIdModel = null;

    private void getPromotionCatId(){
        // GET to the configured API_DOMAIN plus a fixed path with no parameters; the JSON object
        // response is mapped onto PromotionCatIdModel by Gson.
        String endpoint = JCAPIHelper.getInstance().getConfig("API_DOMAIN") + "/api/static/getPromotionCateID.php";
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, endpoint, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // Any parsing exception resets the model to null rather than leaving a partial
                    // value, so gotoPromotion keeps treating it as unavailable.
                    promotionCatIdModel = gson.fromJson(response.toString(), PromotionCatIdModel.class);
                } catch (Exception exception) {
                    promotionCatIdModel = null;
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception error) {
                promotionCatIdModel = null;
            }
        });

        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * Default returns null, which makes onCreate call setContentView(layoutRes()); a subclass that
     * inflates its layout through data binding returns the binding instead.
     */
    protected <T extends ViewDataBinding> T getBind() {
        return null;
    }

    /**
     * Marked CallSuper because it rebuilds the slide-menu items with the new language strings; an
     * override that skips super leaves the menu in the old language.
     */
    @CallSuper
    @Override
    public void updateTextLanguage() {
        setupMenuItemList();
    }

    protected void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home, icon and title display are turned off so only the custom ActionBarLayout is
            // shown.
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater mInflater = LayoutInflater.from(this);
            // Inflated with the toolbar as parent only for layout parameters (attachToRoot false);
            // the ActionBarLayout wrapping it is what gets attached.
            View mCustomView = mInflater.inflate(R.layout.layout_actionbar, mToolbar, false);
            mActionBarLayout = new ActionBarLayout(this, mCustomView);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(mActionBarLayout, lp);
            actionBar.setDisplayShowCustomEnabled(true);
            // setDisplayOptions replaces the whole option set with DISPLAY_SHOW_CUSTOM alone,
            // clearing any option left over from the calls above.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ((Toolbar) mActionBarLayout.getParent()).setContentInsetsAbsolute(0, 0);
            // The activity handles its own action-bar clicks by default, through
            // onClickedActionBarButton.
            setActionBarItemOnClickListener(this);
        }
    }

    protected void initSlideMenu() {
        // Layouts without a drawer view skip all drawer setup and the menu list, leaving
        // mDrawerLayout null.
        if (findViewById(drawerLayoutId()) != null) {
            mDrawerLayout = (DrawerLayout) findViewById(drawerLayoutId());
            if (haveSlideMenu()) {
                mainContainer = findViewById(mainContainerLayoutId());
                mNavigation = findViewById(slideMenuLayoutId());
                if (mainContainer != null && mNavigation != null) {
                    mDrawerToggle = new ActionBarDrawerToggle(this,
                            mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name) {
                        @Override
                        @SuppressLint("NewApi")
                        public void onDrawerSlide(View drawerView, float slideOffset) {
                            // Main content slides right by the distance the drawer has opened: a
                            // 300px menu at slideOffset 0.5 shifts the container 150px, and at 1.0
                            // the full 300px.
                            float moveFactor = (mNavigation.getWidth() * slideOffset);
                            // setTranslationX needs API 11; below that a zero-length
                            // TranslateAnimation with fillAfter holds the container at the new
                            // offset, starting from lastTranslate.
                            if (Build.VERSION.SDK_INT >= 11) {
                                mainContainer.setTranslationX(moveFactor);
                            } else {
                                TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                                anim.setDuration(0);
                                anim.setFillAfter(true);
                                mainContainer.startAnimation(anim);
                                lastTranslate = moveFactor;
                            }
                        }
                    };
                    mDrawerLayout.setDrawerListener(mDrawerToggle);
                } else {
                    // If either the main container or the menu view is missing, the drawer is
                    // locked closed so it cannot be swiped open with nothing to slide.
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else {
                // Activities whose haveSlideMenu returns false keep the drawer view but lock it
                // closed.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            // The menu list is filled even when the drawer is locked, so rvSlideMenuList and
            // labelVersion must exist in any layout that has a drawer view.
            setupMenuItemList();
        }
    }

    /**
     * Backing list reused on every rebuild; cleared first so repeated calls don't pile up
     * duplicate cells.
     */
    private ArrayList<SlideMenuCell> slideMenuCells = new ArrayList<>();

    protected void setupMenuItemList() {
        int type = SettingManager.sharedManager().getCurrentLanguageType();
        // Picks the language_arr entry for language types 0, 1 and 2; any other type falls back to
        // entry 0.
        String lang = getResources().getStringArray(R.array.language_arr)[0];
        if (type == 0) {
            lang = getResources().getStringArray(R.array.language_arr)[0];
        } else if (type == 1) {
            lang = getResources().getStringArray(R.array.language_arr)[1];
        } else if (type == 2) {
            lang = getResources().getStringArray(R.array.language_arr)[2];
        }

        TextView labelVersion = (TextView) findViewById(R.id.labelVersion);
        labelVersion.setText(Commons.versionString(this));

        // Labels are read from the Context SettingManager returns, so they follow its resources
        // rather than only this activity's.
        Context context = SettingManager.sharedManager().getSetting(this);
        slideMenuCells.clear();
        SimpleRecyclerView rvSlideMenuList = (SimpleRecyclerView) findViewById(R.id.rvSlideMenuList);
        // The view is emptied as well as the backing list, so the six cells below replace rather
        // than extend what is shown.
        rvSlideMenuList.removeAllCells();

        // promotionCat is a local set to null, so the first cell here always uses the
        // latest_promotion string; onPromotionCatGetEvent supplies a category name later.
        JCCategory promotionCat = null;
        slideMenuCells.add(new SlideMenuCell(SlideMenuModel.newInstance(SlideMenuModel.Type.NEWPROMOTION,
                promotionCat != null ? promotionCat.name :
                context.getResources().getString(R.string.latest_promotion),
                R.drawable.supermarket_promotion)));
        slideMenuCells.add(new SlideMenuCell(SlideMenuModel.newInstance(SlideMenuModel.Type.ACTIVATIE_SIM,
                context.getResources().getString(R.string.activate_sim),
                R.drawable.card_back)));
        slideMenuCells.add(new SlideMenuCell(SlideMenuModel.newInstance(SlideMenuModel.Type.CHAT,
                context.getResources().getString(R.string.online_support),
                R.drawable.shopping_online_support)));
        slideMenuCells.add(new SlideMenuCell(SlideMenuModel.newInstance(SlideMenuModel.Type.STORE_LOCATION,
                context.getResources().getString(R.string.store_location),
                R.drawable.location_pointer)));
        slideMenuCells.add(new SlideMenuCell(SlideMenuModel.newInstance(SlideMenuModel.Type.TNC,
                context.getResources().getString(R.string.tnc),
                R.drawable.term_conditiion)));
        // The language item is built without an icon argument, unlike the other five.
        slideMenuCells.add(new SlideMenuCell(SlideMenuModel.newInstance(SlideMenuModel.Type.LANG,
                context.getResources().getString(R.string.lang))));
        // Every cell shares one click listener, which dispatches on the model's type.
        for (SlideMenuCell cell : slideMenuCells) {
            cell.setOnCellClickListener(slideMeunOnClickListener);
        }

        rvSlideMenuList.addCells(slideMenuCells);
    }

    protected boolean isDrawerOpen() {
        // Only the left-edge drawer is considered; with no drawer layout this is false.
        return mDrawerLayout != null ? mDrawerLayout.isDrawerOpen(Gravity.LEFT) : false;
    }

    @Override
    public void openDrawer(boolean animate) {
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.openDrawer(Gravity.LEFT, animate);
        }
    }

    @Override
    public void closeDrawer(boolean animate) {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT, animate);
        }
    }

    @Override
    public void setCurrentLang(int currentLang) {
        this.currentLang = currentLang;
    }

    @Override
    public void checkLangChange() {
        // This path updates currentLang before calling onLangChanged, so a second call with the
        // same setting does nothing.
        if (SettingManager.sharedManager().getCurrentLanguageType() != currentLang) {
            setCurrentLang(SettingManager.sharedManager().getCurrentLanguageType());
            onLangChanged(SettingManager.sharedManager().getCurrentLanguageType());
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        mActionBarLayout.setActionBarTitle(title);
    }

    @Override
    public void setActionBarItemOnClickListener(ActionBarLayout.ActionBarItemOnClickListener listener) {
        mActionBarLayout.setActionBarItemOnClickListener(listener);
    }

    @Override
    public void hideAllActionBarButton() {
        mActionBarLayout.hideAllActionBarButton();
    }

    @Override
    public void setShowMenuButton(boolean show) {
        mActionBarLayout.setShowMenuButton(show);
    }

    @Override
    public void setShowBackButton(boolean show) {
        mActionBarLayout.setShowBackButton(show);
    }

    @Override
    public void setShowCloseButton(boolean show) {
        mActionBarLayout.setShowCloseButton(show);
    }

    @Override
    public void setShowChatButton(boolean show) {
        mActionBarLayout.setShowChatButton(show);
    }

    @Override
    public void showRightTextButton(String text, @ColorRes int textColor) {
        mActionBarLayout.showRightTextButton(text, textColor);
    }

    @Override
    public void hideRightTextButton() {
        mActionBarLayout.hideRightTextButton();
    }

    /**
     * Asks the fragment in fragmentContainerLayoutId whether it consumed the click; false when the
     * id is not positive, the container is empty or the fragment does not implement the action-bar
     * listener.
     */
    public boolean shouldFragmentHandleActionBarButton(View view) {
        boolean rt = false;
        if (fragmentContainerLayoutId() > 0) {
            Fragment f = getSupportFragmentManager().findFragmentById(fragmentContainerLayoutId());
            if (f != null & f instanceof ActionBarLayout.ActionBarItemOnClickListener) {
                ActionBarLayout.ActionBarItemOnClickListener fragmentImpl = (ActionBarLayout.ActionBarItemOnClickListener) f;
                rt = fragmentImpl.onClickedActionBarButton(view);
            }
        }
        return rt;
    }

    @Override
    public boolean onClickedActionBarButton(View view) {
        // Only clicks the fragment did not consume reach the activity's defaults of back, menu
        // toggle or chat; other ids are ignored, and true is returned whichever path ran.
        if (!shouldFragmentHandleActionBarButton(view)) {
            switch (view.getId()) {
                case R.id.ab_back:
                    onBackPressed();
                    break;
                case R.id.ab_menu:
                    onSlideMenuButtonClick();
                    break;
                case R.id.ab_chat:
                    gotoFBMesseger();
                    break;
            }
        }
        return true;
    }

    private void gotoFBMesseger(){
        // Opens a fixed web link through ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no installed app handles the intent.
        String url = "https://m.me/example-page";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void gotoSimAct(){
        Intent intent = new Intent(this, UploadPhotoActivity.class);
        intent.putExtra("EXTRA_UPLOAD_TYPE", 0);
        startActivity(intent);
    }

    private void gotoStoreList(){
        Intent intent = new Intent(this, StoreListActivity.class);
        startActivity(intent);
    }

    private void gotoPromotion(){
        // Does nothing until getPromotionCatId has stored a model; then it replaces the current
        // screen with CATEGORY_TAB, passing a product-list bundle for the id with animation on.
        if(promotionCatIdModel != null){
            Bundle args = RedirectParser.createProductListBundle(promotionCatIdModel.id);
            getRouter().replaceScreen("CATEGORY_TAB", createBundle(true, args));
        }
    }

    private void gotoTNC(){
        Intent intent = new Intent(this, TncActivity.class);
        startActivity(intent);
    }

    /**
     * Each navigating item also closes the drawer; the language item leaves it open, and the
     * dialog's confirm button closes it instead.
     */
    SimpleCell.OnCellClickListener<SlideMenuModel> slideMeunOnClickListener = new SimpleCell.OnCellClickListener<SlideMenuModel>() {
        @Override
        public void onCellClicked(SlideMenuModel item) {
            switch (item.type) {
                case ACTIVATIE_SIM:
                    gotoSimAct();
                    closeDrawer();
                    break;
                case CHAT:
                    gotoFBMesseger();
                    closeDrawer();
                    break;
                case STORE_LOCATION:
                    gotoStoreList();
                    closeDrawer();
                    break;
                case NEWPROMOTION:
                    gotoPromotion();
                    closeDrawer();
                    break;
                case TNC:
                    gotoTNC();
                    closeDrawer();
                    break;
                case LANG:
                    showSelectLangDialog();
                    break;
            }
        }
    };

    @Override
    public void onSlideMenuButtonClick() {
        // Toggles the left drawer with the default animation; nothing happens without a drawer
        // layout.
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * Animated close without a parameter, used by the menu listener after starting navigation.
     */
    protected void closeDrawer() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    protected boolean shouldDrawerHandleBackPress() {
        // The drawer takes the back press only when this activity has a slide menu and the drawer
        // is open.
        return haveSlideMenu() && mDrawerLayout != null && isDrawerOpen();
    }

    /**
     * True only when the fragment in the container implements OnBackPressedListener and its
     * onBackPressed reports that it handled the press.
     */
    public boolean shouldFragmentHandleBackPress() {
        boolean rt = false;
        if (fragmentContainerLayoutId() > 0) {
            Fragment f = getSupportFragmentManager().findFragmentById(fragmentContainerLayoutId());
            if (f != null & f instanceof OnBackPressedListener) {
                OnBackPressedListener fragmentImpl = (OnBackPressedListener) f;
                rt = fragmentImpl.onBackPressed();
            }
        }
        return rt;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise the container fragment may consume the press;
        // only then does the default back behaviour run. With the drawer open, one press closes it
        // and the fragment is not asked.
        if (shouldDrawerHandleBackPress()) {
            closeDrawer(true);
        } else {
            if (!shouldFragmentHandleBackPress()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Shorthand that animates and passes no arguments.
     */
    @Override
    public void gotoFragment(String fragmentName) {
        gotoFragment(fragmentName, true);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        gotoFragment(fragmentName, animate, null);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // gotoFragment("X") ends here as navigateTo("X", bundle) with NAVI_ANIMATE true and
        // NAVI_ARGS null.
        router.navigateTo(fragmentName, createBundle(animate, arguments));
    }

    @Override
    public Bundle createBundle(boolean animate, Bundle arguments) {
        // The animate flag and the caller's arguments travel together in a fresh Bundle as the
        // router's data; isNaviFragmentAnimate and getNaviFragmentArgument read the same two keys
        // back.
        Bundle args = new Bundle();
        args.putBoolean("NAVI_ANIMATE", animate);
        args.putBundle("NAVI_ARGS", arguments);

        return args;
    }

    @Override
    public boolean isNaviFragmentAnimate(Object data) {
        // Data that is null or not a Bundle counts as no animation; a Bundle without the key also
        // gives false.
        if (data != null && data instanceof Bundle) {
            Bundle naviData = (Bundle) data;
            return naviData.getBoolean("NAVI_ANIMATE", false);
        } else {
            return false;
        }
    }

    @Override
    public Bundle getNaviFragmentArgument(Object data) {
        // Null when data is null, not a Bundle, or was created with null arguments.
        if (data != null && data instanceof Bundle) {
            Bundle naviData = (Bundle) data;
            return naviData.getBundle("NAVI_ARGS");
        } else {
            return null;
        }
    }

    protected void showAlertDialog(@NonNull String message) {
        // Single confirm button that only dismisses the dialog.
        showAlertDialog(null, message, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showAlertDialog(@Nullable String title, @NonNull String message) {
        showAlertDialog(title, message, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showAlertDialog(@Nullable String title, @NonNull String message,
                                   String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener) {
        // No negative button: the six-argument version adds a button only when both its text and
        // listener are non-null.
        showAlertDialog(title, message, positiveButtonText, positiveButtonListener, null, null);
    }

    protected void showAlertDialog(@Nullable String title, @NonNull String message,
                                   String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener,
                                   String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        // Empty or null title and message are left unset rather than shown as blank text.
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

    protected void showToastMessage(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void popBackToFragment(String tag) {
        router.backTo(tag);
    }

    @Override
    public void popBackToFragment() {
        // router.exit leaves the current screen, one step back.
        router.exit();
    }

    @Override
    public void popBackToFirstFragment() {
        // Depends on a screen registered under the key FirstFragment.
        router.backTo("FirstFragment");
    }

    /**
     * Adapter passing every Cicerone command to the subclass, which decides how to apply it.
     */
    private Navigator navigator = new Navigator() {
        @Override
        public void applyCommand(Command command) {
            handleNavigatorCommand(command);
        }
    };

    /**
     * Called only while the navigator is attached, between onResumeFragments and onPause.
     */
    protected abstract void handleNavigatorCommand(Command command);

    /**
     * Id of the view holding the current fragment; a value of 0 or less disables fragment handling
     * of back presses and action-bar clicks.
     */
    @IdRes
    protected abstract int fragmentContainerLayoutId();

    @Override
    @IdRes
    public abstract int mainContainerLayoutId();

    /**
     * Used by onCreate only when getBind returns null.
     */
    @LayoutRes
    protected abstract int layoutRes();

    /**
     * Called at the end of onCreate after the action bar and slide menu are set up.
     */
    protected abstract void setupLayout();

    protected void showSelectLangDialog() {
        String[] langList = getResources().getStringArray(R.array.language_arr);
        android.support.v7.app.AlertDialog.Builder ab = new android.support.v7.app.AlertDialog.Builder(this);
        // The initial check uses currentLang as a row index, so language types must match
        // positions in language_arr; the empty listener leaves the selection to the list view's
        // checked state.
        ab.setSingleChoiceItems(langList, currentLang, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.setTitle(R.string.select_lang);
        ab.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Reads the checked row from the dialog's list view; an unchanged choice skips
                // changeLanguage and the event.
                int selectedPosition = ((android.support.v7.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (selectedPosition != currentLang) {
                    SettingManager.sharedManager().changeLanguage(BaseActivity.this, selectedPosition);
                    // The event reaches every registered subscriber, this activity included, whose
                    // onLocaleChangeEvent then calls onLangChanged because its currentLang still
                    // differs.
                    EventBus.getDefault().post(new LocaleChangeEvent(selectedPosition));
                }
                // The drawer closes after confirming whether or not the language changed; cancel
                // leaves it open.
                closeDrawer(true);
            }
        });

        ab.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        ab.show();
    }
}
