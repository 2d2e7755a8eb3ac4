/*
 * Drives feedback from the settings screen. The test submits with nothing filled in to see the
 * checks in order, picks a type, adds photos by answering the gallery picker's pending request,
 * then removes one and swaps another. After submitting, it reads the stored feedback list from
 * TestServer and checks that the type, the text and exactly the screen's current image names were
 * recorded.
 */
package com.vellevan.laikeyi.view.mine;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.mine.view.FeedBackActivity;
import com.vellevan.laikeyi.view.mine.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback with a type, text and photos. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void sendFeedbackWithTypeTextAndPhotos() throws Exception {
        MineSteps.logIn(1001, "lina", "ln123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineSteps.click(setting, R.id.tv_suggestion);
        FeedBackActivity feedback = MineSteps.next(setting, FeedBackActivity.class);

        // The first submit has neither type nor text, and the type check fires first; the second
        // submit gets past it to the text check.
        MineSteps.click(feedback, R.id.tv_right);
        MineSteps.toast("请选择问题类型");
        // Picks the row at adapter position 1; the server later records type "2" for this choice.
        MineSteps.tapRow(feedback.findViewById(R.id.flow_recycler_view), 1);
        MineSteps.click(feedback, R.id.tv_right);
        MineSteps.toast("请输入遇到的问题或建议");

        // The add button opens the gallery picker; the user ticks three images and taps 完成.
        RecyclerView photos = feedback.findViewById(R.id.recycler_view);
        // While no image is picked, holder 0 is the add cell.
        MineSteps.click(TestServer.holder(photos, 0).itemView.findViewById(R.id.add_pic));
        List<MediaBean> picked = new ArrayList<>();
        // Three beans with ids 1 to 3, each pointing at a real JPEG in the cache dir, because the
        // screen uploads from the original path.
        for (int i = 0; i < 3; i++) {
            MediaBean bean = new MediaBean();
            bean.setId(i + 1);
            bean.setOriginalPath(jpeg("photo" + i + ".jpg").getPath());
            picked.add(bean);
        }
        // Answers the picker request that the add tap opened; the screen then uploads the images
        // and keeps their names.
        RxGalleryFinal.getPendingRequest().deliver(picked);
        TestServer.awaitMain(() -> feedback.getImageNames().size() == 3);
        // One is removed again with its delete mark.
        MineSteps.click(TestServer.holder(photos, 1).itemView.findViewById(R.id.delete_pic));
        assertEquals(2, feedback.getImageNames().size());
        // Picking again, the user swaps the second image for a new one: the swapped-out name is not sent.
        List<String> before = feedback.getImageNames();
        String swapped = before.get(1);
        // With two images shown, the add cell has moved to position 2.
        MineSteps.click(TestServer.holder(photos, 2).itemView.findViewById(R.id.add_pic));
        MediaBean other = new MediaBean();
        other.setId(4);
        other.setOriginalPath(jpeg("photo3.jpg").getPath());
        // The new selection keeps the first bean and replaces the second with a new bean, id 4.
        RxGalleryFinal.getPendingRequest().deliver(new ArrayList<>(Arrays.asList(picked.get(0), other)));
        // The wait ends once some name is missing from the earlier list, meaning the new image was
        // uploaded under a new name.
        TestServer.awaitMain(() -> !before.containsAll(feedback.getImageNames()));   // the new one is uploaded

        MineSteps.type(feedback, R.id.et_content, "订单页希望能按客户筛选");
        MineSteps.type(feedback, R.id.et_number, "lina@mhlight.example");
        MineSteps.click(feedback, R.id.tv_right);
        MineSteps.toast("提交成功");
        assertTrue(feedback.isFinishing());

        // test/feedbacks.do returns every stored feedback, and the newest one is last.
        JSONArray kept = TestServer.post("test/feedbacks.do", "{}").getJSONArray("data");
        JSONObject last = kept.getJSONObject(kept.size() - 1);
        assertEquals("2", last.getString("type"));
        assertEquals("订单页希望能按客户筛选", last.getString("content"));
        assertEquals(feedback.getImageNames(), last.getJSONArray("images").toJavaList(String.class));
        assertFalse("the swapped-out image is submitted", last.getJSONArray("images").contains(swapped));
    }

    /**
     * Writes a solid-colour 200x200 JPEG at quality 95 into the app cache dir, replacing any file
     * with the same name, and returns it.
     */
    private static File jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff22aa66);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
