/*
 * Plays an ad video in a RelativeLayout with a cover image, a buffering animation, an optional
 * progress bar and a play-button overlay. Each constructor stores the URL, cover and policy,
 * substituting a default policy for null, then calls initView. initView binds the child views,
 * applies the policy and either starts playback or shows the paused overlay. startPlayback sets up
 * the URI and listeners once, and the prepared listener reports the impression using whatever
 * setAdData stored by then. userPaused is static and shared by every instance, and a fragment
 * added to the activity receives this view as its lifecycle callback.
 */
package com.ab.ads.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.XorDecoderA;
import com.ads.core.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.LifecycleCallback;
import com.ab.ads.abnativead.CallbackFragment;
import com.ab.ads.abnativead.NativeAdLoader;
import com.ab.ads.adapter.adbrightadapter.BellalorAdapter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.support.DeviceInfo;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

public class ADVideoView extends RelativeLayout implements LifecycleCallback {
    /**
     * Static, so a pause or completion in one instance is seen by every other ADVideoView; the
     * play button and setUserPlay read and flip it to decide between pausing and resuming.
     */
    public static boolean userPaused = false;
    private static final String TAG = XorDecoderA.decrypt(new byte[]{}, "");
    private ImageView userIcon;
    private ProgressBar progressBar;
    private View playButton;
    private ImageView circleView;
    private ImageView playIcon;
    private ABTextureVideoView videoView;
    private ImageView bufferView;
    private ImageView coverView;
    private Context context;
    private Image coverImage;
    /**
     * Set by the first startPlayback call; once true, later calls only resume the existing video
     * instead of setting the URI and listeners again.
     */
    private boolean started;
    private boolean loaded;
    private ABAdNativeVideoPolicy policy;
    private ABDrawExpressAdInteractionListener adListener;
    private BellalorAdapter adapterData;
    private NativeAdLoader nativeAdListener;
    private String adId;
    private AdShowData dataInfo;
    private AdLoadResult reportInfo;
    private String videoUrl;
    private boolean visible;
    /**
     * Toggle state for taps on the video surface enabled by setVideoViewClick; it is kept apart
     * from userPaused, so the two pause paths do not see each other.
     */
    private boolean clickPaused;
    /**
     * Guards the impression report so it is sent at most once per view, even if the player is
     * prepared again.
     */
    private boolean reported;
    /**
     * Offset passed to videoView.seekTo once the video is prepared; 0 means start from the
     * beginning, and only the Activity constructor sets another value.
     */
    private int seekPosition;
    /**
     * Set by setPlayViewBg; when true, a tap-pause shows the custom bitmap in userIcon instead of
     * the default play icon and circle.
     */
    private boolean hasCustomPlayBg;

    /**
     * Builds the view from a bare URL and cover, starting at seekPosition; a null policy is
     * replaced by a default one before initView reads it, and with autoplay the video starts
     * during construction.
     */
    public ADVideoView(Activity activity, String videoUrl, Image coverImage, int seekPosition, ABAdNativeVideoPolicy policy) {
        super(activity);
        this.started = false;
        this.loaded = false;
        this.seekPosition = 0;
        this.visible = true;
        this.clickPaused = false;
        this.reported = false;
        this.hasCustomPlayBg = false;
        this.videoUrl = videoUrl;
        this.coverImage = coverImage;
        this.policy = policy;
        this.seekPosition = seekPosition;
        if (policy == null) {
            this.policy = new ABAdNativeVideoPolicy();
        }
        initView(activity);
    }

    /**
     * Builds the view from ad data, taking the video URL and the first image as the cover; with no
     * images coverImage stays null, so onMeasure keeps the parent's height. This constructor
     * leaves seekPosition at 0.
     */
    public ADVideoView(Context context, ABAdDataInfo item, ABAdNativeVideoPolicy policy) {
        super(context);
        this.started = false;
        this.loaded = false;
        this.seekPosition = 0;
        this.visible = true;
        this.clickPaused = false;
        this.reported = false;
        this.hasCustomPlayBg = false;
        this.context = context;
        this.videoUrl = item.getVideo_url();
        if (item.getImages() != null && item.getImages().size() > 0) {
            this.coverImage = item.getImages().get(0);
        }
        this.policy = policy;
        if (policy == null) {
            this.policy = new ABAdNativeVideoPolicy();
        }
        initView(context);
    }

    public int getCurrentPosition() {
        return this.videoView.getCurrentPosition();
    }

    /**
     * Starts or resumes playback. The first call sets an error logger, the URI, the buffering
     * animation and a prepared listener, then registers with the host activity; later calls only
     * call start on the video view. The bufferView background must be an AnimationDrawable or the
     * cast throws.
     */
    public void startPlayback() {
        if (this.started) {
            this.videoView.start();
            return;
        }
        this.started = true;
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + what, false);
                return false;
            }
        });

        // Uri.parse does not check the URL; a bad or unreachable address surfaces later through
        // the error listener, which logs the error code.
        Uri uri = Uri.parse(this.videoUrl);
        this.videoView.setVideoURI(uri);
        this.videoView.requestFocus();
        this.bufferView.setVisibility(View.VISIBLE);
        final AnimationDrawable animation = (AnimationDrawable) this.bufferView.getBackground();
        animation.start();

        // Runs once the player is ready: hides the overlay, reports impression and exposure,
        // starts playing, seeks, applies mute from the policy and installs the completion and info
        // listeners. Ad fields are read here, so setAdData called after construction still counts
        // if it lands before preparation.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(final MediaPlayer mp) {
                playButton.setVisibility(View.INVISIBLE);
                circleView.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                userIcon.setVisibility(GONE);
                // The impression needs both a loader and an ad id; the reported flag stops a
                // second report if preparation happens again.
                if (nativeAdListener != null && adId != null) {
                    if (!reported) {
                        nativeAdListener.reportImpression(null, adId, reportInfo);
                        reported = true;
                    }
                }

                // The exposure path needs listener, adapter and show data; the exposure report
                // type is stored on dataInfo via setRewardAmount before the registry's adapter
                // reports it.
                if (adListener != null && adapterData != null && dataInfo != null) {
                    LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), true);
                    adListener.onADShow(adapterData);
                    dataInfo.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                    BellalorRegistry.getInstance().getAdapter().report(dataInfo, reportInfo);
                }
                videoView.start();
                // Seeking happens after start so playback begins at seekPosition; a position of 0
                // skips the seek.
                if (seekPosition != 0) {
                    videoView.seekTo(seekPosition);
                }
                if (policy != null) {
                    if (policy.videoMuted) {
                        mp.setVolume(0f, 0f);
                    } else {
                        mp.setVolume(1f, 1f);
                    }
                }

                // With autoReplay the video rewinds and loops; otherwise it rewinds to 0,
                // userPaused is set and the play button appears, so the next tap restarts from the
                // beginning.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // 播放完成后按策略循环播放或显示播放按钮
                        if (policy.autoReplay) {
                            videoView.seekTo(0);
                            videoView.start();
                        } else {
                            videoView.seekTo(0);
                            userPaused = true;
                            playButton.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Waits for the first rendered frame before hiding the cover and buffering
                // animation, so the cover stays until real video is on screen.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public boolean onInfo(final MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // The cover is hidden through a post on the view's handler, so it runs
                            // on the UI thread after the current message.
                            getHandler().post(new Runnable() {
                                public void run() {
                                    coverView.setVisibility(INVISIBLE);
                                }
                            });
                            bufferView.setVisibility(View.GONE);
                            animation.stop();

                            // 播放进度刷新
                            if (policy != null) {
                                if (policy.progressViewEnable) {
                                    // Polls every 100 ms on a new Handler with the duration read
                                    // once; e.g. at 15000 of 60000 the bar shows 25. If the
                                    // duration is 0 the division throws, the catch logs it and
                                    // polling stops; otherwise the loop keeps posting itself until
                                    // an exception occurs.
                                    final int duration = mp.getDuration();
                                    final Handler handler = new Handler();
                                    handler.post(new Runnable() {

                                        public void run() {
                                            try {
                                                int progress = mp.getCurrentPosition() * 100 / duration;
                                                progressBar.setProgress(progress);
                                                handler.postDelayed(this, 100);
                                            } catch (Exception e) {
                                                LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), true);
                                                handler.removeCallbacks(this);
                                            }
                                        }
                                    });
                                }
                            } else {
                                final int duration = mp.getDuration();
                                final Handler handler = new Handler();
                                handler.post(new Runnable() {

                                    public void run() {
                                        try {
                                            int progress = mp.getCurrentPosition() * 100 / duration;
                                            progressBar.setProgress(progress);
                                            handler.postDelayed(this, 100);
                                        } catch (Exception e) {
                                            LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), true);
                                            handler.removeCallbacks(this);
                                        }
                                    }
                                });
                            }
                        }
                        return false;
                    }
                });
            }
        });

        // Registers this view for lifecycle callbacks; if the context is not an Activity the cast
        // throws and the failure is only logged, so playback continues without resume and stop
        // handling.
        try {
            attachToActivity((Activity) getContext());
        } catch (Exception e) {
            LogUtils.w(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
        }
    }

    /**
     * Inflates the layout into this view, binds the children, applies the policy to the cover and
     * progress bar, wires the play button and finally applies the autoplay policy, which may call
     * startPlayback before the constructor returns.
     */
    private void initView(Context context) {
        // 获取View
        View view = LayoutInflater.from(context).inflate(R.layout.ab_native_ad_video, this, true);
        this.videoView = (ABTextureVideoView) view.findViewById(R.id.ab_video_view);
        this.progressBar = (ProgressBar) view.findViewById(R.id.video_progress);
        this.bufferView = (ImageView) view.findViewById(R.id.video_buffer);
        this.coverView = (ImageView) view.findViewById(R.id.video_cover);
        this.playButton = view.findViewById(R.id.video_play);
        this.userIcon = (ImageView) view.findViewById(R.id.ab_user_icon);
        this.circleView = (ImageView) view.findViewById(R.id.ab_video_circle);
        this.playIcon = (ImageView) view.findViewById(R.id.ab_video_play);

        // 隐藏系统媒体控制条
        MediaController mediaController = new MediaController(context);
        mediaController.setVisibility(View.INVISIBLE);
        this.videoView.setMediaController(mediaController);

        // 策略相关处理
        if (policy != null) {
            if (policy.coverImageEnable) {
                coverView.setVisibility(VISIBLE);
                // 视频封面下载
                if (coverImage != null && coverImage.getUrl() != null) {
                    GlideUtils.getInstance().load(context, coverImage.getUrl(), coverView);
                }
            }

            if (!policy.progressViewEnable) {
                progressBar.setVisibility(GONE);
            }
        }

        // With userControlEnable the button toggles between pausing and resuming using the shared
        // userPaused flag; without it every tap only starts or resumes playback.
        playButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (policy.userControlEnable) {
                    if (userPaused) {
                        userPaused = false;
                        startPlayback();
                        playButton.setVisibility(View.INVISIBLE);
                        circleView.setVisibility(GONE);
                        playIcon.setVisibility(GONE);
                        userIcon.setVisibility(GONE);
                    } else {
                        userPaused = true;
                        playButton.setVisibility(View.VISIBLE);
                        circleView.setVisibility(VISIBLE);
                        playIcon.setVisibility(VISIBLE);
                        userIcon.setVisibility(GONE);
                        videoView.pause();
                    }
                } else {
                    startPlayback();
                    playButton.setVisibility(View.INVISIBLE);
                    circleView.setVisibility(GONE);
                    playIcon.setVisibility(GONE);
                    userIcon.setVisibility(GONE);
                }

            }
        });

        // 自动播放策略
        boolean autoPlay = true;
        // Wifi plays only when DeviceInfo reports Wi-Fi at construction time, Never waits for a
        // tap and Always plays; any other policy value keeps the default of true.
        if (policy != null) {
            if (policy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Wifi) {
                autoPlay = DeviceInfo.isWifi(getContext());
            } else if (policy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Never) {
                autoPlay = false;
            } else if (policy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Always) {
                autoPlay = true;
            }
        }

        if (autoPlay) {
            // 播放视频
            startPlayback();
        } else {
            // Without autoplay, the shared state is marked paused so the first tap starts
            // playback, and the play overlay is shown without the buffering animation.
            userPaused = true;
            playButton.setVisibility(View.VISIBLE);
            playIcon.setVisibility(VISIBLE);
            circleView.setVisibility(View.VISIBLE);
            bufferView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sizes the height from the cover's aspect ratio at the given width; e.g. width 1080 with a
     * 640x360 cover gives 1080*360/640 = 607 after integer division. Without a cover, or with a
     * cover width of 0, the normal measure is used, which also avoids dividing by zero.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (coverImage == null || coverImage.getWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int imgWith = coverImage.getWidth();
        int height = width * coverImage.getHeight() / imgWith;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Finds or adds the callback fragment in the activity and sets this view as its callback.
     */
    private void attachToActivity(Activity activity) {
        CallbackFragment fragment = getFragment(activity);
        fragment.setCallback(this);
    }

    private CallbackFragment getFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        return getOrAddFragment(fm);
    }

    /**
     * One fragment per activity is shared by tag; commitAllowingStateLoss lets the add go through
     * even after the activity saved its state, and the new fragment is returned at once although
     * the commit is applied later.
     */
    private CallbackFragment getOrAddFragment(FragmentManager fm) {
        CallbackFragment current = (CallbackFragment) fm.findFragmentByTag(XorDecoderA.decrypt(new byte[]{}, ""));
        if (current == null) {
            current = new CallbackFragment();
            fm.beginTransaction().add(current, XorDecoderA.decrypt(new byte[]{}, "")).commitAllowingStateLoss();
        }
        return current;
    }

    /**
     * 生命周期恢复
     */
    @Override
    public void resume() {
        // Resumes playback and hides the overlay regardless of userPaused, so a video paused by
        // the user also restarts here.
        videoView.start();
        playButton.setVisibility(View.INVISIBLE);
        circleView.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        userIcon.setVisibility(GONE);
    }

    /**
     * 生命周期暂停
     */
    @Override
    public void stop() {
        // Pauses on lifecycle stop without touching userPaused or the overlay.
        videoView.pause();
    }

    /**
     * 生命周期结束
     */
    @Override
    public void destroy() {

    }

    @Override
    public void start() {

    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    /**
     * 设置音量
     */
    public void setVolume(boolean videoMuted) {
        if (videoView != null) {
            videoView.setVolume(videoMuted);
        }
    }

    /**
     * 设置用户点击切换
     */
    public void setUserPlay(boolean userPlay) {
        // true pauses and shows the play overlay, marking the shared state paused; false clears it
        // and starts or resumes through startPlayback.
        if (userPlay) {
            playButton.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            userIcon.setVisibility(GONE);
            userPaused = true;
            videoView.pause();
        } else {
            userPaused = false;
            startPlayback();
            playButton.setVisibility(View.INVISIBLE);
            circleView.setVisibility(GONE);
            playIcon.setVisibility(GONE);
            userIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置视频VIEW可点击
     */
    public void setVideoViewClick(boolean clickPause) {
        // Only true has an effect: the play button stops taking clicks and taps on the video
        // itself toggle pause and play through clickPaused. Calling with false does not undo an
        // earlier true.
        if (clickPause) {
            playButton.setClickable(false);
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickPaused) {
                        clickPaused = true;
                        playButton.setVisibility(View.VISIBLE);
                        videoView.pause();
                        // After setPlayViewBg the custom bitmap in userIcon is shown; otherwise
                        // the default play icon and circle.
                        if (hasCustomPlayBg) {
                            userIcon.setVisibility(VISIBLE);
                            playIcon.setVisibility(GONE);
                            circleView.setVisibility(GONE);
                        } else {
                            userIcon.setVisibility(GONE);
                            playIcon.setVisibility(VISIBLE);
                            circleView.setVisibility(VISIBLE);
                        }
                    } else {
                        clickPaused = false;
                        startPlayback();
                        playButton.setVisibility(GONE);
                        userIcon.setVisibility(GONE);
                        playIcon.setVisibility(GONE);
                        circleView.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * 设置广告相关数据
     */
    public void setAdData(final ABDrawExpressAdInteractionListener adListener, final BellalorAdapter data,
                          final NativeAdLoader listener, final String adId, AdShowData info, AdLoadResult load) {
        // The values are only stored here and read when the player is prepared, so they must be
        // set before then for the impression and exposure reports to run.
        this.adListener = adListener;
        this.adapterData = data;
        this.nativeAdListener = listener;
        this.adId = adId;
        this.dataInfo = info;
        this.reportInfo = load;
    }

    /**
     * Call after construction, since userIcon is bound by initView; the flag changes what a
     * tap-pause shows.
     */
    public void setPlayViewBg(Bitmap bitmap) {
        hasCustomPlayBg = true;
        userIcon.setImageBitmap(bitmap);
    }
}
