/*
 * Stores and reads typed values in one private SharedPreferences file, named by
 * ABConstants.SharedPreferencesFileName, through the context from Utils.getContext(). Each put
 * opens an editor, writes one key and commits synchronously, returning commit's result. Each get
 * has a one-argument form that supplies a fixed default. When there is no context, puts return
 * false and gets return a fixed fallback that ignores the caller's default.
 */
package com.bellalor.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 读取sharedpreference存储
 */

public class SharePreferUtil {

    /**
     * Every method reads and writes this single file, so keys from all callers share one
     * namespace.
     */
    private static final String PREFERENCE_NAME = ABConstants.SharedPreferencesFileName;

    /**
     * 向SharePreferences存入String类型的key-value
     *
     * @param key   存储节点名称
     * @param value 存储节点的值String
     * @return 是否存储成功
     */
    public static boolean putString(String key, String value) {
        // getContext is called twice; both calls must return a usable context for the check to
        // hold.
        if(Utils.getContext() != null) {
            SharedPreferences.Editor mEditor = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            mEditor.putString(key, value);
            // commit writes to disk before returning and yields false if the write fails.
            return mEditor.commit();
        }else
            return false;
    }

    public static String getString(String key) {
        // A missing key and a missing context both give "" through this overload.
        return getString(key, "");
    }

    /**
     * 获取SharePreferences里String类型的value
     *
     * @param key          存储节点名称
     * @param defaultValue 读取SharePreferences内容出现问题时返回的默认值
     * @return 存储节点的值String
     */
    public static String getString(String key, String defaultValue) {
        // Without a context the result is "", not defaultValue.
        if(Utils.getContext() != null)
            return Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getString(key, defaultValue);
        else
            return "";
    }

    /**
     * 向SharePreferences存入int类型的key-value
     *
     * @param key   存储节点名称
     * @param value 存储节点的值int
     * @return 是否存储成功
     */
    public static boolean putInt(String key, int value) {
        if (Utils.getContext() != null) {
            SharedPreferences.Editor mEditor = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            mEditor.putInt(key, value);
            return mEditor.commit();
        }else
            return false;
    }

    /**
     * 获取SharePreferences里int类型的value
     *
     * @param key 存储节点名称
     * @return 存储节点的值int
     */
    public static int getInt(String key) {
        // getInt("k") gives -1 when the key is absent but 0 when there is no context, so callers
        // cannot tell a stored 0 from a missing context.
        return getInt(key, -1);
    }

    /**
     * 获取SharePreferences里int类型的value
     *
     * @param key          存储节点名称
     * @param defaultValue 读取SharePreferences内容出现问题时返回的默认值
     * @return 存储节点的值int
     */
    public static int getInt(String key, int defaultValue) {
        // Without a context the result is 0, not defaultValue.
        if (Utils.getContext() != null)
            return Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getInt(key, defaultValue);
        else
            return 0;
    }

    /**
     * 向SharePreferences存入long类型的key-value
     *
     * @param key   存储节点名称
     * @param value 存储节点的值long
     * @return 是否存储成功
     */
    public static boolean putLong(String key, long value) {
        if (Utils.getContext() != null) {
            SharedPreferences.Editor mEditor = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            mEditor.putLong(key, value);
            return mEditor.commit();
        }else
            return false;
    }

    /**
     * 获取SharePreferences里long类型的value
     *
     * @param key 存储节点名称
     * @return 存储节点的值long
     */
    public static long getLong(String key) {
        // -1 is widened to long -1L.
        return getLong(key, -1);
    }

    /**
     * 获取SharePreferences里long类型的value
     *
     * @param key          存储节点名称
     * @param defaultValue 读取SharePreferences内容出现问题时返回的默认值
     * @return 存储节点的值long
     */
    public static long getLong(String key, long defaultValue) {
        // Without a context the result is 0, not defaultValue.
        if (Utils.getContext() != null)
            return Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getLong(key, defaultValue);
        else
            return 0;
    }

    /**
     * 向SharePreferences存入float类型的key-value
     *
     * @param key   存储节点名称
     * @param value 存储节点的值float
     * @return 是否存储成功
     */
    public static boolean putFloat(String key, float value) {
        if (Utils.getContext() != null) {
            SharedPreferences.Editor mEditor = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            mEditor.putFloat(key, value);
            return mEditor.commit();
        }else
            return false;
    }

    /**
     * 获取SharePreferences里float类型的value
     *
     * @param key 存储节点名称
     * @return 存储节点的值float
     */
    public static float getFloat(String key) {
        // -1 becomes -1.0f as the default.
        return getFloat(key, -1);
    }

    /**
     * 获取SharePreferences里float类型的value
     *
     * @param key          存储节点名称
     * @param defaultValue 读取SharePreferences内容出现问题时返回的默认值
     * @return 存储节点的值float
     */
    public static float getFloat(String key, float defaultValue) {
        // Without a context the result is 0, not defaultValue.
        if (Utils.getContext() != null) {
            return Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
        }else
            return 0;
    }

    /**
     * 向SharePreferences存入boolean类型的key-value
     *
     * @param key   存储节点名称
     * @param value 存储节点的boolean值
     * @return 是否存储成功
     */
    public static boolean putBoolean(String key, boolean value) {
        if (Utils.getContext() != null) {
            SharedPreferences.Editor mEditor = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            mEditor.putBoolean(key, value);
            return mEditor.commit();
        }else
            return false;
    }

    /**
     * 获取SharePreferences里boolean类型的value
     *
     * @param key 存储节点名称
     * @return 存储节点的值boolean
     */
    public static boolean getBoolean(String key) {
        // false serves both as the default and as the result when there is no context.
        return getBoolean(key, false);
    }

    /**
     * 获取SharePreferences里boolean类型的value
     *
     * @param key          存储节点名称
     * @param defaultValue 读取SharePreferences内容出现问题时返回的默认值
     * @return 存储节点的值boolean
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Without a context the result is false, not defaultValue.
        if (Utils.getContext() != null)
            return Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        else
            return false;
    }

    public static boolean putSet(String key, Set<String> values) {
        if (Utils.getContext() != null) {
            SharedPreferences.Editor mEditor = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            // The set is stored under one key in the same file as the other values.
            mEditor.putStringSet(key, values);
            return mEditor.commit();
        }
        return false;
    }

    public static Set<String> getSet(String key) {
        // A null default makes this return null for a missing key as well as for a missing
        // context.
        return getSet(key, null);
    }

    public static Set<String> getSet(String key, Set<String> defaultValues) {
        if (Utils.getContext() != null) {
            // Per the SharedPreferences contract, callers must not modify the returned set.
            return Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getStringSet(key, defaultValues);
        }
        // Without a context the result is null, not defaultValues.
        return null;
    }

    public static void clearData() {
        SharedPreferences sp = null;
        if (Utils.getContext() != null)
            sp = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            // Removes every key in the file, including keys written by other callers, and commits
            // synchronously.
            sp.edit().clear().commit();
        }
    }

}
