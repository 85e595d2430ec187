/*
 * Ties the details screen to its presenter: the presenter fetches an image URL and hands the raw
 * byte stream back to the view.
 */
package com.talnovex.meitu.ui.mime.wallpaperDetails;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

import java.io.InputStream;

public interface WallpaperDetailsContract {
    interface View extends BaseView {
        void getBitmapSuccess(InputStream bitmap);
    }

    interface Presenter extends BasePresenter {
        void getBitmap(String url);
    }
}
