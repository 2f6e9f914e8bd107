/*
 * Shows a reminder card about the play-time rules for minors that cannot be cancelled and has a
 * single acknowledge button. The constructor sets up a transparent, dimmed, title-less window and
 * then calls initView. initView builds the card, wires the button through initEvent and sets the
 * content. Pressing the button reads the device's current weekday and hour and dismisses the
 * dialog. It then reports through TimeLimitListener.onLimit whether the current time falls in the
 * Friday-to-Sunday 20:00-21:00 window.
 */
package com.lemon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Takes its colours, margins, px_width and createShape from RealNameBaseDialog, the same base as
 * RealNameDialog.
 */
public class TimeLimitDialog extends RealNameBaseDialog {

    TimeLimitListener mListener;
    TextView commitBtn;

    public TimeLimitDialog(Context context, TimeLimitListener mListener) {
        super(context);
        this.mListener = mListener;
        Window window = getWindow();
        // Called before setContentView in initView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.alpha = 1.0f; // 透明度
        wlp.dimAmount = 0.5f; // 黑暗度
        // Neither back nor an outside tap closes it. Within this class the button is the only path
        // that dismisses it, so closing it from here always reports onLimit.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        // There is no outer wrapper or close icon as in RealNameDialog; the card itself becomes
        // the content view.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleTv = new TextView(getContext());
        titleTv.setText("健康上网提醒");
        titleTv.setTextColor(Color.parseColor(color_black_blod));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px48"));
        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.setMargins(margin20Size,margin20Size,margin20Size,margin20Size);
        layout.addView(titleTv, layoutParamsTitle);

        TextView contentTv = new TextView(getContext());
        contentTv.setTextColor(Color.parseColor(color_black));
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px32"));
        contentTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        contentTv.setText("根据国家规定,未成年人用户只能在周五,周六,周日及法定节假日20:00-21:00进行游戏,请珍惜当前的游戏时间。");
        // The content text reuses the title's LayoutParams object, so both views share the same
        // margins.
        layout.addView(contentTv, layoutParamsTitle);

        commitBtn = new TextView(getContext());
        commitBtn.setText("我知道了");
        commitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px36"));
        commitBtn.setTextColor(Color.parseColor(color_white));
        commitBtn.setGravity(Gravity.CENTER);
        commitBtn.setBackground(createShape(5, Color.parseColor(color_blue), Color.parseColor(color_blue)));
        LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize("px100"));
        // The button has no bottom margin; the card's bottom padding of margin40Size supplies the
        // space below it.
        layoutParamsButton.setMargins(margin20Size,margin40Size,margin20Size,0);
        layout.addView(commitBtn, layoutParamsButton);


        layout.setBackground(createShape(ResUtils.getDimensionPixelSize("px30"), Color.parseColor(color_white),Color.parseColor(color_white)));
        layout.setPadding(margin20Size,margin40Size,margin20Size,margin40Size);

        initEvent();
        // The width comes from the px_width dimension, and the height wraps the card.
        setContentView(layout, new ViewGroup.LayoutParams(ResUtils.getDimensionPixelSize(px_width), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initEvent() {
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The weekday name is formatted in Chinese, whatever the default locale, so that it
                // can match "星期五", "星期六" or "星期日".
                Date date=new Date();
                String week=new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
                if (week.equals("星期五") || week.equals("星期六") || week.equals("星期日")){
                    // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone. A Saturday
                    // at 20:59 gives 20 and reports true, while 21:00 gives 21 and reports false.
                    int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // On Friday, Saturday and Sunday only 20:00-21:00, as the notice says, reports
                    // true. Every other time reports false. The dialog is dismissed before the
                    // listener runs in every case.
                    if (hours >= 20 && hours < 21){
                        dismiss();
                        mListener.onLimit(true);
                    }else {
                        dismiss();
                        mListener.onLimit(false);
                    }
                }else {
                    // Monday to Thursday report false at any hour.
                    dismiss();
                    mListener.onLimit(false);
                }
            }
        });
    }



    /**
     * isNotLimit is true when the current time counts as permitted play time under the check
     * above.
     */
    public interface TimeLimitListener{
        void onLimit(boolean isNotLimit);
    }
}
