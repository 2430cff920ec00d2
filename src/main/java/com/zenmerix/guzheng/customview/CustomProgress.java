/*
 * Creates, fills and shows a loading dialog in one static call, and returns it so the caller can
 * dismiss it later.
 */
package com.zenmerix.guzheng.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zenmerix.guzheng.R;

/**
 * 加载中对话框
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setContentView(R.layout.custom_progress);
        ((TextView) dialog.findViewById(R.id.custom_progress_message)).setText(message);
        // When cancelable is true, the back key cancels the dialog and cancelListener runs; when
        // it is false, only dismiss closes it.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
