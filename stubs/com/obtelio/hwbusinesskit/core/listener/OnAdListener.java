// Stand-in for the ad kit's OnAdListener: the callbacks an ad view makes; no ad is ever served here.
package com.obtelio.hwbusinesskit.core.listener;

import com.obtelio.hwbusinesskit.core.bean.AdData;

public abstract class OnAdListener {

    public void onClick(AdData adData) {
    }

    public void onShowed(AdData adData) {
    }
}
