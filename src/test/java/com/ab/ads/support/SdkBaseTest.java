/*
 * Checks two things the SDK's requests rest on, under Robolectric with the application context.
 * The first test seeds each source of device data (a proxied module handler, shared preferences
 * and the secure settings), then parses DeviceInfo.buildRequestParams() as JSON and compares each
 * field with the seeded value or with what the platform reports. The second encrypts sample
 * strings with AesCipherUtil and decrypts them with the standard JCE cipher, which pins down the
 * mode, padding, Base64 form and IV the encryption must use.
 */
package com.ab.ads.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.bellalor.modulebase.ModuleBaseRegistry;
import com.bellalor.commonlib.utils.ABConstants.AB_SP_KEY;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.Utils;
import com.bellalor.devicesdk.ABDeviceSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The SDK's base that requests and reports rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkBaseTest {

    private Context context;

    /**
     * The context goes to the utilities, the device SDK and the module registry before any test,
     * because the parameter test reads values stored through each of them.
     */
    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Utils.init(context);
        ABDeviceSDK.getInstance().init(context);
        ModuleBaseRegistry.getInstance().setContext(context);
    }

    @Test
    public void requestParamsDescribeTheDevice() throws Exception {
        // The proxied handler is the only source here of the oaid, ua and test_id fields.
        ModuleBaseRegistry.getInstance().setHandler(handler("oaid-1", "Mozilla/5.0 Letter", "42"));
        // The UUID is stored with dashes but expected without them: "ab-cd-ef" comes back as
        // "abcdef".
        SharePreferUtil.putString(AB_SP_KEY.UUID_S, "ab-cd-ef");
        SharePreferUtil.putString(AB_SP_KEY.AB_IMEI, "860000000000001");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        JSONObject params = new JSONObject(DeviceInfo.buildRequestParams());

        // Real metrics cover the whole display, so the expected screen size is the full pixel size
        // rather than the app window's.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        assertEquals(metrics.widthPixels, params.getInt("screen_width"));
        assertEquals(metrics.heightPixels, params.getInt("screen_height"));
        assertEquals(Build.VERSION.RELEASE, params.getString("os_version"));
        // The model field is brand and model joined by one space.
        assertEquals(Build.BRAND + " " + Build.MODEL, params.getString("model"));
        assertEquals("abcdef", params.getString("uuid"));
        assertEquals("860000000000001", params.getString("imei"));
        assertEquals("oaid-1", params.getString("oaid"));
        assertEquals("a1b2c3d4", params.getString("android_id"));
        assertEquals("Mozilla/5.0 Letter", params.getString("ua"));
        assertEquals("42", params.getString("test_id"));
    }

    @Test
    public void aesEncryptionDecryptsWithTheSameKey() throws Exception {
        // A 16-byte key, so the cipher runs AES-128.
        String key = "0123456789abcdef";
        for (String plain : new String[]{"{\"id\":1}", "placement=p1&ts=1700000000000"}) {
            String encrypted = AesCipherUtil.encrypt(plain, key);
            // Encryption must change the text; the result is Base64, as the decode below needs.
            assertNotEquals(plain, encrypted);

            // Decrypting with CBC, PKCS5 padding and the bytes of buildKey() as IV only returns
            // the plain text if encrypt used that same mode, padding and IV; otherwise doFinal
            // throws or the texts differ.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AesCipherUtil.buildKey().getBytes(StandardCharsets.UTF_8)));
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted));
            assertEquals(plain, new String(decrypted, StandardCharsets.UTF_8));
        }
    }

    /** A module handler that answers the device's OAID, user agent and test id. */
    private static ModuleHandler handler(String oaid, String userAgent, String testId) {
        // A dynamic proxy answers by method name; every other method of the interface returns
        // null.
        return (ModuleHandler) Proxy.newProxyInstance(ModuleHandler.class.getClassLoader(),
                new Class<?>[]{ModuleHandler.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOAID":
                            return oaid;
                        case "getUserAgent":
                            return userAgent;
                        case "getTestID":
                            return testId;
                        default:
                            return null;
                    }
                });
    }
}
