/*
 * Builds a wrap-content popup of customer actions (remark, delete, blacklist, clear messages) and
 * passes each row tap to a CustomerMoreActionListener, then dismisses the popup. The constructor
 * inflates the layout, then configures the window and binds the views, so every view field is
 * ready once construction returns. A caller sets the listener, calls updateMenuState to choose
 * which rows, divider lines and favorite label appear, and then calls showAtTopRight. While no
 * listener is set, taps do nothing and the popup stays open.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.vellevan.laikeyi.R;

public class CustomerMorePopupWindow extends BasePopupWindow {

  private Context context;
  private View contentView;

  private LinearLayout remarkLayout;
  private LinearLayout deleteLayout;
  private LinearLayout blackLayout;

  private LinearLayout clearMessageLayout;

  private boolean favorite;
  private View line1;
  private View line2;
  private View line3;
  private TextView favText;

  public CustomerMorePopupWindow(Context context) {
    this.context = context;
    // inflateContent must run before initPopup: initPopup installs contentView and bindViews looks
    // views up in it, so the reverse order would use a null view.
    inflateContent();
    initPopup();
  }

  private void inflateContent() {
    contentView = ResourceUtils.inflate(R.layout.popupwindow_customer_detail_more);
  }

  private void initPopup() {
    setContentView(contentView);
    setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
    setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    // An empty BitmapDrawable gives the window a background, which PopupWindow needs on older
    // platform versions for outside touches and the back key to dismiss it.
    setBackgroundDrawable(new BitmapDrawable());
    setOutsideTouchable(true);

    bindViews();
  }

  private void bindViews() {
    remarkLayout = (LinearLayout) contentView.findViewById(R.id.ll_remark_fav_customer);
    deleteLayout = (LinearLayout) contentView.findViewById(R.id.ll_delete_customer);
    blackLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_black);

    clearMessageLayout = (LinearLayout) contentView.findViewById(R.id.ll_clear_message);

    line1 = contentView.findViewById(R.id.view_line1);
    line2 = contentView.findViewById(R.id.view_line2);
    line3 = contentView.findViewById(R.id.view_line3);

    favText = (TextView) contentView.findViewById(R.id.tv_fav_customer);

    // dismiss sits inside the null check, so a tap with no listener neither reports nor closes the
    // popup; the other three rows follow the same rule.
    remarkLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onRemarkClick();
          dismiss();
        }
      }
    });
    deleteLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onDeleteClick();
          dismiss();
        }
      }
    });
    blackLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onBlacklistClick();
          dismiss();
        }
      }
    });

    clearMessageLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onClearMessageClick();
          dismiss();
        }
      }
    });
  }

  /**
   * The listener is read at tap time, so it can be set through this field or setListener at any
   * point after construction.
   */
  public CustomerMoreActionListener listener;

  public void setListener(CustomerMoreActionListener listener) {
    this.listener = listener;
  }

  public void updateMenuState(boolean favorite, boolean isIntentCustomer, boolean blocked) {
    this.favorite = favorite;

    // The remark, delete and blacklist rows and all three divider lines switch together on
    // favorite; the clear-message row is never touched here.
    if (favorite) {
      remarkLayout.setVisibility(View.VISIBLE);
      deleteLayout.setVisibility(View.VISIBLE);
      blackLayout.setVisibility(View.VISIBLE);

      line1.setVisibility(View.VISIBLE);
      line2.setVisibility(View.VISIBLE);
      line3.setVisibility(View.VISIBLE);
    } else {
      remarkLayout.setVisibility(View.GONE);
      deleteLayout.setVisibility(View.GONE);
      blackLayout.setVisibility(View.GONE);

      line1.setVisibility(View.GONE);
      line2.setVisibility(View.GONE);
      line3.setVisibility(View.GONE);
    }

    if (isIntentCustomer) {
      favText.setText("撤销意向客户");
    } else {
      favText.setText("标为意向客户");
    }

    // This overrides the blacklist row set just above: it is hidden when blocked or not favorite.
    // For example, favorite=true and blocked=true leave remark, delete and line3 visible with no
    // blacklist row.
    if (blocked || favorite == false) {
      blackLayout.setVisibility(View.GONE);
    } else {
      blackLayout.setVisibility(View.VISIBLE);
    }
  }

  public void showAtTopRight(View view) {
    if (view != null) {
      // The popup is placed at the top-right corner of the anchor's root view with zero offsets; a
      // null view shows nothing.
      showAtLocation(view.getRootView(), Gravity.TOP | Gravity.RIGHT, ResourceUtils.dp2px(0), 0);
    }
  }

  /**
   * Each method is called from its matching row, and the popup is dismissed right after.
   */
  public interface CustomerMoreActionListener {
    void onRemarkClick();

    void onDeleteClick();

    void onBlacklistClick();

    void onClearMessageClick();
  }
}
