/*
 * Builds one Button per MenuButton value in declaration order, so LEFT, MID and RIGHT appear from
 * left to right. Each click passes its own enum value to the listener set at that moment.
 */
package com.norvetro.zizisteward.newview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The opened menu: three buttons side by side. A tap on one tells the listener which.
 */
public class ExpandableButtonMenu extends LinearLayout {

	public enum MenuButton {
		LEFT, MID, RIGHT
	}

	public interface OnMenuButtonClick {
		void onClick(MenuButton action);
	}

	/**
	 * Indexed by ordinal. A new MenuButton value needs a word at the same position, or the
	 * constructor throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] WORDS = { "左", "中", "右" };

	private OnMenuButtonClick listener;

	public ExpandableButtonMenu(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		for (final MenuButton button : MenuButton.values()) {
			Button view = new Button(context);
			view.setText(WORDS[button.ordinal()]);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(button);
					}
				}
			});
			addView(view);
		}
	}

	public void setOnMenuButtonClickListener(OnMenuButtonClick listener) {
		this.listener = listener;
	}
}
