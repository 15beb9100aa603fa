// Stand-in for the Baidu Mobads ad SDK (not served by any registry): extra request parameters; the stand-in fetches nothing, so nothing reads them.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
