/*
 * Shows a terms page in a full-screen WebView, with a back button and a loading overlay. The
 * constructor builds the URL from two config values and an optional store view id substitution.
 * setupLayout binds the views and loads that URL, and the WebView client swaps between the page
 * and the overlay as each page starts and finishes. The zero layout ids and the false slide-menu
 * flag tell the base activity that this screen has no drawer, slide menu or fragment container.
 */
package com.pelnono.android.ui.tnc;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;

import ru.terrakok.cicerone.commands.Command;

public class TncActivity extends BaseActivity {

    @BindView(R.id.loadingView)
    RelativeLayout loadingView;
    @BindView(R.id.webview)
    WebView webview;

    String tncUrl;

    public TncActivity() {
        // The domain value is followed directly by the path value with no separator added, so any
        // slash between them must come from the config values themselves. A missing value would
        // appear as the text null inside the URL.
        tncUrl = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_TNC"));
        // Substitute the store view id placeholder in the configured URL
        String storeViewIdKey = JCAPIHelper.getInstance().getConfig("API_STOREVIEWID_REPLACE");
        // The store view id is substituted only when a placeholder key is configured and appears
        // in the URL. replace reads the key as literal text and replaces every occurrence.
        if (!TextUtils.isEmpty(storeViewIdKey) && tncUrl.contains(storeViewIdKey)) {
            tncUrl = tncUrl.replace(storeViewIdKey, JCAccountHelper.getInstance().getStoreViewId());
        }

    }

    @Override
    public int drawerLayoutId() {
        return 0;
    }

    @Override
    public boolean haveSlideMenu() {
        return false;
    }

    @Override
    public int mainContainerLayoutId() {
        return 0;
    }

    @Override
    public int slideMenuLayoutId() {
        return 0;
    }

    @Override
    public void onLangChanged(int currentLang) {

    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_tnc;
    }

    @Override
    protected void setupLayout() {
        // Views must be bound before initWebView touches webview and loadingView. The client is
        // set before loadUrl so that the first page's start and finish callbacks also toggle the
        // overlay.
        ButterKnife.bind(this);
        initWebView();
        webview.loadUrl(tncUrl);
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return 0;
    }

    @Override
    protected void handleNavigatorCommand(Command command) {

    }

    @OnClick(R.id.backBtn)
    public void onBack() {
        // Closes the activity directly, whatever pages the WebView has visited.
        finish();
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript is enabled for the loaded page, and zoom works through both gestures and the
        // built-in controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Each link the page follows is loaded in this same WebView instead of leaving the
                // activity. Returning true tells the WebView that this code has handled the
                // navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every navigation, including links followed above, so the overlay covers
                // the page until onPageFinished shows it again.
                webview.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webview.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
