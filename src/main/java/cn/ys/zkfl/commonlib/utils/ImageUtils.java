/*
 * Rewrites image URLs and loads images into Fresco views. The URL helpers turn protocol-relative
 * links into https and swap a size suffix of the form _WxH.jpg for a requested size. The view
 * helpers build Fresco requests and controllers, passing the view's previous controller where they
 * can.
 */
package cn.ys.zkfl.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加载图片工具类
 */
public class ImageUtils {


    public static String converUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.startsWith("//")) {
            url = "https:" + url;
        }
        return url;
    }


    public static String resizeImgUrl(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        url = converUrl(url);
        // Matches sizes of one to three digits with no leading zero, so _400x400.jpg matches but
        // _0x400.jpg and _1000x1000.jpg do not; the pattern is not anchored, so the first such run
        // anywhere is removed.
        Pattern reg = Pattern.compile("_[1-9][0-9]{0,2}x[1-9][0-9]{0,2}\\.jpg");

        Matcher matcher = reg.matcher(url);
       return matcher.replaceFirst("") + "_" + width + "x" + height + ".jpg";

    }


    public static String converThumbnailUrl(String url) {
        return resizeImgUrl(url, 200, 200);
    }




    /**
     * 忽略淘宝图片尺寸后缀
     * @param oriUrl
     * @return
     */
    public static String ignoreTbImgSizePostfix(String oriUrl) {
        if (oriUrl == null || oriUrl.isEmpty()) {
            return oriUrl;
        }
        if (oriUrl.contains("_")) {
            // Only the text from the last underscore is tested, and it must match in full:
            // a.jpg_60x60.jpg becomes a.jpg, while a_b.jpg stays as is because _b.jpg carries no
            // size.
            String postFix = oriUrl.substring(oriUrl.lastIndexOf("_"));
            Pattern p = Pattern.compile("_[0-9]+x[0-9]+\\.[a-zA-Z]{3}");
            Matcher m = p.matcher(postFix);
            if (m.matches()) {
                oriUrl = oriUrl.substring(0, oriUrl.lastIndexOf("_"));
            }
        }
        return oriUrl;
    }

    /**
     * 获取缩略图
     *
     * @param url
     * @param activity
     * @return
     */
    public static String compressImage(String url, Activity activity) {
        url = converUrl(url);
        Pattern reg = Pattern.compile("_[1-9][0-9]{0,2}x[1-9][0-9]{0,2}\\.jpg");
        Matcher matcher = reg.matcher(url);

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        int size = CommonUtils.getIntHundred(width / 2);

        if (size > 800)
            size = 800;
        // This runs after the 800 cap and overrides it, so any non-tablet always gets 300x300 and
        // only tablets use the width-based size, at most 800.
        if (!isTablet(activity))
            size = 300;
        return matcher.replaceFirst("") + "_" + size + "x" + size + ".jpg";
    }

    /* 判断是 Phone 或 Pad */
    public static boolean isTablet(Context ctx) {
        // Large and extra-large screen layouts count as tablets; small and normal ones do not.
        return (ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static void loadImage(SimpleDraweeView sdv, String url) {
        Uri uri = Uri .parse(url);
        // Progressive rendering lets a progressive JPEG show coarse passes before the full image
        // arrives.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        AbstractDraweeController controller= Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(sdv.getController())
                .build();
        sdv.setController(controller);
    }


    public static void showAvatar(SimpleDraweeView sdv, String url) {
        // Crops to a circle with a 2 pixel white border and a 1000 ms fade-in; the hierarchy is
        // replaced on every call, overriding whatever the view had.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorder(Color.WHITE, 2);
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(sdv.getResources())
                .setRoundingParams(roundingParams)
                .setFadeDuration(1000)
                .build();
        sdv.setHierarchy(hierarchy);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setTapToRetryEnabled(true)
                .build();
        sdv.setController(draweeController);
    }


    public static void clearAvatar(SimpleDraweeView sdv) {
        // Clears the image and installs a hierarchy without rounding, undoing the circle and
        // border from showAvatar.
        sdv.setImageURI("");
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(sdv.getResources())
                .setRoundingParams(null)
                .build();
        sdv.setHierarchy(hierarchy);
    }


    public static void compressImage(SimpleDraweeView sdv, String filename) {
        Uri uri = Uri.fromFile(new File(filename));
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(sdv.getWidth(), sdv.getHeight()))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(sdv.getController())
                .setImageRequest(request)
                .setCallerContext(uri)
                .build();
        sdv.setController(controller);
    }


}
