/*
 * Static helpers used around the app: shortening and splitting strings, formatting money in fen
 * and yuan, choosing a cache directory, recognising and parsing URLs, converting JSON arrays,
 * copying to the clipboard and reading asset text. The methods share no state; each works only on
 * its arguments. Several URL checks first strip the scheme and then match fixed host and path
 * prefixes, while the QR helpers parse with Uri and swallow errors.
 */
package cn.ys.zkfl.commonlib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {

    public static String getShortTitle(String title) {

        // Null or empty titles give an empty string; otherwise at most the first 10 chars are
        // kept.
        if (TextUtils.isEmpty(title)) return "";

        if (title.length() <= 10) {
            return title;
        } else {
            return title.substring(0, 10);
        }

    }

    public static List<String> toStringList(String key) {

        ArrayList<String> defaultImages = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return defaultImages;
        }
        // One leading and one trailing comma are removed only when both are present, so ,a,b,
        // gives [a, b]; split also drops trailing empty pieces, while a leading comma alone leaves
        // an empty first entry.
        if (key.startsWith(",") && key.endsWith(",")) {
            key = key.substring(1, key.length() - 1);
        }
        // Arrays.asList returns a fixed-size list, unlike the growable empty ArrayList above.
        return Arrays.asList(key.split(","));

    }


    /**
     * 直接截断为整数
     */
    public static int getIntHundred(float coupon) {
        return (int) coupon;
    }

    /**
     * 向上取整到整百
     */
    public static int getIntHundred(int coupon) {
        // Example: 250 gives 2 with remainder 50, so 3 hundreds and 300; 200 stays 200.
        int i = coupon / 100;
        if (coupon % 100 != 0) {
            i = i + 1;
        }
        return i * 100;
    }

    /**
     * 精确到十分位
     */
    public static String parseOriginMoney(Object price) {
        // DecimalFormat rounds half-even by default, so 12.34 gives 12.3; price must be a Number
        // or format throws.
        return new DecimalFormat("0.0").format(price);
    }

    /**
     * 除以100后格式化为人民币金额
     */
    public static String parseMonkey(Object monkeys) {

        String monkeysStr = monkeys.toString();

        // toString then parseDouble accepts both numbers and numeric strings: 1234 gives ￥12.34.
        return "￥" + new DecimalFormat("0.00").format(Double.parseDouble(monkeysStr) / 100);

    }

    /**
     * 分转为两位小数的元，不带符号
     */
    public static String fenToYuan(int fen) {
        // Locale.US keeps the decimal point a dot regardless of device language; 1234 gives 12.34.
        return String.format(Locale.US, "%.2f", fen / 100d);
    }

    public static String formatYuan(Object yuanObj) {
        String yuanStr = yuanObj.toString();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // FLOOR truncates rather than rounds, so 12.349 gives ￥12.34.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return "￥" + decimalFormat.format(Double.parseDouble(yuanStr));
    }

    /**
     * 除以100后格式化为整数人民币金额
     */
    public static String parseMonkeyYuan(Object monkeys) {

        String monkeysStr = monkeys.toString();

        // The # pattern rounds half-even to a whole yuan: 1250 gives 12.5 and then ￥12, while 1350
        // gives ￥14.
        return "￥" + new DecimalFormat("#").format(Double.parseDouble(monkeysStr) / 100);

    }

    /**
     * 获得缓存目录
     */
    public static File getCachePath(Context context) {
        // The external cache is chosen when storage is mounted or built in, otherwise the internal
        // cache dir.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ?
                context.getExternalCacheDir() : context.getCacheDir();

    }


    /**
     * 截取到商品id为止的商品详情Url
     */
    public static String getGoodsDetailUrl(String unParsedUrl, Long item_id) {

        // Keeps everything up to and including the first occurrence of the id, so a URL ending in
        // id=123&spm=1 with id 123 loses the &spm=1 tail.
        int index = unParsedUrl.indexOf(String.valueOf(item_id)) + String.valueOf(item_id).length();
        return unParsedUrl.substring(0, index);

    }


    /**
     * 判断是否为淘宝商品详情Url
     *
     * @param url
     * @return
     */
    public static boolean isTaobaoItemDetail(String url) {

        // replace removes every occurrence, not just a leading one; the remainder must then start
        // with one of the listed host and path prefixes.
        url = url.replace("https://", "");
        url = url.replace("http://", "");

        return url.startsWith("h5.m.taobao.com/awp/core/detail.htm")
                || url.startsWith("detail.m.tmall.com/item.htm")
                || url.startsWith("detail.tmall.com/item.htm")
                || url.startsWith("www.taobao.com/market/ju/detail_wap.php")
                || url.startsWith("item.taobao.com/item.htm")
                || url.startsWith("h5.m.taobao.com/trip/travel-detail")
                || url.startsWith("detail.m.liangxinyao.com/item.htm")
                || url.startsWith("m.intl.taobao.com/detail/detail.html")
                || url.startsWith("market.m.taobao.com/app/mtb/h5-tb-detail-old/index.html")
                || url.startsWith("detail.m.tmall.hk/")
                || url.startsWith("detail.tmall.hk/");
    }


    /**
     * 是否扫描官网的二维码
     *
     * @param url
     * @return
     */
    public static boolean isQRRecognized(String url) {

        boolean result = false;
        if (url == null || url.isEmpty()) {
            return result;
        }
        try {
            Uri uri = Uri.parse(url);
            // Two shapes count: the short host with an id parameter, or the bare app host with no
            // query parameters at all; parse errors leave false.
            if ("m.tb.cn".equals(uri.getHost()) && uri.getQueryParameterNames().contains("id")) {
                result = true;
            } else if ("sampleapp.example".equals(uri.getHost()) && uri.getQueryParameterNames().size() == 0) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;

    }


    /**
     * 获取二维码扫描获得的商品Url上的item_id
     *
     * @param url
     * @return
     */
    @CheckResult
    @Nullable
    public static String findQRrecognizedItemId(String url) {

        String itemId = null;
        try {
            Uri uri = Uri.parse(url);
            if ("m.tb.cn".equals(uri.getHost()) && uri.getQueryParameterNames().contains("id")) {
                itemId = uri.getQueryParameter("id");
            } else if (uri.getHost().endsWith("tmall.com") && uri.getQueryParameterNames().contains("key")) {
                itemId = uri.getQueryParameter("key");
            }

        } catch (Exception e) {
        }

        return itemId;
    }

    public static Map<String, String> getParamsMapByUrlStr(String str) {

        if (str == null || "".equals(str.trim())) {
            return new HashMap<>();
        }
        // Only text after the first ? is parsed; without one, queryStr stays null and an empty map
        // comes back.
        int index = str.indexOf("?");
        String queryStr = null;
        if (index >= 0) {
            queryStr = str.substring(index + 1);
        }
        return getParamsMapByQueryStr(queryStr);

    }

    /**
     * 按参数名获取参数
     *
     * @param queryStr url查询语句
     * @return 参数名，参数值的集合
     */
    public static Map<String, String> getParamsMapByQueryStr(String queryStr) {

        Map<String, String> params = new HashMap<>();

        if (queryStr == null || "".equals(queryStr.trim())) {
            return params;
        }
        int index = queryStr.indexOf("#");
        // The fragment is cut only when # is past position 0, so a string starting with # is kept
        // whole.
        if (index > 0) {
            queryStr = queryStr.substring(0, index);
        }

        if (queryStr == null || "".equals(queryStr.trim())) {
            return params;
        }
        String[] strArray = queryStr.split("&");
        if (strArray != null && strArray.length > 0) {
            for (String tempStr : strArray) {
                if (tempStr != null && !"".equals(tempStr.trim())) {
                    // Limit 2 keeps any further = in the value, so a=b=c maps a to b=c; a bare
                    // name maps to an empty string, later duplicates overwrite earlier ones, and
                    // nothing is URL-decoded.
                    String[] tempArr = tempStr.split("=", 2);
                    if (tempArr != null && tempArr.length == 2) {
                        params.put(tempArr[0].trim(), tempArr[1].trim());
                    } else if (tempArr != null && tempArr.length == 1) {
                        params.put(tempArr[0].trim(), "");
                    }
                }
            }
        }
        return params;
    }

    /**
     * 解析json数组成Java对象的列表
     *
     * @param jsonArray
     * @return
     */
    public static <T> List<T> getListByArray(Class<T> clazz, JSONArray jsonArray) {

        List<T> result = new ArrayList<>();
        if (jsonArray == null || jsonArray.isEmpty()) {
            return result;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each element is converted with fastjson's toJavaObject, keeping array order.
            result.add(JSONObject.toJavaObject(jsonObject, clazz));
        }
        return result;

    }

    /**
     * @param url
     * @return 是否拼多多商品详情界面
     */
    public static boolean isPddItemDetail(@Nullable String url) {

        boolean result = false;
        // Null returns false here, whereas isPddItemDetailForWv needs a non-null url.
        if (url == null) return result;
        url = url.replace("https://", "");
        url = url.replace("http://", "");

        if (url.startsWith("mobile.yangkeduo.com/goods")) {
            if (url.contains("goods_id=")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * @param url
     * @return 是否拼多多领券落地页或商品详情界面
     */
    public static boolean isPddItemDetailForWv(String url) {

        boolean result = false;

        url = url.replace("https://", "");
        url = url.replace("http://", "");

        // Accepts either the coupon landing path or the goods path, each only when a goods_id=
        // parameter appears.
        if (url.startsWith("mobile.yangkeduo.com/duo_coupon_landing")) {
            if (url.contains("goods_id=")) {
                result = true;
            }
        } else if (url.startsWith("mobile.yangkeduo.com/goods")) {
            if (url.contains("goods_id=")) {
                result = true;
            }
        }
        return result;
    }


    public static boolean isCNChar(String str) {

        boolean result = false;
        for (int i = 0; i < str.length(); i++) {
            // Any char above 128 counts, so accented Latin letters also return true; an empty
            // string returns false.
            if (str.charAt(i) > 128) {
                result = true;
                break;
            }
        }
        return result;

    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "text" and replaces whatever was on the clipboard.
        cmb.setPrimaryClip(ClipData.newPlainText("text", text));
    }


    /**
     * 读取assets文件内容，跳过以//开头的注释行
     */
    public static String assetFile2Str(Context c, String filename) {

        String result = null;
        InputStream is = null;
        try {
            is = c.getAssets().open(filename);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder buffer = new StringBuilder();
            String line = "";
            while ((line = in.readLine()) != null) {
                // Lines whose first non-blank chars are // are dropped, and the rest are joined
                // without newlines, so the content arrives as one line.
                if (line != null && !line.matches("^\\s*//.*")) {
                    buffer.append(line);
                }
            }
            in.close();
            is.close();
            result = buffer.toString();
        } catch (Exception e) {
            // On any failure the method returns null; the finally block still closes the stream.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }



}
