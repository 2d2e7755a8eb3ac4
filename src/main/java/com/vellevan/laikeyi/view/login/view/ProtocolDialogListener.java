/*
 * Holds the LoginActivity passed at construction, acting as a ProtocolDialog.ProtocolListener for
 * that dialog.
 */
package com.vellevan.laikeyi.view.login.view;

import com.vellevan.laikeyi.widget.dialog.ProtocolDialog;

final class ProtocolDialogListener implements ProtocolDialog.ProtocolListener {
  private final LoginActivity activity;

  ProtocolDialogListener(LoginActivity activity) {
    this.activity = activity;
  }

}
