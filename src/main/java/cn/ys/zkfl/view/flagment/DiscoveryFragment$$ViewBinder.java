/*
 * Looks up the title text view and the bridge web view in a DiscoveryFragment's inflated layout
 * and assigns them to its fields. unbind sets both fields back to null, so the fragment keeps no
 * references to destroyed views.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wvMain, "field 'wvMain'");
    target.wvMain = finder.castView(view, R.id.wvMain, "field 'wvMain'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.wvMain = null;
  }
}
