/*
 * Wires the account binding screen's views into the fragment's fields and routes their clicks to
 * its single onClick handler. bind looks up each view by id, casts it into the matching field and,
 * for clickable views, attaches a debouncing listener; unbind clears only the fields and leaves
 * the listeners on the views. Every lookup is required, so a layout missing any of these ids fails
 * at bind time with the quoted description in the error.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.view.MemberRightView;

public class AccountBindingFragment$$ViewBinder<T extends AccountBindingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for each view that needs both a field and a listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onClick'");
    target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
    // Each listener forwards to the same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBindTaobao, "field 'tvBindTaobao' and method 'onClick'");
    target.tvBindTaobao = finder.castView(view, R.id.tvBindTaobao, "field 'tvBindTaobao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvZhifubao, "field 'tvZhifubao' and method 'onClick'");
    target.tvZhifubao = finder.castView(view, R.id.tvZhifubao, "field 'tvZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account labels are display-only, so they are bound to fields without any click listener.
    target.tvZhifubaoAcc = finder.castView(finder.findRequiredView(source, R.id.tvZhifubaoAcc, "field 'tvZhifubaoAcc'"), R.id.tvZhifubaoAcc, "field 'tvZhifubaoAcc'");
    view = finder.findRequiredView(source, R.id.tvBindEmail, "field 'tvBindEmail' and method 'onClick'");
    target.tvBindEmail = finder.castView(view, R.id.tvBindEmail, "field 'tvBindEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmailAcc = finder.castView(finder.findRequiredView(source, R.id.tvEmailAcc, "field 'tvEmailAcc'"), R.id.tvEmailAcc, "field 'tvEmailAcc'");
    target.tvTaobaoAcc = finder.castView(finder.findRequiredView(source, R.id.tvTaobaoAcc, "field 'tvTaobaoAcc'"), R.id.tvTaobaoAcc, "field 'tvTaobaoAcc'");
    view = finder.findRequiredView(source, R.id.tvChangePwd, "field 'tvChangePwd' and method 'onClick'");
    target.tvChangePwd = finder.castView(view, R.id.tvChangePwd, "field 'tvChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vMemberRight = finder.castView(finder.findRequiredView(source, R.id.vMemberRight, "field 'vMemberRight'"), R.id.vMemberRight, "field 'vMemberRight'");
    // The bank card row and the logout button only need clicks, so each gets a listener but no
    // field.
    view = finder.findRequiredView(source, R.id.clBankcard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields is what lets the fragment's delayed and asynchronous callbacks tell that
   * its views are unbound.
   */
  @Override
  public void unbind(T target) {
    target.ibtnBack = null;
    target.tvBindTaobao = null;
    target.tvZhifubao = null;
    target.tvZhifubaoAcc = null;
    target.tvBindEmail = null;
    target.tvEmailAcc = null;
    target.tvTaobaoAcc = null;
    target.tvChangePwd = null;
    target.vMemberRight = null;
  }
}
