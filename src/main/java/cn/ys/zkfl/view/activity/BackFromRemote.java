/*
 * Opened with a data URI, it acts on that URI's "from" query value. "tb" and any unrecognised
 * value close it at once, while "tbFail" shows KindlyRemindDialog with this activity registered as
 * its callback target. The dialog callbacks then route button codes, store the checkbox state and
 * close the activity on dismissal. finish is overridden everywhere to suppress the closing
 * animation.
 */
package cn.ys.zkfl.view.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.KindlyRemindDialog;

public class BackFromRemote extends AppCompatActivity implements KindlyRemindDialog.DialogInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        // From API 28 on, finish is requested here, and the branch below still runs afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            finish();
        }
        // With no data nothing happens, so below API 28 the activity stays open.
        if (null == uri) {
            //不应该走到这里
        } else {
            String from = uri.getQueryParameter("from");
            if ("tb".equals(from)) {
                finish();
            } else if ("tbFail".equals(from)) {
                // Registering this activity makes onClick, onNoTxChecked and onDissmiss receive
                // the dialog's events.
                KindlyRemindDialog.newInstance(421).setDialogInterfaceRef(this).show(getSupportFragmentManager(), "KindlyRemindDialog");
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations closes the activity without a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // An explicit component in another app needs NEW_TASK. If that app is missing, the
            // toast is shown and this activity stays open.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(int code) {
        if (93 == code) {
            String copystring = this.getString(R.string.text_gzh_share);
            // The share text is copied to the clipboard before launching, so it is ready to paste
            // there.
            CommonUtils.copyText(this, copystring);
            openWechatApi();
        } else if (321 == code) {
            // Codes 321 and 520 both just close. Any other code apart from 93 is ignored.
            finish();
        } else if (520 == code) {
            finish();
        }
    }


    @Override
    public void onNoTxChecked(boolean check) {
        // The stored value is the inverse of the checkbox: checking it writes false.
        LoginInfoStore.getIntance().writeUserGzhTip(!check);
    }

    @Override
    public void onDissmiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17, so older versions finish unconditionally. Newer
            // ones skip a second finish on a closing activity.
            if (isFinishing() || isDestroyed()) {
                return;
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
