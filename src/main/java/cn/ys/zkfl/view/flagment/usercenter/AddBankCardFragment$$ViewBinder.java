/*
 * Wires the add-bank-card screen's views into its fragment. bind looks up each required view in
 * the source by id and casts it into the matching field of the target. It also attaches debounced
 * click listeners that send taps on the finish button and the back button to the target's single
 * onClick handler. unbind clears the four view fields so the fragment no longer holds them after
 * its view goes.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class AddBankCardFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.usercenter.AddBankCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vddlBankCard, "field 'vddlBankCard'");
    target.vddlBankCard = finder.castView(view, R.id.vddlBankCard, "field 'vddlBankCard'");
    view = finder.findRequiredView(source, R.id.etCardNo, "field 'etCardNo'");
    target.etCardNo = finder.castView(view, R.id.etCardNo, "field 'etCardNo'");
    view = finder.findRequiredView(source, R.id.etCardMaster, "field 'etCardMaster'");
    target.etCardMaster = finder.castView(view, R.id.etCardMaster, "field 'etCardMaster'");
    // The description names both the field and the click method, so a missing view's error message
    // covers both uses of this id.
    view = finder.findRequiredView(source, R.id.tvFinishAdding, "field 'tvFinishAdding' and method 'onClick'");
    target.tvFinishAdding = finder.castView(view, R.id.tvFinishAdding, "field 'tvFinishAdding'");
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is bound only for its click; the fragment keeps no field for it, so unbind
    // has nothing to clear.
    view = finder.findRequiredView(source, R.id.ibtnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vddlBankCard = null;
    target.etCardNo = null;
    target.etCardMaster = null;
    target.tvFinishAdding = null;
  }
}
