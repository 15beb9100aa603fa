/*
 * Drives ABAdSDK.initSdk under Robolectric against a local AdServer serving AdServer.DATA, then
 * checks what the SDK kept: platform indexes per ad format, adapter makers, the placement map, the
 * report domain, the request it sent and its database row. setUp and tearDown call newProcess,
 * which swaps the SDK's singletons for fresh ones by reflection; tests also call it between two
 * inits to act like a restart, while preferences and the database stay. init builds the ABAdInfo
 * from its arguments and the ttAppId field, and appends each listener outcome to results, so tests
 * compare the ordered outcomes. Work answered on other threads is waited for with awaitTrue.
 */
package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.ab.ads.abadinterface.ABAdManager;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.entity.ABAdInfo;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.db.DatabaseHelper;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.SharePreferUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** ABAdSDK.initSdk against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkInitTest {

    /**
     * Robolectric's application; the SDK is initialised with it, and permissions and the SDK's
     * database are reached through it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Outcomes of init in call order: "success", "success without manager" when the manager is
     * null, or "failed: " followed by the message.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Taken before any init so tearDown can put it back once the SDK has set its own handler for
     * uncaught exceptions.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private AdServer server;
    /**
     * Handed to init as the TT app id; a test sets it to a blank so that network fails to start.
     */
    private String ttAppId = "tt-app-1";

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts so no SDK state from an earlier test is seen; INTERNET is
        // granted because init requests the config.
        newProcess();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        server = new AdServer(AdServer.DATA);
    }

    @After
    public void tearDown() throws Exception {
        // The server stops first, then the SDK state is dropped, so the next test starts without
        // singletons or a base URL.
        server.stop();
        newProcess();
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void initRegistersThePlatformsOfTheConfig() throws Exception {
        init("ab-app-1", server.address());
        // Checked right after init with no looper run, so success is reported before the config
        // answer comes back.
        assertEquals(Arrays.asList("success"), results);

        // The native list fills only once the config answer, which arrives on another thread, has
        // been handled.
        awaitTrue(() -> !AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.NATIVE_AD.getAdType()).isEmpty());
        assertEquals(Arrays.asList(0, 1, 2, 3), AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.NATIVE_AD.getAdType()));
        List<AdPlatformType> makers = new ArrayList<>();
        for (AdapterMakerInterface maker : AbAdConfigManager.getInstance().getAdapterMakerInterfaceList()) {
            makers.add(maker.getPlatform());
        }
        // The makers are compared as a whole list, so their order counts as much as their
        // presence.
        assertEquals(Arrays.asList(AdPlatformType.BELLALOR, AdPlatformType.TT, AdPlatformType.GDT, AdPlatformType.BD,
                AdPlatformType.KS), makers);
        assertTrue(AbAdConfigManager.getInstance().getPlacementSortMap().containsKey("letter_native"));
        // The domain passed to init ends up in preferences as the report domain.
        assertEquals(server.address(), SharePreferUtil.getString(ABConstants.AB_SP_KEY.REPORT_DOMAIN));
        assertTrue(AbAdConfigManager.getInstance().getAdMarkUrl().startsWith(server.address()));

        // The first config request is a form POST carrying the API version and a TT version; its
        // "data" field is read through the server's decrypted view.
        AdServer.Request config = server.received("/sdk/config").get(0);
        assertEquals("POST", config.method);
        assertEquals("1.0", config.form("api_version"));
        assertNotNull(config.form("tt_version"));
        // The device entry inside the decrypted JSON is itself URL-encoded JSON, so it is decoded
        // before it is parsed.
        JSONObject device = new JSONObject(URLDecoder.decode(new JSONObject(config.decrypted("data")).getString("device"), "UTF-8"));
        assertTrue(device.has("os_version"));

        // Opens the same database file the SDK wrote to; one successful init leaves exactly one
        // row in its table.
        SQLiteDatabase database = app.openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, Context.MODE_PRIVATE, null);
        try (Cursor rows = database.query(DatabaseHelper.TABLE_NAME, null, null, null, null, null, null)) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void aNetworkWhoseSdkFailsToStartIsRemoved() throws Exception {
        // With a blank TT app id that network's start fails and index 1 leaves the native list: 0,
        // 1, 2, 3 becomes 0, 2, 3.
        ttAppId = " ";
        init("ab-app-1", server.address());
        awaitTrue(() -> !AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.NATIVE_AD.getAdType()).isEmpty());
        assertEquals(Arrays.asList(0, 2, 3), AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.NATIVE_AD.getAdType()));
    }

    @Test
    public void missingDomainOrAppIdFails() {
        // A null domain fails first; newProcess drops that attempt's state so the null app id is
        // checked on its own. Neither call sends any request.
        init("ab-app-1", null);
        newProcess();
        init(null, server.address());
        assertEquals(Arrays.asList("failed: ab domain is empty", "failed: ab app id is empty"), results);
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void configIsReplayedFromPreferencesWhenTheServerIsDown() throws Exception {
        init("ab-app-1", server.address());
        // Waits for the config request and for its JSON to be stored in preferences, which
        // newProcess leaves in place.
        awaitTrue(() -> !server.received("/sdk/config").isEmpty() && !SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_INIT_JSON).isEmpty());
        server.stop();
        newProcess();

        // The second init replays the stored JSON at once: success and the splash list 0, 1, 2, 3
        // are there without any wait, though the server is stopped.
        init("ab-app-1", server.address());
        assertEquals(Arrays.asList("success", "success"), results);
        assertEquals(Arrays.asList(0, 1, 2, 3), AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.SPLASH_AD.getAdType()));
        assertTrue(AbAdConfigManager.getInstance().getPlacementSortMap().containsKey("letter_native"));
        assertTrue(AbAdConfigManager.getInstance().getAdMarkUrl().startsWith(server.address()));
        // Once the failed fetch returns, the splash list is emptied while the placement map keeps
        // "letter_native".
        awaitTrue(() -> AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.SPLASH_AD.getAdType()).isEmpty());
        assertTrue(AbAdConfigManager.getInstance().getPlacementSortMap().containsKey("letter_native"));

        // A second server whose config answer has code 200 but null data: the stored JSON is
        // replayed first, then the splash list is emptied the same way.
        File noData = Files.createTempDirectory("adserver").toFile();
        new File(noData, "sdk").mkdir();
        Files.writeString(new File(noData, "sdk/config.json").toPath(), "{\"code\": 200, \"msg\": \"ok\", \"data\": null}");
        AdServer answersNoData = new AdServer(noData);
        newProcess();
        init("ab-app-1", answersNoData.address());
        assertEquals(Arrays.asList(0, 1, 2, 3), AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.SPLASH_AD.getAdType()));
        awaitTrue(() -> AbAdConfigManager.getInstance().getListByAdIdx(AdFormat.SPLASH_AD.getAdType()).isEmpty());
        answersNoData.stop();
    }

    @Test
    public void configIsAskedForAgainOnTheTimerAndWhenTheLastActivityStops() throws Exception {
        init("ab-app-1", server.address());
        // One config request after init, and a receiver for the minute tick is registered to ask
        // again on a timer.
        awaitTrue(() -> server.received("/sdk/config").size() == 1);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(receiver -> receiver.intentFilter.hasAction(Intent.ACTION_TIME_TICK)));
        // Pausing and stopping the only activity asks for the config a second time.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        awaitTrue(() -> server.received("/sdk/config").size() == 2);

        // A repeat init still reports success but sends no third request within 200 ms.
        init("ab-app-1", server.address());
        assertEquals(Arrays.asList("success", "success"), results);
        Thread.sleep(200);
        assertEquals(2, server.received("/sdk/config").size());
    }

    private void init(String appId, String domain) {
        // Only the AB app id and domain come from the arguments; the other networks always get the
        // same ids.
        ABAdInfo info = new ABAdInfo();
        info.setAbAppId(appId);
        info.setAbDomain(domain);
        info.setTtAppId(ttAppId);
        info.setTtAppName("Letter");
        info.setGdtAppId("gdt-app-1");
        info.setBdAppId("bd-app-1");
        ABAdSDK.initSdk(app, info, new ABInitListener() {
            @Override
            public void onInitSuccess(ABAdManager manager) {
                results.add(manager != null ? "success" : "success without manager");
            }

            @Override
            public void onInitFailed(String message) {
                results.add("failed: " + message);
            }
        });
    }

    /** Runs the main looper until {@code condition} holds (requests are answered on other threads). */
    static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s (10_000_000_000 ns). Each round sleeps 10 ms so background threads
        // can answer, then runs what they posted to the main looper; a condition already true
        // returns at once.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Drops the SDK's singletons, as a new process would start without them. */
    static void newProcess() {
        // Builds a fresh ABAdSDKManager with its private constructor and stores it in the holder's
        // static field, then clears AbAdConfigManager's instance so the next getInstance makes a
        // new one.
        try {
            Constructor<ABAdSDKManager> constructor = ABAdSDKManager.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = Class.forName(ABAdSDKManager.class.getName() + "$SingletonHolder").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
            Field configManager = AbAdConfigManager.class.getDeclaredField("mInstance");
            configManager.setAccessible(true);
            configManager.set(null, null);
            // The base URL is static as well, so it is cleared together with the singletons.
            ABConstants.setBaseUrl("");
        } catch (ReflectiveOperationException e) {
            // A renamed field or constructor fails the test instead of leaving old state behind.
            throw new AssertionError(e);
        }
    }
}
