/*
 * Shows a centred save-image dialog with two click targets. Tapping the ll_bg area calls onCancel
 * and tapping tv_save calls onSave on an optional SaveListener, and either tap then dismisses the
 * dialog.
 */
package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ads.core.R;

public class SaveImageDialog extends Dialog {
    private Context context;
    public SaveImageDialog(Context context) {
        // Passing 0 as the theme makes the Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public SaveImageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_dialog_save_img);
        TextView tv_save = findViewById(R.id.tv_save);
        // Either handler calls the listener first and then dismisses, so the dialog closes even
        // when no listener is set.
        findViewById(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onCancel();
                }
                dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null){
                    getListener().onSave();
                }
                dismiss();
            }
        });
        // The window is null-checked before centring it on screen.
        if(getWindow() != null){
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /******************************************* setter and getter *******************************************/
    public SaveListener  listener;

    /**
     * The listener is read at click time, so it can be set or replaced any time before a tap; the
     * public field can also be written directly.
     */
    public SaveListener getListener() {
        return listener;
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    //保存回调
    public interface SaveListener{
        void onSave();
        void onCancel();
    }
}
