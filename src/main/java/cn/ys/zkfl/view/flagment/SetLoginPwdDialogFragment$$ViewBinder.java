/*
 * Binds the set-password dialog's layout views to its fields and releases them again. bind takes
 * each of the twelve ids in turn, finds the view inside source and casts it to the field's
 * declared type. A missing id or a view of another class therefore fails at bind time with the
 * quoted field name in the message, not later as a null or cast error. unbind nulls the same
 * twelve fields; the fragment reaches bind through ButterKnife.bind right after inflating its
 * layout, and unbind through ButterKnife.unbind in onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class SetLoginPwdDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.SetLoginPwdDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view; the reused local view only carries each lookup result to its
   * cast, and the quoted description string appears only in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_password_backArea, "field 'updatePasswordBackArea'");
    target.updatePasswordBackArea = finder.castView(view, R.id.update_password_backArea, "field 'updatePasswordBackArea'");
    view = finder.findRequiredView(source, R.id.update_password_title, "field 'updatePasswordTitle'");
    target.updatePasswordTitle = finder.castView(view, R.id.update_password_title, "field 'updatePasswordTitle'");
    view = finder.findRequiredView(source, R.id.update_password_headler, "field 'updatePasswordHeadler'");
    target.updatePasswordHeadler = finder.castView(view, R.id.update_password_headler, "field 'updatePasswordHeadler'");
    view = finder.findRequiredView(source, R.id.account_value, "field 'accountValue'");
    target.accountValue = finder.castView(view, R.id.account_value, "field 'accountValue'");
    view = finder.findRequiredView(source, R.id.register_account_area, "field 'registerAccountArea'");
    target.registerAccountArea = finder.castView(view, R.id.register_account_area, "field 'registerAccountArea'");
    view = finder.findRequiredView(source, R.id.verificate_value, "field 'verificateValue'");
    target.verificateValue = finder.castView(view, R.id.verificate_value, "field 'verificateValue'");
    view = finder.findRequiredView(source, R.id.acquire_verification_button, "field 'acquireVerificationButton'");
    target.acquireVerificationButton = finder.castView(view, R.id.acquire_verification_button, "field 'acquireVerificationButton'");
    view = finder.findRequiredView(source, R.id.register_verificode_area, "field 'registerVerificodeArea'");
    target.registerVerificodeArea = finder.castView(view, R.id.register_verificode_area, "field 'registerVerificodeArea'");
    view = finder.findRequiredView(source, R.id.password_value, "field 'passwordValue'");
    target.passwordValue = finder.castView(view, R.id.password_value, "field 'passwordValue'");
    // The register_hidePass_area id fills hidePassView, whose name does not follow the id;
    // renaming either side must keep this pair in step with the fragment's @Bind annotation.
    view = finder.findRequiredView(source, R.id.register_hidePass_area, "field 'hidePassView'");
    target.hidePassView = finder.castView(view, R.id.register_hidePass_area, "field 'hidePassView'");
    view = finder.findRequiredView(source, R.id.register_password_area, "field 'registerPasswordArea'");
    target.registerPasswordArea = finder.castView(view, R.id.register_password_area, "field 'registerPasswordArea'");
    view = finder.findRequiredView(source, R.id.commit_button, "field 'commitButton'");
    target.commitButton = finder.castView(view, R.id.commit_button, "field 'commitButton'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views once its view is destroyed;
   * any callback that runs after this sees null and must check for it, as the verification-code
   * callbacks do.
   */
  @Override public void unbind(T target) {
    target.updatePasswordBackArea = null;
    target.updatePasswordTitle = null;
    target.updatePasswordHeadler = null;
    target.accountValue = null;
    target.registerAccountArea = null;
    target.verificateValue = null;
    target.acquireVerificationButton = null;
    target.registerVerificodeArea = null;
    target.passwordValue = null;
    target.hidePassView = null;
    target.registerPasswordArea = null;
    target.commitButton = null;
  }
}
