package com.ab.ads.abadinterface.listener;

/**
 * Told about the dialog that asks before an app download starts.
 */
public interface ABAdDialogListener {

    void onDialogShow();

    void onDialogComfirm();

    void onDialogCancel();
}
