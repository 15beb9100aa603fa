/*
 * Shows an ad's landing page in a WebView, with a toolbar, an optional app download bar and an
 * optional video header, all driven by the NativeAdInfo read from the launching intent. onCreate
 * builds the WebView and then reads the intent before the three setup methods run, because each of
 * them reads adData or landingUrl. setupWebView wires navigation, JS alerts, file uploads,
 * long-press image saving and downloads into WebView callbacks. For uploads, onShowFileChooser
 * stores a pending ValueCallback and starts another activity, and onActivityResult later hands
 * that callback a result or null and clears it. A JavaScript bridge lets the page start sharing,
 * and a static landing page listener is told when the page resumes and when it is destroyed.
 */
package com.ab.ads.abnativead;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ads.core.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdShareData;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.NativeAdInfo;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.ImageSaver;
import com.ab.ads.support.LandingPageLauncher;
import com.ab.ads.support.WebViewLoader;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.ab.ads.view.AdAlertDialog;
import com.ab.ads.view.SaveImageDialog;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.ToastUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.io.File;

public class ABAdWebActivity extends AppCompatActivity {

    public static final String LOG_TAG = com.XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * Intent extra key under which readIntentData expects a serialized NativeAdInfo; whoever
     * starts this activity must put the ad under the same key.
     */
    private static final String EXTRA_AD_DATA = com.XorDecoderA.decrypt(new byte[]{}, "");

    private WebView webView;
    private TextView titleView;

    /**
     * Tracking URL from the ad, reported through the registry adapter when the download button is
     * tapped.
     */
    private String clickUrl;
    private NativeAdInfo adData;
    /**
     * Page loaded into the WebView and used as the shared text when no share listener is
     * registered; it must be non-null by the end of setupWebView, where spaces are stripped from
     * it.
     */
    private String landingUrl;

    private Handler handler;
    /**
     * Starts false while the video is created with setVolume(true); the click handler flips it
     * after each tap, so the first tap passes false and the second passes true.
     */
    private boolean volumeOn = false;

    private SaveImageDialog imageSaveDialog;
    /**
     * Set by the alert's yes button and read in the dismiss listener to decide whether the
     * JsResult is confirmed or cancelled.
     */
    private boolean jsConfirmed;
    private AdAlertDialog jsAlertDialog;

    private ValueCallback<Uri> uploadCallback; //5.0以下回调
    private ValueCallback<Uri[]> fileChooserCallback; //5.0以上回调
    private boolean downloadStarted = false;
    /**
     * Kept because the result for request code 100 is taken from this field, not from the returned
     * intent.
     */
    private Uri cameraPhotoUri;
    /**
     * Fallback result for request code 120 when the returned intent carries no data URI.
     */
    private Uri videoCaptureUri;

    private boolean isFinished = false;

    private File tempFile = new File(Environment.getExternalStorageDirectory().getPath()
            + com.XorDecoderA.decrypt(new byte[]{}, "") + SystemClock.currentThreadTimeMillis()
            + com.XorDecoderA.decrypt(new byte[]{}, ""));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_web);

        // The WebView is created in code and added to this container; if construction throws and
        // the stack trace contains the marker string, the user sees a toast and the activity
        // finishes before any setup runs.
        FrameLayout flWebContainer = findViewById(R.id.fl_web_container);
        try {
            webView = new WebView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            flWebContainer.addView(webView);
        } catch (Exception ex) {
            if (Log.getStackTraceString(ex).contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                ToastUtils.getInstance().show(com.XorDecoderA.decrypt(new byte[]{}, ""));
                finish();
                return;
            } else {
                LogUtils.e(Log.getStackTraceString(ex), true);
            }
        }

        // Must run before the setup calls below, since they all dereference adData or landingUrl.
        readIntentData();

        setupWebView();
        setupFloatLayer();
        setupVideo();

        handler = new Handler();
    }

    private void setupVideo() {

        // A null video URL means the ad has no video, so the header stays hidden.
        final String srcUrl = adData.GetVideoUrl();
        if (srcUrl == null) return;

        Image coverImg = adData.GetCoverImg();
        int videoPos = adData.GetVideoPos();
        ABAdNativeVideoPolicy videoPolicy = adData.GetVideoPolicy();
        // The view is built from the ad's cover image, start position and playback policy.
        ADVideoView videoView = new ADVideoView(this, srcUrl, coverImg, videoPos, videoPolicy);
        videoView.setVolume(true);

        final ImageView iv = findViewById(R.id.video_voice);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.drawable.ab_img_voice_on);
        // Trace: first tap calls setVolume(false) and shows the closed icon, then volumeOn becomes
        // true; the next tap calls setVolume(true), shows the on icon and resets volumeOn to
        // false.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.setVolume(volumeOn);
                iv.setImageResource(volumeOn ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
                volumeOn = !volumeOn;
            }
        });

        FrameLayout flHolder = findViewById(R.id.video_holder);
        // Width matches the holder and height wraps the video; the container is only made visible
        // afterwards.
        flHolder.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout relativeLayout = findViewById(R.id.video_relate);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    private void setupFloatLayer() {
        String iconUrl = adData.GetIconUrl();
        // The whole download bar depends on the icon URL; without it the bar stays hidden and its
        // buttons get no listeners.
        if (iconUrl == null) return;
        final String downloadUrl = adData.GetDownloadUrl();
        String title = adData.GetTitle();
        String desc = adData.GetDesc();
        final String appName = adData.GetAppName();
        final String pkgName = adData.GetPkgName();

        View floatLayer = findViewById(R.id.float_layer);
        floatLayer.setVisibility(View.VISIBLE);
        // An empty click listener makes the bar clickable, so taps on it are consumed instead of
        // reaching the page beneath.
        floatLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ImageView icon = findViewById(R.id.float_layer_icon);
        TextView titleView = findViewById(R.id.float_layer_title);
        TextView descView = findViewById(R.id.float_layer_desc);
        TextView download = findViewById(R.id.float_layer_download);

        GlideUtils.getInstance().load(this, iconUrl, icon);
        titleView.setText(title);
        descView.setText(desc);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the tap only logs a warning; no click is reported and
                // no download starts.
                if (!CheckPermissionUtils.verifyStoragePermissions(ABAdWebActivity.this)) {
                    LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""),  false);
                    return;
                }

                // The click is reported before the service starts, so each tap that passes the
                // permission check reports once.
                BellalorRegistry.getInstance().getAdapter().reportClick(clickUrl);

                // Download URL, app name and package name are passed as extras to DownloadService,
                // which does the download outside this activity.
                Intent intent = new Intent(ABAdWebActivity.this, DownloadService.class);
                intent.putExtra(DownloadService.EXTRA_URL, downloadUrl);
                intent.putExtra(DownloadService.EXTRA_TITLE, appName);
                intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, pkgName);

                startService(intent);
            }
        });
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast straight to NativeAdInfo, so the launcher must supply that type;
            // the landing and click URLs are copied out for later use.
            NativeAdInfo entity = (NativeAdInfo) intent.getSerializableExtra(EXTRA_AD_DATA);
            adData = entity;

            landingUrl = entity.GetLandingUrl();
            clickUrl = entity.GetClickUrl();
        }
    }

    private void setupWebView() {
        titleView = findViewById(R.id.web_title);
        ImageView ivBack = findViewById(R.id.web_back);
        ImageView ivForward = findViewById(R.id.web_forward);
        ImageView ivClose = findViewById(R.id.web_close);
        ImageView ivShare = findViewById(R.id.web_share);

        // Tears down the WebView before finishing; after destroy() the view must not be touched
        // again.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                webView.removeAllViews();
                webView.destroy();

                finish();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoBack())
                    webView.goBack();
            }
        });

        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoForward())
                    webView.goForward();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewLoader.loadUrl(webView);
            }
        });

        webView.setVerticalScrollBarEnabled(false);

        webView.addJavascriptInterface(new Android(), com.XorDecoderA.decrypt(new byte[]{}, ""));

        // JavaScript, DOM storage and databases are enabled so landing pages run as in a browser;
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale, and text zoom
        // is pinned to 100 percent.
        WebSettings s = webView.getSettings();
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        s.setDefaultTextEncodingName(com.XorDecoderA.decrypt(new byte[]{}, ""));
        s.setPluginState(WebSettings.PluginState.ON);
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setDomStorageEnabled(true);
        s.setLoadsImagesAutomatically(true);
        s.setDatabaseEnabled(true);
        s.setTextZoom(100);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setAllowContentAccess(true);
        s.setAllowFileAccess(true);

        // On API 16 and above, pages loaded from file URLs may not reach other files or other
        // origins, even though file access itself is allowed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            s.setAllowUniversalAccessFromFileURLs(false);
            s.setAllowFileAccessFromFileURLs(false);
        }

        s.setSupportZoom(true);

        // Mixed content and third-party cookie settings only exist from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + url, false);

                // A null URL is left for the WebView to handle by returning false.
                if(url == null) {
                    return false;
                }

                try {
                    // URLs ending with this marker are swallowed: returning true stops the load
                    // and nothing else is opened.
                    if (url.endsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                        return true;
                    }

                    // Any URL not starting with either of the two prefixes is handed to
                    // DeviceInfo.openUrl and never loaded here; downloadStarted is also reset.
                    if (!url.startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) &&
                            !url.startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {

                        DeviceInfo.openUrl(ABAdWebActivity.this, url);

                        downloadStarted = false;
                        return true;
                    }

                    // URLs containing this marker return false, so the WebView loads them itself.
                    if (url.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) return false;

                    // URLs ending with this marker are opened by a separate activity built from
                    // the intent action string and the parsed URI.
                    if (url.endsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""), uri);
                        startActivity(intent);
                        return true;
                    }

                    // Every remaining URL is loaded explicitly in this WebView and true is
                    // returned so it is not loaded twice.
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    // On any exception the method falls through and returns false, leaving the
                    // load to the WebView.
                    LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view,String url){
                super.onPageFinished(view, url);

                // History is only final once the page has finished, so the back and forward icons
                // are refreshed here, using the highlighted images when a step is possible.
                if(webView.canGoBack()){
                    ivBack.setImageResource(R.drawable.ab_web_back_click);
                }else{
                    ivBack.setImageResource(R.drawable.ab_web_back);
                }
                if(webView.canGoForward()){
                    ivForward.setImageResource(R.drawable.ab_web_forward_click);
                }else{
                    ivForward.setImageResource(R.drawable.ab_web_forward);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                // 证书错误时不继续加载
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Left empty, so requests to show a custom view, such as full-screen video, have no
            // visible effect.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Returning true below tells the WebView the app shows the alert, so the page
                // stays blocked until the JsResult is settled in the dismiss listener.
                jsAlertDialog = new AdAlertDialog(ABAdWebActivity.this);
                jsAlertDialog.setMessage(message);
                jsAlertDialog.setNoButtonMode(1);

                jsAlertDialog.setYesButton(com.XorDecoderA.decrypt(new byte[]{}, ""), new AdAlertDialog.AdAlertDialogListener() {

                    @Override
                    public void onConfirm() {
                        jsAlertDialog.dismiss();
                        jsConfirmed = true;
                    }
                });

                // Every way of closing the dialog passes through here, so the JsResult is always
                // settled: confirmed when the yes button set jsConfirmed, cancelled otherwise.
                jsAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (jsConfirmed) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                });
                jsAlertDialog.show();

                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // With no accept types the request goes to the default handler at the end; without
                // capture a general file picker opens; with capture the accept types choose video
                // first, then image.
                boolean captureEnabled = fileChooserParams.isCaptureEnabled();
                String[] contentTypes = fileChooserParams.getAcceptTypes();
                if (contentTypes != null && contentTypes.length > 0) {
                    boolean videoCapture = false;
                    if (!captureEnabled) {
                        // The callback is stored before the picker starts so handleChooserResult
                        // can answer it later.
                        fileChooserCallback = filePathCallback;
                        ABAdWebActivity.this.openFileChooser();
                        return true;
                    }

                    // A single accept type containing the marker is enough to choose video
                    // capture.
                    for (String type: contentTypes) {
                        if (type.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                            videoCapture = true;
                            break;
                        }
                    }

                    if (videoCapture) {
                        // The callback is only kept when the capture activity started; otherwise
                        // it gets null at once so the page's file input is not left waiting.
                        if (openVideoCapture()) {
                            fileChooserCallback = filePathCallback;
                        } else {
                            filePathCallback.onReceiveValue(null);
                        }
                        return true;
                    }

                    boolean imageCapture = false;
                    for (String type: contentTypes) {
                        if (type.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                            imageCapture = true;
                            break;
                        }
                    }

                    if (imageCapture) {

                        // Same pattern as the video case, using the camera and request code 100.
                        if (openCameraChooser()) {
                            fileChooserCallback = filePathCallback;
                        } else {
                            filePathCallback.onReceiveValue(null);
                        }

                        return true;
                    }

                }
                // Reached with empty accept types, or with capture enabled but no matching type.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);

                // The toolbar title follows the page's title.
                titleView.setText(title);
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // Only image hits open the save dialog; for them getExtra() holds the image
                    // source that is saved.
                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();

                    // 仅处理图片类型
                    if (hitTestResult != null && hitTestResult.getType() ==
                            WebView.HitTestResult.IMAGE_TYPE) {
                        imageSaveDialog = new SaveImageDialog(ABAdWebActivity.this);
                        imageSaveDialog.setListener(new SaveImageDialog.SaveListener() {
                            @Override
                            public void onSave() {
                                // 在后台线程保存图片
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageSaver.saveMedia(hitTestResult.getExtra(), ABAdWebActivity.this);
                                    }
                                }).start();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                        imageSaveDialog.show();
                        // Returning true consumes the long press; any other hit, or an exception,
                        // returns false and leaves the press to the WebView.
                        return true;
                    }
                }
                catch (Exception e) {
                }
                return false;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + url);
                // Downloads are not handled in the WebView; the URL goes to an activity resolved
                // from the intent action, and downloadStarted records that this happened.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""), uri);
                startActivity(intent);

                downloadStarted = true;
            }
        });

        landingUrl = landingUrl.replaceAll(" ", "");
        webView.loadUrl(landingUrl);
    }

    private boolean openCameraChooser() {
        File pictures = null;
        // The external cache is used only when the storage state equals the expected string;
        // otherwise, or if that dir is null, internal cache is used.
        if (com.XorDecoderA.decrypt(new byte[]{}, "").equals(Environment.getExternalStorageState())) {
            pictures = getExternalCacheDir();
        }
        if (pictures == null) {
            pictures = getCacheDir();
        }

        // The file name is the current time in milliseconds plus a suffix, so two captures in the
        // same millisecond would share a name.
        File imageFile = new File(pictures, System.currentTimeMillis() + com.XorDecoderA.decrypt(new byte[]{}, ""));

        Intent cameraIntent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""));
        // From API 24 a FileProvider content URI with a read grant is used, under the authority
        // formed from the package name plus a suffix; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {

            cameraPhotoUri = FileProvider.getUriForFile(this, getPackageName() +
                    com.XorDecoderA.decrypt(new byte[]{}, ""), imageFile);

            cameraIntent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), cameraPhotoUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {

            cameraPhotoUri = Uri.fromFile(imageFile);
            cameraIntent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), cameraPhotoUri);
            cameraIntent.addCategory(com.XorDecoderA.decrypt(new byte[]{}, ""));

        }
        // Permission is checked before launch: granted with a resolvable activity starts request
        // 100 and returns true; not granted shows a toast; granted but unresolved falls through to
        // false.
        if(ContextCompat.checkSelfPermission(this,
                com.XorDecoderA.decrypt(new byte[]{}, "")) == PackageManager.PERMISSION_GRANTED) {

            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                try {

                    startActivityForResult(cameraIntent, 100);
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        else
        {
            ToastUtils.getInstance().show(com.XorDecoderA.decrypt(new byte[]{}, ""));
            return false;
        }

        return false;
    }

    /**
     * Opens a system chooser for any openable content; the result comes back to onActivityResult
     * under request code 0x1435 (5173).
     */
    private void openFileChooser(){
        Intent fileChooserIntent = new Intent("android.intent.action.GET_CONTENT");
        fileChooserIntent.addCategory("android.intent.category.OPENABLE");
        fileChooserIntent.setType("*/*");
        startActivityForResult(Intent.createChooser(fileChooserIntent, com.XorDecoderA.decrypt(new byte[]{}, "")), 0x1435);
    }

    private void handleChooserResult(int requestCode, int resultCode, Intent intent) {

        // Stays null when the result is not OK or the intent is null, and that null is what the
        // callback receives.
        Uri[] files = null;

        if (requestCode == 0x1435) {
            if (fileChooserCallback == null)
                return;

            if (resultCode == RESULT_OK && intent != null) {

                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as ClipData, one URI per item.
                if (clipData != null) {
                    files = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        files[i] = item.getUri();
                    }
                }

                // A non-null data string replaces any ClipData array, e.g. two clip items plus a
                // data string yield a single-element array holding the parsed data string.
                if (dataString != null)
                    files = new Uri[]{Uri.parse(dataString)};
            }

            //多文件得数据
            fileChooserCallback.onReceiveValue(files);
            // Cleared after delivery so the same callback is never answered twice.
            fileChooserCallback = null;
        }
    }

    private boolean openVideoCapture() {
        File pictures = null;

        if (com.XorDecoderA.decrypt(new byte[]{}, "").equals(Environment.getExternalStorageState())) {
            pictures = getExternalCacheDir();
        }
        if (pictures == null) {
            pictures = getCacheDir();
        }

        File imageFile = new File(pictures, System.currentTimeMillis() + com.XorDecoderA.decrypt(new byte[]{}, ""));
        Intent videoCaptureIntent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""));

        // Besides the output URI, an integer extra of 5 is put on the capture intent.
        videoCaptureIntent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), 5);
        // Output URI and permission handling mirror openCameraChooser, with results returning
        // under request code 120.
        if (Build.VERSION.SDK_INT >= 24) {
            videoCaptureUri = FileProvider.getUriForFile(this, getPackageName() +
                    com.XorDecoderA.decrypt(new byte[]{}, ""), imageFile);
            videoCaptureIntent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), videoCaptureUri);
            videoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            videoCaptureUri = Uri.fromFile(imageFile);
            videoCaptureIntent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), videoCaptureUri);
            videoCaptureIntent.addCategory(com.XorDecoderA.decrypt(new byte[]{}, ""));
        }

        if(ContextCompat.checkSelfPermission(this,
                com.XorDecoderA.decrypt(new byte[]{}, "")) == PackageManager.PERMISSION_GRANTED) {

            if (videoCaptureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivityForResult(videoCaptureIntent, 120);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        else
        {
            ToastUtils.getInstance().show(com.XorDecoderA.decrypt(new byte[]{}, ""));

            return false;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;

        // Video results prefer the URI in the returned intent and fall back to the prepared
        // videoCaptureUri.
        if(requestCode == 120 && resultCode == RESULT_OK) {

            if (data != null)
                result = data.getData();
            if (result == null)
                result = videoCaptureUri;

            deliverResult(result);
        }
        else if(requestCode == 100 && resultCode == RESULT_OK) {

            // Camera results always use the prepared cameraPhotoUri.
            result = cameraPhotoUri;

            deliverResult(result);
        }
        else if (requestCode == 0x1435 && resultCode == RESULT_OK) {
            // When no callback is pending there is nothing to answer, so the result is dropped.
            if (uploadCallback == null && fileChooserCallback == null)
                return;

            result = (data == null) ? null : data.getData();

            // A pending fileChooserCallback is served by handleChooserResult; otherwise the older
            // uploadCallback receives the single data URI.
            if (fileChooserCallback != null) {
                //5.0以上
                handleChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                //5.0以下
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
        else {
            // Every other case, including a cancelled or failed result for any request code,
            // releases pending callbacks with null so the page can pick a file again.
            cancelFileCallbacks();
        }

    }

    /**
     * Both callbacks are answered with null and cleared, so neither is left waiting or answered a
     * second time.
     */
    private void cancelFileCallbacks() {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    private void deliverResult(Uri result) {
        // The callback type depends on the API level: from API 21 the array callback gets a
        // one-element array or null, below it the single-URI callback gets the URI or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (fileChooserCallback != null) {
                if (result != null) {
                    fileChooserCallback.onReceiveValue(new Uri[]{ result });
                } else {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = null;
            }
        } else {
            if (uploadCallback != null) {
                if (result != null) {
                    uploadCallback.onReceiveValue(result);
                } else {
                    uploadCallback.onReceiveValue(null);
                }
                uploadCallback = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is a static field on LandingPageLauncher and may be null, so each
        // notification is guarded.
        if (LandingPageLauncher.landingPageListener != null) {
            LandingPageLauncher.landingPageListener.onAdLandingPageShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The save dialog is dismissed here because it is tied to this activity and would
        // otherwise outlive it.
        if (imageSaveDialog != null) {
            imageSaveDialog.dismiss();
        }

        if (LandingPageLauncher.landingPageListener != null) {
            LandingPageLauncher.landingPageListener.onAdLandingPageDismiss();
        }
    }

    /**
     * Instances are registered on the WebView under the name from the marker string, so page
     * scripts call setUrlInfo through that name.
     */
    public final class Android {

        @JavascriptInterface
        public void setUrlInfo(final String title, final String desc, final String imgUrl) {
            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), Thread.currentThread().getName(), true);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // With a share listener registered, share data is built with fallbacks: an
                    // empty desc becomes the current page URL, an empty image URL becomes the ad's
                    // show image; the title always comes from the page, not from the title
                    // argument.
                    if (BellalorRegistry.getInstance().getHandler().getShareListener() != null) {
                        ABAdShareData data = new ABAdShareData();
                        if (!StringUtils.isEmpty(desc)) {
                            data.setDesc(desc);
                        } else {
                            data.setDesc(webView.getUrl());

                        }
                        if (!StringUtils.isEmpty(imgUrl)) {
                            data.setImgUrl(imgUrl);
                        } else {
                            data.setImgUrl(adData.GetShowImgUrl());
                        }
                        data.setLandingUrl(webView.getUrl());

                        data.setTitle(webView.getTitle());
                        BellalorRegistry.getInstance().getHandler().getShareListener().onShareResource(data, ABAdWebActivity.this);
                    } else {
                        // Without a share listener, a system chooser is shown carrying landingUrl
                        // as an extra, titled with the toolbar text.
                        Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""));
                        intent.setType(com.XorDecoderA.decrypt(new byte[]{}, ""));
                        intent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), landingUrl);
                        startActivity(Intent.createChooser(intent, titleView.getText()));
                    }
                }
            });
        }
    }
}
