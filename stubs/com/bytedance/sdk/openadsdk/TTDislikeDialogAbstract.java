// Stand-in for the TT/Pangle ad SDK (not served by any registry): base of an app's own dislike dialog; the ad shows it when its close text is clicked.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
