/*
 * Asks the player to confirm quitting, using a stock AlertDialog: the negative button only
 * dismisses it, and the positive one passes the stored context to AppUtils.exitApp.
 */
package com.lemon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lemon.utils.AppUtils;

/**
 * 提示退出的信息
 */
public class ExitAlertDialog extends AlertDialog {


    Context mContext;

    public ExitAlertDialog(Context context) {
        super(context);

        mContext = context;

        initView();
    }


    ///////////////////////////////////////初始化////////////////////////////////////////////

    private void initView() {
        // Only outside taps are blocked here; cancelable is left unchanged, so the back key keeps
        // the Dialog default.
        setCanceledOnTouchOutside(false);
        setTitle("提示");
        setMessage("确定要退出游戏吗？");

        setButton(DialogInterface.BUTTON_NEGATIVE,"返回实名制",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        setButton(DialogInterface.BUTTON_POSITIVE,"退出",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.exitApp(mContext);
            }
        });
    }

}
