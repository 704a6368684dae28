package com.special.connector.commerce;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The commerce (full-screen ad) module: preloaded ads per slot (0 primary, 1 secondary).
 */
public interface ICommerceProvider extends IProvider {
    int getAdCount(String slotId);

    String getSlotId(int index);

    String getDefaultSlot();

    void show(int index, boolean force, int source, int scene, CommerceCallback callback);
}
