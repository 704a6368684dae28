// Stand-in for the cmcm ad SDK: source data of a native ad.
package com.cmcm.ad.model.base;

public class AdInfo {
    /** The network's own ad object. */
    public Object source;

    public byte getAutoLaunch() {
        return 0;
    }
}
