package com.ab.ads;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdManager;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdInfo;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.entity.AdExtraVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

import adserver.AdServer;

/**
 * The README's SDK example: a host starts the ad SDK against the ad server stand-in, creates an ad factory on its
 * screen and loads one native ad of the SDK's own network, then prints what came back and what the server was sent.
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkRun {
    @Test
    public void loadOneNativeAd() throws Exception {
        AdServer server = new AdServer(AdServer.DATA);
        Application application = ApplicationProvider.getApplicationContext();
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
        // The factory and the slot need an activity as their context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The host's part, as in the README.
        ABAdInfo info = new ABAdInfo();
        info.setAbAppId("letter-app");
        info.setAbDomain(server.address());        // the ad server stand-in, http://127.0.0.1:<port>
        info.setTtAppId("tt-app-1");
        info.setTtAppName("Letter");
        info.setGdtAppId("gdt-app-1");
        ABAdSDK.initSdk(application, info, new ABInitListener() {
            @Override
            public void onInitSuccess(ABAdManager manager) {
                System.out.println("init: success");
            }

            @Override
            public void onInitFailed(String message) {
                System.out.println("init failed: " + message);
            }
        });
        // The slot's placement id comes from the config, so loading waits for that first answer.
        awaitAnswers(server, 1);

        // once the config has come in, on a screen:
        ABAdFactory factory = ABAdSDK.createAdFactory(activity);
        ABAdSlot slot = new ABAdSlot();
        slot.setContext(activity);
        slot.setAbPlatformId("letter_native");
        slot.setAdCount(1);
        // An empty map, so no per-network placements are passed with the slot.
        slot.setUnionPlacementMap(new HashMap<>());
        factory.loadNativeAd(slot, new ABNativeAdListener() {
            @Override
            public void onAdLoadSucceeded(List<ABNativeAd> ads, AdExtraVo extraVo) {
                for (ABNativeAd ad : ads) {
                    System.out.println("ad: " + ad.getTitle() + " | " + ad.getDesc() + " | " + ad.getLandingUrl());
                }
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdExtraVo extraVo) {
                System.out.println("load failed: " + code + " " + message);
            }
        });
        // Three requests in all: the config request from init and the ones the native load makes.
        awaitAnswers(server, 3);

        for (AdServer.Request request : server.received()) {
            System.out.println("server got: " + request.method + " " + request.path);
        }
        server.stop();
    }

    /** Runs the main looper until the server has answered {@code count} requests, and a second on. */
    private static void awaitAnswers(AdServer server, int count) throws InterruptedException {
        // Capped at 500 × 10 ms, about 5 s. Unlike awaitTrue, this does not fail on timeout and
        // simply carries on.
        for (int i = 0; i < 500 && server.received().size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The extra 200 ms lets callbacks and requests that arrive just after the count is reached
        // land before anything is printed.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }
}
