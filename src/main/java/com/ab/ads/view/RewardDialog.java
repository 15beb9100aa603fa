/*
 * Shows a two-button dialog from the ab_reward_dialog layout and forwards a tap on the go-on or
 * give-up view to a RewardDialogListener.
 */
package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ads.core.R;

public class RewardDialog extends Dialog {

    private final Context context;
    private TextView giveUpButton;
    private TextView goOnButton;
    public RewardDialogListener listener;

    public RewardDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns this so it can be chained with show(). It must be called before either button is
     * tapped, because the click handlers call listener without a null check.
     */
    public RewardDialog setListener(RewardDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_reward_dialog);
        // initViews runs after setContentView, since the buttons are looked up in the inflated
        // content.
        initViews();
    }

    private void initViews() {
        giveUpButton = (TextView) findViewById(R.id.ab_dialog_give_up);
        goOnButton = (TextView) findViewById(R.id.ab_dialog_go_on);
        goOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoOn();
            }
        });
        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGiveUp();
            }
        });
    }

    public interface RewardDialogListener {
        void onGoOn();
        void onGiveUp();
    }
}
