/*
 * Wraps one shared preferences file named config with static get and put helpers. init must run
 * before any other call, since every method reads the field it sets. Each write goes through
 * ShadowEditor.apply on a fresh editor. Doubles are stored as raw long bits, and string sets fall
 * back to numbered entries below Honeycomb.
 */
package cn.ys.zkfl.commonlib.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import com.didiglobal.booster.instrument.ShadowEditor;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 *sp 缓存
 */
public class SPUtils {
    /**
     * Shared by all methods and set once by init; null until then.
     */
    private static SharedPreferences  sharedPreferences;
    private static SPUtils prefsInstance;

    public static void init(@NonNull  Context context) {
        if(context==null){
            new RuntimeException("context not be null");
            return;
        }
        // A second init keeps the first instance; the application context keeps no activity
        // referenced.
        if (sharedPreferences==null){
            sharedPreferences = context.getApplicationContext()
                    .getSharedPreferences("config", Context.MODE_PRIVATE);
        }

    }


    public static String getString(String key) {
        // A missing key gives an empty string here; the one-argument int, long and float getters
        // give -1 and getBoolean gives false.
        return sharedPreferences.getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        ShadowEditor.apply(sharedPreferences.edit().putString(key, value));
    }

    public static int getInt(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    public static int getInt(String key, int defaultInt) {
        return sharedPreferences.getInt(key, defaultInt);
    }

    public static void putInt(String key, int value) {
        ShadowEditor.apply(sharedPreferences.edit().putInt(key, value));
    }

    public static double getDouble(String key) {
        // Needed because an absent key would make getLong return -1, whose bits decode to NaN
        // rather than -1.0.
        if (!contains(key)) {
            return -1.0d;
        }
        return Double.longBitsToDouble(getLong(key));

    }

    public double getDouble(String key, double defaultDouble) {
        if (!contains(key)) {
            return defaultDouble;
        }
        return Double.longBitsToDouble(getLong(key));
    }

    public void putDouble(String key, double value) {
        // Raw bits keep the exact value, so getDouble returns it unchanged.
        putLong(key, Double.doubleToRawLongBits(value));
    }

    public static float getFloat(String key) {
        return sharedPreferences.getFloat(key, -1.0f);
    }

    public float getFloat(String key, float defaultFloat) {
        return sharedPreferences.getFloat(key, defaultFloat);
    }

    public static void putFloat(String key, float value) {
        ShadowEditor.apply(sharedPreferences.edit().putFloat(key, value));
    }

    public static long getLong(String key) {
        return sharedPreferences.getLong(key, -1);
    }

    public static long getLong(String key, long defaultLong) {
        return sharedPreferences.getLong(key, defaultLong);
    }

    public static void putLong(String key, long value) {
        ShadowEditor.apply(sharedPreferences.edit().putLong(key, value));
    }

    public static boolean getBoolean(String key) {

        return sharedPreferences.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        return sharedPreferences.getBoolean(key, defaultBoolean);
    }

    public static  void putBoolean(String key, boolean value) {
        ShadowEditor.apply(sharedPreferences.edit().putBoolean(key, value));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSet(String key, Set<String> stringSet) {
        // Below Honeycomb the set is spread over numbered string keys instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ShadowEditor.apply(sharedPreferences.edit().putStringSet(key, stringSet));
        } else {
            putOrderedStringSet(key, stringSet);
        }

    }

    public static void putOrderedStringSet(String key, Set<String> stringSet) {
        // Keeps the old count so entries past the new size can be deleted.
        int originLength = 0;
        if (contains(key + "_length")) {
            originLength = getInt(key + "_length");
        }

        int index = 0;
        // key_length holds the count and key[0], key[1] and so on hold the values in iteration
        // order.
        putInt(key + "_length", stringSet.size());
        for (String value : stringSet) {
            putString(key + "[" + index + "]", value);
            index++;
        }
        // Writing 3 values over an old set of 5 overwrites key[0] to key[2], then removes key[3]
        // and key[4].
        for (; index < originLength; index++) {
            remove(key + "[" + index + "]");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String key, Set<String> defaultStringSet) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return sharedPreferences.getStringSet(key, defaultStringSet);
        } else {
            return getOrderedStringSet(key, defaultStringSet);
        }
    }

    public Set<String> getOrderedStringSet(String key, Set<String> defaultStringSet) {
        // Without key_length no set was stored under this layout, so the default is returned.
        if (!contains(key + "_length")) {
            return defaultStringSet;
        }
        // Keeps stored order; equal entries collapse into one, and a missing entry reads as an
        // empty string.
        Set<String> set = new LinkedHashSet<String>();
        int stringSetLength = getInt(key + "_length");
        if (stringSetLength >= 0) {
            for (int i = 0; i < stringSetLength; i++) {
                set.add(getString(key + "[" + i + "]"));
            }
        }
        return set;
    }

    public static void remove(String key) {
        // A key written by putOrderedStringSet also owns key_length and its numbered entries, so
        // those go too; a negative length leaves both in place.
        if (contains(key + "_length")) {

            int stringSetLength = getInt(key + "_length");
            if (stringSetLength >= 0) {
                ShadowEditor.apply(sharedPreferences.edit().remove(key + "_length"));
                for (int i = 0; i < stringSetLength; i++) {
                    ShadowEditor.apply(sharedPreferences.edit().remove(key + "[" + i + "]"));
                }
            }
        }
        // The plain key is removed whether or not a set layout existed.
        ShadowEditor.apply(sharedPreferences.edit().remove(key));
    }

    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public static void clear() {
        // Removes every key in the config file, numbered set entries included.
        ShadowEditor.apply(sharedPreferences.edit().clear());
    }




}
