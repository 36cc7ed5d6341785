/*
 * Html.fromHtml hands unknown tags to this handler. It notes where the named tag opens and, at its
 * close, covers the text in between with a ClickableSpan that calls back.
 */
package cn.ys.zkfl.view.listener;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Makes the text inside a custom tag of Html.fromHtml a tap target.
 */
public class MyTagHandler implements Html.TagHandler {
    private final String tagName;
    private final OnClickTag onClickTag;
    private int start;

    public MyTagHandler(String tagName, OnClickTag onClickTag) {
        this.tagName = tagName;
        this.onClickTag = onClickTag;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            // The output length here is where the tag's text will start. For "Read <x>terms</x>"
            // with tag x it is 5, and the close at 10 spans "terms".
            start = output.length();
        } else {
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickTag.onClick();
                }
            }, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface OnClickTag {
        void onClick();
    }
}
