/*
 * Holds one shared confirm/cancel dialog object that getInstance returns. show builds a
 * full-screen translucent Dialog from the confirmdialog layout, and taps on its two text views go
 * through onClick to whichever listeners are set. The showing flag blocks a second show while one
 * is up; hide, or a dismiss of the current Dialog, clears it so the next show builds a fresh
 * Dialog. Listeners are kept across shows, since nothing resets them.
 */
package com.vellevan.laikeyi.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vellevan.laikeyi.R;

public class ConfirmDialog implements View.OnClickListener {

	private static ConfirmDialog instance = new ConfirmDialog();
	private Dialog dialog;
	private boolean showing = false;

	private OnConfirmListener confirmListener;
	private OnCancelListener cancelListener;

	private ConfirmDialog() {
	}

	public static ConfirmDialog getInstance() {
		return instance;
	}

	public void setConfirmListener(OnConfirmListener l) {
		this.confirmListener = l;
	}

	public void setCancelListener(OnCancelListener l) {
		this.cancelListener = l;
	}

	public void show(Context context, String tip1, String tip2, String desc) {
		// A call while a dialog is already up is ignored, including its new texts and context.
		if (!showing) {
			dialog = new Dialog(context,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface di) {
					// Acts only if the dismissed dialog is the current one, so a late dismiss of
					// an earlier Dialog cannot clear the state of a newer one.
					if (di == dialog) {
						showing = false;
						dialog = null;
					}
				}
			});
			View v = View.inflate(context, R.layout.confirmdialog, null);

			TextView tv = (TextView) v.findViewById(R.id.tv1);
			tv.setText(tip1);
			tv.setOnClickListener(this);

			tv = (TextView) v.findViewById(R.id.tv2);
			tv.setText(tip2);
			tv.setOnClickListener(this);

			tv = (TextView) v.findViewById(R.id.tv_desc);
			tv.setText(desc);

			dialog.setContentView(v);
			// -1 is MATCH_PARENT for both width and height, so the window fills the screen.
			dialog.getWindow().setLayout(-1, -1);
			dialog.show();
			showing = true;
		}
	}

	public void hide() {
		if (dialog != null && showing) {
			// Dismisses the dialog, and the next show builds a new Dialog.
			dialog.dismiss();
			dialog = null;
			showing = false;
		}
	}

	@Override
	public void onClick(View v) {
		// tv1 maps to confirm and tv2 to cancel; neither branch dismisses the dialog, so a
		// listener that wants it closed must call hide.
		switch (v.getId()) {
		case R.id.tv1:
			if (confirmListener != null)
				confirmListener.onConfirm();
			break;
		case R.id.tv2:
			if (cancelListener != null)
				cancelListener.onCancel();
			break;
		}
	}

	public interface OnConfirmListener {
		public void onConfirm();
	}

	public interface OnCancelListener {
		public void onCancel();
	}

}
