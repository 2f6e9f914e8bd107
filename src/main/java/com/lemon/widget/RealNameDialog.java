/*
 * Builds and drives a real-name verification dialog entirely in code. The dialog is a white card
 * holding a title, an explanation, name and ID-number fields, a red notice line, a submit button
 * and a skip link, with a close icon below the card. The constructor sets up the window and then
 * calls initView. initView builds the views, wires events through initEvent, sets the fields
 * through initState, and only then calls setContentView. In editable mode the stored name and ID
 * read from SpUtils are shown masked and locked until the button labelled "修改" is pressed. A
 * submission is checked and then passed to RealNameBusinessListener.doRegister together with the
 * dialog, so the caller can answer through setNoticeMsg or dismiss it.
 */
package com.lemon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.utils.IDCardUtils;
import com.lemon.utils.ResUtils;
import com.lemon.utils.SpUtils;

import java.lang.reflect.Field;

/**
 * Takes its colour names, margin sizes, px_width, noticeText and createShape from
 * RealNameBaseDialog.
 */
public class RealNameDialog extends RealNameBaseDialog {

    /**
     * True when the dialog opens to change an identity that is already stored. It decides whether
     * the dialog can be cancelled, what the close icon does, the starting state of the fields and
     * the duplicate check on submit.
     */
    private boolean isEditable;
    ImageView closeIv;
    RealNameBusinessListener mListener;
    TextView noticeTv, skipBtn, commitBtn;
    EditText userNameEt, idCardEt;

    /**
     * Delegates with isEditable false, giving a dialog that back and outside taps cannot cancel
     * and that starts with empty, enabled fields.
     */
    public RealNameDialog(Context context, RealNameBusinessListener mListener) {
        this(context,false,mListener);
    }

    public RealNameDialog(Context context, boolean isEditable, RealNameBusinessListener mListener) {
        super(context);
        this.isEditable = isEditable;
        Window window = getWindow();
        // Must run before setContentView, which initView calls at its end, because Android throws
        // if a window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.alpha = 1.0f; // 透明度
        wlp.dimAmount = 0.5f; // 黑暗度
        // Back and outside taps close the dialog only in editable mode. A first-time dialog stays
        // up until registration, skip or the exit prompt.
        this.setCancelable(isEditable);
        this.setCanceledOnTouchOutside(isEditable);
        this.mListener = mListener;
        // Runs last, so mListener is already set. The textWatcher field is also ready here,
        // because instance initialisers run straight after super returns and before this body.
        initView();
    }

    /**
     * Shows or hides the skip button.
     */
    public void setSkipVisible(boolean isVisible) {
        if (skipBtn != null) {
            // INVISIBLE rather than GONE keeps the skip row's space, so the card height does not
            // change.
            skipBtn.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void initView() {
        // The outer vertical layout centres the white card and places the close icon beneath it,
        // outside the card's rounded background.
        LinearLayout baseLayout = new LinearLayout(getContext());
        baseLayout.setGravity(Gravity.CENTER);
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setFocusable(true);
        TextView titleTv = new TextView(getContext());
        titleTv.setText("实名认证");
        titleTv.setTextColor(Color.parseColor(color_black_blod));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px48"));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.setMargins(margin20Size,margin20Size,margin20Size,margin20Size);
        layout.addView(titleTv, layoutParamsTitle);

        TextView contentTv = new TextView(getContext());
        contentTv.setTextColor(Color.parseColor(color_black_blod));
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px32"));
        contentTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        contentTv.setText("根据相关规定和要求，游戏用户需要使用有效身份证信息进行实名认证。若不完成实名认证，将会无法进行游戏，为了您的游戏体验，请填写身份信息完成实名认证。");
        // contentTv reuses the title's LayoutParams object, so both views get margin20Size on
        // every side.
        layout.addView(contentTv, layoutParamsTitle);

        userNameEt = new EditText(getContext());
        userNameEt.setBackground(createShape(5, Color.parseColor(color_white), Color.parseColor(color_grey)));
        userNameEt.setHint("请填写真实姓名");
        userNameEt.setCursorVisible(true);
        userNameEt.setPadding(margin20Size,0,margin20Size,0);
        userNameEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // setSingleLine(true) comes after setInputType, so it clears the multi-line flag that
        // setInputType just set.
        userNameEt.setSingleLine(true);
        userNameEt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        userNameEt.setHintTextColor(Color.parseColor(color_grey));
        userNameEt.setTextColor(Color.parseColor(color_black));
        userNameEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px32"));
        setCursorDrawableColor(userNameEt,Color.parseColor("#f0008DCF"));


        idCardEt = new EditText(getContext());
        idCardEt.setBackground(createShape(5, Color.parseColor(color_white), Color.parseColor(color_grey)));
        idCardEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        idCardEt.setPadding(margin20Size,0,margin20Size,0);
        idCardEt.setSingleLine(true);
        idCardEt.setFocusable(true);
        setCursorDrawableColor(idCardEt,Color.parseColor("#f0008DCF"));
        idCardEt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        idCardEt.setHintTextColor(Color.parseColor(color_grey));
        idCardEt.setTextColor(Color.parseColor(color_black));
        idCardEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px32"));
        idCardEt.setHint("请填写真实有效身份证号");
        idCardEt.setCursorVisible(true);
        // A single LayoutParams object, px80 tall with a top margin of margin40Size, is shared by
        // both input fields.
        LinearLayout.LayoutParams layoutParamsInput = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize("px80"));
        layoutParamsInput.setMargins(margin20Size,margin40Size,margin20Size,0);
        layout.addView(userNameEt, layoutParamsInput);
        layout.addView(idCardEt, layoutParamsInput);

        noticeTv = new TextView(getContext());
        noticeTv.setTextColor(Color.parseColor(color_red));
        noticeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px36"));
        noticeTv.setGravity(Gravity.CENTER);

        commitBtn = new TextView(getContext());
        commitBtn.setText("提交");
        commitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px36"));
        commitBtn.setTextColor(Color.parseColor(color_white));
        commitBtn.setGravity(Gravity.CENTER);
        // The notice row has a fixed px50 height and starts empty. commitRegister and setNoticeMsg
        // fill it, and textWatcher clears it.
        LinearLayout.LayoutParams layoutParamsNotice = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize("px50"));
        layoutParamsNotice.setMargins(margin20Size,margin40Size,margin20Size,0);
        layout.addView(noticeTv, layoutParamsNotice);

        commitBtn.setBackground(createShape(5, Color.parseColor(color_blue), Color.parseColor(color_blue)));
        LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize("px100"));
        layoutParamsButton.setMargins(margin20Size,margin40Size,margin20Size,margin40Size);
        layout.addView(commitBtn, layoutParamsButton);

        skipBtn = new TextView(getContext());
        skipBtn.setText("稍后认证");
        skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize("px36"));
        skipBtn.setTextColor(Color.parseColor(color_blue));
        skipBtn.setGravity(Gravity.CENTER);
        skipBtn.getPaint().setFakeBoldText(true);
        skipBtn.getPaint().setUnderlineText(true);
        LinearLayout.LayoutParams layoutParamsSkip = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize("px120"));
        layoutParamsSkip.setMargins(margin20Size,margin40Size,margin20Size,0);
        layout.addView(skipBtn, layoutParamsSkip);


        layout.setBackground(createShape(ResUtils.getDimensionPixelSize("px30"), Color.parseColor(color_white),Color.parseColor(color_white)));
        layout.setPadding(margin20Size,margin40Size,margin20Size,margin40Size);

        baseLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 关闭
        closeIv = new ImageView(getContext());
        closeIv.setImageResource(ResUtils.getResourceId("lemon_banner_close|drawable"));
        LinearLayout.LayoutParams layoutParamsClose = new LinearLayout.LayoutParams(ResUtils.getDimensionPixelSize("px60"),ResUtils.getDimensionPixelSize("px60"));
        layoutParamsClose.setMargins(0, ResUtils.getDimensionPixelSize("px50"), 0, 0);
        baseLayout.addView(closeIv, layoutParamsClose);

        // Events are wired before initState, so the watcher also sees initState's setText calls.
        // It only clears the notice, which is still empty at that point.
        initEvent();
        initState();

        // The content width comes from the px_width dimension, and the height wraps the card and
        // the close icon.
        setContentView(baseLayout, new ViewGroup.LayoutParams(ResUtils.getDimensionPixelSize(px_width), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Tints the text cursor by reflection. It reads TextView's private cursor resource id, builds
     * two drawables from it and colours them with SRC_IN, so only the shape's opaque pixels take
     * the colour. It then stores the pair in the editor's cursor field. Any Throwable, such as a
     * field that does not exist on the running Android version, is swallowed and the cursor keeps
     * its default look.
     */
    public void setCursorDrawableColor(EditText editText, int color) {
        try {
            @SuppressLint("DiscouragedPrivateApi") final  Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            final Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            final Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    private void initEvent() {
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label doubles as the mode flag. "修改" means stored data is shown
                // masked, so pressing it unlocks and clears both fields and relabels the button
                // "提交". Any other label submits.
                if (commitBtn.getText().equals("修改")){
                    idCardEt.setEnabled(true);
                    userNameEt.setEnabled(true);
                    userNameEt.setText("");
                    idCardEt.setText("");
                    commitBtn.setText("提交");
                }else {
                    commitRegister();
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A first-time dialog cannot simply close, so the icon opens ExitAlertDialog
                // instead. In editable mode it just dismisses.
                if (!isEditable){
                    new ExitAlertDialog(getContext()).show();
                }else {
                    dismiss();
                }
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog does not dismiss itself on skip; closing it is left to the listener.
                mListener.skip();
            }
        });

        // A single watcher on both fields clears the notice as soon as either text changes,
        // including the clearing done by the "修改" click.
        idCardEt.addTextChangedListener(textWatcher);
        userNameEt.addTextChangedListener(textWatcher);

    }

    private void commitRegister() {
        // Both inputs are trimmed before comparison and validation, so leading or trailing spaces
        // never reach the listener.
        String idCard = idCardEt.getText().toString().trim();
        String userName = userNameEt.getText().toString().trim();
        // In editable mode, a submission equal to the stored name and ID is rejected with a notice
        // before any validation. For example, re-entering the same two values after pressing "修改"
        // never calls doRegister.
        if (isEditable && SpUtils.getInstance(getContext()).getString("id_name").equals(userName) && SpUtils.getInstance(getContext()).getString("id_card").equals(idCard)){
            noticeTv.setText("修改前后实名信息一致，请核实后修改。");
        }else if (new IDCardUtils(idCard).isCorrect() == 0){
            mListener.doRegister(idCard,userName, this);
        }else {
            noticeTv.setText(noticeText);
        }
    }

    private void initState(){
        if (isEditable){
            String userName = SpUtils.getInstance(getContext()).getString("id_name");
            String id_card = SpUtils.getInstance(getContext()).getString("id_card");
            // Keeps the first and last characters and puts exactly 16 asterisks in place of
            // everything between them. An 18-character ID therefore keeps its length, while a
            // 15-character one grows to 18 characters.
            String hidden_card = id_card.replace(id_card.substring(1,id_card.length() - 1), "****************");
            // Keeps only the first character and follows it with two asterisks, so a
            // three-character name ABC shows as A**. A two-character name also becomes three
            // characters long.
            String hidden_name = userName.replace(userName.substring(1), "**");
            userNameEt.setText(hidden_name);
            idCardEt.setText(hidden_card);
            // Both fields stay disabled until the "修改" click enables them again.
            userNameEt.setEnabled(false);
            idCardEt.setEnabled(false);
            commitBtn.setText("修改");
            // The skip link is hidden in editable mode, but INVISIBLE keeps its space in the card.
            skipBtn.setVisibility(View.INVISIBLE);
        }else {
            idCardEt.setEnabled(true);
            userNameEt.setEnabled(true);
        }
    }

    /**
     * doRegister receives the trimmed ID number, the trimmed name and this dialog. skip is called
     * by the skip link with no arguments.
     */
    public interface RealNameBusinessListener {
        void doRegister(String idNum, String userName, RealNameDialog dialog);

        void skip();
    }

    /**
     * Lets the listener show a message, such as a failed registration, in the red notice line.
     * Typing in either field clears it again.
     */
    public void setNoticeMsg(String msg){
        if (noticeTv != null){
            noticeTv.setText(msg);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing on every edit keeps an error from staying visible next to input that has
            // since changed.
            noticeTv.setText("");
        }
    };
}
