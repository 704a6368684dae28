// Stand-in for the cmcm ad SDK: a native ad that opens its landing view in a given container.
package com.cmcm.ad.data.sdk.gdt.nativead;

import android.view.ViewGroup;

public interface AdViewImpl {
    /** The container shown when the ad is clicked; null unbinds it. */
    void bindContainer(ViewGroup container);
}
