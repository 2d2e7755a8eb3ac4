/*
 * Fills each enquiry list row from an EnquiryBean. It shows the inquirer's name and company, the
 * quantity, the spec (a placeholder when empty), the title, a relative time against the current
 * clock, the avatar and product images, and the product name. Urgent, overdue, replied and unread
 * flags toggle icons on the row. The more icon and the product block are registered as child
 * clicks, so the host can tell those taps apart from a tap on the whole row.
 */
package com.vellevan.laikeyi.view.enquiry.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;

import java.util.List;

public class EnquiryListAdapter extends BaseQuickAdapter<EnquiryBean, BaseViewHolder> {

  public EnquiryListAdapter(@Nullable List<EnquiryBean> data) {
    super(R.layout.item_recyelerview_enquiry, data);
  }

  @Override protected void convert(BaseViewHolder helper, EnquiryBean item) {
    helper.addOnClickListener(R.id.iv_more);
    helper.addOnClickListener(R.id.layout_product);
    /* 设置占位图 */
    helper.setText(R.id.tv_user_name, item.getInquiryName())
        .setText(R.id.tv_user_company, item.getInquirerCompany())
        .setText(R.id.tv_num, "数量：" + item.getPurchaseQuantity())
        .setText(R.id.tv_specification, "规格：" + (TextUtils.isEmpty(item.getSpec()) ? "无" : item.getSpec()) )
        .setText(R.id.tv_title, item.getInquiryTitle())
        .setText(R.id.tv_date, DateUtil.describeRelativeTime(item.getInquiryTime(), System.currentTimeMillis()))
        .setImageUrl(R.id.iv_head, UrlBuilder.getImageUrl(item.getUserLogo()), R.mipmap.head_normal)
        .setImageUrl(R.id.iv_product, UrlBuilder.getImageUrl(item.getProductPhoto()))
        .setText(R.id.tv_prod_name, item.getBrand() + " " + item.getProductTtile());
    // This overwrites the product name set in the chain above. An empty or null brand shows the
    // title alone: brand null with title "X" would otherwise read "null X", and brand "" would
    // read " X".
    if (TextUtils.isEmpty(item.getBrand())) {
      helper.setText(R.id.tv_prod_name, item.getProductTtile());
    } else {
      helper.setText(R.id.tv_prod_name, item.getBrand() + " " + item.getProductTtile());
    }

    TextView textView = helper.getView(R.id.tv_title);
    // The flag is compared as a case-insensitive string equal to "1". setCompoundDrawables uses
    // the drawable's bounds as they are, so the bounds are set to its minimum size first.
    if (item.getUrgent().equalsIgnoreCase("1")) {
      Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.ic_urgent);
      nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
      textView.setCompoundDrawables(nav_up, null, null, null);
    } else {
      // The icon is cleared explicitly because rows are recycled; otherwise an earlier urgent
      // item's icon would stay on this row.
      textView.setCompoundDrawables(null, null, null, null);
    }

    // Each flag icon is set both visible and hidden for the same recycling reason.
    if (item.getOverdue().equalsIgnoreCase("1")) {
      helper.setVisible(R.id.iv_expire,true);
    } else {
      helper.setVisible(R.id.iv_expire,false);
    }

    if (item.getReply().equalsIgnoreCase("1")) {
      helper.setVisible(R.id.iv_reply,true);
    } else {
      helper.setVisible(R.id.iv_reply,false);
    }

    // Only isRead == 1 hides the unread marker; any other value shows it.
    if (item.getIsRead() == 1) {
      helper.setVisible(R.id.iv_read,false);
    } else {
      helper.setVisible(R.id.iv_read,true);
    }
  }
}
