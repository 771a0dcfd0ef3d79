/*
 * Declares the model, view and presenter roles for the five-card home screen. The model turns a
 * JSON request string into an Observable of the home data or of the card data. The presenter's two
 * request methods take that same string, and the view receives each result through its matching
 * return method.
 */
package com.dalvenex.forum.ui.fivecard.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.CardInfo;
import com.dalvenex.forum.bean.FivemainBean;

import rx.Observable;

/**
 * Five-card home contract: the home data and the user's card, each asked for with a JSON body.
 */
public interface FivemainContract {
    interface Model extends BaseModel {
        Observable<FivemainBean> GetMaindata(String jsonStr);

        Observable<CardInfo> GetCarddata(String jsonStr);
    }

    interface View extends BaseView {
        void returnMaindata(FivemainBean bean);

        void returnCarddata(CardInfo cardInfo);
    }

    abstract class Presenter extends BasePresenter<FivemainContract.View, FivemainContract.Model> {
        public abstract void lodeMaindataRequest(String jsonStr);

        public abstract void loadcarddataRequest(String jsonStr);
    }
}
