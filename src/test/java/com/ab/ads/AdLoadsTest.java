/*
 * Robolectric tests that take each ad format from loading through showing, clicking and closing,
 * against a local AdServer started for every test. They also check the waterfall rules: failover,
 * partial fills, time-out, switched-off placements, caching and report retries. setUp resets the
 * SDK, starts the server and calls start, which initializes the SDK against that server, waits for
 * its placement config and builds an activity with one FrameLayout screen and a factory. Each
 * listener is a proxy from on() that appends callback names to events, so a test checks both which
 * callbacks came and their exact order. assertUnionReports then checks what the SDK reported to
 * the server.
 */
package com.ab.ads;

import static com.ab.ads.AdSdkInitTest.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.entity.ABAdInfo;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdNativeListener;
import com.ab.ads.abadinterface.listener.ABAudioAdListener;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.ABDrawExpressVideoListener;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.abadinterface.listener.ABNativeExpressAdListener;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.abnativead.ABAdNativeContainer;
import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.adapter.AdReporterImpl;
import com.ab.ads.enums.AdFormat;
import com.ads.core.AdErrorCodes;
import com.bellalor.commonlib.utils.ClickUtils;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import adserver.AdServer;

/** Each ad format loaded through ABAdSDK.createAdFactory against the ad server stand-in, and the waterfall's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AdLoadsTest.RunningCountDownTimer.class)
public class AdLoadsTest {

    /** Lets the SDK's count-downs (its time-outs) run on the main looper, which Robolectric's own shadow never does. */
    @Implements(CountDownTimer.class)
    public static class RunningCountDownTimer {
    }

    /**
     * The application Robolectric built for this test. It gets the INTERNET permission and is the
     * context the SDK is initialized with.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Captured when the test object is created, so tearDown can put back whatever default handler
     * was in place before the test.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Callback names in arrival order, with onAdLoadFailed also carrying its code and message.
     * Tests compare the whole list.
     */
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    private Activity activity;
    private FrameLayout screen;
    private ABAdFactory factory;
    /**
     * The last ad passed to onAdLoadSucceeded, or the first element when a list arrives. Tests
     * cast it to the format they loaded.
     */
    private Object ad;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh SDK state; the same call in tearDown keeps one test's SDK
        // from carrying over into the next.
        AdSdkInitTest.newProcess();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        server = new AdServer(AdServer.DATA);
        start();
    }

    @After
    public void tearDown() {
        server.stop();
        AdSdkInitTest.newProcess();
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void splashFromGdt() throws Exception {
        ABAdSlot slot = slot("letter_splash");
        // With no container on the slot, showAd(screen) below gives the ad its container at show
        // time.
        slot.setContainer(null);
        factory.loadSplashAd(slot, on(ABSplashAdListener.class));
        await("onAdLoadSucceeded");
        ((ABSplashAd) ad).showAd(screen);
        // The ad label is clicked before the skip text, so the click event must come ahead of
        // onAdDismiss.
        click("广告 gdt-splash-1");
        click("跳过");
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdExposure", "onAdClicked", "onAdDismiss"), events);
        // "2" is the platform type the reports are expected to carry for this gdt-served splash.
        assertUnionReports("2", AdFormat.SPLASH_AD);
    }

    @Test
    public void splashFromKsShowsInTheSlotsContainer() throws Exception {
        factory.loadSplashAd(slot("letter_ks_splash"), on(ABSplashAdListener.class));
        await("onAdLoadSucceeded");
        ((ABSplashAd) ad).showAd();
        ShadowLooper.idleMainLooper();
        // The skip text must be found under screen, which shows that showAd() without an argument
        // put the ad into the slot's container. Here exposure is expected before show.
        assertTrue(find(screen, "跳过") != null);
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdExposure", "onAdShow"), events);
        ((ABSplashAd) ad).setInteractionListener(null);
        ((ABSplashAd) ad).showAd();
        // With the interaction listener cleared, showing again and then running 10 s of
        // main-looper time must not throw.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    @Test
    public void expressBannerFromTtStaysInItsContainer() throws Exception {
        ABAdSlot slot = slot("letter_banner");
        // An express banner must render inside the slot's container, with no dialog opened.
        slot.setExpress(true);
        factory.loadBannerAd(slot, on(ABBannerAdListener.class));
        await("onAdShow");
        assertTrue(find(screen, "广告 tt-banner-1") != null);
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void bannerFromTtRefreshesUntilClosed() throws Exception {
        ABAdSlot slot = slot("letter_banner");
        slot.setUpdateTime(30);
        factory.loadBannerAd(slot, on(ABBannerAdListener.class));
        await("onAdShow");
        click("广告 tt-banner-1");
        // 30 s of looper time let the refresh fire, which adds a second onAdLoadSucceeded and
        // onAdShow, five events in all.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        awaitTrue(() -> events.size() == 5);
        click("×");
        // After the close, 60 more seconds bring no new load, which is why the server has seen
        // exactly two /sdk/ad requests.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdClicked", "onAdLoadSucceeded", "onAdShow", "onClose"), events);
        assertEquals(2, server.received("/sdk/ad").size());
        assertUnionReports("1", AdFormat.BANNER_AD);
    }

    @Test
    public void aRefreshingBannerStopsOnceItsScreenIsDestroyedAndHidden() throws Exception {
        ABAdSlot slot = slot("letter_banner");
        slot.setUpdateTime(30);
        factory.loadBannerAd(slot, on(ABBannerAdListener.class));
        await("onAdShow");
        // With the factory destroyed and the screen gone, the 30 s refresh must leave nothing
        // scheduled. A next task time of zero means the main looper's queue is empty.
        factory.setIsDestroy(true);
        screen.setVisibility(View.GONE);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void bannerOfTheSdksOwnNetworkShowsThoughAnotherScreensFactoryIsDestroyed() throws Exception {
        // Destroying a factory made for a different activity must not stop this test's factory,
        // whose letter_native banner still shows.
        ABAdSDK.createAdFactory(Robolectric.buildActivity(Activity.class).setup().get()).setIsDestroy(true);
        factory.loadBannerAd(slot("letter_native"), on(ABBannerAdListener.class));
        await("onAdShow");
    }

    @Test
    public void interstitialFromBaidu() throws Exception {
        factory.loadInterstitialAd(slot("letter_interstitial"), on(ABInterstitialAdListener.class));
        await("onAdLoadSucceeded");
        ((ABInterstitialAd) ad).showView();
        ShadowLooper.idleMainLooper();
        click("广告 bd-interstitial-1");
        click("×");
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdClicked", "onAdClose"), events);
        assertUnionReports("3", AdFormat.INTERSTITIAL);

        ABAdSlot fromApp = slot("letter_interstitial");
        // An Application instead of an Activity as the slot's context must make the bd
        // interstitial load fail. The same must hold for the gdt placement below.
        fromApp.setContext(app);
        factory.loadInterstitialAd(fromApp, on(ABInterstitialAdListener.class));
        awaitTrue(() -> events.size() == 5);
        // The event itself is the assertion message, so a failure shows which callback came
        // instead.
        assertTrue(events.get(4), events.get(4).startsWith("onAdLoadFailed"));
        ABAdSlot gdtFromApp = slot("letter_gdt_interstitial");
        gdtFromApp.setContext(app);
        factory.loadInterstitialAd(gdtFromApp, on(ABInterstitialAdListener.class));
        awaitTrue(() -> events.size() == 6);
        assertTrue(events.get(5), events.get(5).startsWith("onAdLoadFailed"));
    }

    @Test
    public void nativeFromKs() throws Exception {
        factory.loadNativeAd(slot("letter_feed"), on(ABNativeAdListener.class));
        await("onAdLoadSucceeded");
        // register puts the title on screen inside an ABAdNativeContainer; clicking it must
        // produce onAdClicked.
        TextView title = register((ABNativeAd) ad);
        title.performClick();
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdClicked"), events);
        assertUnionReports("4", AdFormat.NATIVE_AD);
    }

    @Test
    public void nativeFromBaiduIsClickedAndTheClickReported() throws Exception {
        factory.loadNativeAd(slot("letter_bd_feed"), on(ABNativeAdListener.class));
        await("onAdLoadSucceeded");
        register((ABNativeAd) ad).performClick();
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdClicked"), events);
        // Event reports arrive asynchronously, so the test polls for one carrying rewardAmount 2
        // before checking that every event sent carries ruleId "3".
        awaitTrue(() -> server.received("/sdk/event").stream().anyMatch(event -> event.form("event").contains("\"rewardAmount\":2")));
        assertTrue(server.received("/sdk/event").stream().allMatch(event -> event.form("event").contains("\"ruleId\":\"3\"")));
        assertUnionReports("3", AdFormat.NATIVE_AD);
    }

    @Test
    public void nativeExpressFromBaidu() throws Exception {
        factory.loadNativeExpressAd(slot("letter_express"), on(ABNativeExpressAdListener.class));
        await("onAdLoadSucceeded");
        ABNativeExpressAd expressAd = (ABNativeExpressAd) ad;
        // Render first, then add the view and idle the looper, so the render and show callbacks
        // arrive before the click. This format spells them onADShow and onADClicked.
        expressAd.render();
        screen.addView(expressAd.getABNativeExpressView());
        ShadowLooper.idleMainLooper();
        click("广告 bd-express-1");
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onRenderSuccess", "onADShow", "onADClicked"), events);
        assertUnionReports("3", AdFormat.NATIVE_AD);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void nativeExpressFromTtWithoutAWidthTakesTheScreensWidth() throws Exception {
        // The test runs at xxhdpi so that pixels differ from dp. With width 0, the express view's
        // layout width must equal the display's width in pixels, within 3 px.
        ABAdSlot slot = slot("letter_draw");
        slot.setWidth(0);
        factory.loadNativeExpressAd(slot, on(ABNativeExpressAdListener.class));
        await("onAdLoadSucceeded");
        View expressView = ((ABNativeExpressAd) ad).getABNativeExpressView();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, expressView.getLayoutParams().width, 3);
    }

    @Test
    public void rewardVideoFromKs() throws Exception {
        ABAdSlot slot = slot("letter_reward");
        // The slot gets an empty ABRewardInfo. 3 s of looper time must then carry the video
        // through completion, reward and close without any tap.
        slot.setRewardInfo(new ABRewardInfo());
        factory.loadRewardVideoAd(slot, on(ABRewardVideoAdListener.class));
        await("onAdLoadSucceeded");
        ((ABRewardVideoAd) ad).showRewardVideoAd();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onVideoComplete", "onRewardVerify",
                "onAdClose"), events);
        assertUnionReports("4", AdFormat.REWARD_VIDEO_AD);
    }

    @Test
    public void fullScreenVideoFromGdt() throws Exception {
        factory.loadFullScreenVideoAd(slot("letter_fullscreen"), on(ABFullScreenVideoListener.class));
        await("onAdLoadSucceeded");
        ((ABFullScreenVideoAd) ad).showFullScreenVideoAd();
        ShadowLooper.idleMainLooper();
        click("广告 gdt-fullscreen-1");
        // 30 s of looper time let the video finish before the close is tapped, giving
        // onVideoComplete ahead of onAdClose.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        click("×");
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdClick", "onVideoComplete", "onAdClose"), events);
        assertUnionReports("2", AdFormat.FULLSCREEN_VIDEO_AD);
    }

    @Test
    public void fullScreenVideoFromBaidu() throws Exception {
        factory.loadFullScreenVideoAd(slot("letter_bd_fullscreen"), on(ABFullScreenVideoListener.class));
        await("onAdLoadSucceeded");
        ((ABFullScreenVideoAd) ad).showFullScreenVideoAd();
        ShadowLooper.idleMainLooper();
        // The first idle runs what showing posted, and the second advances 3 s for the video to
        // complete. No ad click is made, so no click event is expected.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click("×");
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onVideoComplete", "onAdClose"), events);
        assertUnionReports("3", AdFormat.FULLSCREEN_VIDEO_AD);
    }

    @Test
    public void drawExpressVideoFromTt() throws Exception {
        factory.loadDrawExpressVideoAd(slot("letter_draw"), on(ABDrawExpressVideoListener.class));
        await("onAdLoadSucceeded");
        ABDrawExpressVideoAd drawAd = (ABDrawExpressVideoAd) ad;
        drawAd.render();
        // The render result is delivered on the main looper, so the looper is idled before the
        // view is added and clicked.
        ShadowLooper.idleMainLooper();
        screen.addView(drawAd.getView());
        click("广告 tt-draw-1");
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onRenderSuccess", "onADShow", "onADClicked"), events);
        assertUnionReports("1", AdFormat.DRAW_VIDEO_AD);
    }

    @Test
    public void audioFromTheSdksOwnNetwork() throws Exception {
        factory.loadAudioAd(slot("letter_audio"), on(ABAudioAdListener.class));
        await("onAdLoadSucceeded");
        // The audio URL is expected under the server's own address, and the first ad request must
        // name the placement.
        assertEquals(server.address() + "/static/letter.mp3", ((ABNativeAd) ad).getAudioUrl());
        assertEquals("A letter read aloud", ((ABNativeAd) ad).getTitle());
        assertEquals("letter_audio", server.received("/sdk/ad").get(0).form("placement_id"));
    }

    @Test
    public void linkageFromTheSdksOwnNetworkIsShownAndClicked() throws Exception {
        // The linkage load takes a list of placement ids alongside the slot; here the list holds
        // only the slot's own id.
        factory.loadLinkageAd(Collections.singletonList("letter_linkage"), slot("letter_linkage"), on(ABNativeAdListener.class));
        await("onAdLoadSucceeded");
        ABNativeAd nativeAd = (ABNativeAd) ad;
        assertEquals("Stamps for every letter", nativeAd.getTitle());
        TextView title = register(nativeAd);
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Sets ClickUtils' recorded last click to 10 000 ms before zero, so the click below is
        // measured against a time far in the past.
        lastClick.set(null, -10_000L);
        // Measuring the title at exactly 300 by 80 px is what makes the click report carry w 300
        // and h 80.
        title.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        title.performClick();
        awaitTrue(() -> !server.received("/sdk/click").isEmpty() && !server.received("/sdk/impression").isEmpty());
        assertEquals(Arrays.asList("onAdLoadSucceeded", "onAdShow", "onAdClicked"), events);
        String requestId = server.received("/sdk/ad").get(0).form("request_id");
        assertEquals(requestId, server.received("/sdk/impression").get(0).form("request_id"));
        AdServer.Request click = server.received("/sdk/click").get(0);
        assertEquals(requestId, click.form("request_id"));
        // The six click form fields are joined with single spaces so that one assertion checks
        // them all, ending with the first ClickType's flag.
        assertEquals("imp-2001 300 80 8888,8888 8888,8888 " + ClickType.values()[0].getFlag(), click.form("imp_id") + " " + click.form("w")
                + " " + click.form("h") + " " + click.form("down") + " " + click.form("up") + " " + click.form("type"));
        // A click on this network's ad must open its landing page in ABAdX5WebActivity.
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(ABAdX5WebActivity.class.getName(), landing.getComponent().getClassName());

        // an answer for two placements that lacks one of them fails the load
        events.clear();
        factory.loadLinkageAd(Arrays.asList("letter_linkage", "letter_audio"), slot("letter_linkage"), on(ABNativeAdListener.class));
        awaitTrue(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("onAdLoadFailed"));
    }

    @Test
    public void aFailingNetworkHandsOnToTheNext() throws Exception {
        factory.loadNativeAd(slot("letter_failover"), on(ABNativeAdListener.class));
        // The union_request report marks the end of the waterfall. By then the ad must come from
        // the tt network that followed the failing one.
        awaitTrue(() -> !server.received("/sdk/union_request").isEmpty());
        assertEquals("广告 tt-native-1", ((ABNativeAd) ad).getTitle());
        JSONArray requests = new JSONObject(server.received("/sdk/union_request").get(0).body).getJSONArray("union_requests");
        // The failing network's error text must appear in the request trace.
        assertTrue(requests.toString(), requests.toString().contains("position id is not valid"));
    }

    @Test
    public void networksThatFillPartOfTheCountAskTheNextForTheRest() throws Exception {
        ABAdSlot slot = slot("letter_rounds");
        // 3 ads are asked for, and the trace must show one network asked for 3, the next for 2 and
        // the next for 1. Each network that filled one ad passed the rest on.
        slot.setAdCount(3);
        factory.loadNativeAd(slot, on(ABNativeAdListener.class));
        awaitTrue(() -> !server.received("/sdk/union_request").isEmpty());
        JSONArray nodes = new JSONObject(server.received("/sdk/union_request").get(0).body).getJSONArray("union_requests");
        List<String> asked = new ArrayList<>();
        for (int i = 0; i < nodes.length(); i++) {
            // Only nodes with an empty end_time are collected, and only the first three of them
            // are compared.
            if (nodes.getJSONObject(i).getString("end_time").isEmpty()) {
                asked.add(nodes.getJSONObject(i).getString("platform_type") + ":" + nodes.getJSONObject(i).getInt("ad_count"));
            }
        }
        assertEquals(Arrays.asList("0:3", "3:2", "4:1"), asked.subList(0, 3));
    }

    @Test
    public void theTotalTimeOutEndsTheLoad() throws Exception {
        factory.loadNativeAd(slot("letter_timeout"), on(ABNativeAdListener.class));
        // Moving the wall clock 1000 ms past uptime and idling the looper fires the load's total
        // time-out. The only event must be the time-out failure with its code and message.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("onAdLoadFailed " + AdErrorCodes.CODE_TIMEOUT + " " + AdErrorCodes.MSG_TIMEOUT), events);
    }

    @Test
    public void aPlacementSwitchedOffLoadsNothing() throws Exception {
        factory.loadNativeAd(slot("letter_off"), on(ABNativeAdListener.class));
        // Checked straight after the call, without waiting: a switched-off placement fails at once
        // and sends no ad request.
        assertEquals(Collections.singletonList("onAdLoadFailed " + AdErrorCodes.CODE_FLOW_SWITCH_OFF + " " + AdErrorCodes.MSG_FLOW_SWITCH_OFF), events);
        assertTrue(server.received("/sdk/ad").isEmpty());
    }

    @Test
    public void noNetworkFillingFailsTheLoad() throws Exception {
        factory.loadNativeAd(slot("letter_none"), on(ABNativeAdListener.class));
        awaitTrue(() -> !events.isEmpty());
        // The failure message is the network's own code joined directly to its text.
        assertEquals(Collections.singletonList("onAdLoadFailed " + AdErrorCodes.CODE_NO_AD + " 40002position id is not valid"), events);
    }

    @Test
    public void aRefusedReportIsRetriedTenTimesAtMost() throws Exception {
        // A server on a free loopback port answers every request with 500 and counts the requests.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger tries = new AtomicInteger();
        refusing.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        refusing.start();
        // The report URL uses the port the server actually bound, since port 0 let the system
        // choose it.
        new AdReporterImpl().reportClick("http://127.0.0.1:" + refusing.getAddress().getPort() + "/sdk/click");
        // Twenty rounds, each sleeping 200 ms of real time for the network call and then advancing
        // 3 s of looper time, cover 60 s of retry delays.
        for (int second = 0; second < 60; second += 3) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        refusing.stop(0);
        // Eleven requests: the first attempt plus ten retries.
        assertEquals(11, tries.get());
    }

    @Test
    public void aCachedAdIsServedAgainUntilItExpires() throws Exception {
        // First pass: both placements are loaded, and each one is requested from the server.
        factory.loadNativeAd(slot("letter_cached"), on(ABNativeAdListener.class));
        await("onAdLoadSucceeded");
        factory.loadNativeAd(slot("letter_expired"), on(ABNativeAdListener.class));
        awaitTrue(() -> events.size() == 2);
        // A new SDK process and a fresh start leave only what the SDK stored itself. events is
        // cleared so the second pass is counted on its own.
        AdSdkInitTest.newProcess();
        start();
        events.clear();

        factory.loadNativeAd(slot("letter_cached"), on(ABNativeAdListener.class));
        await("onAdLoadSucceeded");
        // letter_cached comes from the store without a new request, while letter_expired is
        // requested again and now shows "Kept too long".
        assertEquals("Kept for a day", ((ABNativeAd) ad).getTitle());
        factory.loadNativeAd(slot("letter_expired"), on(ABNativeAdListener.class));
        awaitTrue(() -> events.size() == 2);
        assertEquals("Kept too long", ((ABNativeAd) ad).getTitle());
        List<String> asked = new ArrayList<>();
        for (AdServer.Request request : server.received("/sdk/ad")) {
            asked.add(request.form("placement_id"));
        }
        // Three requests in all: both placements in the first pass and only the expired one in the
        // second.
        assertEquals(Arrays.asList("letter_cached", "letter_expired", "letter_expired"), asked);
    }

    /** The server got the union ad of the network (reportAdData), the waterfall trace and the network's show log. */
    private void assertUnionReports(String platformType, AdFormat format) throws Exception {
        // Only error_log is waited for. union_ad and union_request are read right after it, so
        // they must have arrived by then.
        awaitTrue(() -> !server.received("/sdk/error_log").isEmpty());
        int adType = format.getAdType();
        // Only the first entry of the first union_ad report is checked.
        JSONObject unionAd = new JSONObject(server.received("/sdk/union_ad").get(0).body).getJSONArray("report_data").getJSONObject(0);
        assertEquals(platformType, unionAd.getString("platform_type"));
        assertEquals(String.valueOf(adType), unionAd.getString("ad_type"));
        assertEquals(String.valueOf(adType), new JSONObject(server.received("/sdk/union_request").get(0).body).getString("ad_type"));
        // The show log comes as a JSON string in the union_log form field, with platform_type and
        // ad_type as numbers rather than strings.
        JSONObject log = new JSONObject(server.received("/sdk/error_log").get(0).form("union_log"));
        assertEquals(Integer.parseInt(platformType), log.getInt("platform_type"));
        assertEquals(adType, log.getInt("ad_type"));
    }

    private void start() throws Exception {
        // Every network gets an app id, and the SDK's own domain points at the local server.
        ABAdInfo info = new ABAdInfo();
        info.setAbAppId("letter-app");
        info.setAbDomain(server.address());
        info.setTtAppId("tt-app-1");
        info.setTtAppName("Letter");
        info.setGdtAppId("gdt-app-1");
        info.setBdAppId("bd-app-1");
        info.setKsAppId("ks-app-1");
        ABAdSDK.initSdk(app, info, on(ABInitListener.class));
        // Waits until AbAdConfigManager holds placements, so that no load runs before the config
        // is in.
        awaitTrue(() -> !AbAdConfigManager.getInstance().getPlacementSortMap().isEmpty());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
        factory = ABAdSDK.createAdFactory(activity);
        // Drops whatever the init listener recorded, so each test's events start with its own
        // load.
        events.clear();
    }

    /**
     * Defaults shared by the tests: one ad of 300 by 200 on the activity, shown in screen, with an
     * empty union placement map. Tests change single fields afterwards.
     */
    private ABAdSlot slot(String placementId) {
        ABAdSlot slot = new ABAdSlot();
        slot.setContext(activity);
        slot.setAbPlatformId(placementId);
        slot.setAdCount(1);
        slot.setWidth(300);
        slot.setHeight(200);
        slot.setUnionPlacementMap(new HashMap<>());
        slot.setContainer(screen);
        return slot;
    }

    /** A listener that notes each call; a loaded ad gets such an interaction listener too. */
    @SuppressWarnings("unchecked")
    private <T> T on(Class<T> type) {
        // Object methods get identity equals, hash code 0 and the interface name as toString, so
        // the proxy behaves sanely wherever the SDK stores or logs it.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            // onInitSuccess is left out of events, so initialization leaves no trace in the lists
            // the tests compare.
            if (method.getName().equals("onAdLoadFailed")) {
                events.add(method.getName() + " " + args[0] + " " + args[1]);
            } else if (!method.getName().equals("onInitSuccess")) {
                events.add(method.getName());
            }
            if (method.getName().equals("onAdLoadSucceeded")) {
                // A list result keeps only its first ad.
                ad = args[0] instanceof List ? ((List<?>) args[0]).get(0) : args[0];
                // Each public setInteractionListener on the ad gets a recording proxy of its
                // parameter type, so show, click and close callbacks land in events too.
                for (Method setter : ad.getClass().getMethods()) {
                    if (setter.getName().equals("setInteractionListener")) {
                        setter.invoke(ad, on(setter.getParameterTypes()[0]));
                    }
                }
            }
            return null;
        });
    }

    /** Puts a title view for a native ad on the screen and registers it as the ad's clickable view. */
    private TextView register(ABNativeAd nativeAd) {
        ABAdNativeContainer card = new ABAdNativeContainer(activity);
        TextView title = new TextView(activity);
        title.setText(nativeAd.getTitle());
        card.addView(title);
        screen.addView(card);
        HashMap<ClickType, View> clickViews = new HashMap<>();
        // The title is registered under the first ClickType as the ad's only clickable view.
        clickViews.put(ClickType.values()[0], title);
        nativeAd.registerViewForInteraction(card, clickViews, on(ABAdNativeListener.class), null);
        // Idled so that callbacks posted by the registration are recorded before the test clicks.
        ShadowLooper.idleMainLooper();
        return title;
    }

    /** Clicks the view showing {@code text} (or the clickable view around it), on the screen or in the dialog on top. */
    private void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only while it is showing; otherwise the activity's window is searched.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, text);
        assertTrue("no view " + text, view != null);
        // The text view found may have no listener of its own, so the click goes to the nearest
        // ancestor that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs what the click posted, so its callbacks are in events before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // The search is depth-first with children in order, and the first text that begins with
        // text wins, so a label only needs to start with the given string.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void await(String event) throws InterruptedException {
        // Waits, through AdSdkInitTest.awaitTrue, until the named callback appears in events.
        awaitTrue(() -> events.contains(event));
    }
}
