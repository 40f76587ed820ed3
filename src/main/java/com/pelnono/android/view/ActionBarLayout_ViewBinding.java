/*
 * Assigns ActionBarLayout's bound view fields by looking up each id under a source view, then
 * clears them again on unbind. Binding happens in the constructor, and unbind can succeed only
 * once per instance.
 */
package com.pelnono.android.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;

public class ActionBarLayout_ViewBinding implements Unbinder {
	private ActionBarLayout target;

	@UiThread
	public ActionBarLayout_ViewBinding(ActionBarLayout target) {
		// Uses the layout itself as the search root, so its ids must be found among its own
		// children.
		this(target, target);
	}

	@UiThread
	public ActionBarLayout_ViewBinding(ActionBarLayout target, View source) {
		this.target = target;

		// Each lookup is a required one, and the quoted field name is used to name the field in
		// the error raised when the id is missing.
		target.txtTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'txtTitle'", TextView.class);

		target.btnMenu = Utils.findRequiredView(source, R.id.ab_menu, "field 'btnMenu'");

		target.btnBack = Utils.findRequiredView(source, R.id.ab_back, "field 'btnBack'");

		target.btnClose = Utils.findRequiredView(source, R.id.ab_close, "field 'btnClose'");

		target.btnChat = Utils.findRequiredView(source, R.id.ab_chat, "field 'btnChat'");

		target.btnRightText = Utils.findRequiredViewAsType(source, R.id.ab_right_text_button, "field 'btnRightText'", AppCompatButton.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		ActionBarLayout target = this.target;
		// Clearing target first makes a second unbind call throw rather than silently null the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtTitle = null;
		// Every field assigned in the constructor is reset, so none of the layout's view fields
		// still points at a view after unbinding.
		target.btnMenu = null;
		target.btnBack = null;
		target.btnClose = null;
		target.btnChat = null;
		target.btnRightText = null;
	}
}
