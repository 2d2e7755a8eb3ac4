/*
 * Binds each MineItemBean's name, description and icon into item_list_mine rows. It sets the
 * divider's visibility from the item's flag and hides the bottom line at layout positions 3 and 5.
 */
package com.vellevan.laikeyi.view.mine.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.mine.bean.MineItemBean;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter<MineItemBean, BaseViewHolder> {

    public MineItemAdapter( @Nullable List<MineItemBean> data) {
        super(R.layout.item_list_mine, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineItemBean item) {
        baseViewHolder.setText(R.id.tv_mine_item_name, (CharSequence) item.getName()).
                setText(R.id.tv_choose_customer, (CharSequence) item.getDes()).
                setImageResource(R.id.iv_mine_item,item.getIcon());
        baseViewHolder.setVisible(R.id.view_devider,item.isShowDevider());
        // The else branch is needed because holders are recycled: without it, a row reused from
        // position 3 or 5 would stay without its line.
        if(baseViewHolder.getLayoutPosition() == 5 || baseViewHolder.getLayoutPosition()== 3){
            //这两项没有下边线
            baseViewHolder.setVisible(R.id.vLine, false);
        }else{
            baseViewHolder.setVisible(R.id.vLine, true);
        }
    }
}
