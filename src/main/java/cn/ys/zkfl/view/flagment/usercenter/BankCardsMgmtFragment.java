/*
 * Shows the user's bank cards as rows built from a presenter query, each with its own delete
 * button, plus an add button that opens AddBankCardFragment as a child dialog. Both deleting and
 * adding end in loadCards. It asks the presenter again and rebuilds every row, so the screen
 * reflects the latest answer rather than a local edit. The card container is set to null when the
 * view is destroyed, and late answers are then dropped.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserBankCardInfo;
import cn.ys.zkfl.presenter.impl.UserBankCardPresenter;
import cn.ys.zkfl.view.flagment.BaseFulScreenDialogFragment;

/**
 * The user's bank cards: lists them, deletes one, adds one (AddBankCardFragment).
 */
public class BankCardsMgmtFragment extends BaseFulScreenDialogFragment {
    /**
     * Made once per fragment instance, so it survives view rebuilds; it is released only in
     * onDestroy.
     */
    private final UserBankCardPresenter presenter = new UserBankCardPresenter();
    private LinearLayout lCards;
    private TextView tvEmpty;

    public static BankCardsMgmtFragment newInstance() {
        return new BankCardsMgmtFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bank_cards, container, false);
        lCards = view.findViewById(R.id.lCards);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        view.findViewById(R.id.ibtnBack).setOnClickListener(v -> dismissAllowingStateLoss());
        // The add dialog is handed loadCards, so a card added there appears once that dialog
        // reports back.
        view.findViewById(R.id.tvAddCard).setOnClickListener(v -> AddBankCardFragment.newInstance()
                .bindCardAddedListener(this::loadCards).show(getChildFragmentManager(), "AddBankCardFragment"));
        loadCards();
        return view;
    }

    private void loadCards() {
        presenter.listUserBankCards((ok, cards) -> {
            // A failed query leaves the current rows as they were. A null container means the view
            // was destroyed before the answer arrived.
            if (lCards == null || !ok) {
                return;
            }
            // Rows are cleared first, because each load appends one row per card.
            lCards.removeAllViews();
            tvEmpty.setVisibility(cards.length == 0 ? View.VISIBLE : View.GONE);
            for (UserBankCardInfo card : cards) {
                View row = LayoutInflater.from(getContext()).inflate(R.layout.item_bank_card, lCards, false);
                ((TextView) row.findViewById(R.id.tvCardInfo)).setText(getString(R.string.txt_bank_card_0,
                        card.getCardPublisher(), card.getCardNo(), card.getUname()));
                // Any message from the server is shown even when the delete fails; only a
                // successful delete triggers a full reload.
                row.findViewById(R.id.tvDelete).setOnClickListener(v -> presenter.deleteBankCard(String.valueOf(card.getId()), (done, msg) -> {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg);
                    }
                    if (done) {
                        loadCards();
                    }
                }));
                lCards.addView(row);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lCards = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
