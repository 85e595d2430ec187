package com.talnovex.meitu.common;

import android.app.Application;
import android.content.Context;

/**
 * Holds the app-wide values that screens read before any of them runs: the context, the screen
 * size, the release channel and the app's privacy text.
 */
public class App extends Application {
    public static Context myContext;
    public static int screenWidth;
    public static int screenHeight;
    public static String viterbi_app_channel = "official";
    public static String APP_PRIVACY = "本应用使用相机、麦克风拍摄照片和视频，使用位置信息生成位置水印，"
            + "使用存储权限保存和编辑您的作品。以上信息仅保存在您的设备上。";

    @Override
    public void onCreate() {
        super.onCreate();
        myContext = this;
        // Read once at startup and never updated here, so the values keep the orientation the
        // process started in, in pixels.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
}
