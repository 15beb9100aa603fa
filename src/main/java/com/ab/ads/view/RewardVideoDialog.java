/*
 * Shows an end-card dialog with a background image, icon, title, description, rating bar, download
 * button and close button, and forwards taps to a RewardVideoDialogListener. onCreate inflates the
 * layout and wires the listeners, and show() then fills the views from the stored text, icon URL
 * and bitmap. Each content tap reports the tapped view, the root frame as the ad container and a
 * ClickType; the close button has its own callback.
 */
package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ads.core.R;
import com.ab.ads.abadinterface.enums.ClickType;
import com.bellalor.commonlib.utils.glide.GlideUtils;

public class RewardVideoDialog extends Dialog {

    private FrameLayout rootFrame;
    private ImageView backgroundView;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;
    private RatingBar ratingBar;
    private Button downloadButton;
    private ImageView closeButton;

    private Context context;
    private String titleText;
    private String descriptionText;
    private String iconUrl;
    private String downloadText;
    private Bitmap backgroundBitmap;
    /**
     * May stay null: every click handler checks it first, so taps are then ignored.
     */
    public RewardVideoDialogListener listener;

    public RewardVideoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_reward_video_dialog);
        initViews();
        bindListeners();
    }

    /**
     * The root frame is forced visible here, whatever visibility the layout gives it.
     */
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.ab_reward_video_close);
        iconView = (ImageView) findViewById(R.id.ab_reward_video_icon);
        titleView = (TextView) findViewById(R.id.ab_reward_video_title);
        descriptionView = (TextView) findViewById(R.id.ab_reward_video_description);
        ratingBar = (RatingBar) findViewById(R.id.ab_reward_video_rating_bar);
        downloadButton = (Button) findViewById(R.id.ab_reward_video_download);
        rootFrame = (FrameLayout) findViewById(R.id.ab_reward_video_dialog);
        backgroundView = (ImageView) findViewById(R.id.ab_reward_video_bg);
        rootFrame.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        // A tap on the background image counts as a tap on the whole item, ClickType.ITEM.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(backgroundView, rootFrame, ClickType.ITEM);
                }
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(titleView, rootFrame, ClickType.TITLE);
                }
            }
        });
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(descriptionView, rootFrame, ClickType.DESCRIPTION);
                }
            }
        });
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(iconView, rootFrame, ClickType.ICON);
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(downloadButton, rootFrame, ClickType.DOWNLOAD);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    /**
     * Each value is applied only when it is set, so empty text, an empty icon URL or a null bitmap
     * leaves what the view already shows. Only the title is hidden when empty and shown again once
     * it has text.
     */
    private void fillData() {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(descriptionText)) {
            descriptionView.setText(descriptionText);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            GlideUtils.getInstance().load(context, iconUrl, iconView);
        }

        if (!TextUtils.isEmpty(downloadText)) {
            downloadButton.setText(downloadText);
        }

        if (backgroundBitmap != null) {
            backgroundView.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * On the first show, super.show() runs onCreate, so the views exist before fillData touches
     * them; calling fillData first would hit null views. The data is applied again on every show.
     */
    @Override
    public void show() {
        super.show();
        fillData();
    }

    public interface RewardVideoDialogListener {
        /**
         * adContainer is always the root frame, whichever part was tapped.
         */
        void onItemClick(View clickView, ViewGroup adContainer, ClickType clickType);
        void onCloseClick();
    }

}
