/*
 * Builds and shows a modal dialog with an optional title, an optional message and up to two
 * buttons, sized to 85% of the display width. create() must run before any setter or show(),
 * because the setters write to the child views and the Dialog that create() sets up. The setters
 * only fill in text, attach listeners and raise flags. show() then calls updateButtons(), which
 * turns those flags into visibility and background choices just before the dialog appears.
 */
package com.ab.ads.abnativead;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.core.R;

public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private Display display;
    private TextView titleView, msgView;
    private Button posButton, negButton;
    private ImageView lineView;
    private boolean hasTitle = false, hasMsg = false;
    private boolean hasPosButton = false, hasNegButton = false;

    /**
     * The default display is kept only so that create() can size the dialog from its width.
     */
    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService("window");
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder create() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.ab_view_alert_dialog, null);
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        msgView = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        lineView = (ImageView) view.findViewById(R.id.img_line);
        // Hides every part of the dialog and clears the flags, so only the parts set afterwards
        // become visible in show().
        reset();

        dialog = new Dialog(context, R.style.AB_AlertDialogStyle);
        dialog.setContentView(view);

        // The width is 85% of the display width, truncated by the int cast: a 1080 px display
        // gives 918 px. The height wraps the content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Before create() the views are null, so only the flags are cleared. Texts and listeners set
     * earlier are kept; only visibility and flags are reset.
     */
    public AlertDialogBuilder reset() {
        if (null != bgLayout) {
            titleView.setVisibility(View.GONE);
            msgView.setVisibility(View.GONE);
            negButton.setVisibility(View.GONE);
            posButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        hasTitle = false;
        hasMsg = false;
        hasPosButton = false;
        hasNegButton = false;


        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        if (TextUtils.isEmpty(title)) {
            titleView.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        hasMsg = true;
        if (TextUtils.isEmpty(msg)) {
            msgView.setText("");
        } else {
            msgView.setText(msg);
        }
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        // Delegates with a color of -1.
        return setPositiveButton(text, -1, listener);
    }

    public AlertDialogBuilder setPositiveButton(String text, int color,
                                                final View.OnClickListener listener) {
        hasPosButton = true;
        if ("".equals(text)) {
            posButton.setText("");
        } else {
            posButton.setText(text);
        }

        // Wraps the caller's listener so that every click also dismisses the dialog. A null
        // listener just dismisses.
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text,
                                                final View.OnClickListener listener) {

        // Delegates with a color of -1, like setPositiveButton.
        return setNegativeButton(text, -1, listener);
    }

    public AlertDialogBuilder setNegativeButton(String text, int color,
                                                final View.OnClickListener listener) {

        hasNegButton = true;
        if ("".equals(text)) {
            negButton.setText("");
        } else {
            negButton.setText(text);
        }
        // As with the positive button, the dialog is dismissed after the optional caller listener
        // runs.
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Exactly one of the three button branches applies, chosen from the two button flags.
     */
    private void updateButtons() {
        // With neither a title nor a message, an empty title view is shown instead.
        if (!hasTitle && !hasMsg) {
            titleView.setText("");
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasMsg) {
            msgView.setVisibility(View.VISIBLE);
        }

        // no button set: show a default one that only dismisses
        if (!hasPosButton && !hasNegButton) {
            // This replaces any text and listener on the positive button, and uses the full-width
            // selector.
            posButton.setText("");
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.ab_alert_dialog_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // two
        if (hasPosButton && hasNegButton) {
            // With two buttons, the positive button takes the right-hand background and the
            // negative button the left, with the divider line shown between them.
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.ab_alert_dialog_right_selector);

            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.ab_alert_dialog_left_selector);

            lineView.setVisibility(View.VISIBLE);
        }
        // pos
        if (hasPosButton && !hasNegButton) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.ab_alert_dialog_selector);
        }
        // neg
        if (!hasPosButton && hasNegButton) {
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.ab_alert_dialog_selector);
        }
    }

    public void show() {
        // Visibility is decided here rather than in the setters, so the order of setter calls does
        // not matter.
        updateButtons();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if create() has not run yet.
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
