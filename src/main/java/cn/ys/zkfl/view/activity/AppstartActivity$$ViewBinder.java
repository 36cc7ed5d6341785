/*
 * Binds the splash screen's two views by resource ID in bind, setting the target's ad image and
 * countdown label fields, and fails if either view is absent. unbind clears both references.
 */
package cn.ys.zkfl.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AppstartActivity$$ViewBinder<T extends AppstartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_ad, "field 'mSdvAd'");
    target.mSdvAd = finder.castView(view, R.id.sdv_ad, "field 'mSdvAd'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'mTvCountdown'");
    target.mTvCountdown = finder.castView(view, R.id.tv_countdown, "field 'mTvCountdown'");
  }

  @Override public void unbind(T target) {
    // Nulling both fields lets AppstartActivity's own null checks see that the views are gone, so
    // later callbacks skip touching them.
    target.mSdvAd = null;
    target.mTvCountdown = null;
  }
}
