/*
 * Binds the skip dialog's six layout views to its fields and clears them again. bind finds each id
 * in source and fails, naming the field, if one is missing; circle is assigned as a plain View
 * with no cast, and the other five are cast to their field types. unbind nulls all six, which is
 * why the delayed animation start checks circle for null.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class SkipDialog$$ViewBinder<T extends cn.ys.zkfl.view.flagment.SkipDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = view;
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    view = finder.findRequiredView(source, R.id.progressArea, "field 'progressArea'");
    target.progressArea = finder.castView(view, R.id.progressArea, "field 'progressArea'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.mid_text, "field 'midText'");
    target.midText = finder.castView(view, R.id.mid_text, "field 'midText'");
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottomText'");
    target.bottomText = finder.castView(view, R.id.bottom_text, "field 'bottomText'");
  }

  @Override public void unbind(T target) {
    target.circle = null;
    target.imageLeft = null;
    target.progressArea = null;
    target.imageRight = null;
    target.midText = null;
    target.bottomText = null;
  }
}
