package com.ab.ads.abadinterface;

/**
 * A banner that puts its view into the container of its slot.
 */
public interface ShowViewInterface {

    void showView();
}
