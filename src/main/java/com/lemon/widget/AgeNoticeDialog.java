/*
 * Builds, entirely in code, a modal notice for under-age players: a bold title, a paragraph of
 * allowed play hours, a filled button and an underlined link stacked in one rounded panel. The
 * constructor sets up the window and turns off cancelling, then initView builds the views, wires
 * the clicks through initEvent and sets the content. The button passes the stored context to
 * AppUtils.exitApp, and the link calls the AgeNoticeListener. Colors, margins, the panel width and
 * createShape come from RealNameBaseDialog.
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

import com.lemon.utils.AppUtils;
import com.lemon.utils.ResUtils;

/**
 * 未成年人防沉迷提示信息
 */
public class AgeNoticeDialog extends RealNameBaseDialog {

    Context mContext;

    TextView exitBtn;
    TextView editRealNameBtn;

    AgeNoticeListener mListener;

    public AgeNoticeDialog(Context context,AgeNoticeListener listener) {
        super(context);

        mContext = context;

        Window window = getWindow();
        // The window feature has to be requested before any content is set, and initView calls
        // setContentView, so this line must stay ahead of initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 1.0f;
        windowParams.dimAmount = 0.5f;

        // With both cancel paths off, neither the back key nor a tap outside closes the dialog, so
        // only the two wired controls respond.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();

        // Assigned after initView, which still works because mListener is read only when the link
        // is clicked; it must be non-null by then, since editUserInfo is called on it directly.
        mListener = listener;
    }


    private void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleTV = new TextView(getContext());
        titleTV.setText("好好休息,才能健康成长哦");
        titleTV.setTextColor(Color.parseColor(color_black_blod));
        // Sizes use COMPLEX_UNIT_PX, so the pixel value from ResUtils is applied as it is, with no
        // font scaling.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px48"));
        titleTV.setGravity(Gravity.CENTER);
        titleTV.getPaint().setFakeBoldText(true);

        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.setMargins(margin20Size, margin20Size, margin20Size, margin20Size);

        linearLayout.addView(titleTV,titleLP);

        TextView contentTV = new TextView(getContext());
        contentTV.setTextColor(Color.parseColor(color_black_blod));
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px32"));
        contentTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        contentTV.setText("根据国家规定，未成年人用户只能在周五,周六,周日及法定节假日20:00-21:00进行游戏,其他时间我们无法为您提供服务,请合理安排时间。");

        // Reuses titleLP, so the paragraph gets the same margin20Size on all four sides as the
        // title, and any later edit to titleLP changes both.
        linearLayout.addView(contentTV, titleLP);

        exitBtn = new TextView(getContext());
        exitBtn.setText("休息一下");
        exitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px42"));
        exitBtn.setTextColor(Color.parseColor(color_white));
        exitBtn.setGravity(Gravity.CENTER);
        exitBtn.setBackground(createShape(5, Color.parseColor(color_blue), Color.parseColor(color_blue)));


        editRealNameBtn = new TextView(getContext());
        editRealNameBtn.setText("查看我的实名注册信息");
        editRealNameBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px36"));
        editRealNameBtn.setTextColor(Color.parseColor(color_blue));
        editRealNameBtn.setGravity(Gravity.CENTER);
        editRealNameBtn.getPaint().setFakeBoldText(true);
        editRealNameBtn.getPaint().setUnderlineText(true);

        LinearLayout.LayoutParams exitBtnLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize("px120"));
        // The button has a margin40Size gap above it and none below, and the link then adds
        // margin20Size above itself, so the gap between the two is just that 20-size margin.
        exitBtnLP.setMargins(margin20Size, margin40Size, margin20Size, 0);
        linearLayout.addView(exitBtn,exitBtnLP);

        LinearLayout.LayoutParams editRealNameBtnLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize("px120"));
        editRealNameBtnLP.setMargins(margin20Size, margin20Size, margin20Size, margin40Size);
        linearLayout.addView(editRealNameBtn,editRealNameBtnLP);

        linearLayout.setBackground(createShape(ResUtils.getDimensionPixelSize("px30"), Color.parseColor(color_white), Color.parseColor(color_white)));
        linearLayout.setPadding(margin20Size,margin40Size,margin20Size,margin40Size);
        // Must run after both TextViews exist, because initEvent sets listeners on exitBtn and
        // editRealNameBtn.
        initEvent();
        // The width comes from the px_width dimension named in the base class, and the height
        // wraps the stacked content.
        setContentView(linearLayout, new ViewGroup.LayoutParams(ResUtils.getDimensionPixelSize(px_width), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initEvent() {
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.exitApp(mContext);
            }
        });

        editRealNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.editUserInfo();
            }
        });
    }


    public interface AgeNoticeListener {
        void editUserInfo();
    }
}
