package com.vellevan.laikeyi.view;

import android.view.View;

class ClearEditTextView$4 implements View.OnClickListener {
	final ClearEditTextView owner;

	ClearEditTextView$4(ClearEditTextView owner){
		super();
		this.owner =owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.onClickListener != null) {
			owner.onClickListener.onClick();
		}
	}
}
