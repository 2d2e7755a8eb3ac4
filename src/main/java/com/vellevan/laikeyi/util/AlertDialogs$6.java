/*
 * Click handler that clears the owning ConfirmDialog2's showing flag before calling its cancel
 * callback, so code in the callback already sees it cleared.
 */
package com.vellevan.laikeyi.util;

import android.view.View;

class AlertDialogs$6 implements View.OnClickListener {
	final ConfirmDialog2 outer;
	final ConfirmDialog2.CancelCallback item;

	AlertDialogs$6(ConfirmDialog2 outer, ConfirmDialog2.CancelCallback item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.outer.showing = false;
		this.item.onCancel();
	}
}
