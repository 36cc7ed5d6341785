/*
 * Builds the header of a goods detail screen: an image carousel with a dot indicator, a title with
 * a platform label, prices, rebate, up to two coupons with live countdowns, and a paged grid of
 * similar goods. The constructors inflate the layout and bind the views through init. Callers then
 * fill it with bindCommonData, which also seeds the carousel with the first item's image, then
 * bindGoodPics for the rest of the gallery, and bindSimilarGoods. Coupon timers live in cdts,
 * keyed by the coupon slot id, and are shared between inflateCoupon, the timer callbacks and
 * recycle. recycle unbinds the views and cancels the timers, so no bind method may run after it.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.adapter.GoodPicAdapter;
import cn.ys.zkfl.view.adapter.SimilarGoodAdapter;
import cn.ys.zkfl.view.view.circleindicator.CircleIndicator2;
import cn.ys.zkfl.view.view.pagerlayoutmanager.PagerGridLayoutManager;
import cn.ys.zkfl.view.view.pagerlayoutmanager.PagerGridSnapHelper;

import java.util.Calendar;
import java.util.List;

/**
 * 商品详情页头头部
 */

public class GoodHeaderView extends ConstraintLayout {
    @Bind(R.id.rvPics)
    RecyclerView rvPics;
    @Bind(R.id.indicator)
    CircleIndicator2 indicator;
    @Bind(R.id.tvGoodTitle)
    TextView tvGoodTitle;
    @Bind(R.id.tvGoodPlat)
    TextView tvGoodPlat;
    @Bind(R.id.tvOriginalPrice)
    TextView tvOriginalPrice;
    @Bind(R.id.tvSaleVolume)
    TextView tvSaleVolume;
    @Bind(R.id.tvFinalPrice)
    TextView tvFinalPrice;
    @Bind(R.id.tvFan)
    TextView tvFan;
    @Bind(R.id.tvJiacheng)
    TextView tvJiacheng;
    @Bind(R.id.tvFanliTutorial)
    TextView tvFanliTutorial;
    @Bind(R.id.v1)
    View v1;
    @Bind(R.id.tvShopName)
    TextView tvShopName;
    @Bind(R.id.v2)
    View v2;
    @Bind(R.id.tvGuessULike)
    TextView tvGuessULike;
    @Bind(R.id.rvRecommendGoods)
    RecyclerView rvRecommendGoods;
    @Bind(R.id.rgPoints)
    RadioGroup rgPoints;
    @Bind(R.id.v3)
    View v3;
    @Bind(R.id.tvImageTxtDetail)
    TextView tvImageTxtDetail;

    /**
     * Carousel data: bindCommonData appends the first item's image, and bindGoodPics appends the
     * gallery after it.
     */
    private GoodPicAdapter picPreviewAdapter;
    /**
     * Feeds rvRecommendGoods; bindSimilarGoods fills it and addSimilarGoodClickListener gives it
     * its item listener.
     */
    private SimilarGoodAdapter similarGoodAdapter;

    /**
     * Keyed by the coupon slot view id, so each of the two slots keeps at most one timer; created
     * lazily in inflateCoupon and set to null by recycle, which the timer ticks check.
     */
    SparseArray<CountDownTimer> cdts;//优惠券倒计时
    /**
     * Read at click time, so it may be set before or after the coupons are bound; while it is
     * null, taps do nothing.
     */
    CouponClickListener mCouponClickListener;

    public GoodHeaderView(Context context) {
        super(context);
        init(context);
    }

    public GoodHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. Views are bound right after inflation because every
     * following line uses the bound fields.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_header_good_detail, this);
        ButterKnife.bind(this, this);

        picPreviewAdapter = new GoodPicAdapter();
        similarGoodAdapter = new SimilarGoodAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(manager);
        rvPics.setAdapter(picPreviewAdapter);

        // PagerSnapHelper makes a fling settle on a single image, and the indicator is attached
        // with that same helper.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvPics);
        indicator.attachToRecyclerView(rvPics, pagerSnapHelper);
        // Registering the indicator's observer lets it react when bindCommonData and bindGoodPics
        // append images later.
        picPreviewAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());

        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 3, PagerGridLayoutManager.HORIZONTAL);
        rvRecommendGoods.setLayoutManager(layoutManager);
        // Clears any existing fling listener before the grid snap helper attaches to this
        // RecyclerView.
        rvRecommendGoods.setOnFlingListener(null);
        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(rvRecommendGoods);


        rvRecommendGoods.setAdapter(similarGoodAdapter);
    }

    /**
     * Set to true at the end of bindCommonData.
     */
    boolean isCommonDataInflated = false;
    /**
     * Only index 0 supplies the title, prices, rebate, shop and image; index 1, if present,
     * contributes only a second coupon. An empty list fails at get(0).
     */
    public void bindCommonData(List<DispatchGoods> dispatchGoodsList){
        DispatchGoods dispatchGoods = dispatchGoodsList.get(0);
        tvGoodPlat.setText(getPlat(dispatchGoods));

        // measure(0, 0) passes UNSPECIFIED specs so the label reports its natural width before
        // layout. That width becomes the title's first-line indent, leaving room for the label,
        // while later lines start at 0.
        tvGoodPlat.measure(0, 0);
        LeadingMarginSpan.Standard lms = new LeadingMarginSpan.Standard(tvGoodPlat.getMeasuredWidth(), 0);
        SpannableString ss = new SpannableString(dispatchGoods.getTitle());
        ss.setSpan(lms, 0, dispatchGoods.getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGoodTitle.setText(ss);
        // 商品原本价格
        String otPrice = String.format(getContext().getString(R.string.text_good_tamll_price), CommonUtils.parseOriginMoney(Float.valueOf(dispatchGoods.getOriginPrice())));
        tvOriginalPrice.setText(otPrice);
        //销量
        String saledu = String.format(getContext().getString(R.string.text_good_sellout), dispatchGoods.getSoldCountStr() == null ? "-" : dispatchGoods.getSoldCountStr());
        tvSaleVolume.setText(saledu);
        //最终到手价
        String ldsj = String.format(getContext().getString(R.string.text_final_price), String.valueOf(dispatchGoods.getTjDsj()));
        SpannableString ssldsj = new SpannableString(ldsj);
        ssldsj.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, MyApplication.getDisplayMetrics())), ldsj.indexOf("\uffe5") + 1, ldsj.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvFinalPrice.setText(ssldsj);
        //返利
        String fan = String.format(getContext().getString(R.string.txt_fan_after_buy_0), CommonUtils.formatYuan(Float.valueOf(dispatchGoods.getTjJhf())));
        tvFan.setText(fan);

        /*******************************加成**************************************/
        if(null != UserStore.getUser() && FanManager.getExtraRateByLevel(UserStore.getUser().getUserVipLevel()) > 0) {
            tvJiacheng.setText(String.format("%s?", getResources().getString(R.string.txt_member_jiacheng)));
        }else {
            tvJiacheng.setText("?");
        }

        tvShopName.setText(dispatchGoods.getShopName());

        //coupon
        if (dispatchGoods.getCoupon() > 0) {
            inflateCoupon(dispatchGoods, R.id.vsCoupon1);
        }
        if (dispatchGoodsList.size() > 1) {
            DispatchGoods dpmPolicy2 = dispatchGoodsList.get(1);
            if (dpmPolicy2.getCoupon() > 0) {
                inflateCoupon(dpmPolicy2, R.id.vsCoupon2);
            }
        }
        //商品图片
        String imgUrl = dispatchGoods.getImageUrl();
        if(null != imgUrl){
            // Strips the image-size postfix and requests an 800 by 800 version before the URL
            // enters the carousel.
            imgUrl = ImageUtils.resizeImgUrl(ImageUtils.ignoreTbImgSizePostfix(imgUrl), 800, 800);
            picPreviewAdapter.appendData(imgUrl);
            if(picPreviewAdapter.getItemCount() > 0){
                picPreviewAdapter.notifyItemChanged(0);
            }
        }
        isCommonDataInflated = true;
    }

    /**
     * Fills one coupon slot in order: the amount text, then either a running countdown or a blank
     * validity line, then the take-coupon click, and finally makes the slot visible. vsRes is both
     * the slot's view id and its key in cdts.
     */
    private void inflateCoupon(final DispatchGoods dispatchGoods, final int vsRes){
        final TextView tvCoupon = findViewById(vsRes).findViewById(R.id.tvCoupon);
        // The coupon value is divided by 100 before it is displayed.
        String text_0_yuan_coupon = String.format(getContext().getString(R.string.txt_0_yuan_coupon), String.valueOf(dispatchGoods.getCoupon() / 100));
        SpannableString ss2 = new SpannableString(text_0_yuan_coupon);
        // The 19dp span runs from 0 to where the template's text after its first two characters
        // begins in the formatted string; when the template opens with a two-character
        // placeholder, only the amount is enlarged. That remainder must occur in the formatted
        // text, or the range is invalid.
        ss2.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, MyApplication.getDisplayMetrics())), 0, text_0_yuan_coupon.indexOf(getContext().getString(R.string.txt_0_yuan_coupon).substring(2)), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvCoupon.setText(ss2);

        // A countdown needs both times to be positive; otherwise the validity line is filled with
        // blanks.
        if (dispatchGoods.getCouponStartTime() > 0 && dispatchGoods.getCouponEndTime() > 0) {
            // Capacity 2 matches the two coupon slots.
            if(null == cdts) cdts = new SparseArray<>(2);

            CountDownTimer cdt = null;
            if(cdts.indexOfKey(vsRes) > -1){
                cdt = cdts.get(vsRes);
            }
            // A slot that already has a timer restarts it rather than replacing it.
            // CountDownTimer.start then runs the full duration computed when that timer was
            // created, not a fresh end-minus-now value.
            if(null == cdt) {
                cdt = newCountDownTimer(dispatchGoods, vsRes);
                cdt.start();
                cdts.put(vsRes, cdt);
            }else{
                cdt.start();
            }
        }else {
            ((TextView) findViewById(vsRes).findViewById(R.id.tvCouponDate)).setText(String.format(getContext().getString(R.string.txt_period_validity_00), " ", " "));
        }
        // The listener captures this call's dispatchGoods, so rebinding a slot replaces it with
        // the new item's coupon URL.
        findViewById(vsRes).findViewById(R.id.tvTakeCoupon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mCouponClickListener){
                    mCouponClickListener.onClicked(dispatchGoods.getMobileCouponURL());
                }
            }
        });
        findViewById(vsRes).setVisibility(VISIBLE);
    }

    @NonNull
    private CountDownTimer newCountDownTimer(final DispatchGoods dispatchGoods, final int vsRes) {
        return new CountDownTimer(dispatchGoods.getCouponEndTime() - Calendar.getInstance().getTimeInMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After recycle, cdts is null, so ticks that still arrive do nothing and touch no
                // unbound views.
                if(null == cdts) return;
                try{
                    // Splits the remaining time into days, hours, minutes and seconds. For
                    // 90061000 ms: 1 day, the remainder 3661000 gives 1 hour, 61000 gives 1 minute
                    // and 1000 gives 1 second, shown as 1, 1, 01, 01. Hours are not zero-padded.
                    int day = (int) (millisUntilFinished / 86400000L);
                    millisUntilFinished = millisUntilFinished % 86400000L;
                    int hour = (int) (millisUntilFinished / 3600000L);
                    millisUntilFinished = millisUntilFinished % 3600000L;
                    int minute = (int) (millisUntilFinished / 60000L);
                    millisUntilFinished = millisUntilFinished % 60000L;
                    int second = (int) (millisUntilFinished / 1000L);

                    String minuteStr = String.valueOf(minute);
                    if(minute < 10){
                        minuteStr = "0" + minute;
                    }
                    String secondStr = String.valueOf(second);
                    if(second < 10){
                        secondStr = "0" + second;
                    }
                    String origin = getContext().getString(R.string.txt_remaining_days_0000);
                    String text = String.format(origin, String.valueOf(day), String.valueOf(hour), minuteStr, secondStr);
                    SpannableString ss2 = new SpannableString(text);
                    // Each value is searched for only in the text after the previous value, so a
                    // short digit string such as a day of 1 is not matched again inside the hours.
                    updateDateNumberSkin(String.valueOf(day), text, ss2);
                    String postStr = text.substring(text.indexOf(String.valueOf(day)) + String.valueOf(day).length());//再处理了的字符串
                    updateDateNumberSkin(String.valueOf(hour), postStr, ss2);
                    postStr = postStr.substring(postStr.indexOf(String.valueOf(hour)) + String.valueOf(hour).length());//再处理了的字符串
                    updateDateNumberSkin(minuteStr, postStr, ss2);
                    postStr = postStr.substring(postStr.indexOf(String.valueOf(minute)) + String.valueOf(minute).length());//再处理了的字符串
                    updateDateNumberSkin(secondStr, postStr, ss2);
                    ((TextView) findViewById(vsRes).findViewById(R.id.tvCouponDate)).setText(ss2);
                }catch(Exception ignored){}
            }

            // Nothing happens at zero, so the date line keeps the text of the last tick.
            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * tail must be a suffix of ss2's text. The span covers dateVal plus one character on each
     * side, in white, main red and 12dp. If dateVal sits at the very start, the range begins at -1
     * and setSpan throws.
     */
    private void updateDateNumberSkin(String dateVal, String tail, SpannableString ss2) {
        // Worked example: for text "ab12cd", tail "12cd" and dateVal "12", tailStart is 2 and
        // tail.indexOf is 0, so the spans cover 1 to 5, that is "b12c". tailStart uses the first
        // occurrence of tail, which equals the suffix position only if that text appears nowhere
        // earlier.
        int tailStart = ss2.toString().indexOf(tail);
        ss2.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), tail.indexOf(dateVal) - 1 + tailStart, tail.indexOf(dateVal) + 1 + dateVal.length() + tailStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_red)), tail.indexOf(dateVal) - 1 + tailStart, tail.indexOf(dateVal) + 1 + dateVal.length() + tailStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss2.setSpan(new AbsoluteSizeSpan(12, true), tail.indexOf(dateVal) - 1 + tailStart, tail.indexOf(dateVal) + 1 + dateVal.length() + tailStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Appends the gallery after whatever bindCommonData placed at index 0; a null or empty list
     * changes nothing.
     */
    public void bindGoodPics(List<String> imgUrls){
        if(null == imgUrls || imgUrls.size() == 0) return;
        for(String url : imgUrls){
            picPreviewAdapter.appendData(url);
        }
        // Notifies every position after the first: with one cover image and three new URLs the
        // count is 4, so the range starts at 1 with count 3.
        picPreviewAdapter.notifyItemRangeChanged(1, picPreviewAdapter.getItemCount() - 1);
    }

    boolean isSimilarDataBinded = false;
    /**
     * Runs its data path at most once: after a non-empty list is set, later calls return
     * immediately. A null or empty list hides the title, the divider and the grid and leaves the
     * flag false, so a later non-empty call can still show them.
     */
    public void bindSimilarGoods(List<GoodBasicInfo> goods){
        if(isSimilarDataBinded) return;
        if(null == goods || goods.size() == 0){
            tvGuessULike.setVisibility(GONE);
            v2.setVisibility(GONE);
            rvRecommendGoods.setVisibility(GONE);
            return;
        }

        if(View.GONE == tvGuessULike.getVisibility())
            tvGuessULike.setVisibility(VISIBLE);
        if(View.GONE == v2.getVisibility())
            v2.setVisibility(VISIBLE);
        if(View.GONE == rvRecommendGoods.getVisibility())
            rvRecommendGoods.setVisibility(VISIBLE);
        similarGoodAdapter.setData(goods);
        similarGoodAdapter.notifyDataSetChanged();
        isSimilarDataBinded = true;
    }

    /**
     * Maps goodFromType 0 to 3 to a label string; any other value gives an empty string.
     */
    public String getPlat(DispatchGoods dispatchGoods){
        String result = "";
        switch (dispatchGoods.getGoodFromType()) {
            case 0:
                result = getContext().getString(R.string.txt_others);
                break;
            case 1:
                result = getContext().getString(R.string.text_search_tb);
                break;
            case 2:
                result = getContext().getString(R.string.text_search_tmall);
                break;
            case 3:
                result = getContext().getString(R.string.text_search_pdd);
                break;
        }
        return result;
    }

    /**
     * Call this when the view is discarded. Unbinding nulls every bound view field, so no bind or
     * setter method may run afterwards. Timers are cancelled and cdts is nulled so that pending
     * ticks return early.
     */
    public void recycle(){
        ButterKnife.unbind(this);
        if(null != cdts && cdts.size() > 0){
            for(int i = 0; i < cdts.size(); i++) {
                cdts.valueAt(i).cancel();
            }
            cdts.clear();
        }
        cdts = null;
    }

    /**
     * 加成问号的listener
     * @param onClickListener
     */
    public void setQuestionClickListener(OnClickListener onClickListener){
        tvJiacheng.setOnClickListener(onClickListener);
    }

    public void setShopTutorialClickListener(OnClickListener onClickListener){
        tvFanliTutorial.setOnClickListener(onClickListener);
    }

    public void setCouponClickListener(CouponClickListener couponClickListener){
        this.mCouponClickListener = couponClickListener;
    }

    /**
     * Receives the mobile coupon URL of the item whose slot's take-coupon view was tapped.
     */
    public interface CouponClickListener{
        void onClicked(String mobileCouponURL);
    }

    /**
     * Returns this so calls can be chained; init always creates similarGoodAdapter, so the null
     * check passes for any constructed view.
     */
    public GoodHeaderView addSimilarGoodClickListener(SimilarGoodAdapter.SimilarGoodListener clickListener){
        if(null != similarGoodAdapter){
            similarGoodAdapter.setSimilarGoodListener(clickListener);
        }
        return this;
    }
}
