/*
 * Shows a permission and agreement prompt built in code and reports acceptance to a
 * PrivacyListener. The constructor sets up the window and the cancel behavior from its cancelable
 * argument. initViews then builds a rounded frame around a column of three text lines, a checkbox
 * row with agreement labels and an agree button, and calls initActions. Pressing the button reads
 * the checkbox at that moment: when it is checked, accept(true) is called, and otherwise a toast
 * appears. Nothing here dismisses the dialog.
 */
package com.lemon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lemon.utils.ResUtils;

public class PrivacyViewDialog extends Dialog {

    /**
     * Called with true whenever the agree button is pressed while the box is checked; no call in
     * this class passes false.
     */
    public interface PrivacyListener {
        public void accept(boolean inited);
    }

    /**
     * Serves as the context for every view and for the toast; the unchecked branch casts it to
     * Activity, so the dialog must be built from an Activity.
     */
    private Context mContext;

    private CheckBox mCheckBox;

    Button mConfirmButton;

    TextView mUserTextView;

    TextView mPrivacyTextView;

    private PrivacyListener mListener;

    public PrivacyViewDialog(Context context, boolean cancelable, PrivacyListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        Window window = getWindow();
        // The feature must be requested before content is set, so this line stays ahead of
        // initViews.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 1.0f;
        //背景透明度(取值范围 0.0f  -- 1.0f 闭区间)
        windowParams.dimAmount = 0.5f;

        // setCanceledOnTouchOutside gets the same value, so outside taps follow the same rule as
        // the back key in both cases.
        setCancelable(cancelable);  //false，不能通过返回键关闭 或者 点击外部关闭
        setCanceledOnTouchOutside(cancelable);

        initViews();
    }

    private void initViews() {
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        // Background from createShape: px14 corner radius, the first color as the fill and the
        // second as its 2-pixel stroke.
        frameLayout.setBackground(this.createShape(ResUtils.getDimensionPixelSize("px14"), Color.parseColor("#ff1f4861"), Color.parseColor("#ff4585ac")));

        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(linearLayout, frameParams);

        TextView textView = new TextView(this.mContext);
        // The one-argument setTextSize reads its value as scaled sp, so the number from px16 is
        // applied as sp and scales with the user's font setting.
        textView.setTextSize(ResUtils.getDimensionPixelSize("px16"));
        textView.setText("权限列表");
        textView.setTextColor(Color.parseColor("#ffffffff"));

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(2, 2, 2, 2);
        linearLayout.addView(textView, textParams);


        // The textView variable is reused for each label; every instance is added before the
        // variable is reassigned, so the earlier labels stay in the layout.
        textView = new TextView(this.mContext);
        textView.setTextSize(ResUtils.getDimensionPixelSize("px13"));
        textView.setText("为保障您正常的游戏体验，本游戏向您申请以下权限");
        textView.setTextColor(Color.parseColor("#ffffffff"));
        linearLayout.addView(textView, textParams);

        textView = new TextView(this.mContext);
        textView.setTextSize(ResUtils.getDimensionPixelSize("px11"));
        textView.setText("请阅读并同意用户协议及隐私政策");
        textView.setTextColor(Color.parseColor("#ffa7deff"));
        linearLayout.addView(textView, textParams);

        // lineParams is shared by the agreement row itself, its checkbox, its four labels and the
        // agree button, which are all centered.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.gravity = Gravity.CENTER;
        LinearLayout agreementLayout = new LinearLayout(this.mContext);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(agreementLayout, lineParams);
        mCheckBox = new CheckBox(this.mContext);
        mCheckBox.setChecked(false);
        // Scaling to 0.7 only shrinks the drawing; the layout still measures the checkbox at full
        // size.
        mCheckBox.setScaleX(0.7f);
        mCheckBox.setScaleY(0.7f);
        agreementLayout.addView(mCheckBox, lineParams);
        textView = new TextView(this.mContext);
        textView.setTextSize(ResUtils.getDimensionPixelSize("px12"));
        textView.setText("我已仔细阅读");
        textView.setTextColor(Color.parseColor("#ff6597b5"));
        agreementLayout.addView(textView, lineParams);


        mUserTextView = new TextView(this.mContext);
        mUserTextView.setTextSize(ResUtils.getDimensionPixelSize("px12"));
        mUserTextView.setText("《用户协议》");
        mUserTextView.setTextColor(Color.parseColor("#ff6597b5"));
        agreementLayout.addView(mUserTextView, lineParams);

        textView = new TextView(this.mContext);
        textView.setTextSize(ResUtils.getDimensionPixelSize("px12"));
        textView.setText("和");
        textView.setTextColor(Color.parseColor("#ff6597b5"));
        agreementLayout.addView(textView, lineParams);

        mPrivacyTextView = new TextView(this.mContext);
        mPrivacyTextView.setTextSize(ResUtils.getDimensionPixelSize("px12"));
        mPrivacyTextView.setText("《隐私协议》");
        mPrivacyTextView.setTextColor(Color.parseColor("#ff6597b5"));
        agreementLayout.addView(mPrivacyTextView, lineParams);

        LinearLayout actionLayout = new LinearLayout(this.mContext);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER);

        mConfirmButton = new Button(this.mContext);
        mConfirmButton.setText("同意");
        mConfirmButton.setPadding(50, 2, 50, 2);
        mConfirmButton.setTextColor(Color.parseColor("#ffffffff"));
        mConfirmButton.setBackground(this.createShape(ResUtils.getDimensionPixelSize("px14"), Color.parseColor("#ffae2f"), Color.parseColor("#ff4585ac")));

        actionLayout.addView(mConfirmButton, lineParams);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10-pixel bottom margin keeps the button row off the frame's lower edge.
        bottomLayoutParams.setMargins(2, 2, 2, 10);
        linearLayout.addView(actionLayout, bottomLayoutParams);

        initActions();

        setContentView(frameLayout, new FrameLayout.LayoutParams(ResUtils.getDimensionPixelSize("px960"), LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    private void initActions() {
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read at click time, so ticking it after a rejected press lets
                // the next press through.
                if (mCheckBox.isChecked()) {
                    mListener.accept(true);
                } else {
                    // A context that is not an Activity fails this cast with a ClassCastException.
                    Activity activity = (Activity) mContext;
                    // Click handlers already run on the UI thread, where runOnUiThread runs the
                    // Runnable right away.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "请阅读并同意隐私协议", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }



    /**
     * 代码创建背景shape形状的Drawable
     * @param radius  圆角的半径
     * @param color  内部填充颜色
     * @param strokeColor  描边的颜色
     */
    public Drawable createShape(int radius, int color, int strokeColor){
        // The radius is in pixels and the stroke width is a fixed 2 pixels, so a radius of 14
        // gives 14-pixel rounded corners with a 2-pixel outline.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(color);
        gd.setCornerRadius(radius);
        gd.setStroke(2, strokeColor);
        return  gd;
    }
}
