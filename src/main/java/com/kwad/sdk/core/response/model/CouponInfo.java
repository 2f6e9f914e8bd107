package com.kwad.sdk.core.response.model;

import android.text.TextUtils;

public class CouponInfo {
    /** The coupon as a label, for example "满100减20". */
    public String displayName;
    /** The amount taken off, for example "20". */
    public String displayValue;
    /** What the coupon is, for example "店铺券". */
    public String displayTitle;

    public String getDisplayName() {
        return displayName;
    }

    /** The amount as a price, or the label when no amount is known. */
    public static String jinniuFormatCoupon(CouponInfo couponInfo) {
        return TextUtils.isEmpty(couponInfo.displayValue) ? couponInfo.displayName : "¥" + couponInfo.displayValue;
    }

    public String getFormattedJinniuPrefix() {
        return TextUtils.isEmpty(displayTitle) ? "" : displayTitle + "：";
    }
}
