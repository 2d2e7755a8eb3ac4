/*
 * Click handler that first marks the owning ConfirmDialog2 as not showing and then runs the item
 * callback, so the callback already sees showing as false.
 */
package com.vellevan.laikeyi.util;

import android.view.View;

class AlertDialogs$5 implements View.OnClickListener {
	final ConfirmDialog2 outer;
	final ConfirmDialog2.ItemCallback item;

	AlertDialogs$5(ConfirmDialog2 outer, ConfirmDialog2.ItemCallback item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.outer.showing = false;
		this.item.onItemClick();
	}
}
