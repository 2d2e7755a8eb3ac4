/*
 * Binds one group row per BookListBean: its letter heading plus a nested list of the group's
 * persons. That list is drawn by a fresh PersonAdapter with delete hidden and the new and mate
 * tags shown. Taps on a person's child views go to the listener given through
 * setItemClickListener, and then that person is marked read.
 */
package com.vellevan.laikeyi.view.book.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.book.bean.BookListBean;

import java.util.List;

/**
 * 通讯录分组列表适配器
 */
public class BookLetterAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {

    private OnItemClickListener itemClickListener;

    public static interface OnItemClickListener {
        public void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BookLetterAdapter(@Nullable List<BookListBean> data) {
        super(R.layout.item_list_book_letter, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BookListBean item) {
        RecyclerView rvPerson = helper.getView(R.id.iv_person);
        final PersonAdapter adapter = new PersonAdapter(item.getPersons());
        adapter.setShowDelete(false);
        adapter.setShowNewTag(true);
        adapter.setShowMateTag(true);
        rvPerson.setLayoutManager(new LinearLayoutManager(mContext));
        rvPerson.setAdapter(adapter);
        helper.setText(R.id.tv_letter, item.getLetter());
        // The position passed on is the index inside this group's inner list, not in the outer
        // list of groups, and the inner adapter is passed along with it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(quickAdapter, view, position);
                    // Runs only when a listener is set, after it returns. It sets readStatus to 1,
                    // so with showNewTag on, the row's new tag is hidden when it is redrawn.
                    adapter.markAsRead(position);
                }
            }
        });
    }

    public void setItemClickListener(BookLetterAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
