/*
 * Provides one identifier per installation, created once and then reused from SPUtils storage and
 * an in-memory cache. initContext must be called before id, which otherwise throws. On the first
 * id call the stored value is read. If it is empty, a new UUID is built from hash codes of the
 * Android ID and the device build string, then saved.
 */
package cn.ys.zkfl.ext;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Random;
import java.util.UUID;

public class Installation {

    public static final String TAG = "Installation";
    private Context context;


    private static class InstallationHolder {
        private static Installation INTANCE = new Installation();
    }

    public static Installation getIntance() {
        return InstallationHolder.INTANCE;
    }


    public void initContext(Context context) {
        this.context = context;
    }

    private String sID = null;

    /**
     * Synchronized so concurrent first calls cannot each create and store a different id.
     */
    public synchronized String id() {

        if (context == null)
            throw new RuntimeException("environment(context) is not ready");

        if (sID == null) {
            String oldId = this.getId();
            try {
                if (TextUtils.isEmpty(oldId)) {
                    sID = writeId();
                } else {
                    sID = oldId;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    /**
     * Returns an empty string on failure, which makes id create and store a new value.
     */
    private String getId() {

        try {
            return SPUtils.getInstance("sp_installation_name").getString("sp_installation_key", "");
        } catch (Exception e) {
            LogUtils.eTag(TAG, e.getMessage());
            return "";
        }
    }

    private String writeId() {

        String newId = createId();
        SPUtils.getInstance("sp_installation_name").put("sp_installation_key", newId);
        return newId;

    }

    private String createId() {

        String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        // An empty Android ID, or one equal to this fixed value, is replaced by three random ints
        // written in hex.
        if ("9774d56d682e549c".equals(androidId) || TextUtils.isEmpty(androidId)) {
            Random r = new Random();
            androidId = Integer.toHexString(r.nextInt()) + Integer.toHexString(r.nextInt()) + Integer.toHexString(r.nextInt());
        }
        // Each int hash code is sign-extended to a long, so a hash of 5 gives the 64-bit half
        // 0x0000000000000005, while a negative hash fills the upper 32 bits with ones.
        return new UUID(androidId.hashCode(), getBuildInfo().hashCode()).toString();
    }

    /**
     * Joins brand, product, device, build id and incremental version with '/' separators, giving
     * brand/product/device/id/incremental.
     */
    public static String getBuildInfo() {
        StringBuffer buildSB = new StringBuffer();
        //手机厂商
        buildSB.append(Build.BRAND);
        buildSB.append('/');
        buildSB.append(Build.PRODUCT);
        buildSB.append('/');
        buildSB.append(Build.DEVICE);
        buildSB.append('/');

        buildSB.append(Build.ID);
        buildSB.append('/');

        buildSB.append(Build.VERSION.INCREMENTAL);

        return buildSB.toString();
    }
}
