/*
 * Binds the terms screen's loading view and web view to the activity and sends back-button clicks
 * to onBack. On unbind, it clears those fields and detaches the click listener.
 */
package com.pelnono.android.ui.tnc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.pelnono.android.R;

public class TncActivity_ViewBinding implements Unbinder {
  private TncActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View viewbackBtn;

  @UiThread
  public TncActivity_ViewBinding(TncActivity target) {
    // The decor view covers the whole window, so every id in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TncActivity_ViewBinding(final TncActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The message names onBack, because this view is needed for the click handler, not for a
    // field.
    View view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBack'");
    viewbackBtn = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap runs onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TncActivity target = this.target;
    // Unbinding twice throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.webview = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    viewbackBtn.setOnClickListener(null);
    viewbackBtn = null;
  }
}
