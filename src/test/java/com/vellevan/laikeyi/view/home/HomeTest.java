package com.vellevan.laikeyi.view.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.home.view.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void dashboard() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.awaitMain(() -> {
            TextView name = home.findViewById(R.id.tv_company_name);
            return name != null && "杭州明辉照明科技有限公司".equals(name.getText().toString());
        });
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(9, list.getAdapter().getItemCount());
    }
}
