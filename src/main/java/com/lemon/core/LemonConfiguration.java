/*
 * Gathers the ad and app settings into one ToponInfo, reading each setting by key through
 * AppUtils.getMetaValue and getMetaBool. Several keys differ from their field names: for example,
 * "tpSplash" fills mTpSplashId. Banner reads mLemonBannerPos for its initial position, and
 * refreshBannerPos later overwrites it in place.
 */
package com.lemon.core;

import android.content.Context;

import com.lemon.utils.AppUtils;

public class LemonConfiguration {
    /**
     * Every call reads all keys again and returns a new object; nothing is cached here.
     */
    public static ToponInfo buildTopon(Context context) {
        ToponInfo toponInfo = new ToponInfo();
        toponInfo.mLemonChannel = AppUtils.getMetaValue(context,"lemonChannel");
        toponInfo.mLemonUmId = AppUtils.getMetaValue(context,"lemonUmId");
        toponInfo.mLemonIsPrivacy = AppUtils.getMetaBool(context,"lemonIsPrivacy");
        toponInfo.mLemonIsRealName = AppUtils.getMetaBool(context,"lemonIsRealName");
        toponInfo.mLemonBannerPos = AppUtils.getMetaValue(context,"lemonBannerPos");
        toponInfo.mTpAppId = AppUtils.getMetaValue(context,"tpAppId");
        toponInfo.mTpAppKey = AppUtils.getMetaValue(context,"tpAppKey");
        toponInfo.mTpSplashId = AppUtils.getMetaValue(context,"tpSplash");
        toponInfo.mTpBannerId = AppUtils.getMetaValue(context,"tpBanner");
        toponInfo.mTpInterId = AppUtils.getMetaValue(context,"tpInter");
        toponInfo.mTpFullId = AppUtils.getMetaValue(context,"tpFull");
        toponInfo.mTpVideoId = AppUtils.getMetaValue(context,"tpVideo");
        return toponInfo;
    }

    /**
     * Plain mutable holder with public fields, so any code holding the instance, such as
     * Banner.refreshBannerPos, can change a setting for all readers.
     */
    public static class ToponInfo {
        public String mLemonChannel,mLemonUmId;
        public boolean mLemonIsPrivacy,mLemonIsRealName;
        public String mLemonBannerPos;
        public String mTpAppId,mTpAppKey,mTpSplashId,mTpBannerId,mTpInterId,mTpFullId,mTpVideoId;
    }
}
