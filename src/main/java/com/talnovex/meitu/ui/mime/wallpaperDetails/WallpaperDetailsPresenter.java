/*
 * Downloads wallpaper bytes for the details screen. getBitmap shows the loading dialog, issues a
 * GET for the URL as a raw response body and passes its byte stream to the view, while errors go
 * to the shared callback handling.
 */
package com.talnovex.meitu.ui.mime.wallpaperDetails;

import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;

import okhttp3.ResponseBody;

public class WallpaperDetailsPresenter extends BaseCommonPresenter<WallpaperDetailsContract.View> implements WallpaperDetailsContract.Presenter {
    public WallpaperDetailsPresenter(WallpaperDetailsContract.View view) {
        super(view);
    }

    @Override
    public void getBitmap(String url) {
        view.showLoadingDialog();
        newMyConsumer(mApiWrapper.commonRequest_get_responseBody(url), new SimpleMyCallBack<ResponseBody>() {
            @Override
            public void onNext(ResponseBody o) {
                // The view reads the stream inside this callback, decoding it into its bitmap.
                view.getBitmapSuccess(o.byteStream());
            }

            @Override
            public void onError(APIException e) {
                // Only the base handling runs, so getBitmapSuccess is never called and the view's
                // bitmap stays null.
                super.onError(e);
            }
        });
    }
}
