/*
 * Shows a confirmation dialog whose text and listeners are stored by setters and applied when
 * onCreate runs. onCreate inflates the layout, binds the views, copies any stored non-null text
 * onto them and wires the buttons, in that order because text and listeners need the bound views.
 * Text set after creation is not shown, but listeners are read at click time.
 */
package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ads.core.R;

public class AdAlertDialog extends Dialog {

    private String titleText;
    private String messageText;
    private String yesText;
    private String noText;
    private TextView titleView;
    private TextView messageView;
    private Button yesButton;
    private Button noButton;
    private AdAlertDialogListener confirmListener;
    private CancelListener cancelListener;
    /**
     * -1 leaves the layout's own visibility for the no button; setNoButtonMode turns it into 0
     * (shown) or 1 (hidden).
     */
    private int noButtonMode = -1;

    public AdAlertDialog(Context context) {
        super(context, R.style.AB_Dialog);
    }

    /**
     * A null text keeps the earlier or layout text, but the listener is always replaced, even with
     * null.
     */
    public void setYesButton(String text, AdAlertDialogListener listener) {
        if (text != null)
            yesText = text;
        confirmListener = listener;
    }

    /**
     * 设置否按钮模式
     *
     * @param noButtonMode 0代表显示否按钮，其他值代表隐藏
     */
    public void setNoButtonMode(int noButtonMode) {
        // Any value other than 0, including -1, is stored as 1, so the button is hidden.
        if (noButtonMode == 0) {
            this.noButtonMode = 0;
        } else {
            this.noButtonMode = 1;
        }
    }

    public interface AdAlertDialogListener {
        public void onConfirm();
    }

    public interface CancelListener {
        public void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_dialog_no_title_layout);
        // Touching outside does not cancel the dialog; the buttons only notify their listeners and
        // never dismiss it themselves.
        setCanceledOnTouchOutside(false);
        bindViews();
        bindText();
        bindListeners();
    }

    private void bindListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes a tap do nothing.
                if (confirmListener != null)
                    confirmListener.onConfirm();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.onCancel();
            }
        });
    }

    private void bindText() {
        if (titleText != null)
            titleView.setText(titleText);
        if (messageText != null)
            messageView.setText(messageText);
        if (yesText != null)
            yesButton.setText(yesText);
        if (noText != null)
            noButton.setText(noText);
        if (noButtonMode == 0)
            noButton.setVisibility(View.VISIBLE);
        else if (noButtonMode == 1)
            noButton.setVisibility(View.GONE);
    }

    private void bindViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
    }

    public void setMessage(String message) {
        messageText = message;
    }

}
