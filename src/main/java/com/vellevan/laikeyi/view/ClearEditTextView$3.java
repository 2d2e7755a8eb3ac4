package com.vellevan.laikeyi.view;

import android.view.View;

class ClearEditTextView$3 implements View.OnClickListener {
	final ClearEditTextView owner;

	ClearEditTextView$3(ClearEditTextView owner){
		super();
		this.owner =owner;
	}
	@Override
	public void onClick(View v) {
		// Clears the text without any callback of its own; only the registered text watcher sees
		// the change.
		owner.clearText();
	}
}
