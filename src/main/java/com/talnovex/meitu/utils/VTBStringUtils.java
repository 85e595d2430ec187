/*
 * Two helpers unrelated to string formatting: one hides the soft keyboard for an activity's
 * focused view, the other reads an asset file as text.
 */
package com.talnovex.meitu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class VTBStringUtils {

    //隐藏软键盘
    public static void closeSoftKeyboard(Context context) {
        //关闭软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The context must be an Activity or the cast throws; with no focused view there is
            // nothing to hide.
            if (((Activity) context).getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //从assets获取json
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader, and with it the asset stream, is closed on success and on error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so lines join with no separator: "{", "\"a\":1", "}"
                // become "{\"a\":1}", which is still valid JSON.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing asset or read error is only logged; the caller gets whatever was read, an
            // empty string if the open failed.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
