/*
 * Walks the account-security screens: changing the password, changing the log-in phone or e-mail
 * after a code check, and binding a phone or e-mail to an account that has none. Each test logs
 * in, opens the screens by clicks, and reads the outcome from toasts, from the labels on the
 * security screen and from direct server calls. Verification codes are read back with
 * MineSteps.lastCode so a test can type both a wrong code and the right one. The tests that change
 * the password, phone or e-mail of the shared account put the old value back through the server,
 * so the other tests can still log in with it and still see it.
 */
package com.vellevan.laikeyi.view.mine;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.view.mine.view.ModifyPasswordActivity;
import com.vellevan.laikeyi.view.mine.view.ModifyPhoneActivity;
import com.vellevan.laikeyi.view.mine.view.ModifyValidatePhoneActivity;
import com.vellevan.laikeyi.view.mine.view.SecurityActivity;
import com.vellevan.laikeyi.view.mine.view.SettingActivity;
import com.vellevan.laikeyi.view.mine.view.UpdateAccountActivity;
import com.vellevan.laikeyi.view.mine.view.ValidatePhoneByCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account security: change the password; change the log-in phone or e-mail, bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void changePasswordWithItsChecksThenLogInWithTheNewOne() {
        MineSteps.logIn(1002, "chenjing", "cj123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineSteps.click(setting, R.id.rl_security);
        SecurityActivity security = MineSteps.next(setting, SecurityActivity.class);
        MineSteps.click(security, R.id.tv_modify_pwd);
        ModifyPasswordActivity pwd = MineSteps.next(security, ModifyPasswordActivity.class);

        // The four attempts follow the order in which the screen checks its input: an empty
        // current password, a repeat whose last digit differs from the new password, a wrong
        // current password, and then the right one. Each attempt is answered by its own toast.
        passwords(pwd, "", "cj654321", "cj654321", "密码为空");
        passwords(pwd, "cj123456", "cj654321", "cj654320", "密码不一致");
        passwords(pwd, "wrong123", "cj654321", "cj654321", "密码不正确");
        passwords(pwd, "cj123456", "cj654321", "cj654321", "修改成功");
        // A successful change sends the user back to the log-in screen.
        TestServer.awaitMain(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the new password shows the server stored it. The reset call then
        // restores the old password, which the other tests in this class use to log in.
        TestServer.logIn(1002, "chenjing", "cj654321");
        assertEquals("0", MineSteps.call("user/account/resetPass.do", "{\"password\":\"" + EncryptUtils.encrypt("cj654321")
                + "\",\"newPass\":\"" + EncryptUtils.encrypt("cj123456") + "\",\"reNewPass\":\""
                + EncryptUtils.encrypt("cj123456") + "\"}").getString("code"));
    }

    @Test
    public void changeLogInPhoneBySmsCode() {
        MineSteps.logIn(1002, "chenjing", "cj123456");
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        assertEquals("13800000004", MineSteps.text(security, R.id.tv_update_one));
        MineSteps.click(security, R.id.rl_update_one);
        ModifyValidatePhoneActivity validate = MineSteps.next(security, ModifyValidatePhoneActivity.class);
        // The validation screen holds its ways of checking as fragments. The loop keeps the view
        // of the SMS-code fragment; if none is attached byCode stays null.
        View byCode = null;
        for (Fragment f : validate.getSupportFragmentManager().getFragments()) {
            if (f instanceof ValidatePhoneByCodeFragment) {
                byCode = f.getView();
            }
        }
        MineSteps.click(byCode.findViewById(R.id.tv_get));
        MineSteps.toast("验证码已发送");
        ((EditText) byCode.findViewById(R.id.et_code)).setText("000000".equals(MineSteps.lastCode("13800000004")) ? "111111" : "000000");
        // The code typed just above is whichever of 000000 and 111111 differs from the code last
        // sent to this number, so this tap is always a wrong-code attempt and never matches by
        // chance.
        MineSteps.click(byCode.findViewById(R.id.btn_next));
        MineSteps.toast("验证码错误");
        ((EditText) byCode.findViewById(R.id.et_code)).setText(MineSteps.lastCode("13800000004"));
        // This second tap uses the code the server actually sent, read back through lastCode.
        MineSteps.click(byCode.findViewById(R.id.btn_next));

        UpdateAccountActivity update = MineSteps.next(validate, UpdateAccountActivity.class);
        // Seven digits fail the 11-digit check before anything is saved.
        MineSteps.type(update, R.id.et_phone, "1390000");
        MineSteps.click(update, R.id.btn_save);
        MineSteps.toast("请输入11位手机号");
        MineSteps.type(update, R.id.et_phone, "13900000004");
        MineSteps.click(update, R.id.btn_save);
        MineSteps.toast("更换成功");
        // try/finally binds the original number again even when the wait or the log-in fails,
        // because this test's first assertion expects that number on its next run.
        try {
            TestServer.awaitMain(() -> "13900000004".equals(MineSteps.text(security, R.id.tv_update_one)));
            // Logging in with the new number as the user name shows the server accepted it.
            TestServer.logIn(1002, "13900000004", "cj123456");
        } finally {
            MineSteps.call("user/account/changeBindingPhoneOrEmail.do",
                    "{\"type\":\"4\",\"oldPhone\":\"13900000004\",\"newPhone\":\"13800000004\"}");
        }
    }

    @Test
    public void changeEmailByCodeSentToTheOldOne() {
        MineSteps.logIn(1002, "chenjing", "cj123456");
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        MineSteps.click(security, R.id.rl_update_two);
        ModifyPhoneActivity change = MineSteps.next(security, ModifyPhoneActivity.class);
        // The change screen starts filled in with the current e-mail, and the code goes to that
        // old address before a new one can be entered.
        assertEquals("chenjing@nfhvac.example.com", MineSteps.text(change, R.id.et_phone));
        MineSteps.click(change, R.id.tv_get);
        MineSteps.toast("验证码已发送");
        String code = MineSteps.lastCode("chenjing@nfhvac.example.com");
        // Same trick as for the phone: the typed code is the one of 000000 and 111111 that cannot
        // equal the code sent.
        MineSteps.type(change, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        MineSteps.click(change, R.id.btn_save);
        MineSteps.toast("验证码错误");
        MineSteps.type(change, R.id.et_code, code);
        MineSteps.click(change, R.id.btn_save);

        UpdateAccountActivity update = MineSteps.next(change, UpdateAccountActivity.class);
        // A malformed address is refused before anything is saved.
        MineSteps.type(update, R.id.et_new_email, "chen@nf");
        MineSteps.click(update, R.id.btn_save);
        MineSteps.toast("请输入有效邮箱");
        MineSteps.type(update, R.id.et_new_email, "chen.jing@nfhvac.example.com");
        MineSteps.click(update, R.id.btn_save);
        MineSteps.toast("更换成功");
        // The finally block restores the original e-mail whether or not the checks pass, for the
        // same reason as the phone test.
        try {
            TestServer.awaitMain(() -> "chen.jing@nfhvac.example.com".equals(MineSteps.text(security, R.id.tv_update_two)));
            assertEquals("chen.jing@nfhvac.example.com", MineSteps.call("user/account/getAccountInfo.do", "{}")
                    .getJSONObject("data").getString("loginEmail"));
        } finally {
            MineSteps.call("user/account/changeBindingPhoneOrEmail.do",
                    "{\"type\":\"5\",\"oldEmail\":\"chen.jing@nfhvac.example.com\",\"newEmail\":\"chenjing@nfhvac.example.com\"}");
        }
    }

    @Test
    public void bindPhoneWithInputChecks() {
        MineSteps.logIn(1002, "xuqing", "xq123456");
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // This account has no phone yet, so the second row is labelled for binding and opens the
        // same ModifyPhoneActivity used for changes.
        assertEquals("绑定手机", MineSteps.text(security, R.id.tv_two));
        MineSteps.click(security, R.id.rl_update_two);
        ModifyPhoneActivity bind = MineSteps.next(security, ModifyPhoneActivity.class);
        // The send button checks its input in order: no number, a number shorter than 11 digits,
        // and then a valid number, which gets a code.
        MineSteps.click(bind, R.id.tv_get);
        MineSteps.toast("请输入手机号");
        MineSteps.type(bind, R.id.et_phone, "1390");
        MineSteps.click(bind, R.id.tv_get);
        MineSteps.toast("请输入11位手机号");
        MineSteps.type(bind, R.id.et_phone, "13900000101");
        MineSteps.click(bind, R.id.tv_get);
        MineSteps.toast("验证码已发送");
        // Saving before any code is typed is refused.
        MineSteps.click(bind, R.id.btn_save);
        MineSteps.toast("验证码为空");
        MineSteps.type(bind, R.id.et_code, MineSteps.lastCode("13900000101"));
        MineSteps.click(bind, R.id.btn_save);
        MineSteps.toast("绑定成功");
        // The server's account info confirms the binding, beyond the toast.
        assertEquals("13900000101", MineSteps.call("user/account/getAccountInfo.do", "{}")
                .getJSONObject("data").getString("loginPhone"));
    }

    @Test
    public void bindEmailByCodeSentToIt() {
        MineSteps.logIn(1002, "zhenghao", "zh123456");
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // This account has no e-mail, so the row offers to bind one, and the code goes to the new
        // address typed into the same field.
        assertEquals("绑定邮箱", MineSteps.text(security, R.id.tv_two));
        MineSteps.click(security, R.id.rl_update_two);
        ModifyPhoneActivity bind = MineSteps.next(security, ModifyPhoneActivity.class);
        MineSteps.type(bind, R.id.et_phone, "zheng.hao@nfhvac.example.com");
        MineSteps.click(bind, R.id.tv_get);
        MineSteps.toast("验证码已发送");
        MineSteps.type(bind, R.id.et_code, MineSteps.lastCode("zheng.hao@nfhvac.example.com"));
        MineSteps.click(bind, R.id.btn_save);
        MineSteps.toast("绑定成功");
        assertEquals("zheng.hao@nfhvac.example.com", MineSteps.call("user/account/getAccountInfo.do", "{}")
                .getJSONObject("data").getString("loginEmail"));
    }

    /**
     * Overwrites all three fields on every call, so nothing from an earlier attempt carries over.
     * It then taps tv_right and expects the given toast.
     */
    private static void passwords(ModifyPasswordActivity pwd, String current, String modify, String again, String message) {
        MineSteps.type(pwd, R.id.et_current_pwd, current);
        MineSteps.type(pwd, R.id.et_modify_pwd, modify);
        MineSteps.type(pwd, R.id.et_repwd, again);
        MineSteps.click(pwd, R.id.tv_right);
        MineSteps.toast(message);
    }
}
