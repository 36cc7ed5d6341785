/*
 * Draws a horizontal activity bar with reward marks: titles above and below, tick lines with their
 * values, an icon per mark, and a fill for the current progress. Both configurations are static
 * and shared by every instance: a simple one with two marks over 180 units and a full one with
 * five marks over 410 units. notifyProgress stores the value, picks a configuration, tells the
 * listener and posts a redraw, while toggleSimpleOrFull flips configurations. onLayout caches
 * padding, inner width and the bar's top edge, and onDraw relies on those values.
 */
package cn.ys.zkfl.view.Layout.activeProgress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.kuo.buy123.ps.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveProgressView extends View {

  private Paint mPaint;
  private TextPaint mTextPaint;
  private float mViewHeight;
  private float mViewWidth;
  private int mPaddingStart;
  private int mPaddingEnd;
  private int mPaddingTop;
  private int mPaddingBottom;
  private int mProgress;//进度值
  private float mRadius;
  private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
  /**
   * Being static, these Data objects and their mark lists are shared across all views, so changing
   * one changes every instance.
   */
  private static Data simpleData = new Data();
  private static Data fullData;

  static {
    simpleData.upMainTitle = "奖励";
    simpleData.upSubTitle = "查看全部奖励";
    simpleData.bottomTitle = "月活跃度";
    simpleData.marks.add(new Mark(100, new Pair<>(R.mipmap.active_senior_vip_0,R.mipmap.active_senior_vip_1)));
    simpleData.marks.add(new Mark(150, new Pair<>(R.mipmap.active_speed_tx_0,R.mipmap.active_speed_tx_1)));
    simpleData.allLength = 180;

    fullData = new Data();
    fullData.upMainTitle = "奖励";
    fullData.upSubTitle = "";
    fullData.bottomTitle = "月活跃度";
    fullData.marks.add(new Mark(100, new Pair<>(R.mipmap.active_senior_vip_0,R.mipmap.active_senior_vip_1)));
    fullData.marks.add(new Mark(150, new Pair<>(R.mipmap.active_speed_tx_0,R.mipmap.active_speed_tx_1)));
    fullData.marks.add(new Mark(200, new Pair<>(R.mipmap.active_fanx1_0,R.mipmap.active_fanx1_1)));
    fullData.marks.add(new Mark(300, new Pair<>(R.mipmap.active_fanx2_0,R.mipmap.active_fanx2_1)));
    fullData.marks.add(new Mark(400, new Pair<>(R.mipmap.active_fanx3_0,R.mipmap.active_fanx3_1)));
    fullData.allLength = 410;
  }

  private Data targetData;


  private float upTitlePaddingBar;//顶部标题距离中间进度条
  private float upImagePaddingBar;//提标图片距离中间进度条
  private float bottomTextPaddingBar;//进度条距离底部文字
  private float progressBarHeight;//进度条高度
  private float titleTextSize;//文字大小
  /**
   * Also used as the width of each mark's icon box, which is centred on the tick.
   */
  private float circleTipHeight;


  /**
   * Dimensions are read only when attrs is non-null; otherwise every dimension field stays 0,
   * including the text size passed to the paint in init.
   */
  public ActiveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      TypedArray typedArray =
          context.obtainStyledAttributes(attrs, cn.ys.zkfl.R.styleable.activeProgress);
      upTitlePaddingBar =
          typedArray.getDimension(cn.ys.zkfl.R.styleable.activeProgress_upTitlePaddingBar, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.getResources().getDisplayMetrics()));
      upImagePaddingBar =
          typedArray.getDimension(cn.ys.zkfl.R.styleable.activeProgress_upImagePaddingBar, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, context.getResources().getDisplayMetrics()));
      bottomTextPaddingBar =
          typedArray.getDimension(cn.ys.zkfl.R.styleable.activeProgress_bottomTextPaddingBar, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));
      progressBarHeight =
          typedArray.getDimension(cn.ys.zkfl.R.styleable.activeProgress_progressBarHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
      titleTextSize =
          typedArray.getDimension(cn.ys.zkfl.R.styleable.activeProgress_titleTextSize,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
      circleTipHeight =
          typedArray.getDimension(cn.ys.zkfl.R.styleable.activeProgress_circleTipHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics()));
      typedArray.recycle();
    }
    init(context);
  }


  ProgressListener progressListener;

  public void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  public ActiveProgressView(Context context) {
    this(context, null);
  }

  public ActiveProgressView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }


  /**
   * Must run after the attributes are read, because the text paint takes titleTextSize here.
   */
  private void init(Context context) {
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setAntiAlias(true);
    mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint.setAntiAlias(true);
    mTextPaint.setTextSize(titleTextSize);
    mTextPaint.setColor(getResources().getColor(R.color.detailJe));
    mProgress = 0;
    targetData = simpleData;

    // The fill bar in onDraw is drawn with a SRC_IN transfer mode into this view's layer.
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
    setBackgroundColor(getResources().getColor(R.color.white));

    rectF = new RectF();
  }

  RectF rectF;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int textHeight = getFontHeight(mTextPaint);
    // Stacks, top to bottom, the icon row, its gap, the bar, the gap below it and one line of
    // text; the width is simply the spec's size.
    float heightF = 0 + getPaddingTop() + circleTipHeight + upImagePaddingBar + progressBarHeight + bottomTextPaddingBar + textHeight + getPaddingBottom();
    int height = (int) heightF;
    setMeasuredDimension(widthSize, height);
  }

  /**
   * Top edge of the bar, just below the icon row and its gap.
   */
  private float mProgressTop;

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    mPaddingStart = getPaddingStart();
    mPaddingEnd = getPaddingEnd();
    mPaddingTop = getPaddingTop();
    mPaddingBottom = getPaddingBottom();

    // onSizeChanged runs before onLayout during a layout pass, so this padded width replaces the
    // full width stored there.
    mViewWidth = getWidth() - mPaddingStart - mPaddingEnd;
    mViewHeight = getHeight() - mPaddingTop - mPaddingBottom;
    // Half the bar height; onDraw uses it as the vertical corner radius and two thirds of it as
    // the horizontal one.
    mRadius = progressBarHeight / 2;

    mProgressTop = mPaddingTop + circleTipHeight + upImagePaddingBar;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mViewWidth = w;
    mViewHeight = h;
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

    //中间条 底图
    mPaint.reset();
    mPaint.setColor(getResources().getColor(R.color.module_13));
    mPaint.setStyle(Paint.Style.FILL);
    rectF.left = mPaddingStart;
    rectF.top = mProgressTop;
    rectF.right = mPaddingStart + mViewWidth;
    rectF.bottom = mProgressTop + progressBarHeight;
    // The unfilled base bar is drawn even when targetData is null.
    canvas.drawRoundRect(rectF, mRadius * 2f / 3, mRadius, mPaint);

    if (targetData == null) return;
    //顶部标题
    if (!TextUtils.isEmpty(targetData.upMainTitle)) {
      float mainTextX = mPaddingStart;
      // Subtracting the font's bottom metric puts the text's lowest point upTitlePaddingBar above
      // the bar.
      float mainTextY = mProgressTop - upTitlePaddingBar - fontMetrics.bottom;
      canvas.drawText(targetData.upMainTitle, mainTextX, mainTextY, mTextPaint);
    }
    //底部标题
    if (!TextUtils.isEmpty(targetData.bottomTitle)) {
      float bottomTextX = mPaddingStart;
      // fontMetrics.top is negative, so subtracting it moves the baseline down until the text's
      // top is bottomTextPaddingBar below the bar.
      float bottomTextY = mProgressTop + progressBarHeight + bottomTextPaddingBar - fontMetrics.top;
      canvas.drawText(targetData.bottomTitle, bottomTextX, bottomTextY, mTextPaint);
    }


    mPaint.reset();
    mPaint.setColor(getResources().getColor(R.color.detailJe));
    mPaint.setStyle(Paint.Style.FILL);
    // Every mark position and the fill ratio are fractions of this length.
    float allLength = targetData.allLength;

    List<Mark> marks = targetData.marks;
    if (!marks.isEmpty()) {
      for (Mark mark : marks) {
        float markValue = mark.mark;
        String s = String.valueOf(mark.mark);
        float measureText = mTextPaint.measureText(s);

        // Scales the mark into the inner width; with a 1000-pixel inner width, mark 100 of 180
        // lands at 555 pixels past the start padding.
        int pointX = (int) (mViewWidth * markValue / allLength + mPaddingStart);
        //进度条刻度小竖线
        rectF.left = pointX;
        // The tick line is 1 pixel wide and as tall as the bar.
        rectF.right = pointX + 1;
        rectF.top = mProgressTop;
        rectF.bottom = mProgressTop + progressBarHeight;
        canvas.drawRect(rectF, mPaint);
        //刻度文字
        canvas.drawText(s, pointX - measureText / 2, mProgressTop + progressBarHeight + bottomTextPaddingBar - fontMetrics.top, mTextPaint);
        //奖励小图标
        rectF.left = (int) (pointX - circleTipHeight / 2);
        // The icon box reaches from the top padding down to the bar's top edge.
        rectF.right = rectF.left + circleTipHeight;
        rectF.top = mPaddingTop;
        rectF.bottom = mPaddingTop + circleTipHeight + upImagePaddingBar;
        // A mark counts as reached once progress equals or exceeds it; reached marks use the
        // pair's second image, the rest use the first.
        if (mProgress >= markValue) {
          canvas.drawBitmap(BitmapFactory.decodeResource(getResources(),mark.imgPair.second), null, rectF, mPaint);
        } else {
          canvas.drawBitmap(BitmapFactory.decodeResource(getResources(),mark.imgPair.first), null, rectF, mPaint);
        }
      }
    }

    //计算进度 %
    float percent = ((float) mProgress) / targetData.allLength;
    // Progress beyond allLength is clamped: 500 over the full length of 410 fills the whole bar,
    // while 90 over the simple length of 180 fills half.
    float ratio = percent > 1 ? 1 : percent;//比例最大为1
    mPaint.reset();
    mPaint.setColor(getResources().getColor(R.color.module_11));
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setXfermode(porterDuffXfermode);
    rectF.left = mPaddingStart;
    rectF.top = mProgressTop;
    rectF.right = mPaddingStart + mViewWidth * ratio;
    rectF.bottom = mProgressTop + progressBarHeight;
    canvas.drawRoundRect(rectF, mRadius * 2f / 3, mRadius, mPaint);

    // Clears the transfer mode so the next draw begins with plain compositing.
    mPaint.setXfermode(null);
  }


  //获取文字高度函数
  public int getFontHeight(Paint paint) {
    // Returns the bounds height of fixed sample text, not the line height from the font metrics.
    Rect rect = new Rect();
    String demoText = "你好";
    paint.getTextBounds(demoText, 0, demoText.length(), rect);
    return rect.height();
  }


  public void notifyProgress(int progress) {
    mProgress = progress;
    // Exactly 100 keeps the simple configuration, even though its first mark at 100 already counts
    // as reached.
    if (mProgress > 100) {//进度超过100，显示完整模式
      targetData = fullData;
      if (progressListener != null) {
        progressListener.onSimple(false);
      }
    } else {//否则显示简单模式
      targetData = simpleData;
      if (progressListener != null) {
        progressListener.onSimple(true);
      }
    }
    // postInvalidate only posts a redraw request, so this can be called off the UI thread.
    postInvalidate();
  }

  public void toggleSimpleOrFull() {
    // Compares by identity against the shared full configuration; any other value, including the
    // simple one, switches to full.
    if (targetData == fullData) {
      targetData = simpleData;
      if (progressListener != null) {
        progressListener.onSimple(true);
      }
    } else {
      targetData = fullData;
      if (progressListener != null) {
        progressListener.onSimple(false);
      }
    }

    postInvalidate();
  }

  static class Data {
    String upMainTitle;
    String upSubTitle;
    String bottomTitle;
    /**
     * Unboxed in onDraw as the divisor for mark positions and the fill ratio.
     */
    Integer allLength;
    List<Mark> marks = new ArrayList<>();
  }

  static class Mark {
    int mark;
    /**
     * First image is for a mark not yet reached, second for a reached one.
     */
    Pair<Integer, Integer> imgPair;

    public Mark(int mark, Pair<Integer, Integer> imgPair) {
      this.mark = mark;
      this.imgPair = imgPair;
    }
  }

  /**
   * onSimple receives true when the simple configuration has just been selected and false for the
   * full one.
   */
  public interface ProgressListener {
    void onSimple(boolean isSimple);
  }
}
