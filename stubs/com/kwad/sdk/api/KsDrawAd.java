// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): a draw (full-screen feed) ad; only named as a parameter type.
package com.kwad.sdk.api;

public interface KsDrawAd {
}
