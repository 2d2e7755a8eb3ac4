/*
 * Shows a full-screen popup listing filter choices for sign-ins by date, member or client. The
 * constructor inflates the layout and fills a RecyclerView through FilterAdapter, which is given
 * the selected id. There are two exits: tapping a row reports the filter type and the tapped
 * FilterBean to the listener and then dismisses; tapping the shadow view only dismisses. The
 * listener may be set after construction because it is read at click time.
 */
package com.vellevan.laikeyi.view.signin.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.signin.adapter.FilterAdapter;
import com.vellevan.laikeyi.view.signin.bean.FilterBean;

import java.util.List;

/**
 * 签到管理的筛选弹窗 (日期、成员、客户)：选中项打勾，点选后回调并关闭；点下方空白处关闭。
 */
public class SignFilterPopupWindow extends BasePopupWindow {

    /**
     * Identifies which filter the popup was opened for; it is handed back to the listener
     * unchanged.
     */
    public enum FilterType {
        Date, Member, Client
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterType filterType, FilterBean filterBean);
    }

    /**
     * Null means a selection just closes the popup without reporting anything.
     */
    private OnFilterSelectedListener onFilterSelectedListener;

    public SignFilterPopupWindow(Activity activity, final List<FilterBean> filters, String selectedId, final FilterType filterType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_sign_filter, null);
        setRootView(view);
        // Both dimensions match the parent, so the layout fills the screen, shadow view included.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView recyclerView = view.findViewById(R.id.rv_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FilterAdapter adapter = new FilterAdapter(filters, selectedId);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                if (onFilterSelectedListener != null) {
                    // The adapter position indexes the same filters list given to FilterAdapter,
                    // so the two lists must stay in step.
                    onFilterSelectedListener.onFilterSelected(filterType, filters.get(position));
                }
                // Dismiss runs whether or not a listener is set.
                dismiss();
            }
        });
        view.findViewById(R.id.v_filter_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener onFilterSelectedListener) {
        this.onFilterSelectedListener = onFilterSelectedListener;
    }
}
