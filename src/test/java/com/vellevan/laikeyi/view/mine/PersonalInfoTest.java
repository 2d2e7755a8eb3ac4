/*
 * Tests of the personal info screen. edit opens the editor through a row, types a value, submits,
 * and waits for the toast, which covers each field's check as well as a successful save. A finally
 * block writes the original values back through the server so later runs start the same way. The
 * avatar test answers the gallery intent and then uCrop's intent with generated JPEGs, and waits
 * until the uploaded logo URL appears in the cache and on the server.
 */
package com.vellevan.laikeyi.view.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.util.ImageCaptureHelper;
import com.vellevan.laikeyi.view.mine.view.EditPersonalInfoActivity;
import com.vellevan.laikeyi.view.mine.view.PersonalInfoActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info: edit each field with its checks, change the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Test
    public void editFieldsWithTheirChecksAndSeeTheSavedValue() {
        MineSteps.logIn(1002, "chenjing", "cj123456");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("陈静", MineSteps.text(info, R.id.tv_username));
        // The finally block restores realName and clears showPhone even when an assertion fails.
        try {
            edit(info, R.id.rl_username, "", "请输入内容");
            // Twenty-one characters, one over the 20-character limit the toast names.
            edit(info, R.id.rl_username, "一二三四五六七八九十一二三四五六七八九十一", "输入内容20字以内");
            edit(info, R.id.rl_mobile, "12345", "请输入11位数字电话号码");
            edit(info, R.id.rl_phone, "12ab", "请输入正确的座机号码");
            edit(info, R.id.rl_email, "chen@", "请输入有效邮箱");
            // A string of 101 copies of one character, one over the 100-character limit; the
            // introduction uses its own input field.
            edit(info, R.id.rl_introduction, new String(new char[101]).replace('\0', '灯'), "输入内容100字以内");
            // A valid name finishes the editor and updates the info screen and the server.
            EditPersonalInfoActivity done = edit(info, R.id.rl_username, "陈静静", "修改成功");
            assertTrue(done.isFinishing());
            assertEquals("陈静静", MineSteps.text(info, R.id.tv_username));
            assertEquals("陈静静", MineSteps.call("user/account/getAccountInfo.do", "{}")
                    .getJSONObject("data").getString("realName"));
            // A hyphenated landline number passes the check that rejected "12ab".
            edit(info, R.id.rl_phone, "0512-80000009", "修改成功");
            assertEquals("0512-80000009", MineSteps.text(info, R.id.tv_phone));
        } finally {
            MineSteps.call("user/account/updateUserInfoForComp.do", "{\"realName\":\"陈静\"}");
            MineSteps.call("user/account/updateUserInfoForComp.do", "{\"showPhone\":\"\"}");
        }
    }

    @Test
    public void changeAvatarFromGalleryThroughCropAndUpload() throws Exception {
        MineSteps.logIn(1002, "chenjing", "cj123456");
        // Storage permission is granted so the gallery choice starts the picker instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        MineSteps.click(info, R.id.rl_head_portrait);
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The avatar menu is a Dialog; its entry is found by text in the dialog's decor view.
        withText(menu.getWindow().getDecorView(), "从相册选择").performClick();

        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        // Answers the gallery intent with a file Uri to a generated JPEG, which leads the screen
        // to start the crop.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // uCrop, started for result 69, writes the square crop to its output and returns it.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // Writes the crop result to the file ImageCaptureHelper names for the avatar and returns
        // its Uri as UCrop's output extra.
        File head = jpeg(ImageCaptureHelper.getInstance().getHeadFile());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(head)));

        // After the upload, the cached logo URL carries the usrlogo/user_logo_ prefix, and the
        // same value must come back from the server.
        TestServer.awaitMain(() -> UserInfoCache.getInstance().getUserBean().getLogoUrl().startsWith("usrlogo/user_logo_"));
        String logo = UserInfoCache.getInstance().getUserBean().getLogoUrl();
        JSONObject account = MineSteps.call("user/account/getAccountInfo.do", "{}").getJSONObject("data");
        assertEquals(logo, account.getString("logoUrl"));
    }

    /**
     * Opens the editor from the info row, types into the field (the introduction has its own),
     * submits and waits for the toast. When the editor stays open, the message must not be the
     * success toast. Returns the editor for further checks.
     */
    private static EditPersonalInfoActivity edit(PersonalInfoActivity info, int row, String value, String message) {
        MineSteps.click(info, row);
        EditPersonalInfoActivity edit = MineSteps.next(info, EditPersonalInfoActivity.class);
        MineSteps.type(edit, row == R.id.rl_introduction ? R.id.et_update_introduction : R.id.et_update, value);
        MineSteps.click(edit, R.id.tv_right);
        MineSteps.toast(message);
        if (!edit.isFinishing()) {
            assertFalse(message.equals("修改成功"));
        }
        return edit;
    }

    /**
     * Depth-first search for the first TextView with exactly this text, returned as a View; unlike
     * MessageTest's textView, it does not check visibility.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File jpeg(File file) throws Exception {
        // Creates the parent directories first, because the avatar file's folder may not exist
        // yet; then writes a 64x64 JPEG at quality 90.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
