/*
 * Dismisses the reporting dialog on any button press; the stored ConfirmDialog2 plays no part in
 * onClick.
 */
package com.vellevan.laikeyi.util;

import android.content.DialogInterface;

import com.vellevan.laikeyi.widget.ConfirmDialog2;

class AlertDialogs$4 implements DialogInterface.OnClickListener {
	final ConfirmDialog2 listener;

	AlertDialogs$4(ConfirmDialog2 listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
