/*
 * Tests the orders tab of MainActivity. openOrders() builds the activity, switches to TAB_ORDER
 * and returns the order list once it exists, so each test logs in first and then works the status
 * and channel buttons, the Taobao sync, lost-order reports, the appeal dialog and the empty state.
 * Checks read row texts, item counts and view types from the adapter, the server seed, and sent()
 * to see which requests went out.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTest {
    private MainActivity main;

    private RecyclerView openOrders() {
        // Each call builds a new activity and replaces main, which is how the channel is checked
        // to survive a restart.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, MainActivity.TAB_ORDER);
        waitFor("orders tab", () -> main.findViewById(R.id.rcvMain) != null, 2000);
        return main.findViewById(R.id.rcvMain);
    }

    @Test
    public void statusAndChannelShowServersOrdersAndNextPage() {
        loginAs(ALICE);
        RecyclerView rv = openOrders();
        // The first page holds ten orders.
        waitFor("first page", () -> rv.getAdapter().getItemCount() == 10, 5000);
        View first = row(rv, 0);
        assertEquals("订单号：3111", text(first, R.id.order_num_info));
        assertEquals("已返利", text(first, R.id.order_state));
        assertEquals("实付：￥29.00", text(first, R.id.order_truly_pay));
        assertEquals("预计返利：￥2.90", text(first, R.id.expect_fq));

        // Scrolling far past the end asks for page 2, which adds exactly one order, so 11 in all.
        rv.scrollBy(0, 10000);
        waitFor("next page", () -> rv.getAdapter().getItemCount() == 11, 5000);
        assertTrue(sent("page=2"));
        View bonus = row(rv, 10);
        assertEquals("高级会员加成", text(bonus, R.id.tvJc));
        assertEquals("加成奖励已到账：0.59", text(bonus, R.id.tvJiachengAward));

        click(main.findViewById(R.id.rbtnOnAcc));
        waitFor("paid orders", () -> rv.getAdapter().getItemCount() == 4, 5000);
        for (int i = 0; i < 4; i++) assertEquals("已返利", text(row(rv, i), R.id.order_state));
        click(main.findViewById(R.id.rbtn_order_type_pdd));
        waitFor("PDD orders", () -> rv.getAdapter().getItemCount() == 1 && text(row(rv, 0), R.id.order_num_info).endsWith("3301"), 5000);

        // Choosing PDD stores channel 5, and a new activity starts with PDD checked.
        assertEquals(5, LoginInfoStore.getIntance().getSpOrderChannel());
        openOrders();
        assertTrue(((RadioButton) main.findViewById(R.id.rbtn_order_type_pdd)).isChecked());
    }

    @Test
    public void syncAddsTaobaoOrdersAndSetsLabel() {
        loginAs(ALICE);
        RecyclerView rv = openOrders();
        waitFor("first page", () -> rv.getAdapter().getItemCount() == 10, 5000);
        // Before any sync, the tip asks for a Taobao login and the label says no sync has been
        // done.
        assertEquals(main.getString(R.string.txt_sync_order_request_ali_login), text(main, R.id.tv_tips));
        assertEquals(main.getString(R.string.text_never_sync_order), text(main, R.id.async_time));

        click(main.findViewById(R.id.btn_async_order));
        TextView label = main.findViewById(R.id.async_time);
        waitFor("sync", () -> label.getText().toString().startsWith("上次同步："), 5000);
        // Sync logs into Taobao first, giving the seeded nick.
        assertEquals("tb_user", AlibcLogin.getInstance().getSession().nick);
        assertFalse(main.findViewById(R.id.btn_async_order).isEnabled());
        // The bought-items list is read from more than one page, as the page=2 request shows.
        assertTrue(sent("list_bought_items.htm?page=2"));

        // The list shows the synced orders as the server tracks them; the status tabs go back to the rebate orders.
        waitFor("tracked orders", () -> rv.getAdapter().getItemViewType(0) == 2 && rv.getAdapter().getItemCount() == 3, 5000);
        click(main.findViewById(R.id.rbtnAllOrder));
        // The all-orders tab goes back to type 1 rebate rows, now with synced order 5001 at the
        // top.
        waitFor("synced order", () -> rv.getAdapter().getItemViewType(0) == 1 && text(row(rv, 0), R.id.order_num_info).endsWith("5001"), 5000);
        assertEquals("预计返利：￥12.00", text(row(rv, 0), R.id.expect_fq));
    }

    @Test
    public void syncCooldown() {
        loginAs(ALICE);
        // Setting a Taobao nick and a last sync two minutes ago places the screen inside the
        // cooldown without syncing.
        AlibcLogin.getInstance().getSession().nick = "tb_user";
        SPUtils.putLong("SYNC_ORDER", System.currentTimeMillis() - 120000);
        openOrders();
        TextView button = main.findViewById(R.id.btn_async_order);
        assertFalse(button.isEnabled());
        assertTrue(text(main, R.id.async_time).startsWith("上次同步："));
        // The countdown shows minutes from 0 to 2 followed by seconds.
        waitFor("countdown", () -> button.getText().toString().matches("已同步（[0-2]:\\d\\d后可再同步）"), 3000);
        waitFor("notice", () -> text(main, R.id.tv_tips).equals(server.seed.getString("orderNotice")), 3000);
        // During the cooldown no sync request is sent.
        assertFalse(sent("syncTb"));
    }

    @Test
    public void lostOrderReportChangesTheRow() {
        loginAs(ALICE);
        RecyclerView rv = openOrders();
        click(main.findViewById(R.id.btn_async_order));
        waitFor("remote rows", () -> rv.getAdapter().getItemViewType(0) == 2 && rv.getAdapter().getItemCount() == 3, 5000);
        // The first tracked row is found, the second is not, so only that one offers the
        // lost-order button.
        assertEquals("已跟踪到返利", text(row(rv, 0), R.id.tvRemoteState));
        View lost = row(rv, 1);
        assertEquals("未跟踪到返利", text(lost, R.id.tvRemoteState));
        lost.findViewById(R.id.btnFindLost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_find_lost).performClick();
        waitFor("report", () -> "已提交找回".equals(text(row(rv, 1), R.id.tvRemoteState)), 5000);
        assertEquals("提交成功，请耐心等待", ShadowToast.getTextOfLatestToast());
        // The report sets the server's orderState for that order to -1, and the row hides its
        // button.
        assertEquals(-1, server.seed.getJSONObject("tbTrack").getJSONArray(ALICE).getJSONObject(1).getIntValue("orderState"));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.btnFindLost).getVisibility());

        // Tapping the state of the third row shows the tracking-failure tip in a popup, not a
        // toast.
        row(rv, 2).findViewById(R.id.tvRemoteState).performClick();
        TextView tip = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(main.getString(R.string.text_track_fail_toast_tip), tip.getText().toString());
    }

    @Test
    public void appealClaimsAnOrder() {
        loginAs(ALICE);
        openOrders();
        click(main.findViewById(R.id.btn_find_order_lost));
        // The dialog is found right after the click, so it is added synchronously.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("APPEAL_ORDER");
        View v = dialog.getView();
        ((EditText) v.findViewById(R.id.etAppealOrderId)).setText("5003");
        v.findViewById(R.id.btnAppealSubmit).performClick();
        // Order 5003 can't be claimed, while 5004 then can.
        waitToast("未找到可找回的订单");
        ((EditText) v.findViewById(R.id.etAppealOrderId)).setText("5004");
        v.findViewById(R.id.btnAppealSubmit).performClick();
        waitToast("订单已找回");
        assertTrue(server.seed.getJSONObject("orders").getJSONArray(ALICE).stream()
                .anyMatch(o -> ((JSONObject) o).getString("orderId").equals("5004")));
        // A claimed order joins Alice's orders and is owned by her in the server's tkOrders.
        assertEquals(ALICE, server.seed.getJSONObject("tkOrders").getJSONObject("5004").getString("owner"));
        // The dialog closes after a successful claim.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("APPEAL_ORDER"));
    }

    @Test
    public void emptyListShowsTutorialAndRules() {
        // This phone has no orders, so the list comes back empty.
        loginAs("13900000002");
        RecyclerView rv = openOrders();
        waitFor("empty", () -> sent("/order/list.htm") && main.findViewById(R.id.llEmptyContent) != null
                && main.findViewById(R.id.llEmptyContent).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivEmptySteps).getVisibility());
        main.findViewById(R.id.btnShoppingTutorial).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        // The tutorial button opens HelpActivity with the noviceGuide flag, and the rule button
        // opens one with orderRuleDesc.
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("noviceGuide", false));
        main.findViewById(R.id.btnOrderRule).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("orderRuleDesc", false));
    }
}
