/*
 * Binds the customer detail list. It has three row types: one customer info card, a history title,
 * and one row per product visit record. convert switches on the row type. The info card is also
 * shaped by two flags: readOnly and showEmpty. Each setter stores its value and redraws every
 * bound row. Taps on the phone number go to OnMobileClickListener, and taps on the edit button go
 * through the adapter's child-click mechanism.
 */
package com.vellevan.laikeyi.view.customer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.customer.bean.CustomerDetailBean;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;
import com.vellevan.laikeyi.widget.InfoView;
import com.vellevan.laikeyi.widget.LineFullTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailAdapter extends BaseMultiItemQuickAdapter<CustomerDetailBean, BaseViewHolder> {
    public interface OnMobileClickListener {
        void onMobileClick(String mobile);
    }

    /**
     * Only the last-row check in convert reads this field. setData replaces it without touching
     * the list given to super.
     */
    private List<CustomerDetailBean> data = new ArrayList<>();
    private OnMobileClickListener listener;
    private boolean readOnly;
    private boolean showEmpty;

    public CustomerDetailAdapter(List<CustomerDetailBean> data) {
        super(data);
        this.data = data;
        // item types: customer info, history title, history entry
        addItemType(CustomerDetailBean.CUSTOMER_INFO, R.layout.item_customer_info);
        addItemType(CustomerDetailBean.CUSTOMER_HISTORY_TITLE, R.layout.item_customer_history_title);
        addItemType(CustomerDetailBean.CUSTOMER_HISTORY, R.layout.item_customer_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerDetailBean bean) {
        // The row type decides which fields the view holder has, so each case reads only views
        // from its own layout.
        switch (helper.getItemViewType()) {
            case CustomerDetailBean.CUSTOMER_INFO:
                InfoView layout_info_phone = (InfoView) helper.getView(R.id.layout_info_phone);
                InfoView tv_position = (InfoView) helper.getView(R.id.tv_position);
                InfoView tv_email = (InfoView) helper.getView(R.id.tv_email);
                LineFullTextView tv_company = (LineFullTextView) helper.getView(R.id.tv_company);
                RelativeLayout rl_company = (RelativeLayout) helper.getView(R.id.rl_company);

                if (bean.getUserBean() != null) {
                    // Empty province or city becomes "", so the address reads "Province City",
                    // "Province " or just " " when both are missing.
                    helper.setText(R.id.tv_name, TextUtils.isEmpty(bean.getUserBean().getUserName()) ? "" : bean.getUserBean().getUserName())
                            .setText(R.id.tv_addr, (TextUtils.isEmpty(bean.getUserBean().getProvince()) ? "" : bean.getUserBean().getProvince()) + " " + (TextUtils.isEmpty(bean.getUserBean().getCity()) ? "" : bean.getUserBean().getCity()));

                    tv_position.setRightText(bean.getUserBean().getPosition());

                    // Workmates (value 1) have the company row and its separator line hidden.
                    // Everyone else has them shown.
                    if (bean.getUserBean().getIsWorkmate() == 1) {
                        rl_company.setVisibility(View.GONE);
                        helper.setVisible(R.id.v_line, false);
                    } else {
                        if (!TextUtils.isEmpty(bean.getUserBean().getCompanyName())) {
                            tv_company.setMText(bean.getUserBean().getCompanyName());
                        }
                        rl_company.setVisibility(View.VISIBLE);
                        helper.setVisible(R.id.v_line, true);
                    }

                    if (TextUtils.isEmpty(bean.getUserBean().getEmail())) {
                        tv_email.setVisibility(View.GONE);
                    } else {
                        tv_email.setRightText(bean.getUserBean().getEmail());
                        tv_email.setVisibility(View.VISIBLE);
                    }

                    // For non-customers the remark row is hidden, and dividers are removed from
                    // the bottom up. Email always loses its divider. If email is empty, phone
                    // loses its divider too. If mobile is also empty, position loses its divider.
                    // The last visible row therefore never shows a divider above the hidden
                    // remark.
                    if ("1".equals(bean.getUserBean().getIsCustomer())){
                        helper.setVisible(R.id.rl_remark,true);
                    }else {
                        helper.setVisible(R.id.rl_remark,false);
                        tv_email.hideDivider();
                        if (TextUtils.isEmpty(bean.getUserBean().getEmail())){
                            layout_info_phone.hideDivider();
                            if (TextUtils.isEmpty(bean.getUserBean().getMobile())){
                                tv_position.hideDivider();
                            }
                        }
                    }

                    // In read-only mode the number is shown as plain grey text. A missing number
                    // hides the phone row whatever the mode.
                    if (!TextUtils.isEmpty(bean.getUserBean().getMobile())) {
                        if (readOnly) {
                            layout_info_phone.setRightText(bean.getUserBean().getMobile());
                            layout_info_phone.setRightTextColor(ResourceUtils.getColor(R.color.color_text_8992A2));
                        }
                    }else {
                        layout_info_phone.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_remark,TextUtils.isEmpty(bean.getUserBean().getNotes())?"暂无备注":bean.getUserBean().getNotes());

                    ImageLoader.load(UrlBuilder.getImageUrl(bean.getUserBean().getUserLogo()), (ImageView) helper.getView(R.id.iv_icon), R.mipmap.head_normal);
                }

                layout_info_phone.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // readOnly and listener are read when the tap happens, not when the row is
                        // bound. A later setReadOnly(true) therefore blocks taps on rows that are
                        // already bound.
                        if (!readOnly && listener != null && bean.getUserBean() != null) {
                            listener.onMobileClick(bean.getUserBean().getMobile());
                        }
                    }
                });


                // The edit button is reported through the adapter's item-child click listener, not
                // through OnMobileClickListener.
                helper.addOnClickListener(R.id.tv_edit);

                break;

            case CustomerDetailBean.CUSTOMER_HISTORY_TITLE:
                // showEmpty controls the empty-history block under the title.
                if (showEmpty){
                    helper.setVisible(R.id.ll_empty,true);
                }else {
                    helper.setVisible(R.id.ll_empty,false);
                }
                break;

            case CustomerDetailBean.CUSTOMER_HISTORY:
                StatisticProdBean bean1 = bean.getProdVisitRecordBean();
                if (bean1 != null) {
                    helper.setText(R.id.tv_product_name, bean1.getProductNm())
                            .setText(R.id.tv_totoal, bean1.getTotalAccessNum() + "");
                    ImageLoader.load(UrlBuilder.getImageUrl(bean1.getProdImage()), (ImageView) helper.getView(R.id.iv_logo));
                }

                // Compares the row's position with the last index of data. With 5 records, the row
                // at position 4 gets the drawable background and every other row gets plain white.
                if (helper.getLayoutPosition() == data.size() - 1) {
                    helper.setBackgroundRes(R.id.rl_history_bg, R.drawable.shape_rect_white_corner_3dp_top_no);
                } else {
                    helper.setBackgroundRes(R.id.rl_history_bg, R.color.white);
                }
                break;
        }
    }

    public void setOnMobileClickListener(OnMobileClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CustomerDetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        notifyDataSetChanged();
    }
}
