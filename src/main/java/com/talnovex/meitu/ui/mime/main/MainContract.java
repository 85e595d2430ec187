/*
 * Empty View and Presenter contracts that MainActivity binds its base class to.
 */
package com.talnovex.meitu.ui.mime.main;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface MainContract {


    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
