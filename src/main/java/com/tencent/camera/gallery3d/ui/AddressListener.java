package com.tencent.camera.gallery3d.ui;

/**
 * Told the address found for a location.
 */
public interface AddressListener {
    void onAddressAvailable(String address);
}
