package com.vellevan.laikeyi.view.statistic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.home.view.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The statistics jobs (Home tab 数据 and the reports it opens), against the company server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void dashboardShowsTodayAndWeekFigures() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CommonTabLayout tabs = home.findViewById(R.id.tablayout_common);
        tabs.setCurrentTab(1);
        TestServer.awaitMain(() -> home.findViewById(R.id.tv_prod_visit_num) != null
                && "4".equals(text(home, R.id.tv_prod_visit_num)));
        assertEquals("2", text(home, R.id.tv_comp_visit_num));
        assertEquals("1", text(home, R.id.tv_prod_fav_num));
        assertEquals("0", text(home, R.id.tv_order_num));
    }

    private static String text(HomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
