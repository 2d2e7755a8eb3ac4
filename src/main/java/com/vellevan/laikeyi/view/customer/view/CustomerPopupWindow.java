/*
 * Shows a small popup with add, message and call icons, right-aligned just below an anchor view.
 * Taps go to a CustomerPopupActionListener. Every tap dismisses the popup, whether or not a
 * listener is set. showWithAddOption sets whether the add icon shows before it positions the
 * popup, and updateCallIcon can grey out the call icon.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;

public class CustomerPopupWindow extends PopupWindow {
  private String TAG = "CustomerPopupWindow";
  private ImageView addButton;
  private ImageView callButton;
  CustomerPopupActionListener listener;

  public CustomerPopupWindow(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    View contentView =
        LayoutInflater.from(context).inflate(R.layout.popupwindow_customer, null);
    setContentView(contentView);

    setTouchable(true);
    setFocusable(true);
    setOutsideTouchable(true);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // A fully transparent ColorDrawable gives the window a background, so it can be dismissed from
    // outside, without drawing any color.
    setBackgroundDrawable(new ColorDrawable(0x00000000));

    addButton = (ImageView) contentView.findViewById(R.id.iv_add);
    callButton = (ImageView) contentView.findViewById(R.id.iv_call);

    addButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onAddClick();
        }
        // dismiss runs outside the null check, so the popup closes even when no listener is
        // attached.
        dismiss();
      }
    });

    contentView.findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onMessageClick();
        }
        dismiss();
      }
    });

    callButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onCallClick();
        }
        dismiss();
      }
    });
  }

  public void showAtAnchor(View view) {
    if (view != null) {
      int[] location = new int[2];
      view.getLocationInWindow(location);
      // The y offset is the anchor's top in its window plus its height, so the popup starts at the
      // anchor's bottom edge. An anchor at y=100 with height 48 gives y=148, and x sits 22dp in
      // from the right edge.
      showAtLocation(view.getRootView(), Gravity.TOP | Gravity.RIGHT, ResourceUtils.dp2px(22),
          location[1] + view.getHeight());
    }
  }

  /**
   * Visibility is set before showing, so the popup measures with or without the add icon.
   */
  public void showWithAddOption(View anchor, boolean isShowAdd) {
    if (isShowAdd) {
      addButton.setVisibility(View.VISIBLE);
    } else {
      addButton.setVisibility(View.GONE);
    }
    showAtAnchor(anchor);
  }

  public void setListener(CustomerPopupActionListener listener) {
    this.listener = listener;
  }

  public void updateCallIcon(boolean canCall) {
    // This only ever switches to the grey icon. Calling it later with true does not bring back the
    // original icon on this instance.
    if (!canCall) {
      callButton.setImageResource(R.mipmap.icon_phone_grey);
    }
  }

  public interface CustomerPopupActionListener {

    void onCallClick();

    void onMessageClick();

    void onAddClick();
  }
}
