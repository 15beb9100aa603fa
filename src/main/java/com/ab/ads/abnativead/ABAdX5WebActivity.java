/*
 * Shows an advertiser's landing page in a Tencent X5 WebView. An optional video player and an
 * app-download bar are built from the NativeAdInfo passed in the launching intent. onCreate builds
 * the WebView, then calls parseIntent, setupWebView, setupFloatLayer and setupVideo in that order;
 * parseIntent must come first because every later step reads mAdData, and setupWebView loads
 * mLandingPageUrl. Upload requests from the page go to camera capture or a system chooser, and the
 * chosen Uri returns through uploadMessage or uploadMessageArray in onActivityResult under request
 * codes 100, 120 and 5173. A JavaScript bridge lets the page trigger sharing, and onResume and
 * onDestroy notify the static landing-page listener.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

public class ABAdX5WebActivity extends AppCompatActivity {

    public static final String EXTRA_TAG = com.XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * 广告数据
     */
    private NativeAdInfo mAdData;
    /**
     * Intent extra key under which parseIntent reads the serialized NativeAdInfo; the launcher
     * must put the ad data under this key, because every setup step dereferences mAdData.
     */
    private static final String EXTRA_AD_DATA = com.XorDecoderA.decrypt(new byte[]{}, "");

    /**
     * Single-Uri upload callback from the openFileChooser path; it is held until onActivityResult
     * answers it or cancelFileCallbacks sends null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri upload callback from onShowFileChooser; deliverFileResult and deliverChooserResult
     * set it back to null after answering, so each callback gets one answer.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Output Uri for the image capture started by launchImageCapture; for request 100 it is always
     * the Uri handed back to the page, because that branch ignores the returned intent.
     */
    private Uri captureImageUri;
    /**
     * Output Uri for the video capture; used for request 120 only when the returned intent carries
     * no data Uri.
     */
    private Uri captureVideoUri;

    private WebView mWebView;
    private Handler mHandler;
    private TextView mTitleTv;
    private String mLandingPageUrl;
    /**
     * Built anew for each JavaScript alert; its dismiss listener resolves the pending JsResult.
     */
    private AdAlertDialog mPromptDialog;
    /**
     * Set by the dialog's yes button and read on dismiss to choose between confirm and cancel.
     */
    private boolean mPromptConfirmed;
    /**
     * Holds the volume value the next tap on the voice button applies. It starts false while the
     * video starts with sound on: first tap calls setVolume(false), shows the closed icon and
     * flips to true; second tap calls setVolume(true), shows the on icon and flips back to false.
     */
    private boolean mVolumeOn = false;
    /**
     * Set true when the WebView reports a download and false when a URL is handed outside the
     * WebView.
     */
    private boolean mDownloadStarted = false;
    /**
     * Click-tracking URL from the ad data, reported each time the download button passes the
     * permission check.
     */
    private String mClickUrl;
    private File mTemp = new File(Environment.getExternalStorageDirectory().getPath() + com.XorDecoderA.decrypt(new byte[]{}, "") + SystemClock.currentThreadTimeMillis() + com.XorDecoderA.decrypt(new byte[]{}, ""));
    /**
     * Kept as a field so onDestroy can dismiss a save-image dialog that is still showing.
     */
    private SaveImageDialog mMenuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_web_x5);

        FrameLayout flWebContainer = findViewById(R.id.fl_web_container);
        try {
            // The WebView is built in code and added to the layout container so that a failure to
            // construct it can be caught here.
            mWebView = new WebView(this);
            FrameLayout.LayoutParams mWebViewLP = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(mWebViewLP);
            flWebContainer.addView(mWebView);

        } catch (Exception e) {
            String errorInfo = Log.getStackTraceString(e);
            // Construction failures whose stack trace contains a fixed marker end the activity
            // with a toast; returning here skips parseIntent and the setup steps. Other failures
            // are only logged, and setup continues.
            if (errorInfo.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                ToastUtils.getInstance().show(com.XorDecoderA.decrypt(new byte[]{}, ""));
                finish();
                return;
            }
            LogUtils.e(errorInfo, true);
        }

        // Order matters: parseIntent fills mAdData and mLandingPageUrl, which setupWebView,
        // setupFloatLayer and setupVideo all read.
        parseIntent();
        setupWebView();
        setupFloatLayer();
        setupVideo();
        mHandler = new Handler();
    }

    /**
     * Adds the video player and voice toggle only when the ad has a video URL; with no video URL
     * the video area keeps its layout visibility.
     */
    private void setupVideo() {
        String videoUrl = mAdData.GetVideoUrl();
        if (videoUrl == null){
            return;
        }

        Image coverImg = mAdData.GetCoverImg();
        int videoPoint = mAdData.GetVideoPos();
        ABAdNativeVideoPolicy policy = mAdData.GetVideoPolicy();
        final ADVideoView videoView = new ADVideoView(this, videoUrl, coverImg, videoPoint, policy);
        // Playback starts with sound on, matching the on icon set just below and the false
        // starting value of mVolumeOn.
        videoView.setVolume(true);
        final ImageView voiceBtn = findViewById(R.id.video_voice);
        voiceBtn.setVisibility(View.VISIBLE);
        voiceBtn.setImageResource(R.drawable.ab_img_voice_on);
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.setVolume(mVolumeOn);
                voiceBtn.setImageResource(mVolumeOn ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
                mVolumeOn = !mVolumeOn;
            }
        });

        FrameLayout videoHolder = findViewById(R.id.video_holder);
        // The video fills the width of its holder and takes the height it asks for.
        videoHolder.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout videoRelate = findViewById(R.id.video_relate);
        videoRelate.setVisibility(View.VISIBLE);
    }

    private void setupFloatLayer() {
        // The whole download bar depends on the ad having an icon URL; without one the layer keeps
        // its layout visibility and gets no listeners.
        if (mAdData.GetIconUrl() == null){
            return;
        }

        final String downloadUrl = mAdData.GetDownloadUrl();
        final String iconUrl = mAdData.GetIconUrl();
        final String title = mAdData.GetTitle();
        String desc = mAdData.GetDesc();
        final String appName = mAdData.GetAppName();
        final String pkgName = mAdData.GetPkgName();

        View floatLayer = findViewById(R.id.float_layer);
        floatLayer.setVisibility(View.VISIBLE);
        // The empty listener makes the layer clickable, so taps on it are consumed rather than
        // reaching the WebView underneath.
        floatLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView iconIv = findViewById(R.id.float_layer_icon);
        TextView titleTv = findViewById(R.id.float_layer_title);
        TextView descTv = findViewById(R.id.float_layer_desc);
        TextView downloadTv = findViewById(R.id.float_layer_download);
        GlideUtils.getInstance().load(this, iconUrl, iconIv);
        titleTv.setText(title);
        descTv.setText(desc);

        downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the tap only logs a warning: no click is reported and
                // no download starts.
                if (!CheckPermissionUtils.verifyStoragePermissions(ABAdX5WebActivity.this)) {
                    LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                    return;
                }
                // The click is reported before the download service starts, and every permitted
                // tap reports again and starts the service again.
                BellalorRegistry.getInstance().getAdapter().reportClick(mClickUrl);
                Intent intent = new Intent(ABAdX5WebActivity.this, DownloadService.class);
                intent.putExtra(DownloadService.EXTRA_URL, downloadUrl);
                intent.putExtra(DownloadService.EXTRA_TITLE, appName);
                intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, pkgName);
                startService(intent);
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent lacks the ad extra, mAdData is null and the next line throws, so the
            // extra is a hard precondition.
            mAdData = (NativeAdInfo) intent.getSerializableExtra(EXTRA_AD_DATA);
            mLandingPageUrl = mAdData.GetLandingUrl();
            mClickUrl = mAdData.GetClickUrl();
        }
    }

    /**
     * Wires the toolbar buttons, configures settings and clients, and loads the landing URL last,
     * so the clients are attached before the first request.
     */
    private void setupWebView() {
        mTitleTv = findViewById(R.id.web_title);
        final ImageView backIv = findViewById(R.id.web_back);
        final ImageView forwardIv = findViewById(R.id.web_forward);
        final ImageView closeIv = findViewById(R.id.web_close);
        final ImageView shareIv = findViewById(R.id.web_share);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing tears the WebView down itself before finishing the activity.
                mWebView.reload();
                mWebView.removeAllViews();
                mWebView.destroy();
                finish();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History navigation is guarded, so tapping back or forward with no history does
                // nothing.
                if (mWebView.canGoBack())
                    mWebView.goBack();
            }
        });
        forwardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoForward())
                    mWebView.goForward();
            }
        });
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewLoader.loadUrl(mWebView);
            }
        });

        // The X5 extension may be absent, so the scrollbar setting is applied only when it exists.
        IX5WebViewExtension x5WebViewExtension = mWebView.getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        // Exposes the Android inner class to page scripts under a fixed name; its setUrlInfo
        // method drives sharing.
        mWebView.addJavascriptInterface(new Android(), com.XorDecoderA.decrypt(new byte[]{}, ""));
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName(com.XorDecoderA.decrypt(new byte[]{}, ""));
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(false);
        // With app cache off and LOAD_NO_CACHE, each page load goes to the network instead of
        // reusing stored responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        //Android 5.0上让Webview支持https和http混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }

        // File and content access are enabled for the WebView, while the JELLY_BEAN branch below
        // stops file URLs from reading other files or other origins.
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        settings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Third-party cookies are accepted on LOLLIPOP and later.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + url, false);
                if (url == null) return false;
                try {
                    if (url.endsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                        return true;
                    } else if (url.startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) || url.startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                        if (url.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))){
                            return false;
                        }
                        if (url.endsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""), uri);
                            startActivity(intent);
                            return true;
                        }
                        // Loading explicitly and returning true keeps the navigation in this
                        // WebView.
                        webView.loadUrl(url);
                        return true;
                    } else {

                        // URLs outside both prefixes leave the WebView, and the download flag is
                        // reset.
                        DeviceInfo.openUrl(ABAdX5WebActivity.this, url);
                        mDownloadStarted = false;
                        return true;
                    }
                } catch (Exception ex) {
                    LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Back and forward icons are refreshed after each page load so they show whether
                // history is available.
                super.onPageFinished(webView, s);
                if (mWebView.canGoBack()) {
                    backIv.setImageResource(R.drawable.ab_web_back_click);
                } else {
                    backIv.setImageResource(R.drawable.ab_web_back);
                }
                if (mWebView.canGoForward()) {
                    forwardIv.setImageResource(R.drawable.ab_web_forward_click);
                } else {
                    forwardIv.setImageResource(R.drawable.ab_web_forward);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Pages with certificate errors are refused, never loaded.
                sslErrorHandler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String message, final JsResult result) {
                mPromptDialog = new AdAlertDialog(ABAdX5WebActivity.this);
                mPromptDialog.setMessage(message);
                mPromptDialog.setNoButtonMode(1);
                mPromptDialog.setYesButton(com.XorDecoderA.decrypt(new byte[]{}, ""), new AdAlertDialog.AdAlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        mPromptDialog.dismiss();
                        mPromptConfirmed = true;
                    }
                });
                mPromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (mPromptConfirmed) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                });
                mPromptDialog.show();

                return true;
            }

            // Single-callback upload entry point without @Override. If the accept type contains
            // the first marker and capture is asked for, video capture starts. If it contains the
            // second marker and capture is asked for, image capture starts. In both cases the
            // callback is stored only when the launch succeeds. Any other accept type stores the
            // callback and opens the generic chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
                boolean capture = !TextUtils.isEmpty(captureType);
                if (acceptType != null && acceptType.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    if (capture) {
                        if (launchVideoCapture()) {
                            uploadMessage = uploadMsg;
                            return;
                        }
                    }
                } else if (acceptType != null && acceptType.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    if (capture) {
                        if (launchImageCapture()) {
                            uploadMessage = uploadMsg;
                            return;
                        }
                    }
                } else {
                    uploadMessage = uploadMsg;
                    launchFileChooser();
                    return;
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                boolean capture = fileChooserParams.isCaptureEnabled();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    if (!capture) {
                        uploadMessageArray = filePathCallback;
                        launchFileChooser();
                        return true;
                    } else {
                        boolean hasAcceptVideo = false;
                        for (String acceptType : acceptTypes) {
                            if (acceptType.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                                hasAcceptVideo = true;
                                break;
                            }
                        }
                        if (hasAcceptVideo) {
                            if (launchVideoCapture()) {
                                uploadMessageArray = filePathCallback;
                            } else {
                                filePathCallback.onReceiveValue(null);
                            }
                            return true;
                        }
                        boolean hasAcceptImage = false;
                        for (String acceptType : acceptTypes) {
                            if (acceptType.contains(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                                hasAcceptImage = true;
                                break;
                            }
                        }
                        if (hasAcceptImage) {
                            if (launchImageCapture()) {
                                uploadMessageArray = filePathCallback;
                            } else {
                                filePathCallback.onReceiveValue(null);
                            }
                            return true;
                        }
                    }
                }

                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView,i );
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The title bar shows each page title as it arrives; the native share fallback
                // also uses this text.
                mTitleTv.setText(s);
            }
        });

        // A long press on an image offers to save it. Other hit types, or any exception, return
        // false so default long-press handling still runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                    if (hitTestResult != null && hitTestResult.getType() == android.webkit.WebView.HitTestResult.IMAGE_TYPE) {
                        // 弹出保存图片的对话框
                        mMenuDialog = new SaveImageDialog(ABAdX5WebActivity.this);
                        mMenuDialog.setListener(new SaveImageDialog.SaveListener() {
                            @Override
                            public void onSave() {
                                // Saving runs on a new thread so the image fetch and write stay
                                // off the UI thread; getExtra holds the image's URL for an image
                                // hit.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageSaver.saveMedia(hitTestResult.getExtra(), ABAdX5WebActivity.this);
                                    }
                                }).start();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        mMenuDialog.show();
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }

        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s, String s1, String s2, long l) {
                // Each download the page starts is handed to an external activity for its URL
                // instead of being fetched by this WebView.
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + url, true);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""), uri);
                startActivity(intent);
                mDownloadStarted = true;
            }
        });
        // Only space characters are removed, so "a b" becomes "ab" while tabs stay; a null landing
        // URL throws here.
        mLandingPageUrl = mLandingPageUrl.replaceAll(" ", "");
        mWebView.loadUrl(mLandingPageUrl);
    }

    /**
     * Starts the camera for a still image. The file goes in the external cache when storage state
     * matches and that dir exists, otherwise in internal cache, named by current millis plus a
     * suffix. It returns true only when the permission is granted, an activity resolves and
     * startActivityForResult does not throw; a missing permission shows a toast.
     */
    private boolean launchImageCapture() {
        File mediaStorageDir = null;
        if (com.XorDecoderA.decrypt(new byte[]{}, "").equals(Environment.getExternalStorageState())) {
            mediaStorageDir = getExternalCacheDir();
        }
        if (mediaStorageDir == null) {
            mediaStorageDir = getCacheDir();
        }
        File captureFile = new File(mediaStorageDir, System.currentTimeMillis() + com.XorDecoderA.decrypt(new byte[]{}, ""));
        Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""));
        // From N onward the output goes through FileProvider under an authority of package name
        // plus a suffix, with read permission granted; older releases pass a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureImageUri = FileProvider.getUriForFile(this, this.getPackageName() + com.XorDecoderA.decrypt(new byte[]{}, ""), captureFile);
            intent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), captureImageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureImageUri = Uri.fromFile(captureFile);
            intent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), captureImageUri);
            intent.addCategory(com.XorDecoderA.decrypt(new byte[]{}, ""));
        }
        int permissionCheck = ContextCompat.checkSelfPermission(this, com.XorDecoderA.decrypt(new byte[]{}, ""));
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    // Request code 100 is matched in onActivityResult, which answers the page with
                    // captureImageUri.
                    startActivityForResult(intent, 100);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        } else {
            ToastUtils.getInstance().show(com.XorDecoderA.decrypt(new byte[]{}, ""));
        }
        return false;
    }


    /**
     * Same storage choice and permission flow as launchImageCapture, but for video, with request
     * code 120 and captureVideoUri.
     */
    private boolean launchVideoCapture() {
        File mediaStorageDir = null;
        if (com.XorDecoderA.decrypt(new byte[]{}, "").equals(Environment.getExternalStorageState())) {
            mediaStorageDir = getExternalCacheDir();
        }
        if (mediaStorageDir == null) {
            mediaStorageDir = getCacheDir();
        }
        File captureFile = new File(mediaStorageDir, System.currentTimeMillis() + com.XorDecoderA.decrypt(new byte[]{}, ""));
        Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""));
        intent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), 5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureVideoUri = FileProvider.getUriForFile(this, this.getPackageName() + com.XorDecoderA.decrypt(new byte[]{}, ""), captureFile);
            intent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), captureVideoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureVideoUri = Uri.fromFile(captureFile);
            intent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), captureVideoUri);
            intent.addCategory(com.XorDecoderA.decrypt(new byte[]{}, ""));
        }

        int permissionCheck = ContextCompat.checkSelfPermission(this, com.XorDecoderA.decrypt(new byte[]{}, ""));
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    // Request code 120 is matched in onActivityResult, which prefers the Uri in
                    // the returned intent.
                    startActivityForResult(intent, 120);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        } else {
            ToastUtils.getInstance().show(com.XorDecoderA.decrypt(new byte[]{}, ""));
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            Uri result = data != null ? data.getData() : null;
            if (result == null) {
                result = captureVideoUri;
            }
            deliverFileResult(result);
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Uri result = captureImageUri;
            deliverFileResult(result);
        } else if (requestCode == 5173 && resultCode == Activity.RESULT_OK) {
            // A chooser result with no pending callback is dropped.
            if (uploadMessageArray == null && uploadMessage == null) {
                return;
            }
            Uri result = data == null ? null : data.getData();
            if (uploadMessageArray != null) {
                deliverChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            cancelFileCallbacks();
        }
    }

    /**
     * Picks the callback by API level: LOLLIPOP and later answer the array callback with a
     * one-element array or null, older releases answer the single callback. The callback used is
     * then cleared, and a missing one means nothing is sent.
     */
    private void deliverFileResult(Uri result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadMessageArray == null) {
                return;
            }
            if (result != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{result});
            } else {
                uploadMessageArray.onReceiveValue(null);
            }
            uploadMessageArray = null;
        } else {
            if (uploadMessage == null) {
                return;
            }
            if (result != null) {
                uploadMessage.onReceiveValue(result);
            } else {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = null;
        }
    }

    /**
     * Lets the user pick any openable file of any MIME type through a system chooser; the result
     * comes back under request code 5173.
     */
    private void launchFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, com.XorDecoderA.decrypt(new byte[]{}, "")), 5173);
    }

    /**
     * Builds the Uri array for the page. ClipData, used for multi-select, fills one slot per item,
     * but a non-null data string then replaces it with one Uri: three clip items plus a data
     * string give an array of one. A cancelled or empty result sends null.
     */
    private void deliverChooserResult(final int requestCode, final int resultCode, final Intent data) {
        Uri[] results = null;
        if (requestCode != 5173 || uploadMessageArray == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            String chooserString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (chooserString != null) {
                results = new Uri[]{
                        Uri.parse(chooserString)
                };
            }
        }
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    /**
     * Sends null so the page's file input stops waiting; it is used for every cancelled or
     * unmatched result.
     */
    private void cancelFileCallbacks() {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener fires on every resume, including returns from camera, chooser or share
        // screens.
        if (LandingPageLauncher.landingPageListener != null){
            LandingPageLauncher.landingPageListener.onAdLandingPageShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A save dialog still showing is dismissed so it does not outlive the activity.
        if (mMenuDialog != null){
            mMenuDialog.dismiss();
        }
        if (LandingPageLauncher.landingPageListener != null){
            LandingPageLauncher.landingPageListener.onAdLandingPageDismiss();
        }
    }

    /**
     * Object exposed to page scripts. Bridge calls arrive off the UI thread, so the work is posted
     * with runOnUiThread before the WebView is read. A registered share listener gets an
     * ABAdShareData with the page's description, or the current URL if the description is empty,
     * and the given image URL, or the ad's show image if it is empty. The landing URL and title
     * are taken from the WebView. Without a listener, a system share chooser titled from the title
     * bar sends mLandingPageUrl.
     */
    public final class Android {
        @JavascriptInterface
        public void setUrlInfo(final String title, final String description, final String imgUrl) {
            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), Thread.currentThread().getName(), true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BellalorRegistry.getInstance().getHandler().getShareListener() != null) {
                        ABAdShareData data = new ABAdShareData();
                        if (!StringUtils.isEmpty(description)){
                            data.setDesc(description);
                        } else {
                            data.setDesc(mWebView.getUrl());
                        }
                        if (!StringUtils.isEmpty(imgUrl)){
                            data.setImgUrl(imgUrl);
                        } else {
                            data.setImgUrl(mAdData.GetShowImgUrl());
                        }
                        data.setLandingUrl(mWebView.getUrl());
                        data.setTitle(mWebView.getTitle());

                        BellalorRegistry.getInstance().getHandler().getShareListener().onShareResource(data, ABAdX5WebActivity.this);
                    } else {
                        Intent intent = new Intent(com.XorDecoderA.decrypt(new byte[]{}, ""));
                        intent.setType(com.XorDecoderA.decrypt(new byte[]{}, ""));
                        intent.putExtra(com.XorDecoderA.decrypt(new byte[]{}, ""), mLandingPageUrl);
                        startActivity(Intent.createChooser(intent, mTitleTv.getText()));
                    }
                }
            });
        }

    }

}
