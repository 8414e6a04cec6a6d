/*
 * Robolectric tests of the login screen. They cover account login and its field checks, the clear
 * buttons, the register and password-recovery links, and QQ, Weibo and WeChat sign-in. They also
 * cover the login gate on the home screen. Before each test the backend is started, the app reset
 * and the account logged out. After each test, the queued sign-in answers on Tencent, SsoHandler
 * and WXAPIFactory are reset so none carries into the next test.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

	@Before
	public void loggedOut() {
		AppDriver.backend();
		AppDriver.resetApp();
		AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
	}

	@After
	public void noSignInAnswers() {
		AppDriver.settle();
		Tencent.reset();
		SsoHandler.reset();
		WXAPIFactory.reset();
	}

	/**
	 * Lists every toast shown so far, each as its shadow's string form.
	 */
	static List<String> toasts() {
		List<String> out = new ArrayList<String>();
		for (Toast t : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			out.add(org.robolectric.Shadows.shadowOf(t).toString());
		}
		return out;
	}

	/**
	 * Sets both fields; an empty string leaves that field blank.
	 */
	private static void type(UserLoginActivity screen, String account, String password) {
		((EditText) screen.findViewById(R.id.etAccount)).setText(account);
		((EditText) screen.findViewById(R.id.etPassword)).setText(password);
	}

	@Test
	public void accountLoginLogsInAndClosesTheLoginScreens() {
		String name = AppDriver.uniqueName("login");
		AppDriver.registerUser(name, "123456");
		UserLoginActivity login = AppDriver.open(UserLoginActivity.class);
		// A register screen is opened too, so the test can check that a successful login finishes
		// it as well.
		UserRegisterActivity register = AppDriver.open(UserRegisterActivity.class);
		type(login, name, "123456");
		login.findViewById(R.id.tvLogin).performClick();
		// The login goes over the network; the screen finishing shows that it completed.
		assertTrue(AppDriver.waitFor(() -> login.isFinishing(), 5000));
		assertTrue(UserSession.getInstance().isLoggedIn());
		assertEquals(name, UserSession.getInstance().getNickname());
		assertTrue(register.isFinishing());
	}

	@Test
	public void loginChecksItsFieldsAndShowsTheServerError() {
		UserLoginActivity login = AppDriver.open(UserLoginActivity.class);
		// The checks run in order: empty account, then empty password, then length. "12345" has 5
		// characters and is refused, while "123456" with 6 passes.
		type(login, "", "123456");
		login.findViewById(R.id.tvLogin).performClick();
		AppDriver.idle(50);
		assertEquals(login.getString(R.string.prompt_enter_name_or_email), ShadowToast.getTextOfLatestToast());
		type(login, "someone", "");
		login.findViewById(R.id.tvLogin).performClick();
		AppDriver.idle(50);
		assertEquals(login.getString(R.string.prompt_enter_pwd), ShadowToast.getTextOfLatestToast());
		type(login, "someone", "12345");
		login.findViewById(R.id.tvLogin).performClick();
		AppDriver.idle(50);
		assertEquals(login.getString(R.string.prompt_pwd_limit_length), ShadowToast.getTextOfLatestToast());
		// None of the three local refusals sent a request.
		assertEquals(null, login.loginRequest);
		// A unique, unregistered name passes the local checks and reaches the server, which
		// refuses it. The request field empties when the reply arrives, and an error toast
		// follows.
		type(login, AppDriver.uniqueName("nobody"), "123456");
		login.findViewById(R.id.tvLogin).performClick();
		assertTrue(AppDriver.waitFor(() -> login.loginRequest == null, 5000));
		AppDriver.idle(50);
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertFalse(login.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
	}

	@Test
	public void clearButtonsEmptyTheirField() {
		UserLoginActivity login = AppDriver.open(UserLoginActivity.class);
		type(login, "abc", "123456");
		// The account clear button shows only while the field has text, and it hides once the
		// field is emptied.
		assertEquals(View.VISIBLE, login.findViewById(R.id.view_1).getVisibility());
		login.findViewById(R.id.view_1).performClick();
		login.findViewById(R.id.view_2).performClick();
		assertEquals("", login.accountInput.getText().toString());
		assertEquals("", login.passwordInput.getText().toString());
		assertEquals(View.GONE, login.findViewById(R.id.view_1).getVisibility());
	}

	@Test
	public void registerAndForgotLinksOpenTheirScreens() {
		UserLoginActivity login = AppDriver.open(UserLoginActivity.class);
		login.findViewById(R.id.tvRegister).performClick();
		assertEquals(UserRegisterActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
		login.findViewById(R.id.tvForgetPass).performClick();
		assertEquals(UserPwdRetrieveActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
	}

	@Test
	public void qqWeiboAndWeChatSignInLogTheUserIn() {
		UserLoginActivity login = AppDriver.open(UserLoginActivity.class);
		// Each platform's next sign-in answer is queued before its button is tapped, and a unique
		// open id is used on each run.
		Tencent.setNextLogin(AppDriver.uniqueName("qqopen"), "qqtoken", "QQ昵称");
		login.findViewById(R.id.tv_qq).performClick();
		assertTrue(AppDriver.waitFor(() -> UserSession.getInstance().isLoggedIn(), 5000));
		assertEquals("QQ昵称", UserSession.getInstance().getNickname());
		// resetApp runs between platforms, so each sign-in starts from a fresh app.
		AppDriver.resetApp();

		login = AppDriver.open(UserLoginActivity.class);
		// The Weibo id is numeric and at most nine digits: for example, a nanoTime of
		// 12345678901234 modulo 1000000000 gives 678901234.
		SsoHandler.setNextLogin(String.valueOf(System.nanoTime() % 1000000000L), "wbtoken", "微博昵称");
		login.findViewById(R.id.tv_weibo).performClick();
		assertTrue(AppDriver.waitFor(() -> UserSession.getInstance().isLoggedIn(), 5000));
		assertEquals("微博昵称", UserSession.getInstance().getNickname());
		AppDriver.resetApp();

		login = AppDriver.open(UserLoginActivity.class);
		WXAPIFactory.setNextLogin(AppDriver.uniqueName("wxcode"));
		// This call takes any earlier started activity, so the next lastStarted returns WeChat's
		// reply.
		AppDriver.lastStarted();
		login.findViewById(R.id.tv_weixin).performClick();
		// The WeChat answer arrives as a start of WXEntryActivity. Building that activity with the
		// reply intent handles the reply, and the activity finishes at once.
		Intent reply = AppDriver.lastStarted();
		assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get().isFinishing());
		assertTrue(AppDriver.waitFor(() -> UserSession.getInstance().isLoggedIn(), 5000));
		// A WeChat login leaves userType 7 on the stored user info.
		assertEquals(7, UserSession.getInstance().getUserInfo().userType);
	}

	@Test
	public void cancelledPlatformSignInLeavesTheUserLoggedOut() {
		// No answer is queued, so the QQ and Weibo taps sign nobody in and the login screen stays
		// open.
		UserLoginActivity login = AppDriver.open(UserLoginActivity.class);
		login.findViewById(R.id.tv_qq).performClick();
		login.findViewById(R.id.tv_weibo).performClick();
		AppDriver.idle(300);
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertFalse(login.isFinishing());
	}

	@Test
	public void backClosesTheLoginAndLetsTheNextGateAskAgain() {
		// Home's personal tab needs a login, so the first tap starts the login screen.
		AppDriver.leaveLogin();
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.iv_personal).performClick();
		UserLoginActivity login = (UserLoginActivity) AppDriver.openNext();
		// A second tap while the login screen is open starts nothing.
		home.findViewById(R.id.iv_personal).performClick();
		assertEquals(null, AppDriver.lastStarted());
		// The top-left back control finishes the login screen, and the next tap on the personal
		// tab starts a new one.
		login.findViewById(R.id.ivTopLeftImg).performClick();
		assertTrue(login.isFinishing());
		home.findViewById(R.id.iv_personal).performClick();
		assertEquals(UserLoginActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
	}
}
