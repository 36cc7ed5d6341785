/*
 * Binds the SMS-code login fragment's views to its fields and click handler in the form
 * ButterKnife's runtime calls. bind looks up each required view in source by id and casts it into
 * the matching field of target. For the three clickable ids it also attaches a debouncing listener
 * that forwards the click to target.onViewClicked. unbind later clears the four fields, so
 * fragment code that runs after it sees null.
 */
package cn.ys.zkfl.view.flagment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class LoginSmsCodeFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.login.LoginSmsCodeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source; the description string is only
    // used in that error message.
    view = finder.findRequiredView(source, cn.kuo.buy123.ps.R.id.account_value, "field 'accountValue'");
    target.accountValue = finder.castView(view, cn.kuo.buy123.ps.R.id.account_value, "field 'accountValue'");
    view = finder.findRequiredView(source, cn.kuo.buy123.ps.R.id.verificate_value, "field 'verificateValue'");
    target.verificateValue = finder.castView(view, cn.kuo.buy123.ps.R.id.verificate_value, "field 'verificateValue'");
    // The same view becomes both a field and a click target, so its description names both roles.
    view = finder.findRequiredView(source, cn.kuo.buy123.ps.R.id.acquire_verification_button, "field 'acquire_verification_button' and method 'onViewClicked'");
    target.acquire_verification_button = finder.castView(view, cn.kuo.buy123.ps.R.id.acquire_verification_button, "field 'acquire_verification_button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, cn.kuo.buy123.ps.R.id.tvRegisterPolicy, "field 'tvRegisterPolicy'");
    target.tvRegisterPolicy = finder.castView(view, cn.kuo.buy123.ps.R.id.tvRegisterPolicy, "field 'tvRegisterPolicy'");
    // login_button and tvPwdLogin get only a listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, cn.kuo.buy123.ps.R.id.login_button, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, cn.kuo.buy123.ps.R.id.tvPwdLogin, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.accountValue = null;
    target.verificateValue = null;
    target.acquire_verification_button = null;
    target.tvRegisterPolicy = null;
  }
}
