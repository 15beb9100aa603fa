/*
 * Holds the string constants the SDK shares: the server base address, the API version, the
 * SharedPreferences file name, a download file name, and in AB_SP_KEY the keys for values stored
 * in those preferences. Only the base address can change, through setBaseUrl.
 */
package com.bellalor.commonlib.utils;

/**
 * SDK constants: server address, API version and the keys of the SDK's SharedPreferences.
 */
public class ABConstants {

    /**
     * Public, static and not final, so setBaseUrl or any other code can replace it. It is not
     * volatile, so other threads have no guarantee of seeing a new value at once.
     */
    public static String BASE_URL = "";

    public static final String API_VERSION = "1.0";

    /**
     * Stored values are found by this file name; changing it starts from an empty store.
     */
    public static final String SharedPreferencesFileName = "ab_ads_sdk";

    public static final String DOWNLOAD_FILE_NAME = "ABDownload";

    public static void setBaseUrl(String baseUrl) {
        // Overwrites on every call, with no check of the value.
        BASE_URL = baseUrl;
    }

    /** Keys of the SDK's SharedPreferences. */
    public static class AB_SP_KEY {
        /**
         * Saved data is looked up by these strings, so changing a value orphans entries already
         * stored under the old one, and two equal values would share one entry.
         */
        public static final String APP_ID_S = "app_id_s";
        public static final String APP_VERSION = "app_version";
        public static final String APP_INIT_JSON = "app_init_json";
        public static final String UUID_S = "uuid_s";
        public static final String IMEI = "imei";
        public static final String USER_AGENT = "user_agent";
        public static final String AUTO_ECPM = "auto_ecpm";
        public static final String CACHE_AD_MAP = "cache_ad_map";
        public static final String DOWNLOAD_STATUS = "download_status";
        public static final String LAST_CLEAR_VIDEO_TIME = "last_clear_video_time";
        public static final String REJECT_RULE = "reject_rule";
        public static final String REPORT_DOMAIN = "report_domain";
        public static final String REVIEW_REJECT_UNION = "review_reject_union";
        public static final String AB_SCHEME_URL = "ab_scheme_url";
        public static final String AB_IMEI = "ab_imei";
        public static final String AB_IS_ROOT = "ab_is_root";
        public static final String AB_HARD_DISK_SIZE = "ab_hard_disk_size";
        public static final String AB_BOOT_TIME = "ab_boot_time";
        public static final String AB_USER_NAME = "ab_user_name";
        public static final String AB_DEVICE_USER_NAME = "ab_device_user_name";
        public static final String AB_MEMORY_SIZE = "ab_memory_size";
        public static final String AB_LOCATION_COUNTRY = "ab_location_country";
        public static final String AB_LOCATION_STATE = "ab_location_state";
        public static final String AB_LOCATION_CITY = "ab_location_city";
        public static final String AB_LOCATION_SUBLOCALITY = "ab_location_sublocality";
        public static final String AB_LOCATION_STREET = "ab_location_street";
        public static final String AB_LOCATION_LATITUDE = "ab_location_latitude";
        public static final String AB_LOCATION_LONGITUDE = "ab_location_longitude";
        public static final String AB_LOCATION_LOCATIONACCURACY = "ab_location_locationaccuracy";
        public static final String AB_LOCATION_COODINATETIME = "ab_location_coodinatetime";
    }
}
