/*
 * Helps a user join a QQ group. It fetches a group key from the HTTP service on an IO thread, then
 * on the main thread opens QQ's group-join deep link built from that key. If no key comes back, a
 * toast points the user to customer service. If no app can open the link, a customer-service
 * dialog is shown instead, but only over a live RxAppCompatActivity. A network error ends in a
 * retry toast.
 */
package cn.ys.zkfl.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.view.flagment.ContactCustServicesDialog;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactService {

    public static void joinQQGroup(final Context ctx) {

        final FqbbHttpService provider = ServiceManager.createService(FqbbHttpService.class);


        provider.loadGroupKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("网络超时，请重新试试");
                    }

                    @Override
                    public void onNext(JSONObject groupKeyEty) {
                        // fastjson's getString yields null when the response has no qqkey field,
                        // which toJoinQQGroup treats like an empty key.
                        String qqkey = groupKeyEty.getString("qqkey");
                        toJoinQQGroup(ctx, qqkey);
                    }
                });
    }

    public static void toJoinQQGroup(Context context, String qqkey) {
        if (!TextUtils.isEmpty(qqkey)) {
            Intent intent = new Intent();
            // The key is appended right after the already URL-encoded k= inside the url argument
            // and is not encoded itself, so it must be safe to place in a URL as is.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqkey));
            try {
                // startActivity throws when no installed app handles this scheme, which is what
                // routes to the fallback dialog.
                context.startActivity(intent);
            } catch (Exception e) {
                //未安装手Q或安装的版本不支持
                showManualCopyDialog(context, qqkey);
            }
        } else {
            ToastUtil.showToast("QQ群已满或者不存在，请联系客服");
        }
    }

    private static void showManualCopyDialog(Context context, String qqkey) {
        // Each guard returns silently: the dialog needs the support FragmentManager of an
        // RxAppCompatActivity, and showing it on a destroyed or finishing activity is avoided.
        if (context == null) {
            return;
        }
        if (!(context instanceof RxAppCompatActivity)) {
            return;
        }
        RxAppCompatActivity activity = (RxAppCompatActivity) context;
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        if (activity.isFinishing()) {
            return;
        }
        // The dialog gets null arguments; the qqkey is not passed to it.
        ContactCustServicesDialog.newInstance(null).show(activity.getSupportFragmentManager(), "ContactCustServices");

    }
}
