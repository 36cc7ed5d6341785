package cn.ys.zkfl.view.activity;

/**
 * Login screen (stand-in until the user center's own screen is merged). Extra "biz": "AutoFinish"
 * returns RESULT_OK to the caller once logged in.
 */
public class UserLoginActivity extends BaseActivity {
}
