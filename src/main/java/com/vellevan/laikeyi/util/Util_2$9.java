/*
 * Negative-button handler for the same input callback: a click reports null instead of text,
 * letting the receiver tell a cancel from an empty entry.
 */
package com.vellevan.laikeyi.util;

import android.content.DialogInterface;

final class Util_2$9 implements DialogInterface.OnClickListener {
	final NetworkUtils.InputCallback callback;

	Util_2$9(final NetworkUtils.InputCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (callback != null)
			callback.onInput(null);
	}
}
