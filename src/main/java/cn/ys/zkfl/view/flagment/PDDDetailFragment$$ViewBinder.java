/*
 * Wires the views of a PDDDetailFragment layout into that fragment's fields and sends their clicks
 * to one handler. bind looks up each id in source through the finder, casts it to the field's type
 * and stores it on target. For the seven ids that also take clicks, bind attaches a listener that
 * calls target.onViewClicked with the clicked view. unbind clears every field that bind sets, so
 * the target keeps no view references between an unbind and the next bind.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

/**
 * T is bounded to PDDDetailFragment so bind and unbind can write that fragment's package-private
 * view fields directly.
 */
public class PDDDetailFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.PDDDetailFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails with an error that includes this description when the id is
		// absent from the layout, so a missing view shows up at bind time, not as a later null
		// field.
		view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
		target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
		// ButterKnife's debouncing listener drops a repeat click that arrives before the previous
		// one has been handled, so a double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every click listener forwards to the same onViewClicked, which tells the views
				// apart by their ids. Adding a clickable view means binding it here and adding a
				// case there.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.ibtnRefresh, "field 'ibtnRefresh' and method 'onViewClicked'");
		target.ibtnRefresh = finder.castView(view, R.id.ibtnRefresh, "field 'ibtnRefresh'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rTop, "field 'rTop'");
		target.rTop = finder.castView(view, R.id.rTop, "field 'rTop'");
		view = finder.findRequiredView(source, R.id.wvPage, "field 'wvPage'");
		target.wvPage = finder.castView(view, R.id.wvPage, "field 'wvPage'");
		view = finder.findRequiredView(source, R.id.lTranslucentPart, "field 'lTranslucentPart' and method 'onViewClicked'");
		target.lTranslucentPart = finder.castView(view, R.id.lTranslucentPart, "field 'lTranslucentPart'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ivFan, "field 'ivFan'");
		target.ivFan = finder.castView(view, R.id.ivFan, "field 'ivFan'");
		view = finder.findRequiredView(source, R.id.tvTipTitle, "field 'tvTipTitle'");
		target.tvTipTitle = finder.castView(view, R.id.tvTipTitle, "field 'tvTipTitle'");
		view = finder.findRequiredView(source, R.id.tvShareTip, "field 'tvShareTip'");
		target.tvShareTip = finder.castView(view, R.id.tvShareTip, "field 'tvShareTip'");
		view = finder.findRequiredView(source, R.id.tvTipSubTitle, "field 'tvTipSubTitle'");
		target.tvTipSubTitle = finder.castView(view, R.id.tvTipSubTitle, "field 'tvTipSubTitle'");
		view = finder.findRequiredView(source, R.id.tvStartPinDan, "field 'tvStartPinDan' and method 'onViewClicked'");
		target.tvStartPinDan = finder.castView(view, R.id.tvStartPinDan, "field 'tvStartPinDan'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rTipBottom, "field 'rTipBottom' and method 'onViewClicked'");
		target.rTipBottom = finder.castView(view, R.id.rTipBottom, "field 'rTipBottom'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mrvMember, "field 'mrvMember'");
		target.mrvMember = finder.castView(view, R.id.mrvMember, "field 'mrvMember'");
		view = finder.findRequiredView(source, R.id.lExplain, "field 'lExplain'");
		target.lExplain = finder.castView(view, R.id.lExplain, "field 'lExplain'");
		view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
		target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onViewClicked'");
		target.tvRefresh = finder.castView(view, R.id.tvRefresh, "field 'tvRefresh'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rMoreDetail, "field 'rMoreDetail'");
		target.rMoreDetail = finder.castView(view, R.id.rMoreDetail, "field 'rMoreDetail'");
		view = finder.findRequiredView(source, R.id.lFanliTips, "field 'lFanliTips'");
		target.lFanliTips = finder.castView(view, R.id.lFanliTips, "field 'lFanliTips'");
		// vLine is declared as a plain View, so the found view is stored without a cast.
		view = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
		target.vLine = view;
		view = finder.findRequiredView(source, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
		target.tvReturnMoneyTxt = finder.castView(view, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
		view = finder.findRequiredView(source, R.id.tvCommonReturn, "field 'tvCommonReturn'");
		target.tvCommonReturn = finder.castView(view, R.id.tvCommonReturn, "field 'tvCommonReturn'");
		view = finder.findRequiredView(source, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
		target.tvSuperMemRightTxt = finder.castView(view, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
		view = finder.findRequiredView(source, R.id.tvSuperReturn, "field 'tvSuperReturn'");
		target.tvSuperReturn = finder.castView(view, R.id.tvSuperReturn, "field 'tvSuperReturn'");
	}

	@Override
	public void unbind(T target) {
		target.ibtnBack = null;
		target.tvTitle = null;
		target.ibtnRefresh = null;
		target.rTop = null;
		target.wvPage = null;
		target.lTranslucentPart = null;
		target.ivFan = null;
		target.tvTipTitle = null;
		target.tvShareTip = null;
		target.tvTipSubTitle = null;
		target.tvStartPinDan = null;
		target.rTipBottom = null;
		target.mrvMember = null;
		target.lExplain = null;
		target.tvClose = null;
		target.tvRefresh = null;
		target.rMoreDetail = null;
		target.lFanliTips = null;
		target.vLine = null;
		target.tvReturnMoneyTxt = null;
		target.tvCommonReturn = null;
		target.tvSuperMemRightTxt = null;
		target.tvSuperReturn = null;
	}
}
