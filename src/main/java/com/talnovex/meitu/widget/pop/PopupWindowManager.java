/*
 * Shows a bottom sheet popup with three options and a cancel text, inflated from the pop_create
 * layout. The popup is created full width and wrap-content high as a focusable window and
 * positioned at the screen bottom. Each option tap passes its own string key ("con_01", "con_02"
 * or "con_03") to the caller's listener and then dismisses the popup. The mContext, view and
 * popWindow fields and packagePopWindow come from PopupWindowBase.
 */
package com.talnovex.meitu.widget.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnovex.meitu.R;
import com.viterbi.common.widget.pop.PopupWindowBase;

public class PopupWindowManager extends PopupWindowBase {


    /**
     * Stores the activity in the inherited context field, which showCreate uses to inflate the
     * layout and anchor the popup.
     */
    public PopupWindowManager(Activity context) {
        this.mContext = context;
    }

    public void showCreate(View attcher, OnClickListener listener){
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_create, null, false);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Runs before showAtLocation, so anything it applies to popWindow is in place when the
        // window appears.
        packagePopWindow();
        // The popup is positioned at the bottom of the window, using a freshly created view as the
        // parent token.
        popWindow.showAtLocation(new View(mContext), Gravity.BOTTOM, 0, 0);

        ConstraintLayout con_01 = view.findViewById(R.id.con_01);
        ConstraintLayout con_02 = view.findViewById(R.id.con_02);
        ConstraintLayout con_03 = view.findViewById(R.id.con_03);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);

        con_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener an option tap does nothing; only tv_cancle closes the popup
                // then.
                if(listener != null){
                    listener.onClick("con_01");
                    popWindow.dismiss();
                }
            }
        });

        con_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick("con_02");
                    popWindow.dismiss();
                }
            }
        });

        con_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick("con_03");
                    popWindow.dismiss();
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the popup and never calls the listener.
                popWindow.dismiss();
            }
        });

    }
}
