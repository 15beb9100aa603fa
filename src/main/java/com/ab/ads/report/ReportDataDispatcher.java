/*
 * Routes report-data requests for each ad format to the report modules listed by
 * AbAdConfigManager. Every method runs the same loop: take a module's platform, look up that
 * platform's ad id in the caller's map, pick the matching app id from the config, then pass these
 * with the ad object to the module's method for that format. The class keeps no state of its own;
 * all it shares is the AbAdConfigManager singleton, which it reads fresh on every pass.
 */
package com.ab.ads.report;

import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.entity.ABReportData;

import java.util.Map;

// Each method asks the registered report modules in turn and returns the first non-null result.
public class ReportDataDispatcher {

    /**
     * For example, with modules for kGDTPlatform then kBDPlatform and a map holding only a
     * kBDPlatform id, the first module is called with a null adId and getGdtId(); if it returns
     * null, the second gets the mapped id and getBdAppId(), and its result is returned.
     */
    public static ABReportData getNativeReportData(Object ad, Map<AdPlatform,String> adPlatformStringMap, String adPlacementId, String adTag,int adnType) {
        // Stays null when the module list is empty or every module declines, and that null is what
        // the caller receives.
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            // A module whose platform has no entry in the map gets a null adId; the map itself is
            // not null-checked, so a null map throws here once any module is registered.
            String adId = adPlatformStringMap.get(platform);
            String appId = null;
            // Only these five platforms have an app id source; a module for any other platform is
            // called with a null appId.
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            // Modules are asked in list order, so that order decides whose data is used when more
            // than one module could answer.
            abReportData = reportDataLoader.getNativeReportData(ad, appId, adId, adPlacementId, adTag,adnType);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }

    /**
     * Same lookup as the native path with a different module method, so one module can answer
     * native requests and return null for express ones.
     */
    public static ABReportData getNativeExpressReportData(Object ad, Map<AdPlatform,String> adPlatformStringMap, String adPlacementId, String adTag,int adnType) {
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            String adId = adPlatformStringMap.get(platform);
            String appId = null;
            // The app id getters run on every pass, so a config change made between requests is
            // picked up by the next one.
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            abReportData = reportDataLoader.getNativeExpressReportData(ad, appId, adId, adPlacementId, adTag,adnType);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }

    /**
     * Splash data is resolved the same way; adnType is passed to each module unchanged for the
     * module to interpret.
     */
    public static ABReportData getSplashReportData(Object ad, Map<AdPlatform,String> adPlatformStringMap, String adPlacementId, String adTag,int adnType) {
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            String adId = adPlatformStringMap.get(platform);
            String appId = null;
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            // Once a module returns data the loop stops, and later modules are not called for this
            // ad.
            abReportData = reportDataLoader.getSplashReportData(ad, appId, adId, adPlacementId, adTag,adnType);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }

    /**
     * Adds isExpressAd, passed straight to each module, so one banner path serves both express and
     * non-express banners.
     */
    public static ABReportData getBannerReportData(Object ad, Map<AdPlatform,String> adPlatformStringMap, String adPlacementId, String adTag,int adnType,boolean isExpressAd) {
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            String adId = adPlatformStringMap.get(platform);
            String appId = null;
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            abReportData = reportDataLoader.getBannerReportData(ad, appId, adId, adPlacementId, adTag,adnType,isExpressAd);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }

    /**
     * Takes the ad slot and two flags besides the usual ids; the module receives abAdSlot right
     * after ad, ahead of appId, which is not the order of this method's own parameters.
     */
    public static ABReportData getInterstitialReportData(Object ad, Map<AdPlatform,String> adPlatformStringMap, String adPlacementId, String adTag, ABAdSlot abAdSlot,int adnType,boolean isVideo,boolean isExpressAd) {
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            String adId = adPlatformStringMap.get(platform);
            String appId = null;
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            // isVideo and isExpressAd reach the module unchanged, so the module itself tells the
            // video and express variants apart.
            abReportData = reportDataLoader.getInterstitialReportData(ad, abAdSlot, appId, adId, adPlacementId, adTag,adnType,isVideo,isExpressAd);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }

    /**
     * Reward-video data uses the plain id set with no format flags, the same inputs as the native
     * path.
     */
    public static ABReportData getRewardVideoReportData(Object ad, Map<AdPlatform,String> adPlatformStringMap, String adPlacementId, String adTag,int adnType) {
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            String adId = adPlatformStringMap.get(platform);
            String appId = null;
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            // Nothing is cached between requests, so asking about the same ad twice queries the
            // modules again.
            abReportData = reportDataLoader.getRewardVideoReportData(ad, appId, adId, adPlacementId, adTag,adnType);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }

    /**
     * Fullscreen video takes the same inputs as reward video but calls its own module method, so
     * one module can report the two formats differently.
     */
    public static ABReportData getFullscreenVideoReportData(Object ad, Map<AdPlatform,String> adPlatformStringMap, String adPlacementId, String adTag,int adnType) {
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            String adId = adPlatformStringMap.get(platform);
            // appId is reset to null on each pass, so a value chosen for one module never carries
            // over to the next.
            String appId = null;
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            abReportData = reportDataLoader.getFullscreenVideoReportData(ad, appId, adId, adPlacementId, adTag,adnType);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }

    /**
     * Last format routed here; like the others, it returns null when no module produces data.
     */
    public static ABReportData getDrawExpressReportData(Object ad, Map<AdPlatform, String> adPlatformStringMap, String adPlacementId, String adTag, int adnType) {
        ABReportData abReportData = null;
        for (ReportDataInterface reportDataLoader : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = reportDataLoader.getPlatform();
            String adId = adPlatformStringMap.get(platform);
            String appId = null;
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            // With an empty map, every module is still called with a null adId, so a module that
            // needs no ad id can still answer.
            abReportData = reportDataLoader.getDrawExpressReportData(ad, appId, adId, adPlacementId, adTag, adnType);
            if (abReportData != null) {
                break;
            }
        }
        return abReportData;
    }
}
