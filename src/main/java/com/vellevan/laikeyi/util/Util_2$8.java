/*
 * Positive-button handler for a text-input dialog: on click it reads the EditText's current text
 * and passes it to the callback, when one was given.
 */
package com.vellevan.laikeyi.util;

import android.content.DialogInterface;
import android.widget.EditText;

final class Util_2$8 implements DialogInterface.OnClickListener {
	final EditText input;
	final NetworkUtils.InputCallback callback;

	Util_2$8(final EditText input,
			final NetworkUtils.InputCallback callback) {
		this.input = input;
		this.callback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final String value = input.getText().toString();
		if (callback != null)
			callback.onInput(value);
	}
}
