/*
 * Full-screen dialog that lets the signed-in user set a login password with an SMS verification
 * code sent to the phone number stored for that user. onCreate builds the presenter, onCreateView
 * inflates and binds the views, and onViewCreated wires four throttled click streams, each ended
 * at DESTROY_VIEW: show or hide the password, request a code, submit, and close. A confirmed code
 * request starts timeForVerifiCode, which counts down in the shared time field and then re-enables
 * the button. A successful submit sends an event on RxBus, marks the stored user as password-login
 * and dismisses; the presenter is released in onDestroy.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.busevent.AfterUpdatePasswordSuccEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;

import com.didiglobal.booster.instrument.ShadowToast;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SetLoginPwdDialogFragment extends RxDialogFragment {

    @Bind(R.id.update_password_backArea)
    RelativeLayout updatePasswordBackArea;
    @Bind(R.id.update_password_title)
    TextView updatePasswordTitle;
    @Bind(R.id.update_password_headler)
    RelativeLayout updatePasswordHeadler;
    @Bind(R.id.account_value)
    EditText accountValue;
    @Bind(R.id.register_account_area)
    RelativeLayout registerAccountArea;
    @Bind(R.id.verificate_value)
    EditText verificateValue;
    @Bind(R.id.acquire_verification_button)
    Button acquireVerificationButton;
    @Bind(R.id.register_verificode_area)
    PercentRelativeLayout registerVerificodeArea;
    @Bind(R.id.password_value)
    EditText passwordValue;
    @Bind(R.id.register_hidePass_area)
    ImageView hidePassView;
    @Bind(R.id.register_password_area)
    PercentRelativeLayout registerPasswordArea;
    @Bind(R.id.commit_button)
    Button commitButton;

    private boolean isAccountRight = false;
    /**
     * Tracks which transformation passwordValue last received; true means the next tap on
     * hidePassView reveals the text.
     */
    private boolean isPasswordHidden = true;
    /**
     * Created in onCreate and released in onDestroy, so it spans the whole fragment lifetime
     * rather than one view.
     */
    LocalLoginPresent localLoginPresent;

    public static SetLoginPwdDialogFragment newInstance() {
        Bundle args = new Bundle();
        SetLoginPwdDialogFragment fragment = new SetLoginPwdDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate; it
        // gives a normal dialog with the fullScreenDialog theme.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        localLoginPresent = new LocalLoginPresent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_login_pwd, container, false);
        // Must follow inflation: the binder looks up every @Bind id in this view and fails if one
        // is missing.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as one raised when the host has already saved its
        // state, is swallowed, so the call then returns without the dialog appearing.
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The account field shows only a masked copy of the stored number and is disabled, so the
        // code request below reads the number from UserStore, never from this field.
        String userPhoneNum = UserStore.getUser().getMobilePhone();
        if (userPhoneNum != null && userPhoneNum.length() == 11) {
            try {
                // Only an 11-character number is masked, e.g. 12345678901 becomes 123 + **** +
                // 8901 = 123****8901; any other length leaves the field as the layout set it.
                accountValue.setText(userPhoneNum.substring(0, 3) + "****" + userPhoneNum.substring(7));
            } catch (Exception e) {
            }
        }
        accountValue.setEnabled(false);

        //隐藏和显示密码
        RxView.clicks(hidePassView)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst lets at most one tap per second through; each tap that
                        // passes flips between plain text and masked text and swaps the icon to
                        // match.
                        if (isPasswordHidden) {
                            isPasswordHidden = false;
                            passwordValue.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            hidePassView.setImageResource(R.mipmap.new_pass);
                        } else {
                            isPasswordHidden = true;
                            passwordValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            hidePassView.setImageResource(R.mipmap.ver_pass);
                        }
                    }
                });

        //获取验证码
        RxView.clicks(acquireVerificationButton)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Disabled before the request so repeated taps cannot start overlapping
                        // requests. A wrong number, the error callback or the end of the countdown
                        // makes it clickable again.
                        acquireVerificationButton.setClickable(false);
                        // Uses the unmasked stored number with the same 11-character check as the
                        // display; any other length shows an error and makes the button clickable
                        // again at once.
                        String phoneNum = UserStore.getUser().getMobilePhone();
                        if (phoneNum != null && phoneNum.length() == 11) {
                            localLoginPresent.getVerifiCode(phoneNum, "phone_set_pwd", new LocalLoginPresent.VerifiCodeGetCallBack() {
                                @Override
                                public void onVerifiCodeGetSucc(String msg) {
                                    ShadowToast.show(Toast.makeText(MyApplication.getContext(), "验证码发送成功", Toast.LENGTH_SHORT));
                                    // The countdown starts only after the send is confirmed, so a
                                    // failed request never locks the button for 60 seconds. It
                                    // needs the bound button, which onDestroyView nulls.
                                    if (acquireVerificationButton != null) {
                                        timeForVerifiCode();
                                    }
                                }

                                @Override
                                public void onVerifiCodeGetError(String msg) {
                                    // Shows the presenter's own message and frees the button so
                                    // the user can request again.
                                    ShadowToast.show(Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT));
                                    if (acquireVerificationButton != null) {
                                        acquireVerificationButton.setClickable(true);
                                    }
                                }
                            });
                        } else {
                            ShadowToast.show(Toast.makeText(MyApplication.getContext(), "手机号码错误", Toast.LENGTH_SHORT));
                            acquireVerificationButton.setClickable(true);
                        }
                    }
                });

        //设置密码
        RxView.clicks(commitButton)
                .throttleFirst(DateUtils.SECOND_IN_MILLIS * 2, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Taps pass at most once every two seconds; only emptiness is checked
                        // here, with no length or format check, and both values go to the
                        // presenter as typed.
                        if (TextUtils.isEmpty(verificateValue.getText()) || TextUtils.isEmpty(passwordValue.getText())) {
                            ShadowToast.show(Toast.makeText(MyApplication.getContext(), "信息不完整", Toast.LENGTH_SHORT));
                        } else {
                            localLoginPresent.setLoginPwd(verificateValue.getText().toString(), passwordValue.getText().toString(), new LocalLoginPresent.UpdatePasswordCallBack() {
                                @Override
                                public void onUpdatePasswordSucc() {
                                    // On success it notifies, broadcasts
                                    // AfterUpdatePasswordSuccEvent, records password login on the
                                    // stored user and dismisses last, allowing state loss since
                                    // the callback may arrive after the host saved its state.
                                    ShadowToast.show(Toast.makeText(MyApplication.getContext(), "密码设置成功", Toast.LENGTH_SHORT));
                                    RxBus.getInstance().send(new AfterUpdatePasswordSuccEvent());
                                    UserStore.getUser().setPasswordLogin();
                                    dismissAllowingStateLoss();
                                }

                                @Override
                                public void onUpdatePasswordFail() {
                                    // Failure keeps the dialog open with the entered values so the
                                    // user can submit again.
                                    ShadowToast.show(Toast.makeText(MyApplication.getContext(), "密码设置失败,请重试", Toast.LENGTH_SHORT));
                                }
                            });
                        }
                    }
                });

        //关闭页面
        RxView.clicks(updatePasswordBackArea)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Allows state loss, so a tap after the host saved its state still closes
                        // the dialog instead of throwing.
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Seconds left in the current countdown, shared between timeForVerifiCode and its ticks; it
     * starts at 60 and is put back to 60 when a countdown reaches zero.
     */
    private long time = 60;

    /**
     * Locks the code button for 60 seconds: it shows (60) and the forbidden background at once,
     * then a one-second timer repeated 60 times decrements time on the main thread. Trace: tick 1
     * gives 59 and shows (59), tick 59 shows (1), tick 60 gives 0, restores the normal background,
     * enables the button, shows the retry text and resets time.
     */
    private void timeForVerifiCode() {
        acquireVerificationButton.setText("获取验证码(60)");
        acquireVerificationButton.setClickable(false);
        acquireVerificationButton.setBackgroundResource(R.drawable.shape_register_button_bg_forbid);
        // Bound to DESTROY_VIEW, so tearing down the view stops the ticks; observeOn moves each
        // tick to the main thread, where the button may be changed.
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(60)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        --time;
                        // time is decremented before this check, so a tick that runs after unbind
                        // still advances the count.
                        if (acquireVerificationButton == null) {
                            return;
                        }
                        if (time > 0) {
                            acquireVerificationButton.setText("获取验证码(" + time + ")");
                        } else {
                            acquireVerificationButton.setClickable(true);
                            acquireVerificationButton.setBackgroundResource(R.drawable.shape_register_button_bg);
                            acquireVerificationButton.setText("重新获取验证码");

                            time = 60;
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through the binder; the code callbacks and countdown ticks check
        // the button for null because they may run after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released at fragment destruction, not view destruction, matching its
        // creation in onCreate.
        if (localLoginPresent != null) {
            localLoginPresent.onDestroy();
        }
    }
}
