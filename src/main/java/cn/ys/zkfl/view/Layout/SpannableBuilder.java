package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds a text of parts, each with its own size, color and style.
 */
public class SpannableBuilder {
    private final Context context;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    private SpannableBuilder(Context context) {
        this.context = context;
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    public SpannableBuilder append(String part, @DimenRes int size, @ColorRes int color) {
        return append(part, size, color, Typeface.NORMAL);
    }

    /**
     * style: a Typeface style, e.g. 1 (bold).
     */
    public SpannableBuilder append(String part, @DimenRes int size, @ColorRes int color, int style) {
        int start = text.length();
        text.append(part);
        int end = text.length();
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(size)), start, end, flags);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end, flags);
        if (style != Typeface.NORMAL) {
            text.setSpan(new StyleSpan(style), start, end, flags);
        }
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
