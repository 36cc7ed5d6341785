/*
 * Fragment for logging in with a phone number and an SMS code. A number may arrive through the
 * "PH" argument or setPassPhoneNum, and once the view exists a saved account can replace it.
 * onViewClicked routes three buttons: switch to password login over RxBus, log in through
 * LocalLoginPresent, or request a code. A code request disables its button, and on success
 * timeForVerifiCode counts down on the shared time field before enabling it again. Clicks use
 * loginPresent, which initData creates and onDestroy releases.
 */
package cn.ys.zkfl.view.flagment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.busevent.LoginSuccessEvent;
import cn.ys.zkfl.busevent.ToLoginOriginEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.SecurityUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.flagment.UserAgreementDialogFragment;
import cn.ys.zkfl.view.listener.MyTagHandler;

import com.didiglobal.booster.instrument.ShadowToast;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * to do 手机验证码登陆fragment
 *
 */
public class LoginSmsCodeFragment extends BaseFragment {
	
	@Bind(R.id.account_value)
	EditText accountValue;
	@Bind(R.id.verificate_value)
	EditText verificateValue;
	@Bind(R.id.acquire_verification_button)
	Button acquire_verification_button;
	@Bind(R.id.tvRegisterPolicy)
	TextView tvRegisterPolicy;

	/**
	 * Created in initData and released in onDestroy; the login and code-request paths call it.
	 */
	LocalLoginPresent loginPresent;
	/**
	 * Read only in onViewCreated, so a value set after the view exists never reaches the input
	 * field.
	 */
	private String passPhoneNum;
	/**
	 * Seconds left in the resend countdown, shared by timeForVerifiCode and its tick callback.
	 */
	private long time = 60;

	public void setPassPhoneNum(String passPhoneNum) {
		this.passPhoneNum = passPhoneNum;
	}

	public static LoginSmsCodeFragment newInstance() {
		Bundle args = new Bundle();
		LoginSmsCodeFragment fragment = new LoginSmsCodeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A null phone leaves "PH" out, so onCreate keeps any value already set through
	 * setPassPhoneNum.
	 */
	public static LoginSmsCodeFragment newInstance(String phone) {
		Bundle args = new Bundle();
		if (phone != null)
			args.putString("PH", phone);
		LoginSmsCodeFragment fragment = new LoginSmsCodeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The containsKey check stops an argument-less instance from overwriting a setter value
		// with null.
		if (getArguments() != null && getArguments().containsKey("PH"))
			passPhoneNum = getArguments().getString("PH");
	}

	@Override
	protected String getPageName() {
		return "SMSCodeLoginPage";
	}

	@Override
	protected int getRootLayoutId() {
		return R.layout.fragment_login_sms_code;
	}

	@Override
	protected void initData() {
		loginPresent = new LocalLoginPresent();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (passPhoneNum != null) {
			accountValue.setText(passPhoneNum);
		}
		// This runs after the prefill, so a non-empty saved account replaces the number that was
		// passed in.
		autoFillAccount();

		String value = "未注册的手机号将自动注册为折扣返利用户并视为同意<font color=\"#fe3a58\"><userAgree>《折扣返利用户使用协议》</userAgree></font>";
		// The custom userAgree tag goes to MyTagHandler with a callback that opens the agreement
		// dialog.
		tvRegisterPolicy.setText(Html.fromHtml(value, null, new MyTagHandler("userAgree", new MyTagHandler.OnClickTag() {

			@Override
			public void onClick() {
				UserAgreementDialogFragment.newInstance().show(getFragmentManager(), "UserAgreementDialogFragment");
			}
		})));

		// Clickable spans in a TextView only get taps when LinkMovementMethod is set.
		tvRegisterPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * to do 自动填充上次成功登陆的账号
	 */
	private void autoFillAccount() {
		String account = null;
		// The encrypted account is used only when both keys exist; otherwise the plain key
		// defaults to "". A null or empty result leaves the field unchanged.
		if (SPUtils.contains("login_account_v305") && SPUtils.contains("login_password_v305")) {
			account = SecurityUtils.getInstance().decryptString(SPUtils.getString("login_account_v305"), null, getContext());
		} else {
			account = SPUtils.getString("login_account", "");
		}

		if (!TextUtils.isEmpty(account)) {
			accountValue.setText(account);
		}

	}

	@OnClick({ R.id.login_button, R.id.acquire_verification_button, R.id.tvPwdLogin })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tvPwdLogin: {
			String accountV = null;
			if (accountValue.getText() != null)
				accountV = accountValue.getText().toString();
			// If the field has no text, the event carries null.
			RxBus.getInstance().send(new ToLoginOriginEvent(accountV));
		}
			break;
		case R.id.login_button:// 登陆
			if (accountValue == null || verificateValue == null)
				return;

			// Only emptiness is checked here, with the phone first; unlike a code request, the
			// length is not checked.
			if (accountValue.getText().length() == 0) {
				ToastUtil.showToast("手机号不能为空");
				return;
			}

			if (verificateValue.getText().length() == 0) {
				ToastUtil.showToast("验证码不能为空");
				return;
			}

			login(accountValue.getText().toString(), verificateValue.getText().toString());
			break;

		case R.id.acquire_verification_button:// 获取验证码
			if (accountValue == null || accountValue.getText() == null)
				return;

			if (accountValue.getText().length() == 0) {
				ToastUtil.showToast("手机号不能为空");
				return;
			}

			// Only the character count is checked, so a 10-character entry is rejected but 11
			// letters would pass.
			if (accountValue.getText().length() != 11) {
				ToastUtil.showToast("请输入正确的手机号");
				return;
			}

			sendSmsCode(accountValue.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * to do 登陆
	 *
	 * @param account
	 *            账号
	 * @param code
	 *            密码(验证码)
	 */
	private void login(String account, String code) {
		if (account == null || code == null)
			return;

		loginPresent.loginByCode(account, code, new LocalLoginPresent.LocalLoginCallBack() {

			@Override
			public void onLocalLoginSucc(String account) {
				ToastUtil.showToast("登录成功");
				// The event goes out one second after the toast; if the view is destroyed first,
				// bindUntilEvent drops it and no event is sent.
				Observable.timer(1, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<Object>() {
							@Override
							public void call(Object o) {
								RxBus.getInstance().send(new LoginSuccessEvent());
							}
						});
			}

			@Override
			public void onLocalLoginFail(String failReason) {
				ToastUtil.showToast("登录失败");
			}
		});
	}

	/**
	 * to do 获取验证码时间限制
	 */
	private void timeForVerifiCode() {
		if (acquire_verification_button == null)
			return;

		acquire_verification_button.setText("获取验证码(60)");
		acquire_verification_button.setBackgroundResource(R.drawable.shape_register_button_bg_forbid);
		// A countdown cut short by onDestroyView left time part-way down.
		time = 60;

		// timer emits once after one second and repeat(60) resubscribes, giving 60 ticks. The
		// first tick takes time from 60 to 59 and shows "(59)". The sixtieth tick reaches 0 and
		// takes the else branch, so the button returns after about 60 seconds. DESTROY_VIEW ends
		// the ticks.
		Observable.timer(1, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread()).repeat(60).subscribe(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						--time;
						// unbind sets the field to null, so ticks that are still pending must not
						// touch the view.
						if (acquire_verification_button == null)
							return;

						if (time > 0) {
							acquire_verification_button.setText("获取验证码(" + time + ")");
						} else {
							acquire_verification_button.setClickable(true);
							acquire_verification_button.setBackgroundResource(R.drawable.shape_register_button_bg);
							acquire_verification_button.setText("重新获取验证码");
							// Resetting here prepares the counter for the next request.
							time = 60;
						}
					}
				});
	}

	/**
	 * to do 发送验证码
	 *
	 * @param phone
	 *            手机号
	 */
	private void sendSmsCode(String phone) {
		if (phone == null || phone.isEmpty()) {
			return;
		}

		// The button is disabled before the request so repeated taps can't send again while it is
		// pending. It is enabled again on error or when the countdown ends.
		acquire_verification_button.setClickable(false);
		loginPresent.getVerifiCode(phone, "phone_login", new LocalLoginPresent.VerifiCodeGetCallBack() {
			@Override
			public void onVerifiCodeGetSucc(String result) {
				ShadowToast.show(Toast.makeText(MyApplication.getContext(), "验证码发送成功", Toast.LENGTH_SHORT));

				timeForVerifiCode();
			}

			@Override
			public void onVerifiCodeGetError(String error) {
				// The presenter's error text is shown as it is.
				ShadowToast.show(Toast.makeText(MyApplication.getContext(), error, Toast.LENGTH_SHORT));
				if (acquire_verification_button != null)
					acquire_verification_button.setClickable(true);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// loginPresent is null if initData never ran.
		if (loginPresent != null)
			loginPresent.onDestroy();
	}
}
