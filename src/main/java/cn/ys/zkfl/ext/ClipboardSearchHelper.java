/*
 * Finds a search word on the clipboard and keeps a per-day list of words already used, so each
 * word is offered at most once a day. checkClipboard extracts a candidate word and returns it only
 * if checkValid finds it absent from today's list in SPUtils. markSearchWord appends a word to
 * that list and resets the list when the day changes. Until markSearchWord records a word,
 * checkClipboard keeps returning it.
 */
package cn.ys.zkfl.ext;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.SPUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardSearchHelper {


    @Nullable
    public static String checkClipboard() {

        String word = null;
        try {
            ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                    // Only the first clip item is read; a missing text or any other exception
                    // falls through to the catch and yields null.
                    String content = clip.getItemAt(0).getText().toString();

                    // Group 1 is the text between 【 and 】 in a share message that also contains a
                    // :// link and a ￥-delimited section; that title becomes the word.
                    String pattern = ".*【(.+)】((https|http)?:\\/\\/).*￥[^\\u4e00-\\u9fa5]+￥\\S+👉\\S+♂\\S+♀👈.*";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(content);
                    if (m.matches()) {
                        word = m.group(1);
                    } else {
                        // Otherwise the whole text is used only if it has 11 to 69 characters,
                        // passes CommonUtils.isCNChar and contains none of the listed Chinese or
                        // ASCII punctuation marks; a 20-character sentence ending in 。 is
                        // rejected.
                        if (content.length() > 10 && content.length() < 70) {
                            if (CommonUtils.isCNChar(content)) {
                                if (!(content.contains("，") || content.contains("。") || content.contains("！") || content.contains("：") || content.contains("？") || content.contains(",") || content.contains(".") || content.contains("!") || content.contains(":") || content.contains("?"))) {
                                    word = content;
                                }
                            }
                        }
                    }

                    if (checkValid(word)) {
                        return word;
                    }
                }
            }
        } catch (Exception e) {

        }

        return null;
    }


    private static boolean checkValid(String word) {

        if (word == null) return false;

        // The day key is the year followed by the day of year, unpadded; the stored list counts
        // only when its CLIPDATE equals this key.
        String today = "" + Calendar.getInstance().get(Calendar.YEAR) + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String date = SPUtils.getString("CLIPDATE");
        if (today.equals(date)) {
            String words = SPUtils.getString("CLIPWORDS");
            if (words != null) {
                // Stored words are joined by the literal ^|^, escaped here because split takes a
                // regex.
                String[] wordList = words.split("\\^\\|\\^");
                for (String searchWord : wordList) {
                    if (searchWord.equals(word)) return false;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return true;
    }

    public static void markSearchWord(String word) {
        String today = "" + Calendar.getInstance().get(Calendar.YEAR) + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String date = SPUtils.getString("CLIPDATE");
        String words;
        // On a new day the list restarts with just this word and the date is updated; on the same
        // day the word is appended after a ^|^ separator.
        if (!today.equals(date)) {
            words = word;
            SPUtils.putString("CLIPWORDS", words);
            SPUtils.putString("CLIPDATE", today);
        } else {
            words = SPUtils.getString("CLIPWORDS");
            words = words != null ? words + String.format("%s%s", "^|^", word) : words;
            SPUtils.putString("CLIPWORDS", words);
        }
    }
}
