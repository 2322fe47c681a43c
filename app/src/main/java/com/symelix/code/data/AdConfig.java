/*
 * Holds ad and privacy switches as a plain bean of private fields with getters and setters; @Keep
 * stops the shrinker from removing or renaming it. The home and rules ad switches start true and
 * both limits start at 1. splashAd, allowLocation, allowAndroidId and isVip start false, and
 * smsRegexJson and adIds stay null until they are set.
 */
package com.symelix.code.data;

import androidx.annotation.Keep;

@Keep
public final class AdConfig {
    private boolean splashAd;
    private boolean allowLocation;
    private boolean allowAndroidId;
    private boolean homeDrawerAd = true;
    private boolean homeAd = true;
    private boolean rulesAd = true;
    private boolean rulesRewardAd = true;
    /**
     * isVip is exposed as isVip()/setVip, not as a get/set pair named after the field.
     */
    private boolean isVip;
    private int homeAdInsertLimit = 1;
    /**
     * Limits are stored exactly as given; no setter checks for zero or negative values.
     */
    private int rulesRewardLimit = 1;
    
    /**
     * Raw JSON text stored unparsed; nothing in this class turns it into an SmsRegex.
     */
    private String smsRegexJson;
    /**
     * setAdIds stores the given object by reference, null included.
     */
    private AdIds adIds;

    public AdConfig() {

    }

    public int getRulesRewardLimit() {
        return rulesRewardLimit;
    }

    public void setRulesRewardLimit(int rulesRewardLimit) {
        this.rulesRewardLimit = rulesRewardLimit;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    public boolean getRulesRewardAd() {
        return rulesRewardAd;
    }

    public void setRulesRewardAd(boolean rulesRewardAd) {
        this.rulesRewardAd = rulesRewardAd;
    }

    public boolean getRulesAd() {
        return rulesAd;
    }

    public void setRulesAd(boolean rulesAd) {
        this.rulesAd = rulesAd;
    }

    public int getHomeAdInsertLimit() {
        return homeAdInsertLimit;
    }

    public void setHomeAdInsertLimit(int homeAdInsertLimit) {
        this.homeAdInsertLimit = homeAdInsertLimit;
    }

    public boolean getHomeAd() {
        return homeAd;
    }

    public void setHomeAd(boolean homeAd) {
        this.homeAd = homeAd;
    }

    public boolean getHomeDrawerAd() {
        return homeDrawerAd;
    }

    public void setHomeDrawerAd(boolean homeDrawerAd) {
        this.homeDrawerAd = homeDrawerAd;
    }

    public boolean getAllowLocation() {
        return allowLocation;
    }

    public void setAllowLocation(boolean allowLocation) {
        this.allowLocation = allowLocation;
    }

    public boolean getAllowAndroidId() {
        return allowAndroidId;
    }

    public void setAllowAndroidId(boolean allowAndroidId) {
        this.allowAndroidId = allowAndroidId;
    }

    public String getSmsRegexJson() {
        return smsRegexJson;
    }

    public void setSmsRegexJson(String smsRegexJson) {
        this.smsRegexJson = smsRegexJson;
    }

    public boolean getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(boolean splashAd) {
        this.splashAd = splashAd;
    }

    public AdIds getAdIds() {
        return adIds;
    }

    public void setAdIds(AdIds adIds) {
        this.adIds = adIds;
    }

}
