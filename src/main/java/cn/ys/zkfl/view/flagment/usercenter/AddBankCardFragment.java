/*
 * Shows a full-screen dialog where the user enters a card number and a holder name, picks a bank
 * from a list fetched through the presenter, and submits the card. When focus leaves a field or an
 * editor action fires, spaces are removed and the presenter's checks run; each check returns null
 * when the input passes, and any message is shown as the field's error. Debounced text streams on
 * all three inputs enable the finish button only while none is empty. On finish, the chosen bank
 * name is mapped to its number through the banks map and the presenter adds the card. On success
 * the dialog closes and the registered listener hears onAdded.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.UserBankCardPresenter;
import cn.ys.zkfl.view.view.VipDropDownList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class AddBankCardFragment extends RxDialogFragment {

    @Bind(R.id.vddlBankCard)
    VipDropDownList vddlBankCard;
    @Bind(R.id.etCardNo)
    EditText etCardNo;
    @Bind(R.id.etCardMaster)
    EditText etCardMaster;
    @Bind(R.id.tvFinishAdding)
    TextView tvFinishAdding;

    /**
     * Set through bindCardAddedListener; it may stay null, so onAdded is only called when one was
     * given.
     */
    private CardAddListener cardAddListener;

    /**
     * Created in onCreate and set to null in onDestroyView.
     */
    UserBankCardPresenter cardPresenter;

    /**
     * The arguments bundle stays empty; the fragment reads no arguments.
     */
    public static AddBankCardFragment newInstance() {
        Bundle args = new Bundle();
        AddBankCardFragment fragment = new AddBankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A DialogFragment takes its style before its dialog is built, so this call has to happen
        // here in onCreate.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        cardPresenter = new UserBankCardPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_bank_card, container, false);
        // Fills the @Bind fields; initBanks and initEvent in onViewCreated depend on them being
        // set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBanks();
        initEvent();
    }

    private void initEvent() {
        etCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Strips every space when focus leaves, so "6222 0000 1111" becomes
                    // "622200001111" before it is validated.
                    if (etCardNo.getText() == null) {
                        return;
                    }
                    String s = etCardNo.getText().toString();
                    etCardNo.setText(s.replaceAll(" ", ""));
                    // The bank is checked only when the number passes (which also sets or clears
                    // its error), the holder name is non-empty, and the name passes the
                    // presenter's check; that name check sets no error on its field.
                    if (checkCard() == null && !TextUtils.isEmpty(etCardMaster.getText().toString()) && cardPresenter.checkCardMaster(etCardMaster.getText().toString(), getContext()) == null) {
                        checkBank();
                    }
                }
            }
        });
        etCardMaster.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkCMaster();
                }
            }
        });
        // Returning false leaves the action unconsumed, so the keyboard's default behaviour still
        // runs after the name check.
        etCardMaster.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                checkCMaster();
                return false;
            }
        });
        // Each stream waits until 200 ms pass with no change. It then returns to the main thread,
        // because debounce emits on another scheduler. It stops at DESTROY_VIEW so no update
        // reaches unbound views.
        RxTextView.textChanges(etCardMaster)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(charSequence -> checkETEmpty());

        RxTextView.textChanges(etCardNo)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(charSequence -> checkETEmpty());

        // The bank selector is watched as text too, so picking or clearing a bank also
        // re-evaluates the finish button.
        RxTextView.textChanges(vddlBankCard)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(charSequence -> checkETEmpty());
    }

    private void checkETEmpty() {
        // True only when all three have text; for example, with the number and the name filled but
        // no bank chosen, the button is disabled.
        tvFinishAdding.setEnabled(!(TextUtils.isEmpty(etCardMaster.getText()) || TextUtils.isEmpty(etCardNo.getText()) || TextUtils.isEmpty(vddlBankCard.getText())));
    }

    /**
     * Removes spaces from the holder name (so "a b c" becomes "abc") and validates it, showing any
     * error on the field. It then validates the bank only if the name passes, the number is
     * non-empty, the finish button is still disabled, and the number passes without an error being
     * set.
     */
    private void checkCMaster() {
        if (etCardMaster.getText() == null) {
            return;
        }
        String s = etCardMaster.getText().toString();
        String name = s.replaceAll(" ", "");
        // Writing the text back fires the text-change stream again, so the button state is
        // recomputed after the cleanup.
        etCardMaster.setText(name);
        if (checkCardMaster() == null && !TextUtils.isEmpty(etCardNo.getText().toString())) {
            if (!tvFinishAdding.isEnabled()) {
                if (cardPresenter.checkCard(etCardNo.getText().toString(), getContext()) == null) {
                    checkBank();
                }
            }
        }
    }

    /**
     * Returns the presenter's message for the holder name and mirrors it onto the field: a
     * non-empty message becomes the error, anything else clears it.
     */
    private String checkCardMaster() {
        String s = cardPresenter.checkCardMaster(etCardMaster.getText().toString(), getContext());
        if (!TextUtils.isEmpty(s)) {
            etCardMaster.setError(s);
        } else {
            etCardMaster.setError(null);
        }
        return s;
    }

    /**
     * Same as checkCardMaster but for the card number field.
     */
    private String checkCard() {
        String s = cardPresenter.checkCard(etCardNo.getText().toString(), getContext());
        if (!TextUtils.isEmpty(s)) {
            etCardNo.setError(s);
        } else {
            etCardNo.setError(null);
        }
        return s;
    }

    /**
     * Bank name to bank number, kept in the order the server listed them because a LinkedHashMap
     * keeps insertion order. It stays null until the first successful fetch, and onClick waits on
     * that.
     */
    Map<String, String> banks;

    private void initBanks() {
        cardPresenter.listSupportedBanks(new UserBankCardPresenter.ListBankCallback() {
            @Override
            public void onGet(boolean success, JSONArray json) {
                // The views are unbound after onDestroyView, so a reply that arrives later is
                // ignored.
                if (vddlBankCard == null) {
                    return;
                }
                if (!success) {
                    return;
                }
                int s = json.size();
                // The map is created once and reused. A repeated fetch overwrites the number for a
                // name already present instead of adding a duplicate, and a duplicate name within
                // one reply keeps its last number.
                if (banks == null) {
                    banks = new LinkedHashMap<>(s);
                }
                for (int i = 0; i < s; i++) {
                    JSONObject jb = json.getJSONObject(i);
                    banks.put(jb.getString("bankName"), jb.getString("bankNo"));
                }
                // Sizing the array to the map fills it in insertion order; for example, three
                // banks give a three-entry list for the drop-down.
                String[] names = new String[banks.size()];
                vddlBankCard.setDataAndNotifyChange(banks.keySet().toArray(names));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Callbacks that arrive after this point check their bound views, not this field.
        cardPresenter = null;
    }

    @OnClick({R.id.ibtnBack, R.id.tvFinishAdding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.tvFinishAdding:
                if (banks == null) {
                    // 列表数据为空，可能是没有成功拉取到或者正在拉取
                    return;
                }
                // These checks run again without setting field errors; any non-null message stops
                // the submit silently.
                String s = cardPresenter.checkCard(etCardNo.getText().toString(), getContext());
                if (s != null) {
                    return;
                }
                s = cardPresenter.checkCardMaster(etCardMaster.getText().toString(), getContext());
                if (s != null) {
                    return;
                }
                // checkBank returns the name only when it is a key of banks, so banks.get(s)
                // yields that bank's number; otherwise it shows an error and nothing is sent.
                s = checkBank();
                if (s != null) {
                    cardPresenter.addBankCard(banks.get(s), etCardNo.getText().toString(), etCardMaster.getText().toString(), new UserBankCardPresenter.AddBankCardCallback() {
                        @Override
                        public void onEnd(boolean success, String msg) {
                            // etCardNo is null once the views are unbound, so a reply that arrives
                            // after the view is gone does nothing.
                            if (etCardNo == null) {
                                return;
                            }
                            if (success) {
                                // getFragmentManager is null once the fragment is detached; in
                                // that case neither the dismiss nor the listener runs.
                                if (getFragmentManager() != null) {
                                    // Dismissing with state loss avoids an exception if the host
                                    // has already saved its state.
                                    dismissAllowingStateLoss();
                                    if (cardAddListener != null) {
                                        cardAddListener.onAdded();
                                    }
                                }
                            } else {
                                // A failure with an empty message ends without any feedback.
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.showToast(msg);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }


    /**
     * An empty selection and an unknown name both set an error and return null. Only a name that
     * is a key of banks is returned, with its error cleared.
     */
    @Nullable
    private String checkBank() {
        String s = vddlBankCard.getText().toString();
        if (TextUtils.isEmpty(s)) {
            vddlBankCard.setError(getString(R.string.tip_can_not_empty));
            return null;
        } else {
            if (!banks.containsKey(s)) {
                vddlBankCard.setError(getString(R.string.tip_bank_error));
                // Clearing an unknown name forces a new pick, and through the text stream it also
                // disables the finish button.
                vddlBankCard.setText("");
                return null;
            } else {
                vddlBankCard.setError(null);
                return s;
            }
        }
    }

    /**
     * Called after a card is added and the dialog has been dismissed.
     */
    public interface CardAddListener {
        void onAdded();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public AddBankCardFragment bindCardAddedListener(CardAddListener cardAddListener) {
        this.cardAddListener = cardAddListener;
        return this;
    }
}
