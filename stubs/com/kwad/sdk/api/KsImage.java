// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): an image of a native ad; the stand-in's ads carry no pictures, so it has no size and an empty url.
package com.kwad.sdk.api;

public class KsImage {
    KsImage() {
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public String getImageUrl() {
        return "";
    }
}
