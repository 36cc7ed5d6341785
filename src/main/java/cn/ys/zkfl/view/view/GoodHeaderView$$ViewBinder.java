/*
 * Connects the views inflated into a GoodHeaderView to its annotated fields, and later drops those
 * references. GoodHeaderView's init reaches bind through ButterKnife.bind(this, this) right after
 * inflating its layout, and its recycle reaches unbind through ButterKnife.unbind. bind walks the
 * eighteen ids in layout-field order, and unbind nulls the same eighteen fields, so a field added
 * to one method must also be added to the other.
 */
package cn.ys.zkfl.view.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

/**
 * Writes the target's package-private fields directly, which works only because it shares their
 * package.
 */
public class GoodHeaderView$$ViewBinder<T extends cn.ys.zkfl.view.view.GoodHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference serves every lookup; each found view is stored in its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so the layout must hold every id below; castView then converts to the field's declared type.
    view = finder.findRequiredView(source, R.id.rvPics, "field 'rvPics'");
    target.rvPics = finder.castView(view, R.id.rvPics, "field 'rvPics'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tvGoodTitle, "field 'tvGoodTitle'");
    target.tvGoodTitle = finder.castView(view, R.id.tvGoodTitle, "field 'tvGoodTitle'");
    view = finder.findRequiredView(source, R.id.tvGoodPlat, "field 'tvGoodPlat'");
    target.tvGoodPlat = finder.castView(view, R.id.tvGoodPlat, "field 'tvGoodPlat'");
    view = finder.findRequiredView(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tvOriginalPrice, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tvSaleVolume, "field 'tvSaleVolume'");
    target.tvSaleVolume = finder.castView(view, R.id.tvSaleVolume, "field 'tvSaleVolume'");
    view = finder.findRequiredView(source, R.id.tvFinalPrice, "field 'tvFinalPrice'");
    target.tvFinalPrice = finder.castView(view, R.id.tvFinalPrice, "field 'tvFinalPrice'");
    view = finder.findRequiredView(source, R.id.tvFan, "field 'tvFan'");
    target.tvFan = finder.castView(view, R.id.tvFan, "field 'tvFan'");
    view = finder.findRequiredView(source, R.id.tvJiacheng, "field 'tvJiacheng'");
    target.tvJiacheng = finder.castView(view, R.id.tvJiacheng, "field 'tvJiacheng'");
    view = finder.findRequiredView(source, R.id.tvFanliTutorial, "field 'tvFanliTutorial'");
    target.tvFanliTutorial = finder.castView(view, R.id.tvFanliTutorial, "field 'tvFanliTutorial'");
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    // v1, v2 and v3 are plain View fields, so the found view is stored without a cast.
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tvShopName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v2 = view;
    view = finder.findRequiredView(source, R.id.tvGuessULike, "field 'tvGuessULike'");
    target.tvGuessULike = finder.castView(view, R.id.tvGuessULike, "field 'tvGuessULike'");
    view = finder.findRequiredView(source, R.id.rvRecommendGoods, "field 'rvRecommendGoods'");
    target.rvRecommendGoods = finder.castView(view, R.id.rvRecommendGoods, "field 'rvRecommendGoods'");
    view = finder.findRequiredView(source, R.id.rgPoints, "field 'rgPoints'");
    target.rgPoints = finder.castView(view, R.id.rgPoints, "field 'rgPoints'");
    view = finder.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v3 = view;
    view = finder.findRequiredView(source, R.id.tvImageTxtDetail, "field 'tvImageTxtDetail'");
    target.tvImageTxtDetail = finder.castView(view, R.id.tvImageTxtDetail, "field 'tvImageTxtDetail'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind so the target no longer holds the view tree; its view
    // fields stay null until bound again.
    target.rvPics = null;
    target.indicator = null;
    target.tvGoodTitle = null;
    target.tvGoodPlat = null;
    target.tvOriginalPrice = null;
    target.tvSaleVolume = null;
    target.tvFinalPrice = null;
    target.tvFan = null;
    target.tvJiacheng = null;
    target.tvFanliTutorial = null;
    target.v1 = null;
    target.tvShopName = null;
    target.v2 = null;
    target.tvGuessULike = null;
    target.rvRecommendGoods = null;
    target.rgPoints = null;
    target.v3 = null;
    target.tvImageTxtDetail = null;
  }
}
