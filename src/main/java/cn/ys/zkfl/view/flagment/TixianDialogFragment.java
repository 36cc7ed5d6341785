/*
 * Full-screen dialog for withdrawing balance to an Alipay account and listing past withdrawal
 * records. onCreateView binds the layout and, when a user is cached, creates three presenters. It
 * fills the fields from the cached user and then asks the server for fresh user data. Submitting
 * checks the amount and account fields and calls TixianPresent, whose result comes back through
 * onEnd. Records load page by page through a Paging LiveData that initPaging rebuilds after each
 * successful submit or cancel, and every asynchronous callback checks for a nulled field or a
 * detached fragment before touching views.
 */
package cn.ys.zkfl.view.flagment;

import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.presenter.impl.pointsmall.TixianPresent;
import cn.ys.zkfl.presenter.impl.pointsmall.TixianjiluPresent;
import cn.ys.zkfl.view.adapter.TixianRecordAdapter;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.pointsmall.TixianjiluView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class TixianDialogFragment extends BaseFulScreenDialogFragment implements TixianjiluView, ISimpleCallback {

    /**
     * The three presenters are created only when a user is cached, so they stay null otherwise;
     * onDestroyView checks each one for that reason.
     */
    TixianjiluPresent tixianjiluPresent;
    TixianPresent tixianPresent;
    LocalLoginPresent loginPresenter;
    @Bind(R.id.ibtnBack)
    ImageButton ibtnBack;
    @Bind(R.id.tvToAccountValue)
    TextView tvToAccountValue;
    @Bind(R.id.tvBalanceValue)
    TextView tvBalanceValue;
    @Bind(R.id.etZfbNameValue)
    EditText etZfbNameValue;
    @Bind(R.id.etZfbAccValue)
    EditText etZfbAccValue;
    @Bind(R.id.etTixianMoney)
    EditText etTixianMoney;
    @Bind(R.id.tvTotalMoneyValue)
    TextView tvTotalMoneyValue;
    @Bind(R.id.tvAllTixian)
    TextView tvAllTixian;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.tvTixianRecord)
    TextView tvTixianRecord;
    @Bind(R.id.tvCancelTixian)
    TextView tvCancelTixian;
    @Bind(R.id.rvTixianRecords)
    MyRecycleView rvTixianRecords;

    TixianRecordAdapter recordAdapter;
    /**
     * Holds the paged list currently observed, so initPaging can detach its observer before
     * replacing it.
     */
    private LiveData<PagedList<TixianjiluItem>> pagedRecords;

    public static TixianDialogFragment newInstance() {

        Bundle args = new Bundle();

        TixianDialogFragment fragment = new TixianDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tixian, container, false);
        ButterKnife.bind(this, view);

        // With no cached user the dialog closes at once, and no presenter is created, no view is
        // filled and no request is sent.
        UserInfo user = UserStore.getUser();
        if (null == user) {
            dismissAllowingStateLoss();
            return view;
        }

        tixianjiluPresent = new TixianjiluPresent(this);

        tixianPresent = new TixianPresent();

        loginPresenter = new LocalLoginPresent();

        initViews(user);

        // initViews has already shown the cached values; this replaces them if the server fetch
        // succeeds.
        updateBalance();

        return view;
    }

    /**
     * 绑定后，初始化页面内容
     *
     * @param userInfo 用户个人信息
     */
    private void initViews(UserInfo userInfo) {

        // The adapter must be set before initPaging, because the paging observer hands each list
        // straight to recordAdapter.
        rvTixianRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTixianRecords.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recordAdapter = new TixianRecordAdapter();
        rvTixianRecords.setAdapter(recordAdapter);

        initPaging(10);

        // setFlags replaces all paint flags with only the underline flag, which turns
        // anti-aliasing off; the next line turns it back on.
        tvAllTixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAllTixian.getPaint().setAntiAlias(true);

        tvCancelTixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCancelTixian.getPaint().setAntiAlias(true);

        etZfbNameValue.setText(userInfo.getRealName());
        etZfbAccValue.setText(userInfo.getAlipay());
        tvToAccountValue.setText(userInfo.getOrderFreezePointYuan());
        tvBalanceValue.setText(userInfo.getValidPointYuan());
        tvTotalMoneyValue.setText(userInfo.getValidPointYuan());
        // The amount is prefilled with the balance string without its unit, the same string submit
        // later parses as the upper limit.
        etTixianMoney.setText(userInfo.getValidPointYuanNoDanwei());

        // 设置软键盘完成按钮动作的回调
        etTixianMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 当按了完成，直接执行提现动作
                    submit();

                    // Returning true consumes the Done action, so the keyboard's default handling
                    // for it does not also run.
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is what the pending callbacks test before
        // updating views.
        ButterKnife.unbind(this);
        if (null != tixianjiluPresent) {
            tixianjiluPresent.onDestroy();
        }
        if (null != tixianPresent) {
            tixianPresent.onDestroy();
        }
        if (null != loginPresenter) {
            loginPresenter.onDestroy();
        }
    }

    @OnClick({R.id.ibtnBack, R.id.tvCancelTixian, R.id.tvAllTixian, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtnBack:
                // 隐藏界面
                dismissAllowingStateLoss();
                break;
            case R.id.tvAllTixian:
                // 全部提现
                UserInfo user = UserStore.getUser();
                // Fills the amount with the whole cached balance, which is the largest value
                // submit accepts.
                etTixianMoney.setText(user.getValidPointYuanNoDanwei());
                break;
            case R.id.tvCancelTixian:
                // 取消所有提现单
                cancelCashOrders();
                break;
            case R.id.btnSubmit:
                // 提现
                submit();
                break;
        }
    }

    /**
     * 取消申请中的
     */
    private void cancelCashOrders() {
        // 是否确认取消
        new AlertDialog.Builder(getContext(), R.style.dialog_confirm_style)
                .setMessage(R.string.txt_confirm_cancel)
                .setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling runs only from the positive button; the negative button just closes
                // the confirmation.
                doCancelAllCashOrders();
                dialog.dismiss();
            }
        }).create().show();
    }

    private void doCancelAllCashOrders() {
        tixianPresent.cancelAllDoingCashOrder(new ISimpleCallback() {
            @Override
            public void onEnd(boolean isSucc, String msg) {
                // A null field means unbind has already run, so neither the toast nor the refresh
                // happens.
                if (null == tvTotalMoneyValue || isDetached()) {
                    return;
                }
                if (!isSucc) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast(R.string.txt_cancel_suc);
                    // 刷新界面
                    initPaging(10);
                    updateBalance();
                }
            }
        });
    }


    /**
     * 更新用户籍部信息
     */
    private void updateBalance() {
        loginPresenter.getUserInfo(new LocalLoginPresent.UserInfoCallBack() {
            @Override
            public void onUserInfoGetSucc(JSONObject jo) {
                // If the JSON does not map to a UserInfo, neither the cache nor the screen
                // changes.
                UserInfo info = jo.toJavaObject(UserInfo.class);
                if (null == info) {
                    return;
                }
                // 保存该用户信息至缓存中
                UserStore.setUser(info);
                if (null == tvTotalMoneyValue || isDetached()) {
                    return;
                }
                tvBalanceValue.setText(info.getValidPointYuan());
                tvTotalMoneyValue.setText(info.getValidPointYuan());
                etZfbAccValue.setText(info.getAlipay());
                etZfbNameValue.setText(info.getRealName());
                tvToAccountValue.setText(info.getOrderFreezePointYuan());
            }

            @Override
            public void onUserInfoGetError() {

            }
        });
    }

    private void submit() {
        // Checks run in order: empty amount, then missing Alipay account or name, then amount
        // range; the first failure shows its message and stops.
        if (etTixianMoney.getText() == null) {
            return;
        }
        String moneyStr = etTixianMoney.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            etTixianMoney.setError(getString(R.string.tip_can_not_empty));
            return;
        }
        if (etZfbAccValue.getText() == null
                || TextUtils.isEmpty(etZfbAccValue.getText().toString())
                || etZfbNameValue.getText() == null
                || TextUtils.isEmpty(etZfbNameValue.getText().toString())
                ) {
            ToastUtil.showToast(R.string.tip_plz_input_zfb_info);
            return;
        }
        try {
            float money = Float.parseFloat(moneyStr);
            // For example "9.5" is rejected here, while "10" and "10.0" pass.
            if (money < 10) {
                etTixianMoney.setError(getString(R.string.tip_must_more_than_ten));
                return;
            }
            // The upper limit is the cached balance: with "30.00" cached, "50" gets the too-big
            // error and "20" clears any earlier error and goes on.
            if (money > Float.parseFloat(UserStore.getUser().getValidPointYuanNoDanwei())) {
                etTixianMoney.setError(getString(R.string.tip_input_too_big));
                return;
            } else {
                etTixianMoney.setError(null);
            }
            // Passes this fragment as the callback, so the server's answer arrives in onEnd.
            tixianPresent.createCashOrder(etZfbAccValue.getText().toString(), etZfbNameValue.getText().toString(), money, this);
        } catch (Exception e) {
            ToastUtil.showToast(R.string.txt_try_later);
            return;
        }
    }

    @Override
    public void onEnd(boolean isSucc, String msg) {
        // Both toasts are shown before the view check, so the result is reported even if the
        // dialog has been closed.
        if (!isSucc) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(R.string.txt_submit_application_suc);
            // On success the record list restarts from page 1, the amount is cleared and the
            // balance is fetched again.
            if (null == etTixianMoney || isDetached()) {
                return;
            }
            initPaging(10);
            etTixianMoney.setText("");
            updateBalance();
        }
    }

    /**
     * Left empty; the records shown in the list come from the paging data source built in
     * initPaging.
     */
    @Override
    public void onLoadDataSuccess(Integer pageIndex, int pageSize, boolean isForRefresh, List<TixianjiluItem> data, boolean end) {

    }

    @Override
    public void onLoadDataFail(String message) {

    }

    private void initPaging(int pageSize) {
        // With pageSize 10 the first load is also sized 10, no placeholder rows are shown, and
        // loadAfter is requested once the user scrolls within 5 items of the end.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(pageSize)
                .setPrefetchDistance(5)
                .build();
        // Each call builds a new data source that starts again from page 1. The one observed before
        // is let go, so only the newest list is submitted to the adapter.
        if (null != pagedRecords) {
            pagedRecords.removeObservers(this);
        }
        pagedRecords = new LivePagedListBuilder<Integer, TixianjiluItem>(new DataSourceFactory(), config)
                .build();
        pagedRecords.observe(this, new Observer<PagedList<TixianjiluItem>>() {
                    @Override
                    public void onChanged(@Nullable PagedList<TixianjiluItem> tixianjiluItems) {
                        recordAdapter.submitList(tixianjiluItems);
                    }
                });
    }

    class DataSourceFactory extends DataSource.Factory<Integer, TixianjiluItem> {

        @Override
        public DataSource<Integer, TixianjiluItem> create() {
            // LivePagedListBuilder calls this for each list it builds, so every list gets a new
            // data source.
            return new GoodPageGoodDataSource();
        }
    }

    class GoodPageGoodDataSource extends PageKeyedDataSource<Integer, TixianjiluItem> {

        @Override
        public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, TixianjiluItem> callback) {
            // Always asks for page 1; a null previous key means loadBefore is never requested, and
            // next key 2 makes the first loadAfter fetch page 2.
            tixianjiluPresent.getTixianOrdersSync(null, 1, new IList<TixianjiluItem>() {
                @Override
                public void onGet(boolean isSucc, List<TixianjiluItem> list, String msg) {
                    // If the view has been unbound or the fragment detached, the page is dropped
                    // and the callback is never called.
                    if (null == rvTixianRecords || isDetached()) {
                        return;
                    }

                    // Only a successful, non-empty page is passed to the list; a failed or empty
                    // page produces no result.
                    if (isSucc && (list != null && list.size() != 0)) {
                        callback.onResult(list, null, 2);
                    }
                }
            });
        }

        @Override
        public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, TixianjiluItem> callback) {

        }

        @Override
        public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, TixianjiluItem> callback) {
            // params.key is the page number set by the previous result, so key 2 fetches page 2
            // and sets 3 as the next key.
            tixianjiluPresent.getTixianOrdersSync(null, params.key, new IList<TixianjiluItem>() {
                @Override
                public void onGet(boolean isSucc, List<TixianjiluItem> list, String msg) {
                    if (null == rvTixianRecords || isDetached()) {
                        return;
                    }

                    if (isSucc && (list != null && list.size() != 0)) {
                        callback.onResult(list, params.key + 1);
                    }
                }
            });
        }
    }

}
