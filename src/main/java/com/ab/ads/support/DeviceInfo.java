/*
 * Gathers device, app, network, location and user facts and serializes them as JSON strings for ad
 * requests. cacheDeviceInfo must run before buildRequestParams, which reads the identifier, disk
 * size, boot time, memory size, device name and root flag back from shared preferences where
 * cacheDeviceInfo stored them. The window manager, connectivity manager, screen size and last
 * location-request time live in static fields shared by all callers. Every JSON builder returns an
 * empty string when JSONObject.put throws.
 */
package com.ab.ads.support;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.XorDecoderG;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.ABAdGender;
import com.ab.ads.bellalor.modulebase.ModuleBaseRegistry;
import com.ab.ads.entity.ConfigHolder;
import com.bellalor.commonlib.utils.ABConstants.AB_SP_KEY;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.LocationInfoUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.NetUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.Utils;
import com.bellalor.devicesdk.ABDeviceSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.XorDecoderA.decrypt;

public class DeviceInfo {
    /**
     * Returned in place of a null answer by getAndroidId2 and getUserAgent2.
     */
    public static final String EMPTY = "";

    /**
     * All members are static, and the constructor throws so that even reflective instantiation
     * fails.
     */
    private DeviceInfo() {
        throw new UnsupportedOperationException(decrypt(new byte[]{},""));
    }

    public static String getImei() {
        // The device SDK is queried twice, once for the null test and once for the value. A null
        // answer falls back to a decoded constant.
        if (ABDeviceSDK.getInstance().getIMEI(Utils.getContext()) != null) {
            return ABDeviceSDK.getInstance().getIMEI(Utils.getContext());
        } else {
            return decrypt(new byte[]{},"");
        }
    }

    public static String getModel2() {
        return ABDeviceSDK.getInstance().getModel();
    }

    public static String getOsVersion2() {
        return ABDeviceSDK.getInstance().getOsVersion();
    }

    public static String getBrand2() {
        return ABDeviceSDK.getInstance().getBrand();
    }

    public static boolean isTablet() {
        // Masks screenLayout down to its size bits and counts LARGE (3) or XLARGE (4) as a tablet.
        // A NORMAL phone layout (2) yields false.
        return ((Utils.getContext()).getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAndroidId2() {
        if (ABDeviceSDK.getInstance().getAndroidId(Utils.getContext()) != null) {
            return ABDeviceSDK.getInstance().getAndroidId(Utils.getContext());
        } else {
            return EMPTY;
        }
    }

    public static String getUserAgent2() {
        String ua = ABDeviceSDK.getInstance().getUserAgent(Utils.getContext());
        if (ua != null) {
            return ua;
        } else {
            return EMPTY;
        }

    }


  /**
   * Created lazily on the first isWifi call and then reused. Only the application context of the
   * first caller's context is used.
   */
  private static ConnectivityManager connectivityManager;
  private static WindowManager windowManager;
  /**
   * Zero means not yet measured, so the getters keep trying until a real size is stored.
   */
  private static int screenWidth;
  private static int screenHeight;
  /**
   * Time in ms of the last location request actually issued. It is read and written only under
   * refreshLocation's class lock.
   */
  private static long lastLocationRequestTime;

  public static boolean isWifi(Context context) {
    if (connectivityManager == null) {
      connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(XorDecoderG.decrypt(new byte[]{}, ""));
    }
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // Returns false when there is no active network, and true only when the active network's type
    // is Wi-Fi.
    return activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
  }


  /**
   * 返回APP应用信息
   */
  public static String getAppInfo() {
    // app_id and app_version come from stored preferences, with a decoded default for a missing
    // version, while package_name comes from the live context.
    JSONObject object = new JSONObject();
    try {
      object.put("app_id", SharePreferUtil.getString(AB_SP_KEY.APP_ID_S));
      object.put("package_name", Utils.getContext().getPackageName());
      object.put("app_version", SharePreferUtil.getString(AB_SP_KEY.APP_VERSION, XorDecoderG.decrypt(new byte[]{}, "")));
    } catch (JSONException e) {
      LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), e.getMessage(), true);
      return "";
    }
    return object.toString();
  }


  public static void cacheDeviceInfo() {
    Context context = ModuleBaseRegistry.getInstance().getContext();
    String indentify = "";
    // Picks the identifier stored under AB_IMEI. It uses the ConfigHolder session value when that
    // is non-empty, else the IMEI when a permission check passes, else a decoded constant.
    if (!StringUtils.isEmpty(ConfigHolder.getInstance().getSessionValue())) {
      indentify = ConfigHolder.getInstance().getSessionValue();
    } else {
      boolean isX5DomTest = CheckPermissionUtils.check(context, XorDecoderG.decrypt(new byte[]{}, ""));
      if (isX5DomTest) {
        indentify = DeviceInfo.getImei();
      } else {
        indentify = XorDecoderG.decrypt(new byte[]{}, "");
      }
    }

    //imei
    SharePreferUtil.putString(AB_SP_KEY.AB_IMEI, indentify);
    //所发人tf卡内存大小
    SharePreferUtil.putString(AB_SP_KEY.AB_HARD_DISK_SIZE, String.valueOf(ABDeviceSDK.getInstance().getHardDiskSize()));
    //系统启动时间
    SharePreferUtil.putString(AB_SP_KEY.AB_BOOT_TIME, String.valueOf(ABDeviceSDK.getInstance().getBootTime()));
    //所发人当前用户手机
    SharePreferUtil.putString(AB_SP_KEY.AB_DEVICE_USER_NAME, ABDeviceSDK.getInstance().getDeviceUserName());
    //手机内存信息
    SharePreferUtil.putString(AB_SP_KEY.AB_MEMORY_SIZE, String.valueOf(ABDeviceSDK.getInstance().getMemorySize(Utils.getContext())));
    //名称
    SharePreferUtil.putString(AB_SP_KEY.AB_DEVICE_USER_NAME, ABDeviceSDK.getInstance().getDeviceUserName());
    //root
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Root detection runs on its own thread, so the caller is not blocked. AB_IS_ROOT is
        // written whenever the check finishes, so an immediate buildRequestParams may still read
        // an earlier value.
        SharePreferUtil.putBoolean(AB_SP_KEY.AB_IS_ROOT, ABDeviceSDK.getInstance().isRoot());
      }
    }).start();
  }


  public static String buildRequestParams() {
    // The registry's handler must be non-null, because its OAID, user agent and test ID feed the
    // oaid, ua and test_id fields.
    ModuleHandler handler = ModuleBaseRegistry.getInstance().getHandler();
    ModuleBaseRegistry.getInstance().getContext();
    JSONObject object = new JSONObject();
    try {
      object.put("os", "android");
      // Screen size comes from the static cache: the first call measures and later calls reuse the
      // value.
      object.put("screen_width", getScreenWidth());
      object.put("screen_height", getScreenHeight());
      object.put("os_version", DeviceInfo.getOsVersion2());
      // Brand and model are joined with one space, so brand B and model M give "B M".
      object.put("model", DeviceInfo.getBrand2() + " " + DeviceInfo.getModel2());
      // device_type is the string 2 for tablets and 1 otherwise.
      object.put("device_type", DeviceInfo.isTablet() ? "2" + "" : "1" + "");
      // Dashes are removed from the stored uuid, so "a1-b2-c3" is sent as "a1b2c3".
      object.put("uuid", SharePreferUtil.getString(AB_SP_KEY.UUID_S).replace("-", ""));
      LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), XorDecoderG.decrypt(new byte[]{}, "") + SharePreferUtil.getString(AB_SP_KEY.UUID_S).replace(XorDecoderG.decrypt(new byte[]{}, ""), ""), true);
      object.put("imei", SharePreferUtil.getString(AB_SP_KEY.AB_IMEI));
      // The oaid key is present in both branches. It holds the handler's value when non-empty,
      // otherwise a decoded placeholder.
      if (!StringUtils.isEmpty(handler.getOAID())) {
        object.put("oaid", handler.getOAID());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), XorDecoderG.decrypt(new byte[]{}, "") + handler.getOAID(), true);
      } else {
        object.put("oaid", XorDecoderG.decrypt(new byte[]{}, ""));
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), XorDecoderG.decrypt(new byte[]{}, ""), true);
      }
      LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), XorDecoderG.decrypt(new byte[]{}, "") + DeviceInfo.getAndroidId2(), true);
      object.put("android_id", DeviceInfo.getAndroidId2());
      object.put("ua", handler.getUserAgent());
      // The same stored root flag is sent under both is_root and root.
      object.put("is_root", SharePreferUtil.getBoolean(AB_SP_KEY.AB_IS_ROOT));
      object.put("root", SharePreferUtil.getBoolean(AB_SP_KEY.AB_IS_ROOT));
      LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + SharePreferUtil.getBoolean(AB_SP_KEY.AB_IS_ROOT), true);
      // These are the strings stored earlier, not fresh readings.
      object.put("disk_size", SharePreferUtil.getString(AB_SP_KEY.AB_HARD_DISK_SIZE));
      object.put("boot_time", SharePreferUtil.getString(AB_SP_KEY.AB_BOOT_TIME));
      object.put("user_name", SharePreferUtil.getString(AB_SP_KEY.AB_USER_NAME));
      object.put("memory_size", SharePreferUtil.getString(AB_SP_KEY.AB_MEMORY_SIZE));
      // mac is always sent as an empty string.
      object.put("mac", "");
      object.put("device_name", SharePreferUtil.getString(AB_SP_KEY.AB_DEVICE_USER_NAME));
      // test_id is left out entirely when the handler's test ID is empty.
      if (!StringUtils.isEmpty(handler.getTestID())) {
        object.put("test_id", handler.getTestID());
      }
    } catch (JSONException e) {
      LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), e.getMessage(), true);
      return "";
    }
    return object.toString();
  }

  /**
   * 返回网络信息
   */
  public static String getNetworkInfo() {
    JSONObject object = new JSONObject();
    try {
      // The network status is turned into a string by concatenation.
      object.put("network_type", NetUtils.getNetWorkStatus() + "");
      // An empty operator code is replaced by a decoded default.
      if (!StringUtils.isEmpty(ABDeviceSDK.getInstance().getNetOperatorCode(Utils.getContext()))) {
        object.put("operator", ABDeviceSDK.getInstance().getNetOperatorCode(Utils.getContext()));
      } else {
        object.put("operator", XorDecoderG.decrypt(new byte[]{}, ""));
      }
      object.put("country_code", ABDeviceSDK.getInstance().getCountryCode(Utils.getContext()));
    } catch (JSONException e) {
      LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), e.getMessage(), true);
      return "";
    }
    return object.toString();
  }

  /**
   * 获取当前位置信息
   */
  public static String getLocationInfo(boolean refresh) {
    // Reads the previously stored location fields rather than asking the location service, so the
    // result reflects an earlier fix.
    String country = SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_COUNTRY);
    String street = SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_STREET);
    String city = SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_CITY);
    String district = SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_SUBLOCALITY);
    String province = SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_STATE);
    String latitude = SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_LATITUDE);
    String longitude = SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_LONGITUDE);
    SharePreferUtil.getString(AB_SP_KEY.AB_LOCATION_COODINATETIME);
    // accuracy defaults to 0.0 when no value is stored.
    Float accuracy = SharePreferUtil.getFloat(AB_SP_KEY.AB_LOCATION_LOCATIONACCURACY, 0.0F);
    JSONObject object = new JSONObject();
    try {
      object.put("latitude", latitude);
      object.put("longitude", longitude);
      object.put("accuracy", accuracy);
      // time is when this JSON is built, not when the stored location was captured.
      object.put("time", System.currentTimeMillis());
      object.put("country", country);
      object.put("street", street);
      object.put("city", city);
      object.put("district", district);
      object.put("region", province);
    } catch (JSONException e) {
      LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), e.getMessage(), true);
      return "";
    }
    // The one-shot request starts only after the JSON is built, so this call still returns the
    // stored values.
    if (refresh) {
      refreshLocation();
    }
    return object.toString();
  }

  private synchronized static void refreshLocation() {
    long now = System.currentTimeMillis();
    // Allows at most one request per 30 s (30 * 1000 ms). A call 10 s after the last issued
    // request returns at once, while one 31 s later records the time and asks again. The first
    // call always passes because the field starts at 0.
    if (now - lastLocationRequestTime < 30 * 1000) {
      return;
    }
    lastLocationRequestTime = now;
    LocationInfoUtils.getInstance().requestLocationOnce();
  }

  public static int getScreenWidth() {
    if (screenWidth != 0) {
      return screenWidth;
    }
    initWindowManager();
    if (windowManager == null) {
      // Returns 0 without caching, so a later call tries again.
      return 0;
    }
    Display display = windowManager.getDefaultDisplay();
    // On API 17 and above, getRealMetrics gives the full display including system bars. Below
    // that, getSize gives the app-usable area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      DisplayMetrics metrics = new DisplayMetrics();
      display.getRealMetrics(metrics);
      // Once cached, the width no longer follows later orientation changes.
      screenWidth = metrics.widthPixels;
      return screenWidth;
    } else {
      Point point = new Point();
      display.getSize(point);
      screenWidth = point.x;
      return screenWidth;
    }
  }

  private static void initWindowManager() {
    if (windowManager == null) {
      // Taking the service from the application context means this static field holds no Activity.
      windowManager = (WindowManager) Utils.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
  }

  public static int getScreenHeight() {
    // Mirrors getScreenWidth with its own cache field, so width and height may be measured on
    // different calls.
    if (screenHeight != 0) {
      return screenHeight;
    }
    initWindowManager();
    if (windowManager == null) {
      return 0;
    }
    Display display = windowManager.getDefaultDisplay();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      DisplayMetrics metrics = new DisplayMetrics();
      display.getRealMetrics(metrics);
      screenHeight = metrics.heightPixels;
      return screenHeight;
    } else {
      Point point = new Point();
      display.getSize(point);
      screenHeight = point.y;
      return screenHeight;
    }
  }


  /**
   * 获取用户属性
   */
  public static String getUserProfile() {
    ModuleHandler handler = ModuleBaseRegistry.getInstance().getHandler();
    JSONObject object = new JSONObject();
    JSONArray array = new JSONArray();
    try {
      // Year of birth is added only when positive.
      if (handler.getYob() > 0) {
        object.put(XorDecoderG.decrypt(new byte[]{}, ""), handler.getYob());
      }
      // Gender is added only for a positive code equal to the male or female enum value. Any other
      // code adds nothing.
      if (handler.getGender() > 0) {
        if (ABAdGender.ABAdGenderMale.getGender() == handler.getGender()) {
          object.put(XorDecoderG.decrypt(new byte[]{}, ""), XorDecoderG.decrypt(new byte[]{}, ""));
        } else if (ABAdGender.ABAdGenderFemale.getGender() == handler.getGender()) {
          object.put(XorDecoderG.decrypt(new byte[]{}, ""), XorDecoderG.decrypt(new byte[]{}, ""));
        }
      }
      // Keywords are copied one by one into a JSON array, which is added only when the list is
      // non-empty.
      if (handler.getKeywords() != null && handler.getKeywords().size() > 0) {
        for (int i = 0; i < handler.getKeywords().size(); i++) {
          array.put(handler.getKeywords().get(i));
        }
        object.put(XorDecoderG.decrypt(new byte[]{}, ""), array);
      }
      if (!StringUtils.isEmpty(handler.getUserId())) {
        object.put(XorDecoderG.decrypt(new byte[]{}, ""), handler.getUserId());
      }
      if (!StringUtils.isEmpty(handler.getMobileMD5())) {
        object.put(XorDecoderG.decrypt(new byte[]{}, ""), handler.getMobileMD5());
      }
    } catch (JSONException e) {
      LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), e.getMessage(), true);
      return "";
    }

    // When the serialized object equals a decoded constant, an empty string is returned instead.
    if (object.toString().equals(XorDecoderG.decrypt(new byte[]{}, ""))) {
      return "";
    }
    return object.toString();
  }


  public static void openUrl(Context context, String url) {
    try {
      // Uses a decoded intent action. A failure to start the activity is logged and not rethrown.
      context.startActivity(new Intent(XorDecoderG.decrypt(new byte[]{}, ""), Uri.parse(url)));
    } catch (Exception e) {
      LogUtils.w(XorDecoderG.decrypt(new byte[]{}, ""), e.getMessage(), true);
    }
  }

  /**
   * 每次广告请求生成唯一的request ID
   */
  public static String generateRequestId() {
    String uuid = XorDecoderG.decrypt(new byte[]{}, "");
    long ms = System.currentTimeMillis();
    // Math.random() * 9 + 1 lies in [1, 10), so after scaling and truncation the suffix is six
    // digits from 100000 to 999999. For example, 0.5 gives 550000. It is appended after the
    // current time in ms with decoded separators.
    int ri = (int) ((Math.random() * 9 + 1) * 100000);
    uuid = uuid + XorDecoderG.decrypt(new byte[]{}, "") + ms + XorDecoderG.decrypt(new byte[]{}, "") + ri;
    return uuid;
  }

  /**
   * 生成随机码
   */
  public static int generateRandomCode() {
    // Same six-digit range, 100000 to 999999, as the request-id suffix.
    int ri = (int) ((Math.random() * 9 + 1) * 100000);
    return ri;
  }

}
