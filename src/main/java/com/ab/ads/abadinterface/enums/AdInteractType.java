package com.ab.ads.abadinterface.enums;

/**
 * What a click on an ad does: open a web page or download an app.
 */
public enum AdInteractType {
    kWeb, kDownloadApp
}
