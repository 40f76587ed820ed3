/*
 * Wraps an inflated action bar view in a vertical, full-width LinearLayout. It binds the title and
 * buttons found inside that view and routes every button click to one listener that callers can
 * replace. Setters show or hide each button by toggling VISIBLE and GONE, which frees the hidden
 * button's space. They also set the title or the right text button's label and colour, and each
 * one skips a view that is null.
 */
package com.pelnono.android.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnono.android.R;
import com.pelnono.android.base.interfaces.ActionBarSetupInterface;

public class ActionBarLayout extends LinearLayout implements ActionBarSetupInterface {

	/**
	 * The inflated view supplied by the caller; the bound views are looked up inside it and it
	 * becomes this layout's only child.
	 */
	private final View mCustomView;

	@BindView(R.id.ab_title) TextView txtTitle;

	@BindView(R.id.ab_menu) View btnMenu;
	@BindView(R.id.ab_back) View btnBack;
	@BindView(R.id.ab_close) View btnClose;
	@BindView(R.id.ab_chat) View btnChat;

	@BindView(R.id.ab_right_text_button) AppCompatButton btnRightText;


	private ActionBarItemOnClickListener actionBarItemOnClickListener;

	/**
	 * One shared handler for all buttons, which passes on the clicked view so the receiver can
	 * tell buttons apart by it. Clicks before a listener is set are dropped, and the listener's
	 * boolean result is ignored.
	 */
	private View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (actionBarItemOnClickListener != null) {
				actionBarItemOnClickListener.onClickedActionBarButton(v);
			}
		}
	};


	public ActionBarLayout(Context context, View customView) {
		super(context);

		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);

		mCustomView = customView;
		// Binding must run before the listeners below are attached, since the button fields stay
		// null until it assigns them.
		ButterKnife.bind(this, mCustomView);

		if (btnMenu != null) {
			btnMenu.setOnClickListener(ocl);
		}

		if (btnBack != null) {
			btnBack.setOnClickListener(ocl);
		}

		if (btnClose != null) {
			btnClose.setOnClickListener(ocl);
		}

		if (btnChat != null) {
			btnChat.setOnClickListener(ocl);
		}

		if (btnRightText != null) {
			btnRightText.setOnClickListener(ocl);
		}

		// The custom view is attached only after binding and wiring, with the same full-width,
		// wrap-height params as this layout.
		addView(mCustomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public interface ActionBarItemOnClickListener {
			/**
			 * The returned boolean is not read by this class.
			 */
			boolean onClickedActionBarButton(View view);
	}

	@Override
	public void setActionBarItemOnClickListener(ActionBarItemOnClickListener actionBarItemOnClickListener) {
		this.actionBarItemOnClickListener = actionBarItemOnClickListener;
	}

	@Override
	public void hideAllActionBarButton() {
		setShowMenuButton(false);
		setShowBackButton(false);
		setShowCloseButton(false);
		setShowChatButton(false);
		hideRightTextButton();
	}

	@Override
	public void setShowMenuButton(boolean val) {
		if (btnMenu != null) {
			btnMenu.setVisibility(val ? VISIBLE : GONE);
		}
	}

	@Override
	public void setShowBackButton(boolean val) {
		if (btnBack != null) {
			btnBack.setVisibility(val ? VISIBLE : GONE);
		}
	}

	@Override
	public void setShowCloseButton(boolean val) {
		if (btnClose != null) {
			btnClose.setVisibility(val ? VISIBLE : GONE);
		}
	}

	@Override
	public void setShowChatButton(boolean val) {
		if (btnChat != null) {
			btnChat.setVisibility(val ? VISIBLE : GONE);
		}
	}

	@Override
	public void showRightTextButton(String text, @ColorRes int textColorId) {
		if (this.btnRightText != null) {
			this.btnRightText.setText(text);
			// textColorId must name a colour resource; getColor throws Resources.NotFoundException
			// for an unknown id.
			this.btnRightText.setTextColor(getResources().getColor(textColorId));
			this.btnRightText.setVisibility(VISIBLE);
		}
	}

	@Override
	public void hideRightTextButton() {
		if (this.btnRightText != null) {
			this.btnRightText.setVisibility(GONE);
		}
	}

	@Override
	public void setActionBarTitle(String title) {
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}
}
