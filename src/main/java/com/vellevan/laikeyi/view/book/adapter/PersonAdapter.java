/*
 * Binds one person per row, and four flags let the owner choose whether the delete and add buttons
 * and the new and mate tags may appear. The flags are read on each bind and the setters trigger no
 * redraw, so they must be set before rows are drawn. markAsRead updates one person's read status
 * and redraws that row.
 */
package com.vellevan.laikeyi.view.book.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.book.bean.PersonBean;

import java.util.List;

/**
 * 通讯录分组项人员列表适配器
 */
public class PersonAdapter extends BaseQuickAdapter<PersonBean, BaseViewHolder> {

    private boolean showDelete = false;
    private boolean showAddClient = false;
    private boolean showNewTag = false;
    private boolean showMateTag = false;

    public PersonAdapter(@Nullable List<PersonBean> data) {
        super(R.layout.item_list_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBean item) {
        // Address and head text are shown only when the province and the head display name are
        // non-empty. Clicks on delete, on the whole row and on add-client are reported as item
        // child clicks, which BookLetterAdapter forwards.
        helper.setVisible(R.id.tv_delete, showDelete)
                .setVisible(R.id.tv_add_client, showAddClient)
                .setVisible(R.id.tv_address, TextUtils.isEmpty(item.getProvince()) ? false : true)
                .setVisible(R.id.tv_head, TextUtils.isEmpty(item.getHeadDisplayName()) ? false : true)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.layout_person)
                .addOnClickListener(R.id.tv_add_client)
                .setText(R.id.tv_username, item.getUserName())
                .setText(R.id.tv_address, item.getPosition())
                .setText(R.id.tv_company, item.getCompanyAndPosition())
                .setText(R.id.tv_address, item.getProviceAndCity())
                .setImageUrl(R.id.iv_head, UrlBuilder.getImageUrl(item.getUserLogo()), R.mipmap.head_normal)
                .setText(R.id.tv_head, item.getHeadDisplayName());
        if (showAddClient) {
            // isCustomer 1 shows the added label; any other value shows the add label.
            helper.setText(R.id.tv_add_client, item.getIsCustomer() == 1 ? "已添加" : "+ 添加");
        }
        // The mate tag takes priority over the new tag. With both flags on, isCustomer 0 and
        // readStatus 0 shows the mate icon, isCustomer 1 and readStatus 0 shows the new icon, and
        // anything else hides the tag, which also clears it on a recycled row.
        if (item.getIsCustomer() == 0 && showMateTag) {
            helper.setVisible(R.id.iv_person_tag, true);
            helper.setImageResource(R.id.iv_person_tag, R.mipmap.icon_person_mate);
        } else {
            if (item.getReadStatus() == 0 && showNewTag) {
                helper.setVisible(R.id.iv_person_tag, true);
                helper.setImageResource(R.id.iv_person_tag, R.mipmap.icon_person_new);
            } else
                helper.setVisible(R.id.iv_person_tag, false);
        }
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowAddClient(boolean showAddClient) {
        this.showAddClient = showAddClient;
    }

    public void setShowNewTag(boolean showNewTag) {
        this.showNewTag = showNewTag;
    }

    public void setShowMateTag(boolean showMateTag) {
        this.showMateTag = showMateTag;
    }

    public void markAsRead(int position) {
        PersonBean person = mData.get(position);
        person.setReadStatus(1);
        notifyItemChanged(position);
    }
}
