package com.ab.ads.abadinterface.enums;

/**
 * The part of a native ad that was clicked; its flag is reported with the click.
 */
public enum ClickType {
    ITEM(1), TITLE(2), DESCRIPTION(3), ICON(4), IMAGE(5), VIDEO(6), DOWNLOAD(7);

    private final int flag;

    ClickType(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
