/*
 * Binds TixianRecordAdapter.ViewHolder through ButterKnife: bind looks up each view under the
 * row's root by resource id, casts it to the field's type and stores it in the holder, and unbind
 * sets those same eight fields back to null.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class TixianRecordAdapter$ViewHolder$$ViewBinder<T extends TixianRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without one of these ids fails here while the holder is
   * being built, not later when the row is bound; the quoted text names the field in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTxMoney, "field 'tvTxMoney'");
    target.tvTxMoney = finder.castView(view, R.id.tvTxMoney, "field 'tvTxMoney'");
    view = finder.findRequiredView(source, R.id.tvTxNoValue, "field 'tvTxNoValue'");
    target.tvTxNoValue = finder.castView(view, R.id.tvTxNoValue, "field 'tvTxNoValue'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvApplyTimeValue, "field 'tvApplyTimeValue'");
    target.tvApplyTimeValue = finder.castView(view, R.id.tvApplyTimeValue, "field 'tvApplyTimeValue'");
    view = finder.findRequiredView(source, R.id.tvApplyTimeTxt, "field 'tvApplyTimeTxt'");
    target.tvApplyTimeTxt = finder.castView(view, R.id.tvApplyTimeTxt, "field 'tvApplyTimeTxt'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvZfbAccValue, "field 'tvZfbAccValue'");
    target.tvZfbAccValue = finder.castView(view, R.id.tvZfbAccValue, "field 'tvZfbAccValue'");
    // The resource id and the field name differ here, and the message quotes the field name,
    // ic_AccRocket.
    view = finder.findRequiredView(source, R.id.ic_acc_rocket, "field 'ic_AccRocket'");
    target.ic_AccRocket = finder.castView(view, R.id.ic_acc_rocket, "field 'ic_AccRocket'");
  }

  /**
   * After this call every view field is null, so the holder cannot be used again until bind runs
   * once more.
   */
  @Override
  public void unbind(T target) {
    target.tvTxMoney = null;
    target.tvTxNoValue = null;
    target.tvStatus = null;
    target.tvApplyTimeValue = null;
    target.tvApplyTimeTxt = null;
    target.tvDesc = null;
    target.tvZfbAccValue = null;
    target.ic_AccRocket = null;
  }
}
