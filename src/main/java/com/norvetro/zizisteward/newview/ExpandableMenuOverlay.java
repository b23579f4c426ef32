/*
 * Owns one Dialog, made in the constructor and reused for every tap. setOnMenuButtonClickListener
 * wraps the caller's listener so the dialog is dismissed before the caller runs. Until it is
 * called, taps in the menu leave the dialog open.
 */
package com.norvetro.zizisteward.newview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * The menu's button. A tap opens the ExpandableButtonMenu over the page; a tap on one of the
 * menu's buttons closes it and tells the listener which one.
 */
public class ExpandableMenuOverlay extends Button {

	private final ExpandableButtonMenu menu;
	private final Dialog dialog;

	public ExpandableMenuOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		menu = new ExpandableButtonMenu(context);
		dialog = new Dialog(context);
		// The no-title feature must be requested before setContentView adds the menu; Android
		// rejects the request afterwards.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(menu);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
	}

	public void setOnMenuButtonClickListener(final ExpandableButtonMenu.OnMenuButtonClick listener) {
		menu.setOnMenuButtonClickListener(new ExpandableButtonMenu.OnMenuButtonClick() {
			@Override
			public void onClick(ExpandableButtonMenu.MenuButton action) {
				dialog.dismiss();
				listener.onClick(action);
			}
		});
	}
}
