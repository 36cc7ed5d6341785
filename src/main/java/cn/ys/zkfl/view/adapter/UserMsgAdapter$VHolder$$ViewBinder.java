/*
 * Binds UserMsgAdapter.VHolder through ButterKnife: bind finds the title, sign, date, content and
 * check-detail views by id under the row and stores them in the holder's fields, and unbind nulls
 * all five of them again.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class UserMsgAdapter$VHolder$$ViewBinder<T extends UserMsgAdapter.VHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and cast to the field's type, so a row layout that lacks one of these
   * ids fails while the holder is being created.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivSign, "field 'ivSign'");
    target.ivSign = finder.castView(view, R.id.ivSign, "field 'ivSign'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvCheckDetail, "field 'tvCheckDetail'");
    target.tvCheckDetail = finder.castView(view, R.id.tvCheckDetail, "field 'tvCheckDetail'");
  }

  /**
   * The holder's view fields stay null from here until bind is called again.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivSign = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvCheckDetail = null;
  }
}
