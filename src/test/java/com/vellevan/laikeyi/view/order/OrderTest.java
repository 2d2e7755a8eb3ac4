package com.vellevan.laikeyi.view.order;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Order jobs (issue 8) through the screens, against the company server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void logIn() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
    }

    @Test
    public void overviewShowsTotalsAndCounts() {
        OrderHomeActivity a = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
        TextView toPay = a.findViewById(R.id.tv_tobe_pay);
        TestServer.awaitMain(() -> toPay.getText().toString().equals("1笔"));
        assertEquals("2笔", ((TextView) a.findViewById(R.id.tv_settlement)).getText().toString());
    }
}
