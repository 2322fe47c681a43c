/*
 * Bean carrying one protocol version number, kept from renaming by the shrinker through @Keep.
 */
package com.symelix.code.data;

import androidx.annotation.Keep;

@Keep
public final class ProtocolInfo {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
