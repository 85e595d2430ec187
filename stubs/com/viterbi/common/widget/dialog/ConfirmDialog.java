// Stand-in for the maker's base library (com.viterbi.common): a confirm dialog with OK and cancel.
package com.viterbi.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String title, String message, OnDialogClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> listener.confirm())
                .setNegativeButton("取消", (d, which) -> listener.cancel())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }
}
