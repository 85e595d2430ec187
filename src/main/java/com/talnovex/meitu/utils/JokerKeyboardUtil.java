/*
 * Turns the soft keyboard off or on for a single EditText. hideSoftInput calls the platform's
 * show-keyboard-on-focus setter by reflection, picking its name by API level, and falls back to
 * TYPE_NULL input when no name applies or the call throws. showSoftInput asks the input method
 * manager directly.
 */
package com.talnovex.meitu.utils;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class JokerKeyboardUtil {

    //禁止编辑框弹出软键盘
    public static void hideSoftInput(EditText ed) {
        String methodName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            // Below API 14 no setter name is chosen, and TYPE_NULL stops keyboard text input
            // altogether.
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                // Passing false keeps focus and cursor but stops the keyboard from opening on
                // focus.
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (Exception e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }


    //显示键盘
    public static void showSoftInput(EditText ed) {
        InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 is a plain request; the view normally needs focus for the keyboard to appear.
        imm.showSoftInput(ed, 0);
    }
}
