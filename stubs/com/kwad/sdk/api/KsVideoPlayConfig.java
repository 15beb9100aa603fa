// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): play options of a rewarded video; the stand-in shows no screen, so nothing reads them.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public static class Builder {
        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
