// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): a feed ad; only named as a parameter type.
package com.kwad.sdk.api;

public interface KsFeedAd {
}
