/*
 * Binds the order-list fragment's views to its fields and routes their events back to it. bind()
 * looks up each view by resource id in the given source, casts it and stores it in the matching
 * field of the target. Buttons also get a click listener that forwards to target.onClick, and the
 * three radio buttons get a checked-change listener that forwards to target.onCheckedChanged.
 * unbind() nulls every field that bind() set, so the target must check for null before touching a
 * view afterwards.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

/**
 * Typed on any OrderListFragment subclass so the field writes and the onClick/onCheckedChanged
 * calls compile against the target's package-visible members.
 */
public class OrderListFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Must run after the layout is inflated, since every lookup is required and ButterKnife's
	 * findRequiredView throws when an id is absent from the source.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string is used only in the error raised when the view is missing or has
		// the wrong type; it names both the field and the method so the message says which binding
		// failed.
		view = finder.findRequiredView(source, R.id.rbtnAllOrder, "field 'rbtnAllOrder' and method 'onClick'");
		target.rbtnAllOrder = finder.castView(view, R.id.rbtnAllOrder, "field 'rbtnAllOrder'");
		// DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs; the
		// fragment's own onClick adds a second per-id check on top of this.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.rbtnGoingAcc, "field 'rbtnGoingAcc' and method 'onClick'");
		target.rbtnGoingAcc = finder.castView(view, R.id.rbtnGoingAcc, "field 'rbtnGoingAcc'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.rbtnOnAcc, "field 'rbtnOnAcc' and method 'onClick'");
		target.rbtnOnAcc = finder.castView(view, R.id.rbtnOnAcc, "field 'rbtnOnAcc'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.rbtnInvalidOrder, "field 'rbtnInvalidOrder' and method 'onClick'");
		target.rbtnInvalidOrder = finder.castView(view, R.id.rbtnInvalidOrder, "field 'rbtnInvalidOrder'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// These views get a field only and no listener, so a single findRequiredView call is
		// passed straight into castView.
		target.rgTab = finder.castView(finder.findRequiredView(source, R.id.rgTab, "field 'rgTab'"), R.id.rgTab, "field 'rgTab'");
		target.rcvMain = finder.castView(finder.findRequiredView(source, R.id.rcvMain, "field 'rcvMain'"), R.id.rcvMain, "field 'rcvMain'");
		view = finder.findRequiredView(source, R.id.btn_async_order, "field 'btnAsyncOrder' and method 'onClick'");
		target.btnAsyncOrder = finder.castView(view, R.id.btn_async_order, "field 'btnAsyncOrder'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
		// The field name differs from the id here: btn_find_order_lost is stored in tvAppeal, and
		// the fragment's onClick switches on the id, not on the field.
		view = finder.findRequiredView(source, R.id.btn_find_order_lost, "field 'tvAppeal' and method 'onClick'");
		target.tvAppeal = finder.castView(view, R.id.btn_find_order_lost, "field 'tvAppeal'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Checked-change listeners fire for both checking and unchecking, so the target receives
		// isChecked and must ignore the false calls itself.
		view = finder.findRequiredView(source, R.id.rbtn_order_type_tb, "field 'rbtnOrderTypeTb' and method 'onCheckedChanged'");
		target.rbtnOrderTypeTb = finder.castView(view, R.id.rbtn_order_type_tb, "field 'rbtnOrderTypeTb'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onCheckedChanged(buttonView, isChecked);
			}
		});
		view = finder.findRequiredView(source, R.id.rbtn_order_type_jd, "field 'rbtnOrderTypeJd' and method 'onCheckedChanged'");
		target.rbtnOrderTypeJd = finder.castView(view, R.id.rbtn_order_type_jd, "field 'rbtnOrderTypeJd'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onCheckedChanged(buttonView, isChecked);
			}
		});
		view = finder.findRequiredView(source, R.id.rbtn_order_type_pdd, "field 'rbtnOrderTypePdd' and method 'onCheckedChanged'");
		target.rbtnOrderTypePdd = finder.castView(view, R.id.rbtn_order_type_pdd, "field 'rbtnOrderTypePdd'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onCheckedChanged(buttonView, isChecked);
			}
		});
		target.orderAsyncArea = finder.castView(finder.findRequiredView(source, R.id.order_async_area, "field 'orderAsyncArea'"), R.id.order_async_area, "field 'orderAsyncArea'");
		target.asyncTime = finder.castView(finder.findRequiredView(source, R.id.async_time, "field 'asyncTime'"), R.id.async_time, "field 'asyncTime'");
		target.rgOrderType = finder.castView(finder.findRequiredView(source, R.id.rg_order_type, "field 'rgOrderType'"), R.id.rg_order_type, "field 'rgOrderType'");
		target.loginButton = finder.castView(finder.findRequiredView(source, R.id.loginButton, "field 'loginButton'"), R.id.loginButton, "field 'loginButton'");
		target.rlNoLoginArea = finder.castView(finder.findRequiredView(source, R.id.rl_no_login_area, "field 'rlNoLoginArea'"), R.id.rl_no_login_area, "field 'rlNoLoginArea'");
	}

	/**
	 * Nulls the same fields that bind set; the fragment's async callbacks rely on these nulls to
	 * detect that the view is gone.
	 */
	@Override
	public void unbind(T target) {
		target.rbtnAllOrder = null;
		target.rbtnGoingAcc = null;
		target.rbtnOnAcc = null;
		target.rbtnInvalidOrder = null;
		target.rgTab = null;
		target.rcvMain = null;
		target.btnAsyncOrder = null;
		target.tvTips = null;
		target.tvAppeal = null;
		target.rbtnOrderTypeTb = null;
		target.rbtnOrderTypeJd = null;
		target.rbtnOrderTypePdd = null;
		target.orderAsyncArea = null;
		target.asyncTime = null;
		target.rgOrderType = null;
		target.loginButton = null;
		target.rlNoLoginArea = null;
	}
}
