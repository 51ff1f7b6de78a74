/*
 * Fields shared by all ads: placement, kind, and whether the ad was already shown.
 */
package com.baidu.wenku.adscomponent.model.ads;

public abstract class BaseAd {

    public AdsInfoParser.AdsPosition adsPosition;

    public AdsInfoParser.AdsType adsType;

    public boolean shown;

}
