// Stand-in for the cmcm ad SDK: a loaded native ad.
package com.cmcm.ad.interfaces;

public interface AdData {
    String getPosId();

    String getAdId();

    /** The three style setters set the same render style. */
    void setShowType(int style);

    void setStyle(int style);

    void setLayoutType(int style);

    /** The ad's price value, as a number string. */
    String getValue();

    void reportEvent(int event);
}
