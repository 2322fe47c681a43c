/*
 * Server-side version model that is compared with the local app version code; forceUpdate and the
 * two descriptions have getters but no setters in this class.
 */
package com.symelix.code.data;

import androidx.annotation.Keep;

import u5.AppInfo;

/**
 * app 版本模型
 */
@Keep
public final class AppVersionInfo {
    // 服务端下发的 versionCode
    private int versionCode ;
    // 服务端下发的 versionName
    private String versionName;

    private boolean forceUpdate;
    private String describeInfo_zh;
    private String describeInfo_en;

    public AppVersionInfo() {
    }

    public String getDescribeInfo_en() {
        return describeInfo_en;
    }

    public String getDescribeInfo_zh() {
        return describeInfo_zh;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 检测 服务端下发的版本号和本地版本号。 判断是否是有版本更新
     * @return 是否有版本更新
     */
    public boolean isUpdated (){
        // Only a strictly greater server code counts: server 12 against local 11 gives true, while
        // 11 against 11 gives false.
        return (versionCode > AppInfo.Companion.getVersionCode());
    }
}
