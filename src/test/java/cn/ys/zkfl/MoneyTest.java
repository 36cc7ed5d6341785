/*
 * Covers the user-centre flows reached from the "Me" tab of MainActivity: the Alipay binding and
 * withdrawal dialog, account bindings and password change, bank cards, and award cards. openMe()
 * must run first, since it logs ALICE in and sets the main field every helper reads. v() and
 * type() reach the views of a shown fragment, tab() waits for the award list of one type, and
 * useCard() drives the confirm dialog, finding its list through findList(). Each test checks the
 * rendered views and the server seed, through alice() and server.seed, and uses sent() to show
 * that rejected input made no request.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.BindEmailDialogFragment;
import cn.ys.zkfl.view.flagment.TixianDialogFragment;
import cn.ys.zkfl.view.flagment.UnbindEmailDialogFragment;
import cn.ys.zkfl.view.flagment.UpdatePasswordDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment;
import cn.ys.zkfl.view.flagment.usercenter.AccountBindingFragment;
import cn.ys.zkfl.view.flagment.usercenter.AddBankCardFragment;
import cn.ys.zkfl.view.flagment.usercenter.AwardTabFragment;
import cn.ys.zkfl.view.flagment.usercenter.BankCardsMgmtFragment;
import cn.ys.zkfl.view.flagment.zhifubao.BindZfbDialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Issues 9, 10, 12: account settings, bank cards and withdrawals, award cards; all from the "Me" tab. */
public class MoneyTest extends AppTest {
    MainActivity main;

    /**
     * Changes to the returned record are seen by the server, which is how tests set balances and
     * bindings before or during a flow.
     */
    JSONObject alice() {
        return server.user(ALICE);
    }

    void openMe() {
        loginAs(ALICE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the user-centre tab; every flow below starts from its views.
        tab(main, MainActivity.TAB_UC);
    }

    /**
     * The generic return lets callers assign to any View type without a cast; a wrong type fails
     * with ClassCastException at the assignment.
     */
    static <T extends View> T v(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) v(f, id)).setText(text);
    }

    @Test
    public void bindAlipayThenWithdrawWithoutBeingAsked() {
        openMe();
        click(shown(main, R.id.tvExchange));
        // With no Alipay account bound, the exchange button opens the bind dialog first.
        BindZfbDialogFragment zfb = shown(main, BindZfbDialogFragment.class);
        type(zfb, R.id.etField0, "alice");
        type(zfb, R.id.etField1, "王小丽");
        click(v(zfb, R.id.btnConfirm));
        // "alice" fails the dialog's account check, which puts the error on the field and sends no
        // bindAlipay request.
        assertEquals(main.getString(R.string.tip_zfb_account_wrong), ((TextView) v(zfb, R.id.etField0)).getError());
        assertFalse(sent("bindAlipay"));
        type(zfb, R.id.etField0, "13912345678");
        click(v(zfb, R.id.btnConfirm));
        // After a successful bind, the withdrawal dialog opens at once with the new account filled
        // in.
        TixianDialogFragment tixian = shown(main, TixianDialogFragment.class);
        assertEquals("13912345678", text(tixian.getView(), R.id.etZfbAccValue));
        assertEquals("王小丽", alice().getString("realName"));
        tixian.dismiss();

        click(shown(main, R.id.tvExchange));
        shown(main, TixianDialogFragment.class);
        // Once an account is bound, the exchange button goes straight to withdrawal and no bind
        // dialog is added.
        assertNull(find(main, BindZfbDialogFragment.class));
        click(shown(main, R.id.tvBind));
        // The bound phone 13912345678 is shown as 139****5678: the first three and last four
        // digits.
        assertEquals("（139****5678）", text(shown(main, AccountBindingFragment.class).getView(), R.id.tvZhifubaoAcc));
    }

    @Test
    public void taobaoEmailBindUnbindAndPasswordChangeCheckedByServer() {
        openMe();
        click(shown(main, R.id.tvBind));
        AccountBindingFragment account = shown(main, AccountBindingFragment.class);
        click(v(account, R.id.tvBindTaobao));
        waitFor("Taobao account", () -> text(account.getView(), R.id.tvTaobaoAcc).equals("（tb_user）"), 5000);
        // A second tap on the same button unbinds, hiding the account label.
        click(v(account, R.id.tvBindTaobao));
        assertFalse(v(account, R.id.tvTaobaoAcc).isShown());
        click(v(account, R.id.tvBindEmail));
        BindEmailDialogFragment email = shown(main, BindEmailDialogFragment.class);
        type(email, R.id.etField0, "alice@example.com");
        click(v(email, R.id.btnConfirm));
        waitFor("e-mail shown", () -> text(account.getView(), R.id.tvEmailAcc).equals("（al***@example.com）"), 5000);
        click(v(account, R.id.tvBindEmail));
        UnbindEmailDialogFragment unbind = shown(main, UnbindEmailDialogFragment.class);
        assertTrue(text(unbind.getView(), R.id.tvInfo).contains("al***@example.com"));
        click(v(unbind, R.id.btnConfirm));
        // Unbinding clears the email both on screen and in the server record.
        waitFor("e-mail gone", () -> !v(account, R.id.tvEmailAcc).isShown() && alice().get("email") == null, 5000);

        click(v(account, R.id.tvChangePwd));
        UpdatePasswordDialogFragment pwd = shown(main, UpdatePasswordDialogFragment.class);
        type(pwd, R.id.etField0, "alice000");
        type(pwd, R.id.etField1, "newpass1");
        type(pwd, R.id.etField2, "newpass1");
        click(v(pwd, R.id.btnConfirm));
        // A wrong old password is refused by the server, so the stored password must be unchanged.
        waitToast("原密码错误");
        assertEquals("alice123", alice().getString("password"));
        type(pwd, R.id.etField0, "alice123");
        click(v(pwd, R.id.btnConfirm));
        // On success the stored password changes and the dialog closes, leaving it with no view.
        waitFor("changed", () -> "newpass1".equals(alice().getString("password")) && pwd.getView() == null, 5000);
    }

    @Test
    public void addListAndDeleteBankCard() {
        openMe();
        click(shown(main, R.id.tvBind));
        click(v(shown(main, AccountBindingFragment.class), R.id.clBankcard));
        BankCardsMgmtFragment cards = shown(main, BankCardsMgmtFragment.class);
        click(v(cards, R.id.tvAddCard));
        AddBankCardFragment add = shown(main, AddBankCardFragment.class);
        // The bank list comes from the server, so the drop-down is tapped again on each poll until
        // its popup can open.
        waitFor("banks", () -> {
            v(add, R.id.vddlBankCard).performClick();
            return ShadowListPopupWindow.getLatestListPopupWindow() != null;
        }, 5000);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        type(add, R.id.etCardMaster, "王小丽");
        type(add, R.id.etCardNo, "62220202001");
        // Moving focus into the card number and back out runs its check; 11 digits give the length
        // error.
        v(add, R.id.etCardNo).requestFocus();
        v(add, R.id.etCardMaster).requestFocus();
        assertEquals(main.getString(R.string.tip_card_length_wrong), ((TextView) v(add, R.id.etCardNo)).getError());
        waitFor("finish enabled", () -> v(add, R.id.tvFinishAdding).isEnabled(), 5000);
        click(v(add, R.id.tvFinishAdding));
        // The finish button can be enabled and still send no addCard request while the card number
        // is invalid.
        assertFalse(sent("addCard"));

        type(add, R.id.etCardNo, "6222020200112233445");
        click(v(add, R.id.tvFinishAdding));
        ViewGroup list = v(cards, R.id.lCards);
        waitFor("listed", () -> list.getChildCount() == 1, 5000);
        // The 19-digit number is shown with only its first and last four digits; the server below
        // keeps it in full.
        assertEquals("中国建设银行 6222 **** **** 3445（王小丽）", text(cards.getView(), R.id.tvCardInfo));
        assertEquals("6222020200112233445", server.seed.getJSONObject("bankCards").getJSONArray(ALICE).getJSONObject(0).getString("cardNo"));
        click(v(cards, R.id.tvDelete));
        // After deletion the list is empty and the empty label shows, and the server's card list
        // is empty too.
        waitFor("deleted", () -> list.getChildCount() == 0 && v(cards, R.id.tvEmpty).isShown(), 5000);
        assertTrue(server.seed.getJSONObject("bankCards").getJSONArray(ALICE).isEmpty());
    }

    @Test
    public void withdrawCancelAndAmountAboveBalance() {
        // Binding Alipay in the seed before login makes the exchange button open the withdrawal
        // dialog directly.
        alice().put("alipay", "13912345678");
        alice().put("realName", "王小丽");
        openMe();
        click(shown(main, R.id.tvExchange));
        TixianDialogFragment tixian = shown(main, TixianDialogFragment.class);
        RecyclerView records = v(tixian, R.id.rvTixianRecords);
        waitFor("old record", () -> records.getAdapter().getItemCount() == 1, 5000);
        // 60 is above the 50.00 balance, so the dialog refuses it itself and no /cash/create
        // request is sent.
        type(tixian, R.id.etTixianMoney, "60");
        click(v(tixian, R.id.btnSubmit));
        assertEquals(main.getString(R.string.tip_input_too_big), ((TextView) v(tixian, R.id.etTixianMoney)).getError());
        assertFalse(sent("/cash/create"));

        type(tixian, R.id.etTixianMoney, "10");
        click(v(tixian, R.id.btnSubmit));
        // 50.00 - 10.00 = 40.00; the new record joins the one seeded record.
        waitFor("record and balance", () -> records.getAdapter().getItemCount() == 2 && text(tixian.getView(), R.id.tvBalanceValue).equals("40.00"), 5000);
        View top = row(records, 0);
        assertEquals("10.00元", text(top, R.id.tvTxMoney));
        assertEquals(main.getString(R.string.txt_auditing), text(top, R.id.tvStatus));
        // 40.00 left with 4000 points means 100 points to one yuan.
        assertEquals(4000, alice().getIntValue("validPoint"));

        click(v(tixian, R.id.tvCancelTixian));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the alert cancels the withdrawal: the record goes and the balance returns to
        // 50.00.
        waitFor("cancelled", () -> records.getAdapter().getItemCount() == 1 && text(tixian.getView(), R.id.tvBalanceValue).equals("50.00"), 5000);

        // 500 points is 5.00, below 10, but the dialog still shows 50.00, so the request is sent
        // and the server refuses it, leaving one cash order.
        alice().put("validPoint", 500);
        type(tixian, R.id.etTixianMoney, "10");
        click(v(tixian, R.id.btnSubmit));
        waitToast("提现金额超过可提现余额");
        assertEquals(1, server.seed.getJSONObject("cashOrders").getJSONArray(ALICE).size());
    }

    void seedOrdersAndPendingWithdrawal() {
        // Replaces every seeded order with a single order of Alice's, for the bonus card to
        // target.
        server.seed.put("orders", new JSONObject());
        server.seed.getJSONObject("orders").put(ALICE, JSON.parseArray("[{\"id\":901,\"orderId\":\"2024030112345678\","
                + "\"itemDesc\":\"T恤\",\"mallType\":4,\"status\":3,\"orderPrice\":5900,\"buyAmount\":1,\"userFx\":1000}]"));
        // Inserted at index 0 so this pending withdrawal is the first row that the accelerate card
        // offers.
        server.seed.getJSONObject("cashOrders").getJSONArray(ALICE).add(0, JSON.parseObject("{\"id\":777,\"cash\":1500,"
                + "\"status\":2,\"toAccount\":\"13912345678\",\"userRealName\":\"王小丽\",\"gmtCreateStr\":\"2024-03-05 09:00\"}"));
    }

    RecyclerView tab(int type) {
        // Waits until a page with this TYPE argument has a view, since pages are made lazily by
        // the pager.
        waitFor("tab " + type, () -> {
            for (Fragment f : shown(main, AwardTabFragment.class).getFragmentManager().getFragments()) {
                if (f.getArguments().getInt("TYPE") == type && f.getView() != null) return true;
            }
            return false;
        }, 5000);
        for (Fragment f : shown(main, AwardTabFragment.class).getFragmentManager().getFragments()) {
            if (f.getArguments().getInt("TYPE") == type) return v(f, R.id.rvTab);
        }
        // Reached only if the page goes between the wait and the search.
        return null;
    }

    /** Taps card pos of the first tab, picks row 0 of the list the confirm dialog shows, confirms. */
    ConfirmDialogFragment useCard(int pos) {
        // Tab 0 lists all four cards; pos picks which card is used.
        RecyclerView all = tab(0);
        waitFor("cards", () -> all.getAdapter().getItemCount() == 4, 5000);
        click(row(all, pos));
        ConfirmDialogFragment confirm = shown(main, ConfirmDialogFragment.class);
        // The targets (orders or withdrawals) load after the dialog shows, so the wait is on the
        // list having items.
        waitFor("targets", () -> {
            RecyclerView rv = findList(confirm.getView());
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        }, 5000);
        click(row(findList(confirm.getView()), 0));
        click(v(confirm, R.id.btnYes));
        return confirm;
    }

    static RecyclerView findList(View v) {
        // Depth-first: the first RecyclerView found in child order is returned, and null if there
        // is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = findList(((ViewGroup) v).getChildAt(i));
            if (rv != null) return rv;
        }
        return null;
    }

    @Test
    public void awardTabsAndBonusCardOnOrderLowersBadge() {
        seedOrdersAndPendingWithdrawal();
        openMe();
        click(shown(main, R.id.rbtnMyAwards));
        // Types 1, 2 and 3 are the unused, used and expired tabs, expected to hold 2, 1 and 1
        // cards.
        RecyclerView unused = tab(1), used = tab(2), expired = tab(3);
        waitFor("tabs", () -> unused.getAdapter().getItemCount() == 2 && used.getAdapter().getItemCount() == 1
                && expired.getAdapter().getItemCount() == 1, 5000);
        assertEquals("返利加成卡", text(row(expired, 0), R.id.tvCardName));
        assertEquals(main.getString(R.string.txt_card_expired), text(row(expired, 0), R.id.tvCardState));

        DialogFragment confirm = useCard(0);
        waitFor("boosted", () -> confirm.getDialog() == null, 5000);
        // The bonus card is recorded on the server order's jiachengYuan field.
        assertEquals("2.00", server.seed.getJSONObject("orders").getJSONArray(ALICE).getJSONObject(0).getString("jiachengYuan"));
        // Pulling the "Me" page down refreshes the user, the award count and lists.
        pull(main.findViewById(R.id.simpleRefreshLayout));
        // After the refresh, the badge shows one award left and the unused list has one card, down
        // from two.
        waitFor("badge and lists", () -> ((RadioButton) main.findViewById(R.id.rbtnMyAwards)).getText().toString()
                .equals(main.getString(R.string.txt_my_awards_0, "1")) && unused.getAdapter().getItemCount() == 1, 5000);
    }

    @Test
    public void bonusCardOrderTabReloadsWhenSwitchedBack() {
        seedOrdersAndPendingWithdrawal();
        openMe();
        click(shown(main, R.id.rbtnMyAwards));
        RecyclerView all = tab(0);
        waitFor("cards", () -> all.getAdapter().getItemCount() == 4, 5000);
        click(row(all, 0));
        ConfirmDialogFragment confirm = shown(main, ConfirmDialogFragment.class);
        // Only the seeded Taobao order is offered at first, and the PDD side is empty.
        waitFor("taobao orders", () -> findList(confirm.getView()).getAdapter().getItemCount() == 1, 5000);
        click(v(confirm, R.id.rbtnPdd));
        waitFor("no pdd orders", () -> v(confirm, R.id.tvEmpty).isShown(), 5000);
        // An order added on the server after the first load must show up when the Taobao side is
        // chosen again.
        server.seed.getJSONObject("orders").getJSONArray(ALICE).add(JSON.parseObject("{\"id\":902,\"orderId\":\"2024030212345678\","
                + "\"itemDesc\":\"外套\",\"mallType\":4,\"status\":3,\"orderPrice\":19900,\"buyAmount\":1,\"userFx\":3000}"));
        click(v(confirm, R.id.rbtnTb));
        waitFor("taobao orders reloaded", () -> findList(confirm.getView()).getAdapter().getItemCount() == 2, 5000);
    }

    @Test
    public void accelerateCardOnWithdrawalAndRefusedExpiredCard() {
        seedOrdersAndPendingWithdrawal();
        openMe();
        click(shown(main, R.id.rbtnMyAwards));
        DialogFragment confirm = useCard(1);
        waitFor("accelerated", () -> confirm.getDialog() == null, 5000);
        JSONArray cash = server.seed.getJSONObject("cashOrders").getJSONArray(ALICE);
        // The accelerate card marks the first cash order, which is the pending withdrawal inserted
        // at index 0.
        assertTrue(cash.getJSONObject(0).getBooleanValue("fast"));

        useCard(2);
        // Card 2 is expired, so the server refuses it: no bonus reaches the order and no Alipay
        // account appears on the user.
        waitToast("该奖励卡已过期");
        assertNull(server.seed.getJSONObject("orders").getJSONArray(ALICE).getJSONObject(0).get("jiachengYuan"));
        assertEquals(null, UserStore.getUser().getAlipay());
        // Once the session has ended, the lists a card can be used on give no list, not a crash.
        server.sessions.clear();
        assertNull(new UserAwardPresenter().fetchAccelerateTixianList(1, 10));
        assertNull(new UserAwardPresenter().fetchJiachengOrders(null, 1, 10));
    }
}
