/*
 * Holds one native ad's data and placement, wires caller-supplied views so touches and clicks are
 * recorded, reports the impression to its NativeAdLoader, and on a click reports it and then opens
 * a web landing page, an external URL or an app download. The touch listener writes the raw down
 * and up coordinates into fields that the click listener later reads, so each click report carries
 * the last press made on any bound view. setAdDataInfo, setAbAdNativeUnit and setPlacementId
 * should come before createVideoView and bindAdView, because the click path reads all three. Only
 * the placement id and the ad data survive parceling; the loader, listeners, video view and policy
 * must be set again afterwards.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdDialogListener;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.ABAdLandingPageListener;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.NativeAdInfo;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.LandingPageLauncher;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ABAdNative implements Parcelable {

    private static final String TAG = "";
    private String placementId;

    private ABAdDataInfo mABAdDataInfo;
    private NativeAdLoader abAdNativeUnit;
    private ABAdInteractionListener abAdInteractionListener;
    /**
     * Raw screen coordinates from the latest ACTION_DOWN and ACTION_UP, shared by every bound
     * click view and truncated to int when a click is reported.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * Measured size of the clicked view, taken at click time rather than bind time, so layout
     * changes after binding show up in the report.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Weak, so this object does not keep the player view alive; it is read only to pass the
     * current playback position on to a landing page.
     */
    private WeakReference<ADVideoView> ad_video_view;
    /**
     * Set only by createVideoView; if that was never called, video landing pages receive a null
     * policy.
     */
    private ABAdNativeVideoPolicy policy;
    private ABAdDialogListener mAbAdDialogListener;
    private boolean isSplash = false;

    public ABAdNative() {

    }

    public void setSplash(boolean isSplash) {
        this.isSplash = isSplash;
    }

    /**
     * Builds the player from the ad data held now, so setAdDataInfo must run first, and keeps a
     * weak reference so a later click can hand the current playback position to the landing page.
     */
    public View createVideoView(Context context, ABAdNativeVideoPolicy policy) {
        this.policy = policy;
        ADVideoView adVideoView = new ADVideoView(context, getAdDataInfo(), policy);
        ad_video_view = new WeakReference<ADVideoView>(adVideoView);
        return adVideoView;

    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAbAdNativeUnit(NativeAdLoader abAdNativeUnit) {
        this.abAdNativeUnit = abAdNativeUnit;
    }

    public NativeAdLoader getAbAdNativeUnit() {
        return abAdNativeUnit;
    }

    public ABAdDataInfo getAdDataInfo() {
        return mABAdDataInfo;
    }

    public void setAdDataInfo(ABAdDataInfo abAdDataInfo) {
        this.mABAdDataInfo = abAdDataInfo;
    }

    /**
     * Each map entry gets its own touch and click listeners whose ClickType flag goes into the
     * click report. Whether or not any click views are given, the impression is reported when the
     * loader and placement id are both set, and onAdShow is called once per bind.
     */
    public void bindAdView(final boolean skipOpen, final boolean showDialog, final ViewGroup adContainer, final Map<ClickType, View> clickViews, final AdLoadResult adInfo, final ABAdInteractionListener adInteractionListener) {
        this.abAdInteractionListener = adInteractionListener;
        if (null != clickViews) {
            for (final Map.Entry<ClickType, View> entry : clickViews.entrySet()) {
                if (null == entry) {
                    continue;
                }
                final View clickView = entry.getValue();
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires after the coordinates have been stored.
                clickView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = event.getRawX();
                            downY = event.getRawY();
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawX(), true);
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawY(), true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            upX = event.getRawX();
                            upY = event.getRawY();
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawX(), true);
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawY(), true);
                        }
                        return false;
                    }
                });
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that ClickUtils.isDoubleClick flags within its 1000 ms window
                        // return here, so they are neither reported, opened nor passed to the
                        // listener.
                        if (ClickUtils.isDoubleClick(1000L)) return;
                        viewWidth = clickView.getMeasuredWidth();
                        viewHeight = clickView.getMeasuredHeight();
                        LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + clickView.getMeasuredWidth(), true);
                        LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + clickView.getMeasuredHeight(), true);

                        // Coordinates are cast to int, truncating toward zero; a press at 120.7 is
                        // reported as 120.
                        abAdNativeUnit.clickAd(placementId, adInfo, entry.getKey().getFlag(), viewWidth, viewHeight, (int) downX, (int) downY, (int) upX, (int) upY);
                        LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                        // When skipOpen is true the caller handles navigation itself; the click
                        // report and onAdClicked still happen.
                        if (!skipOpen) {
                            openLandingOrDownload(clickView, showDialog, adInteractionListener);
                        }
                        // The listener gets the clicked view plus a summary with the landing URL,
                        // download URL and interact type, built after any navigation has started.
                        ABAdNativeData data = new ABAdNativeData();
                        data.setLandingUrl(mABAdDataInfo.getLanding_url());
                        data.setDownloadUrl(mABAdDataInfo.getApp_download_url());
                        data.setInteractType(mABAdDataInfo.getInteract_type());
                        adInteractionListener.onAdClicked(v, data);
                    }
                });
            }

        }
        LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + placementId, true);
        // Without a loader or placement id the report is skipped but onAdShow below is still
        // called.
        if (null != this.abAdNativeUnit && null != placementId)
            abAdNativeUnit.reportImpression(adContainer, placementId, adInfo);
        adInteractionListener.onAdShow(null);
    }

    /**
     * Chooses what a click opens from the ad's interact type; values other than 0 and 1 open
     * nothing.
     */
    private void openLandingOrDownload(View clickView, boolean showDialog, ABAdInteractionListener adInteractionListener) {
        // interact type 0 opens the landing page, interact type 1 may also start a download
        if (mABAdDataInfo.getInteract_type() == 0) {
            NativeAdInfo adInfoBean = new NativeAdInfo();
            adInfoBean.SetLandingUrl(mABAdDataInfo.getLanding_url());
            adInfoBean.SetClickUrl(abAdNativeUnit.getClickLink(placementId));
            // Only the first image is used; a null or empty list leaves the show image unset.
            if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                adInfoBean.SetShowImgUrl(mABAdDataInfo.getImages().get(0).getUrl());
            }
            // creative type 3 carries a video
            if (mABAdDataInfo.getCreative_type() == 3) {
                adInfoBean.SetVideoPolicy(policy);
                adInfoBean.SetVideoUrl(mABAdDataInfo.getVideo_url());
                // The playback position is passed only while the player view is still alive; once
                // it is collected, the position is left unset.
                if (ad_video_view != null && ad_video_view.get() != null) {
                    ADVideoView adVideoView = ad_video_view.get();
                    if (adVideoView != null) {
                        adInfoBean.SetVideoPos(adVideoView.getCurrentPosition());
                    }
                }
                if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                    adInfoBean.SetCoverImage(mABAdDataInfo.getImages().get(0));
                }
            }

            // Landing URLs with either of the two prefixes open in an in-app web activity, the X5
            // variant when the registry handler reports isHasQbSdk; any other URL goes to
            // DeviceInfo.openUrl.
            if (mABAdDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))
                    || mABAdDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))
            ) {
                if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                    LandingPageLauncher.openX5WebActivity(clickView.getContext(), adInfoBean);
                } else
                    LandingPageLauncher.openWebActivity(clickView.getContext(), adInfoBean);
                // The landing-page listener is registered only when the interaction listener also
                // implements ABAdLandingPageListener, and only after the launch call.
                if (adInteractionListener instanceof ABAdLandingPageListener) {
                    LandingPageLauncher.setLandingPageListener((ABAdLandingPageListener) adInteractionListener);
                }
            } else {
                DeviceInfo.openUrl(clickView.getContext(), mABAdDataInfo.getLanding_url());
            }
        } else if (mABAdDataInfo.getInteract_type() == 1) {
            // A landing URL that does not end in ".apk" is shown as a web page, but this bean also
            // carries the app's download URL, icon, title, description, name and package; a URL
            // ending in ".apk" goes to the download branch instead.
            if (mABAdDataInfo.getLanding_url() != null && !mABAdDataInfo.getLanding_url().endsWith(".apk")) {
                NativeAdInfo adInfoBean = new NativeAdInfo();
                adInfoBean.SetLandingUrl(mABAdDataInfo.getLanding_url());
                adInfoBean.SetClickUrl(abAdNativeUnit.getClickLink(placementId));
                adInfoBean.SetDownloadUrl(mABAdDataInfo.getApp_download_url());
                adInfoBean.SetIconUrl(mABAdDataInfo.getIcon_url());
                adInfoBean.SetTitle(mABAdDataInfo.getTitle());
                adInfoBean.SetDesc(mABAdDataInfo.getDescription());
                adInfoBean.SetAppName(mABAdDataInfo.getApp_name());
                adInfoBean.SetPkgName(mABAdDataInfo.getApp_pkg());

                if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                    adInfoBean.SetShowImgUrl(mABAdDataInfo.getImages().get(0).getUrl());
                }
                if (mABAdDataInfo.getCreative_type() == 3) {
                    adInfoBean.SetVideoPolicy(policy);
                    adInfoBean.SetVideoUrl(mABAdDataInfo.getVideo_url());
                    if (ad_video_view != null && ad_video_view.get() != null) {
                        ADVideoView adVideoView = ad_video_view.get();
                        if (adVideoView != null) {
                            adInfoBean.SetVideoPos(adVideoView.getCurrentPosition());
                        }
                    }
                    if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                        adInfoBean.SetCoverImage(mABAdDataInfo.getImages().get(0));
                    }
                }
                if (mABAdDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))
                        || mABAdDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))
                ) {
                    if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                        LandingPageLauncher.openX5WebActivity(clickView.getContext(), adInfoBean);
                    } else
                        LandingPageLauncher.openWebActivity(clickView.getContext(), adInfoBean);
                    if (adInteractionListener instanceof ABAdLandingPageListener) {
                        LandingPageLauncher.setLandingPageListener((ABAdLandingPageListener) adInteractionListener);

                    }

                } else {
                    DeviceInfo.openUrl(clickView.getContext(), mABAdDataInfo.getLanding_url());
                }
            } else if (mABAdDataInfo.getLanding_url() != null) {
                if (showDialog) {
                    // The dialog cannot be cancelled by back or by an outside touch, so the user
                    // must pick one of its two buttons.
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(clickView.getContext()).create();
                    alertDialogBuilder.reset().setTitle(com.XorDecoderA.decrypt(new byte[]{}, "")).setMessage(com.XorDecoderA.decrypt(new byte[]{}, "")).setCancelable(false).setCanceledOnTouchOutside(false).setNegativeButton(com.XorDecoderA.decrypt(new byte[]{}, ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only notifies the optional dialog listener; no download
                            // starts.
                            if (null != mAbAdDialogListener) {
                                mAbAdDialogListener.onDialogCancel();
                            }
                        }
                    }).setPositiveButton(com.XorDecoderA.decrypt(new byte[]{}, ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mAbAdDialogListener) {
                                mAbAdDialogListener.onDialogComfirm();
                            }
                            // The context is cast to Activity for the storage permission check; if
                            // the check fails, the download is not started.
                            if (!CheckPermissionUtils.verifyStoragePermissions((Activity) clickView.getContext())) {
                                return;
                            }
                            Intent it = new Intent(clickView.getContext(), DownloadService.class);
                            // The service downloads app_download_url, not the landing URL, and
                            // gets the package name and app name with it.
                            it.putExtra(DownloadService.EXTRA_URL, mABAdDataInfo.getApp_download_url());
                            it.putExtra(DownloadService.EXTRA_PACKAGE_NAME, mABAdDataInfo.getApp_pkg());
                            it.putExtra(DownloadService.EXTRA_TITLE, mABAdDataInfo.getApp_name());

                            clickView
                                    .getContext()
                                    .startService(it);
                        }
                    });
                    alertDialogBuilder.show();
                    // onDialogShow fires after show(), so the listener sees the dialog already on
                    // screen.
                    if (null != mAbAdDialogListener) {
                        mAbAdDialogListener.onDialogShow();
                    }
                } else {
                    // Without a dialog the same permission check and service start run at once on
                    // click.
                    if (!CheckPermissionUtils.verifyStoragePermissions((Activity) clickView.getContext())) {
                        return;
                    }
                    Intent it = new Intent(clickView.getContext(), DownloadService.class);
                    it.putExtra(DownloadService.EXTRA_URL, mABAdDataInfo.getApp_download_url());
                    it.putExtra(DownloadService.EXTRA_PACKAGE_NAME, mABAdDataInfo.getApp_pkg());
                    it.putExtra(DownloadService.EXTRA_TITLE, mABAdDataInfo.getApp_name());

                    clickView
                            .getContext()
                            .startService(it);
                }
            }
        }
    }

    /**
     * Optional; every call to it is guarded by a null check.
     */
    public void setAbAdDialogListener(ABAdDialogListener abAdDialogListener) {
        this.mAbAdDialogListener = abAdDialogListener;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the placement id and then the ad data; the Parcel constructor must read them in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.placementId);
        dest.writeParcelable(this.mABAdDataInfo, 0);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; every other field keeps its default, so
     * the loader and listeners must be set before binding.
     */
    protected ABAdNative(Parcel in) {
        this.placementId = in.readString();
        this.mABAdDataInfo = in.readParcelable(ABAdDataInfo.class.getClassLoader());
    }

    /**
     * Required by Parcelable so the system can rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ABAdNative> CREATOR = new Parcelable.Creator<ABAdNative>() {
        public ABAdNative createFromParcel(Parcel source) {
            return new ABAdNative(source);
        }

        public ABAdNative[] newArray(int size) {
            return new ABAdNative[size];
        }
    };
}
