// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): listener of a native ad's show and clicks.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
