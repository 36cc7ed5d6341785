/*
 * Connects the logged-in user-center fragment's fields and handlers to its layout, and later drops
 * those links. bind looks up each view by id in the given source, casts it to the field's declared
 * type and stores it on the target. Views that also have handlers get a debounced click listener
 * forwarding to onClick, or a checked-change listener forwarding to onTabChanged. Six views get
 * only a listener and are never stored. unbind nulls each stored field but removes no listeners,
 * and it must follow bind, as the fragment does in onCreateView and onDestroyView.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.view.MemberLevelView;
import cn.ys.zkfl.view.view.MemberRightView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;

/**
 * The type parameter lets any subclass of UC_LoginFragment use this binder; the fields it writes
 * must be visible from this package, so they cannot be private in the fragment.
 */
public class UC_LoginFragment$$ViewBinder<T extends UC_LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails when an id is absent from the
    // layout, and its text argument names the field or method that needed the view.
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tvMemberLevel, "field 'tvMemberLevel'");
    target.tvMemberLevel = finder.castView(view, R.id.tvMemberLevel, "field 'tvMemberLevel'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSubName, "field 'tvSubName'");
    target.tvSubName = finder.castView(view, R.id.tvSubName, "field 'tvSubName'");
    view = finder.findRequiredView(source, R.id.tvMoney2Account, "field 'tvMoney2Account'");
    target.tvMoney2Account = finder.castView(view, R.id.tvMoney2Account, "field 'tvMoney2Account'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tvCashBack4OldVersion, "field 'tvCashBack4OldVersion' and method 'onClick'");
    target.tvCashBack4OldVersion = finder.castView(view, R.id.tvCashBack4OldVersion, "field 'tvCashBack4OldVersion'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable has run on the
    // main thread, and the fragment's onClick also checks AntiShake, so a fast double tap is
    // filtered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vMemberRight, "field 'vMemberRight'");
    target.vMemberRight = finder.castView(view, R.id.vMemberRight, "field 'vMemberRight'");
    view = finder.findRequiredView(source, R.id.vMemberLevel, "field 'vMemberLevel'");
    target.vMemberLevel = finder.castView(view, R.id.vMemberLevel, "field 'vMemberLevel'");
    view = finder.findRequiredView(source, R.id.vLineMemberLevel, "field 'vLineMemberLevel'");
    // vLineMemberLevel is declared as a plain View, so the found view is stored without castView.
    target.vLineMemberLevel = view;
    view = finder.findRequiredView(source, R.id.rbtnMyAwards, "field 'rbtnMyAwards' and method 'onTabChanged'");
    target.rbtnMyAwards = finder.castView(view, R.id.rbtnMyAwards, "field 'rbtnMyAwards'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTabChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onTabChanged", 0), p1);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_my_order, "field 'ucMyOrder' and method 'onClick'");
    target.ucMyOrder = finder.castView(view, R.id.uc_my_order, "field 'ucMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_shop_car, "field 'ucShopCar' and method 'onClick'");
    target.ucShopCar = finder.castView(view, R.id.uc_shop_car, "field 'ucShopCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_fav, "field 'ucFav' and method 'onClick'");
    target.ucFav = finder.castView(view, R.id.uc_fav, "field 'ucFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_foot, "field 'ucFoot' and method 'onClick'");
    target.ucFoot = finder.castView(view, R.id.uc_foot, "field 'ucFoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQues, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = finder.castView(view, R.id.tvQues, "field 'tvQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSet, "field 'tvSet' and method 'onClick'");
    target.tvSet = finder.castView(view, R.id.tvSet, "field 'tvSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNextSign, "field 'tvNextSign'");
    target.tvNextSign = finder.castView(view, R.id.tvNextSign, "field 'tvNextSign'");
    view = finder.findRequiredView(source, R.id.simpleRefreshLayout, "field 'simpleRefreshLayout'");
    target.simpleRefreshLayout = finder.castView(view, R.id.simpleRefreshLayout, "field 'simpleRefreshLayout'");
    // rbtnTaskCenter has no field, only a listener, so both tab buttons report through the same
    // onTabChanged, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.rbtnTaskCenter, "method 'onTabChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTabChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onTabChanged", 0), p1);
      }
    });
    // From here on, views are looked up only to attach click handlers; no reference is kept, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvExchange, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rEnterAccount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.tvMemberLevel = null;
    target.tvName = null;
    target.tvSubName = null;
    target.tvMoney2Account = null;
    target.tvBalance = null;
    target.tvCashBack4OldVersion = null;
    target.vMemberRight = null;
    target.vMemberLevel = null;
    target.vLineMemberLevel = null;
    target.rbtnMyAwards = null;
    target.ucMyOrder = null;
    target.ucShopCar = null;
    target.ucFav = null;
    target.ucFoot = null;
    target.tvQuestion = null;
    target.tvSet = null;
    target.tvNextSign = null;
    target.simpleRefreshLayout = null;
  }
}
