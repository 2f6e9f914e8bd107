/*
 * Base dialog that shares color strings, dimension names, margins and a rounded-shape builder with
 * the dialogs that extend it, such as AgeNoticeDialog.
 */
package com.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lemon.utils.ResUtils;

/**
 * 增加默认的方法实现
 */
public class RealNameBaseDialog extends Dialog {

    /**
     * Colors are hex strings for Color.parseColor: six digits give opaque RGB, and eight put the
     * alpha first.
     */
    protected String color_black = "#999999";
    protected String color_black_blod = "#000000";
    protected String color_white = "#ffffff";
    protected String color_grey = "#bebebe";
    protected String color_blue = "#ff2199fc";

    protected String px_width = "px960";

    protected String noticeText = "请输入正确的实名信息";

    protected String color_red = "#FF0000";

    /**
     * These initializers run right after the Dialog constructor returns and before any subclass
     * constructor body, so the margins are ready when AgeNoticeDialog builds its views; ResUtils
     * must be usable before the first instance is created.
     */
    protected int margin20Size = ResUtils.getDimensionPixelSize("px20");
    protected int margin40Size = ResUtils.getDimensionPixelSize("px40");

    public RealNameBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RealNameBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RealNameBaseDialog(Context context) {
        // The one-argument form applies the Holo dialog theme without an action bar.
        this(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }


    /**
     * 创建shape形状
     * @param radius     圆角的半径
     * @param color      内部填充颜色
     * @param strokeColor  描边的颜色
     */
    public Drawable createShape(int radius, int color, int strokeColor){
        //创建drawable
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        gd.setStroke(2, strokeColor);
        return  gd;
    }


    @Override
    public void setContentView(int layout) {
        super.setContentView(layout);
    }
}
