/*
 * Connects the order-selection fragment's fields to views found by id in the given source, and
 * sends check changes of both radio buttons to its onTabCheckedChange handler. bind must run
 * before the fragment uses any of these fields. unbind sets them back to null, and they must not
 * be used after that.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class JiachengOrderSelectionFragment$$ViewBinder<T extends JiachengOrderSelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so binding stops at
    // the first view the layout does not have.
    view = finder.findRequiredView(source, R.id.rbtnTb, "field 'rbtnTb' and method 'onTabCheckedChange'");
    target.rbtnTb = finder.castView(view, R.id.rbtnTb, "field 'rbtnTb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Both checking and unchecking reach the handler with the new state in p1. castParam
          // makes sure the view is a RadioButton before the handler sees it.
          target.onTabCheckedChange(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onTabCheckedChange", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnPdd, "field 'rbtnPdd' and method 'onTabCheckedChange'");
    target.rbtnPdd = finder.castView(view, R.id.rbtnPdd, "field 'rbtnPdd'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onTabCheckedChange(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onTabCheckedChange", 0), p1);
        }
      });
    // The group, the list and the empty label get no listeners; only their fields are set.
    view = finder.findRequiredView(source, R.id.rgTabs, "field 'rgTabs'");
    target.rgTabs = finder.castView(view, R.id.rgTabs, "field 'rgTabs'");
    view = finder.findRequiredView(source, R.id.rvOrder, "field 'rvOrder'");
    target.rvOrder = finder.castView(view, R.id.rvOrder, "field 'rvOrder'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the fragment's references are dropped.
    target.rbtnTb = null;
    target.rbtnPdd = null;
    target.rgTabs = null;
    target.rvOrder = null;
    target.tvEmpty = null;
  }
}
