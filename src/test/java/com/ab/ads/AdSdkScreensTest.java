/*
 * Drives the SDK's own screens and background jobs under Robolectric, reached from ads a local
 * AdServer serves: landing pages, video players, a splash, the APK download and crash upload.
 * setUp resets SDK state, starts the server and a host activity, inits and waits until
 * "letter_video" is known, so tests load ads through ABAdSDK.createAdFactory(host) at once and
 * open the activity the host was asked to start with started. ShadowMediaPlayer simulates
 * playback: playable gives a URL a duration and keeps the player's shadow, renderingStarts shows
 * the first frame, and advancing the main looper drives countdowns. Every listener appends to
 * events, so tests assert exact callback order.
 */
package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ab.ads.abadinterface.ABAdManager;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdInfo;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdNativeListener;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;
import com.ab.ads.abnativead.ABGdtFullscreenVideoAdActivity;
import com.ab.ads.abnativead.ABRewardAdVideoActivity;
import com.ab.ads.abnativead.ABUnitySplashExpressActivity;
import com.ab.ads.constans.ABAdConstans;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.service.DownloadService;
import com.ads.core.R;
import com.bellalor.commonlib.utils.ClickUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** The ad SDK's own screens and background jobs, reached from the ads the ad server stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkScreensTest {

    /**
     * The application the SDK is initialised with; permissions, broadcasts and the download
     * manager are read from it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Taken before setUp's init so tearDown can restore it after the SDK sets its crash handler.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Callback names in the order they fire, such as "show", "click", "reward true", "failed
     * <code>" or "init failed <message>".
     */
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    /**
     * A set-up activity used as the context of each slot and ad factory; activities and services
     * the SDK starts are read from its shadow.
     */
    private Activity host;
    /**
     * Shadow of the last MediaPlayer created, set by playable's create listener; renderingStarts
     * needs it, so playable must run before the player is made.
     */
    private ShadowMediaPlayer video;

    @Before
    public void setUp() throws Exception {
        // Fresh SDK singletons, as in AdSdkInitTest, so nothing loaded by an earlier test is
        // reused.
        AdSdkInitTest.newProcess();
        // a new process has seen no click yet
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static and the class stays loaded, so without this a click from the
        // previous test would still be the last one seen.
        lastClick.set(null, -1_000_000L);
        // Storage permissions let the picture-save and APK-download tests write their files.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AdServer(AdServer.DATA);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        init();
        // Waits for the config answer, judged by "letter_video" being in the placement map, so the
        // tests' loads find their placements.
        awaitTrue(() -> AbAdConfigManager.getInstance().getPlacementSortMap().containsKey("letter_video"));
    }

    @After
    public void tearDown() {
        // Stops the server before dropping SDK state, then restores the crash handler the SDK
        // replaced.
        server.stop();
        AdSdkInitTest.newProcess();
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void clickOpensTheLandingPageInTheX5WebActivity() throws Exception {
        // With hasQbSdk left as setUp's init made it, the click opens ABAdX5WebActivity.
        clickNativeAd("letter_native");
        ABAdX5WebActivity page = started(ABAdX5WebActivity.class);
        // This page wraps its WebView one layer deeper than ABAdWebActivity: it is the first child
        // of the container's first child.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.fl_web_container)).getChildAt(0)).getChildAt(0);
        // The landing page comes from the served ad, and the float layer shows the ad's title.
        assertEquals(server.address() + "/static/landing.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Paper and ink for your letters", ((TextView) page.findViewById(R.id.float_layer_title)).getText().toString());
        // The toolbar title follows what the page reports through the chrome client.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Letter paper");
        assertEquals("Letter paper", ((TextView) page.findViewById(R.id.web_title)).getText().toString());

        // canGoBack is set so the back button has history to act on; exactly one goBack call is
        // expected.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.web_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        boolean[] confirmed = {false};
        // A JS alert opens the SDK's own dialog with the alert text; the JsResult's receiver
        // records what the page is told.
        shadowOf(web).getWebChromeClient().onJsAlert(web, null, "Download the stamp album?",
                new JsResult(result -> confirmed[0] = result.getResult()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Download the stamp album?", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        // Pressing yes confirms the alert; the result reaches the receiver only after the main
        // looper runs.
        prompt.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);

        // The file chooser is checked the same way for both web activities; closing then finishes
        // the page.
        assertFileChooserAnswers(page, web);
        page.findViewById(R.id.web_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutX5TheLandingPageOpensInTheWebActivityAndSavesPictures() throws Exception {
        // With the flag off the same click opens ABAdWebActivity, whose WebView sits directly in
        // the container.
        AbAdConfigManager.getInstance().setHasQbSdk(false);
        clickNativeAd("letter_native");
        ABAdWebActivity page = started(ABAdWebActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_web_container)).getChildAt(0);
        assertEquals(server.address() + "/static/landing.html", shadowOf(web).getLastLoadedUrl());

        // Two history entries give back and forward something to act on; each button makes exactly
        // one call.
        shadowOf(web).pushEntryToHistory(server.address() + "/static/landing.html");
        shadowOf(web).pushEntryToHistory(server.address() + "/static/envelopes.html");
        page.findViewById(R.id.web_back).performClick();
        page.findViewById(R.id.web_forward).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertFileChooserAnswers(page, web);

        // the picture comes without a length, in chunks
        HttpServer pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers every path with the five bytes "stamp"; port 0 on loopback lets the system pick
        // a free port.
        pictures.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("stamp".getBytes());
            exchange.close();
        });
        pictures.start();
        // A long press on an image hit opens the SDK's menu; its save item fetches the URL from
        // this server.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://127.0.0.1:" + pictures.getAddress().getPort() + "/image.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        // Saved pictures land somewhere under DCIM on external storage; listJpegs searches it
        // recursively.
        File saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // The save finishes asynchronously, so the test waits for the media scanner broadcast,
        // then checks it names the first .jpg found.
        awaitTrue(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())));
        assertEquals(listJpegs(saved).get(0).getPath(), shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())).findFirst().get().getData().getPath());
        pictures.stop(0);
        page.findViewById(R.id.web_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rewardVideoPlaysCountsDownRewardsAndCloses() throws Exception {
        // A 4500 ms video: after 1 s the countdown reads "4", so 3.5 s left shows as 4.
        showRewardVideo(4500);
        Activity player = started(ABRewardAdVideoActivity.class);
        renderingStarts();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("4", ((TextView) player.findViewById(R.id.reward_progress_text)).getText().toString());

        // The dislike button before the end opens a skip prompt; going on closes it and keeps
        // playing, so no "skipped" is logged.
        player.findViewById(R.id.reward_dislike).performClick();
        Dialog skip = ShadowDialog.getLatestDialog();
        assertTrue(skip.isShowing());
        skip.findViewById(R.id.ab_dialog_go_on).performClick();
        assertFalse(skip.isShowing());
        // Five more seconds take playback past 4500 ms: the reward is verified, completion is
        // reported and the close card appears.
        for (int second = 0; second < 5; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(List.of("show", "reward true", "complete"), events);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ab_rl_close_dialog).getVisibility());

        // After the end the same button closes the player, logging "close" last.
        player.findViewById(R.id.reward_dislike).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(player.isFinishing());
        // An impression is reported, and the video is queued with DownloadManager into the
        // external cache directory.
        awaitTrue(() -> !server.received("/sdk/impression").isEmpty());
        DownloadManager.Request cache = shadowOf((DownloadManager) app.getSystemService(Activity.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(server.address() + "/static/letters.mp4", shadowOf(cache).getUri().toString());
        assertEquals(app.getExternalCacheDir(), new File(shadowOf(cache).getDestination().getPath()).getParentFile());
    }

    @Test
    public void aRewardVideoPausedInItsThirtiethSecondRewardsOnce() throws Exception {
        showRewardVideo(40_000);
        // A 40 s video run through its own controller so it can be paused and resumed.
        ActivityController<ABRewardAdVideoActivity> player = Robolectric.buildActivity(ABRewardAdVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        renderingStarts();
        // 30.5 s played, then a 2 s pause and 2 s more: the video is still short of its 40 s end,
        // so no "complete", and the pause and resume don't repeat the reward.
        ShadowLooper.idleMainLooper(30_500, TimeUnit.MILLISECONDS);
        player.pause();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        player.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("show", "reward true"), events);
    }

    @Test
    public void aNativeVideoLeftToTheUserPlaysAtEachTapOnItsPlayButton() throws Exception {
        playable("/static/letters.mp4", 4500);
        ABAdNativeVideoPolicy policy = new ABAdNativeVideoPolicy();
        // Never autoplays and leaves control to the user, so only the play button starts it; a tap
        // hides the button while playing.
        policy.autoPlayPolicy = ABAdNativeVideoPolicy.AutoPlayPolicy.Never;
        policy.userControlEnable = true;
        View videoAd = loadNativeAd("letter_video").getVideoView(host, policy);
        host.setContentView(videoAd);
        View play = videoAd.findViewById(R.id.video_play);
        play.performClick();
        assertEquals(View.INVISIBLE, play.getVisibility());

        // played to its end, it waits for the next tap
        renderingStarts();
        // 5 s covers the 4500 ms video with 500 ms to spare.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(View.INVISIBLE, play.getVisibility());
    }

    @Test
    public void fullScreenVideoPlaysCountsDownAndSkipsToItsCloseCard() throws Exception {
        playable("/static/letters.mp4", 4500);
        ABAdSlot slot = slot("letter_video");
        // An explicit 1080 by 1920 size for the full-screen request.
        slot.setWidth(1080);
        slot.setHeight(1920);
        List<ABFullScreenVideoAd> loaded = new ArrayList<>();
        ABAdSDK.createAdFactory(host).loadFullScreenVideoAd(slot, new ABFullScreenVideoListener() {
            @Override
            public void onAdLoadSucceeded(ABFullScreenVideoAd ad, AdExtraVo extraVo) {
                loaded.add(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdExtraVo extraVo) {
                events.add("failed " + code);
            }
        });
        // A failed load only logs "failed <code>", leaving this wait to time out after 10 s.
        awaitTrue(() -> !loaded.isEmpty());
        loaded.get(0).setInteractionListener(fullScreenListener());
        loaded.get(0).showFullScreenVideoAd();
        Activity player = started(ABFullscreenVideoAdActivity.class);
        renderingStarts();
        // 2 s into the 4500 ms video the countdown reads "3", for 2.5 s left.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("3", ((TextView) player.findViewById(R.id.ab_fullscreen_progress_text)).getText().toString());

        // The first dislike skips straight to the close card, titled from the served ad; the
        // second closes the player, giving show, skipped, close.
        player.findViewById(R.id.ab_fullscreen_dislike).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ab_rl_close_dialog).getVisibility());
        assertEquals("Write them a letter", ((TextView) player.findViewById(R.id.ab_close_dialog_title)).getText().toString());
        player.findViewById(R.id.ab_fullscreen_dislike).performClick();
        assertEquals(List.of("show", "skipped", "close"), events);
        assertTrue(player.isFinishing());
    }

    @Test
    public void gdtFullScreenAdShowsItsEndCardAndCloses() throws Exception {
        List<NativeUnifiedADData> loaded = new ArrayList<>();
        // Loads one NativeUnifiedADData for "gdt-fullscreen-1" without going through the SDK's
        // factory.
        new NativeUnifiedAD(host, "gdt-fullscreen-1", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onNoAD(AdError error) {
            }
        }).loadData(1);
        awaitTrue(() -> !loaded.isEmpty());
        ABFullScreenInfo info = new ABFullScreenInfo();
        // setAdParams is static and the activity is then built without an intent, so the listener,
        // ad data and slot reach it through static state set before setup.
        ABGdtFullscreenVideoAdActivity.setAdParams(fullScreenListener(), loaded.get(0), info, "gdt-fullscreen-1", "scene",
                "request-1", slot("letter_fullscreen"), new AdLoadResult());
        Activity player = Robolectric.buildActivity(ABGdtFullscreenVideoAdActivity.class).setup().get();
        // The bottom layout is visible at start; its title click logs "click", the jump text skips
        // and shows the dialog, whose close button closes and finishes.
        assertEquals(View.VISIBLE, player.findViewById(R.id.ab_fullscreen_video_bottom_layout).getVisibility());
        player.findViewById(R.id.ab_fullscreen_video_bottom_title).performClick();
        player.findViewById(R.id.ab_jump_text).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ab_reward_video_dialog).getVisibility());
        player.findViewById(R.id.ab_reward_video_close).performClick();
        assertEquals(List.of("show", "click", "skipped", "close"), events);
        assertTrue(player.isFinishing());
    }

    @Test
    public void unitySplashActivityShowsTheSplashAndFinishesWhenItIsDismissed() throws Exception {
        List<ABSplashAd> loaded = new ArrayList<>();
        ABAdSlot slot = slot("letter_native");
        ABAdSDK.createAdFactory(host).loadSplashAd(slot, new ABSplashAdListener() {
            @Override
            public void onAdLoadSucceeded(ABSplashAd ad, AdExtraVo extraVo) {
                loaded.add(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdExtraVo extraVo) {
                events.add("failed " + code);
            }
        });
        // Waits for either outcome and then requires that no failure was logged, so a failed load
        // shows here rather than as a timeout.
        awaitTrue(() -> !loaded.isEmpty() || !events.isEmpty());
        assertEquals(Collections.emptyList(), events);
        // showExpressSplashAd is private, so it is reached by reflection with the host, the ad and
        // a listener.
        Method show = ABAdSDK.class.getDeclaredMethod("showExpressSplashAd", Activity.class, ABSplashAd.class,
                ABSplashInteractionListener.class);
        show.setAccessible(true);
        show.invoke(null, host, loaded.get(0), new ABSplashInteractionListener() {
            @Override
            public void onAdClicked(View view, ABAdNativeData ad) {
                events.add("click");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdDismiss() {
                events.add("dismiss");
            }
        });
        // The splash activity holds the ad's view in fl_root.
        Activity splash = started(ABUnitySplashExpressActivity.class);
        assertTrue(((ViewGroup) splash.findViewById(R.id.fl_root)).getChildCount() > 0);
        // After six seconds of looper time the splash has been shown and dismissed, and the
        // activity is finishing.
        for (int second = 0; second < 6; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(List.of("show", "dismiss"), events);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downloadAdDownloadsTheApkAndOffersItsInstall() throws Exception {
        // Install requests are allowed so the flow can go on to the install screen.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The slot asks for a download dialog, so the click shows a prompt first; its positive
        // button starts DownloadService.
        clickNativeAd("letter_download");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_pos).performClick();
        assertFalse(prompt.isShowing());
        Intent service = shadowOf(host).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The service is built from the started intent; its start command enqueues the APK as
        // request 0 titled StampAlbum.
        DownloadService downloads = Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) app.getSystemService(Activity.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(server.address() + "/static/stamp-album.apk", shadowOf(request).getUri().toString());
        assertEquals("StampAlbum", shadowOf(request).getTitle().toString());
        // The download manager shadow fetches nothing, so the test writes a two-byte file at the
        // destination and marks the request successful.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // sendBroadcast reaches receivers registered at runtime; the single receiver the manifest
        // declares for this action is then created and called by hand.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        app.sendBroadcast(complete);
        ShadowLooper.idleMainLooper();
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(complete, 0);
        assertEquals(1, declared.size());
        ((BroadcastReceiver) Class.forName(declared.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, complete);
        // That receiver starts the installer: ACTION_VIEW with the APK MIME type and a file
        // provider URI; StampAlbum.apk also exists in the external cache directory.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ralbenex.letter.fileprovider/ab_download/" + Environment.DIRECTORY_DOWNLOADS
                + "/ABDownload/StampAlbum.apk", install.getData().toString());
        assertTrue(new File(app.getExternalCacheDir(), "StampAlbum.apk").exists());

        // A finished video download starts nothing: the next activity read below is the added
        // package's launcher.
        DownloadManager.Request cached = new DownloadManager.Request(Uri.parse(server.address() + "/static/letters.mp4"));
        shadowOf(cached).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, manager.enqueue(cached)));
        // A package without a launcher activity is announced first, and nothing is opened for it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.stampfonts")));
        ShadowLooper.idleMainLooper();
        // A package with a launcher activity is opened when its install is announced.
        ComponentName stamps = new ComponentName("com.example.stamps", "com.example.stamps.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(stamps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(stamps, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.stamps")));
        ShadowLooper.idleMainLooper();
        assertEquals(stamps, shadowOf(app).getNextStartedActivity().getComponent());
        // Destroying the service unregisters its download-complete receiver.
        downloads.onDestroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(
                receiver -> receiver.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndUploadedAtTheNextStart() throws Exception {
        // The crash happens on its own thread, so the handler set by setUp's init writes the log
        // to the cache directory while the test thread goes on.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("letter lost in the post");
        });
        crashing.start();
        crashing.join();
        File log = new File(app.getCacheDir(), ABAdConstans.CRASH_LOG_NAME);
        assertTrue(log.exists());

        // A restart and new init upload the log to /sdk/crash and delete the file.
        AdSdkInitTest.newProcess();
        init();
        awaitTrue(() -> !server.received("/sdk/crash").isEmpty());
        AdServer.Request upload = server.received("/sdk/crash").get(0);
        assertTrue(upload.form("crash_log").contains("letter lost in the post"));
        // ad_type is "100", and union_app_id joins init's TT and GDT app ids with a comma.
        assertEquals("100", upload.form("ad_type"));
        assertEquals("tt-app-1,gdt-app-1", upload.form("union_app_id"));
        assertFalse(log.exists());
    }

    private void init() {
        // No BD app id is set here; success is ignored and only failures are logged.
        ABAdInfo info = new ABAdInfo();
        info.setAbAppId("letter-app");
        info.setAbDomain(server.address());
        info.setTtAppId("tt-app-1");
        info.setTtAppName("Letter");
        info.setGdtAppId("gdt-app-1");
        ABAdSDK.initSdk(app, info, new ABInitListener() {
            @Override
            public void onInitSuccess(ABAdManager manager) {
            }

            @Override
            public void onInitFailed(String message) {
                events.add("init failed " + message);
            }
        });
    }

    private ABAdSlot slot(String placement) {
        // Each test's slot: the host as context, one ad, the download dialog on, a 5000 ms timeout
        // plus a separate 3000 ms AB timeout, and an empty union placement map.
        ABAdSlot slot = new ABAdSlot();
        slot.setContext(host);
        slot.setAbPlatformId(placement);
        slot.setAdCount(1);
        slot.setDownLoadDialog(true);
        slot.setTimeout(5000);
        slot.setABTimeout(3000);
        slot.setUnionPlacementMap(new HashMap<>());
        return slot;
    }

    /** Loads the native ad of {@code placement}. */
    private ABNativeAd loadNativeAd(String placement) throws Exception {
        List<ABNativeAd> loaded = new ArrayList<>();
        ABAdSDK.createAdFactory(host).loadNativeAd(slot(placement), new ABNativeAdListener() {
            @Override
            public void onAdLoadSucceeded(List<ABNativeAd> ads, AdExtraVo extraVo) {
                loaded.addAll(ads);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdExtraVo extraVo) {
                events.add("failed " + code);
            }
        });
        awaitTrue(() -> !loaded.isEmpty());
        // Only the first ad is returned; a failure logs an event and leaves the wait above to time
        // out.
        return loaded.get(0);
    }

    /** Loads the native ad of {@code placement}, shows it on the host screen and clicks its title. */
    private void clickNativeAd(String placement) throws Exception {
        ABNativeAd nativeAd = loadNativeAd(placement);
        // Only the title is registered, as ClickType.TITLE, so clicking it is the ad's click.
        FrameLayout container = new FrameLayout(host);
        TextView title = new TextView(host);
        title.setText(nativeAd.getTitle());
        container.addView(title);
        host.setContentView(container);
        nativeAd.registerViewForInteraction(container, Collections.singletonMap(ClickType.TITLE, title), new ABAdNativeListener() {
            @Override
            public void onAdClicked(View view, ABNativeAd ad) {
                events.add("click");
            }

            @Override
            public void onAdShow(ABNativeAd ad) {
                events.add("show");
            }
        }, null);
        title.performClick();
        // Showing and clicking must be the only events so far, so callers start with an empty
        // list.
        assertEquals(List.of("show", "click"), events);
    }

    /** A file input on the page opens the system's file chooser; the picked file goes back to the page. */
    private void assertFileChooserAnswers(Activity page, WebView web) {
        // The one-element array lets the lambda store the URIs the page gets back.
        Uri[][] picked = {null};
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        // Only the mode and accept types carry values; the other parameters return null or false.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // The page starts a chooser for a result; the intent wrapped in EXTRA_INTENT is the
        // content pick.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Answering the chooser with RESULT_OK and a photo URI hands that URI to the callback as
        // its first element.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }

    private ABFullScreenVideoInteractionListener fullScreenListener() {
        // Logs each full-screen callback under a short name; errors carry their code.
        return new ABFullScreenVideoInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick(ABAdNativeData ad) {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onSkippedVideo() {
                events.add("skipped");
            }
        };
    }

    /** Loads the reward video of the ad server, {@code duration} ms long, noting its events, and shows it. */
    private void showRewardVideo(int duration) throws Exception {
        playable("/static/letters.mp4", duration);
        ABAdSlot slot = slot("letter_video");
        // An empty ABRewardInfo is set on the slot; the verify callback logs only its flag.
        ABRewardInfo rewardInfo = new ABRewardInfo();
        slot.setRewardInfo(rewardInfo);
        List<ABRewardVideoAd> loaded = new ArrayList<>();
        ABAdSDK.createAdFactory(host).loadRewardVideoAd(slot, new ABRewardVideoAdListener() {
            @Override
            public void onAdLoadSucceeded(ABRewardVideoAd ad, AdExtraVo extraVo) {
                loaded.add(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdExtraVo extraVo) {
                events.add("failed " + code);
            }

            @Override
            public void onAdRewardVideoCached() {
            }
        });
        awaitTrue(() -> !loaded.isEmpty());
        // The listener is set before showing so the "show" event is caught.
        loaded.get(0).setInteractionListener(new ABRewardVideoInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick(ABAdNativeData ad) {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, ABRewardInfo info) {
                events.add("reward " + rewardVerify);
            }
        });
        loaded.get(0).showRewardVideoAd();
    }

    /** Starts the activity the host was last asked to start, which must be a {@code type}. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity removes the intent from the host's queue, so each call takes the
        // next one.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity from that intent and runs it up to resumed with setup.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets MediaPlayer play the video at {@code path} of the server, {@code duration} ms long. */
    private void playable(String path, int duration) {
        // The media info is keyed on the full server URL, and it is static, so it holds for the
        // rest of the test; the create listener keeps the newest player's shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(server.address() + path)),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> video = shadow);
    }

    /** The prepared video shows its first frame. */
    private void renderingStarts() {
        // Idling first lets the player prepare before the first-frame info event is sent.
        ShadowLooper.idleMainLooper();
        video.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    private static List<File> listJpegs(File folder) {
        List<File> found = new ArrayList<>();
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, which counts as empty here.
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                found.addAll(listJpegs(file));
            } else if (file.getName().endsWith(".jpg")) {
                found.add(file);
            }
        }
        return found;
    }

    /** Runs the main looper until {@code condition} holds (the server answers on other threads). */
    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // Same as AdSdkInitTest.awaitTrue: a 10 s deadline, 10 ms sleeps for background threads,
        // then the main looper runs what they posted.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
