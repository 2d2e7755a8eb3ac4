package com.vellevan.laikeyi.view.enquiry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.enquiry.adapter.EnquiryListAdapter;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryDetailActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryListActivity;
import com.vellevan.laikeyi.view.enquiry.view.MyEnquiryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enquiry jobs (issue 9): the list by date and filter, ignore / add to the pool, the pool, the
 * detail with its reply actions, against the company server's replacement (seed-enquiry.json).
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

    @Before
    public void logIn() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
    }

    @Test
    public void listByDateAndFilterMarksRead() {
        EnquiryListActivity list = Robolectric.buildActivity(EnquiryListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TestServer.awaitMain(() -> ids(rv).contains(70001));
        assertFalse(ids(rv).contains(70004)); // three days old: not today's
        assertFalse(ids(rv).contains(70007)); // in the pool
        assertFalse(ids(rv).contains(70002)); // another company's

        list.findViewById(R.id.tv_week).performClick();
        TestServer.awaitMain(() -> ids(rv).contains(70004));
        list.findViewById(R.id.tv_others).performClick();
        clickItem(popupRecycler(), 1); // 近3月
        TestServer.awaitMain(() -> ids(rv).contains(70005));
        assertEquals("近3月", ((TextView) list.findViewById(R.id.tv_others)).getText().toString());

        // 筛选: 加急 only
        list.findViewById(R.id.iv_filter).performClick();
        PopupWindow filter = latestPopup();
        clickItem(filter.getContentView().findViewById(R.id.recycler_view), 1);
        filter.getContentView().findViewById(R.id.tv_sure).performClick();
        TestServer.awaitMain(() -> !ids(rv).contains(70004));
        for (EnquiryBean bean : beans(rv)) {
            assertEquals("1", bean.getUrgent());
        }
        assertTrue(ids(rv).contains(70001));

        // opening the list marked them read: a pull-to-refresh shows no unread mark
        list.onRefresh();
        TestServer.awaitMain(() -> !beans(rv).isEmpty() && beans(rv).get(0).getIsRead() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_read).getVisibility());
    }

    static List<EnquiryBean> beans(RecyclerView rv) {
        return ((EnquiryListAdapter) rv.getAdapter()).getData();
    }

    static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        for (EnquiryBean b : beans(rv)) {
            ids.add(b.getInquiryId());
        }
        return ids;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static RecyclerView popupRecycler() {
        return latestPopup().getContentView().findViewById(R.id.recycler_view);
    }

    /** Taps a row of a recycler view (lays it out first). */
    static void clickItem(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
