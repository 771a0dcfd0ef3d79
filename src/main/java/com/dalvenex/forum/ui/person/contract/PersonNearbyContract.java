/*
 * Contract shared by the nearby, following and fans lists. Both list loads come through the Model
 * as NearPersonListBean and land in separate View callbacks, while the follow action emits a bare
 * Object.
 */
package com.dalvenex.forum.ui.person.contract;

import com.dalvenex.common.base.BaseModel;
import com.dalvenex.common.base.BasePresenter;
import com.dalvenex.common.base.BaseView;
import com.dalvenex.forum.bean.NearPersonListBean;

import rx.Observable;

public interface PersonNearbyContract {
    //View
    interface View extends BaseView {
        void returnPersonData(NearPersonListBean nearPersonListBean);
        void returnAttentionPersonData(NearPersonListBean nearPersonListBean);
        void returnAttentionData(int Position);
    }

    //Model
    interface Model extends BaseModel {
        Observable<NearPersonListBean> getNearPersonData(String json);
        Observable<NearPersonListBean> getAttentionPersonData(String json);
        Observable<Object> getAttentionData(String json);
    }

    //Presenter
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeNearPersonDataRequest(String json);
        public abstract void lodeAttentionPersonDataRequest(String json);
        /**
         * This request takes a row position as well as the JSON, but the Model call takes only the
         * JSON and emits a plain Object. returnAttentionData receives an int position, which
         * FansFragment uses as an index into its list.
         */
        public abstract void lodeAttentionDataRequest(String json, int position);
    }
}
