/*
 * Connects the awards fragment's four tab radio buttons, its tab group and its pager to views
 * found by id in the source. Every check change of those buttons goes to onRadioCheckChanged, and
 * clicks on the rule label go to onViewClicked. unbind clears the six fields but leaves the
 * listeners attached to their views.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class MyAwardsFragment$$ViewBinder<T extends MyAwardsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view must be present and castable to the field's type, or binding fails with
    // the quoted description.
    view = finder.findRequiredView(source, R.id.rbtnRecent, "field 'rbtnRecent' and method 'onRadioCheckChanged'");
    target.rbtnRecent = finder.castView(view, R.id.rbtnRecent, "field 'rbtnRecent'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Checking and unchecking both reach the handler, which ignores the unchecked case.
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnUnused, "field 'rbtnUnused' and method 'onRadioCheckChanged'");
    target.rbtnUnused = finder.castView(view, R.id.rbtnUnused, "field 'rbtnUnused'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnUsed, "field 'rbtnUsed' and method 'onRadioCheckChanged'");
    target.rbtnUsed = finder.castView(view, R.id.rbtnUsed, "field 'rbtnUsed'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnDisabled, "field 'rbtnDisabled' and method 'onRadioCheckChanged'");
    target.rbtnDisabled = finder.castView(view, R.id.rbtnDisabled, "field 'rbtnDisabled'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRadioCheckChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioCheckChanged", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rgTabs, "field 'rgTabs'");
    target.rgTabs = finder.castView(view, R.id.rgTabs, "field 'rgTabs'");
    view = finder.findRequiredView(source, R.id.vpList, "field 'vpList'");
    target.vpList = finder.castView(view, R.id.vpList, "field 'vpList'");
    // The rule label is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tvAwardRule, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rbtnRecent = null;
    target.rbtnUnused = null;
    target.rbtnUsed = null;
    target.rbtnDisabled = null;
    target.rgTabs = null;
    target.vpList = null;
  }
}
