/*
 * Exercises UserLoginActivity and the set-password dialog against the test server. open() starts
 * the activity with the "AutoFinish" extra, and waitLoggedIn() counts a finishing activity with
 * RESULT_OK as a successful login. requestCode() runs the SMS step and returns the code the server
 * stored for the phone, so the tests never need a real message. Results are checked in UserStore's
 * session, the account kept by LoginInfoStore, toasts and the server's user records.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.AfterUpdatePasswordSuccEvent;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.SetLoginPwdDialogFragment;
import cn.ys.zkfl.view.flagment.UserAgreementDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Used for the register-on-first-login path; the first test checks that after login the server
     * holds a user under this number.
     */
    static final String NEW_PHONE = "13900000002";

    static UserLoginActivity open() {
        // The tests rely on the activity finishing after a successful login when started with this
        // extra.
        return Robolectric.buildActivity(UserLoginActivity.class,
                new Intent().putExtra("biz", "AutoFinish")).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Asks for a code and returns the one the server sent (its state), after the countdown started. */
    String requestCode(View button, String phone) {
        // Removing any earlier code first means the wait below only passes once the server has
        // stored a new one for this phone.
        server.seed.getJSONObject("sms").remove(phone);
        click(button);
        waitFor("code sent", () -> server.seed.getJSONObject("sms").containsKey(phone), 5000);
        return server.seed.getJSONObject("sms").getJSONObject(phone).getString("code");
    }

    static void waitLoggedIn(Activity a) {
        waitFor("login finished", a::isFinishing, 5000);
        // A finishing activity alone could also mean cancel, so the result code must be RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void smsCodeLoginRegistersStoresAndFillsAccountNextTime() {
        UserLoginActivity a = open();
        click(a.findViewById(R.id.login_button));
        // Checks run in this order: an empty phone is refused on login, a seven-digit phone is
        // refused on the code request, then a valid phone with no code is refused on login.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.account_value, "1390000");
        click(a.findViewById(R.id.acquire_verification_button));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.account_value, NEW_PHONE);
        click(a.findViewById(R.id.login_button));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        String code = requestCode(a.findViewById(R.id.acquire_verification_button), NEW_PHONE);
        TextView button = a.findViewById(R.id.acquire_verification_button);
        // The button label switching to the countdown form shows the code request succeeded and
        // the button is now timed.
        waitFor("countdown", () -> button.getText().toString().startsWith("获取验证码("), 3000);
        type(a, R.id.verificate_value, code);
        click(a.findViewById(R.id.login_button));
        waitLoggedIn(a);
        assertEquals(NEW_PHONE, UserStore.getUser().getMobilePhone());
        // An account made by SMS login starts with no login password set.
        assertFalse(UserStore.getUser().isLoginPwdSet());
        assertEquals(NEW_PHONE, LoginInfoStore.getIntance().getUserInfoStore().getMobilePhone());
        assertTrue(server.seed.getJSONObject("users").containsKey(NEW_PHONE));
        // A fresh login screen is pre-filled with the phone of the last login.
        assertEquals(NEW_PHONE, text(open(), R.id.account_value));
    }

    @Test
    public void wrongCodeIsRefused() {
        UserLoginActivity a = open();
        type(a, R.id.account_value, NEW_PHONE);
        String code = requestCode(a.findViewById(R.id.acquire_verification_button), NEW_PHONE);
        // Picks whichever of two fixed codes differs from the real one, so the login is always
        // wrong.
        type(a, R.id.verificate_value, code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.login_button));
        waitToast("登录失败");
        assertFalse(a.isFinishing());
        // A refused login leaves no user session.
        assertEquals(null, UserStore.getUser());
    }

    @Test
    public void agreementLinkOpensAgreement() {
        UserLoginActivity a = open();
        TextView policy = a.findViewById(R.id.tvRegisterPolicy);
        // The agreement link is a clickable span inside the policy text, so it is found through
        // the spans and clicked directly.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) policy.getText())
                .getSpans(0, policy.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(policy);
        waitFor("agreement", () -> a.getSupportFragmentManager().findFragmentByTag("UserAgreementDialogFragment") instanceof UserAgreementDialogFragment, 2000);
    }

    @Test
    public void passwordLoginRefusesWrongPasswordThenLogsIn() {
        UserLoginActivity a = open();
        type(a, R.id.account_value, ALICE);
        // Switching to password mode shows the password field and keeps the typed account.
        click(a.findViewById(R.id.tvPwdLogin));
        assertNotNull(a.findViewById(R.id.password_value));
        assertEquals(ALICE, text(a, R.id.account_value));
        type(a, R.id.password_value, "wrong");
        click(a.findViewById(R.id.login_button));
        waitToast("手机号或密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.password_value, "alice123");
        click(a.findViewById(R.id.login_button));
        waitLoggedIn(a);
        assertEquals("alice", UserStore.getUser().getUserName());
    }

    @Test
    public void setLoginPasswordWithCodeThenLogInWithIt() {
        loginAs(NEW_PHONE);
        // A one-element array lets the lambda record the event; subscribing before the dialog
        // opens means the event can't be missed, and first() takes just one.
        boolean[] event = new boolean[1];
        RxBus.getInstance().toObservable(AfterUpdatePasswordSuccEvent.class).first().subscribe(e -> event[0] = true);
        UserLoginActivity host = open();
        SetLoginPwdDialogFragment dialog = SetLoginPwdDialogFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), "pwd");
        waitFor("dialog", () -> dialog.getView() != null, 2000);
        String code = requestCode(dialog.getView().findViewById(R.id.acquire_verification_button), NEW_PHONE);
        ((TextView) dialog.getView().findViewById(R.id.verificate_value)).setText(code);
        ((TextView) dialog.getView().findViewById(R.id.password_value)).setText("secret9");
        dialog.getView().findViewById(R.id.commit_button).performClick();
        waitFor("password set", () -> event[0], 5000);
        assertTrue(UserStore.getUser().isLoginPwdSet());
        // The server record now holds the new password, which the second login below uses.
        assertEquals("secret9", server.user(NEW_PHONE).getString("password"));

        // No account is typed here; the new screen is pre-filled with the phone logged in above.
        UserLoginActivity b = open();
        click(b.findViewById(R.id.tvPwdLogin));
        type(b, R.id.password_value, "secret9");
        click(b.findViewById(R.id.login_button));
        waitLoggedIn(b);
    }
}
