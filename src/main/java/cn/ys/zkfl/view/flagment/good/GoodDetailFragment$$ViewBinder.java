/*
 * Wires the fragment's twenty view fields to the views of its inflated layout and later clears
 * them. bind looks up each view by id through the ButterKnife finder and casts it to the field's
 * type. For the six clickable views it also installs a debouncing listener that forwards the click
 * to the fragment's single onViewClicked handler, which then switches on the view id. unbind nulls
 * every field again, and the fragment's async callbacks treat a null rvImageTxt or vLine as the
 * sign that the view is gone and return early.
 */
package cn.ys.zkfl.view.flagment.good;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

/**
 * Typed on the fragment class so it can assign the fragment's fields directly, which is why those
 * fields must stay non-private.
 */
public class GoodDetailFragment$$ViewBinder<T extends GoodDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is absent from the layout, and the quoted text
    // names the field in that failure. A layout that drops any of these ids therefore breaks the
    // fragment at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
    // DebouncingOnClickListener swallows a click that follows another too closely, so only the
    // first tap of a quick double tap reaches onViewClicked. The fragment adds its own AntiShake
    // check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cTop, "field 'cTop'");
    target.cTop = finder.castView(view, R.id.cTop, "field 'cTop'");
    view = finder.findRequiredView(source, R.id.vTop, "field 'vTop'");
    // Plain View fields take the found view as is, without a cast.
    target.vTop = view;
    view = finder.findRequiredView(source, R.id.tvHistory, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = finder.castView(view, R.id.tvHistory, "field 'tvHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFanQianCart, "field 'tvFanQianCart' and method 'onViewClicked'");
    target.tvFanQianCart = finder.castView(view, R.id.tvFanQianCart, "field 'tvFanQianCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = finder.castView(view, R.id.btnBuy, "field 'btnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rvImageTxt, "field 'rvImageTxt'");
    target.rvImageTxt = finder.castView(view, R.id.rvImageTxt, "field 'rvImageTxt'");
    // The translucent backdrop and tvClose both end in closing the tip panel, as decided in
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.lTranslucentPart, "field 'lTranslucentPart' and method 'onViewClicked'");
    target.lTranslucentPart = finder.castView(view, R.id.lTranslucentPart, "field 'lTranslucentPart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
    target.tvReturnMoneyTxt = finder.castView(view, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
    view = finder.findRequiredView(source, R.id.tvCommonReturn, "field 'tvCommonReturn'");
    target.tvCommonReturn = finder.castView(view, R.id.tvCommonReturn, "field 'tvCommonReturn'");
    view = finder.findRequiredView(source, R.id.vDashLine, "field 'vDashLine'");
    target.vDashLine = view;
    view = finder.findRequiredView(source, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
    target.tvSuperMemRightTxt = finder.castView(view, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
    view = finder.findRequiredView(source, R.id.tvSuperReturn, "field 'tvSuperReturn'");
    target.tvSuperReturn = finder.castView(view, R.id.tvSuperReturn, "field 'tvSuperReturn'");
    view = finder.findRequiredView(source, R.id.mrvMember, "field 'mrvMember'");
    target.mrvMember = finder.castView(view, R.id.mrvMember, "field 'mrvMember'");
    view = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.vLine = view;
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
    view = finder.findRequiredView(source, R.id.rMoreDetail, "field 'rMoreDetail'");
    target.rMoreDetail = finder.castView(view, R.id.rMoreDetail, "field 'rMoreDetail'");
    view = finder.findRequiredView(source, R.id.rMoreDetailPar, "field 'rMoreDetailPar'");
    target.rMoreDetailPar = finder.castView(view, R.id.rMoreDetailPar, "field 'rMoreDetailPar'");
  }

  /**
   * Nulls the same twenty fields that bind set, so the fragment holds no views after its view is
   * destroyed. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ibtnBack = null;
    target.cTop = null;
    target.vTop = null;
    target.tvHistory = null;
    target.tvFanQianCart = null;
    target.btnBuy = null;
    target.rvImageTxt = null;
    target.lTranslucentPart = null;
    target.tvReturnMoneyTxt = null;
    target.tvCommonReturn = null;
    target.vDashLine = null;
    target.tvSuperMemRightTxt = null;
    target.tvSuperReturn = null;
    target.mrvMember = null;
    target.vLine = null;
    target.lExplain = null;
    target.tvClose = null;
    target.rMoreDetail = null;
    target.rMoreDetailPar = null;
  }
}
