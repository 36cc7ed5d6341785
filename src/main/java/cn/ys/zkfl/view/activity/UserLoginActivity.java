package cn.ys.zkfl.view.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.ys.zkfl.domain.ext.UserStore;

/**
 * The login screen; answers RESULT_OK when a user is logged in.
 */
public class UserLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(UserStore.getUser() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
}
