/*
 * Wraps the AlmanacViewInterface given at construction in a package-visible field. Neither
 * getAlmanacData nor getHolidayJieri calls it back.
 */
package com.zendera.rili.ui.presenter;

import com.zendera.rili.ui.viewinterface.AlmanacViewInterface;

public class AlmanacPresenter {
    AlmanacViewInterface mViewInterface;

    public AlmanacPresenter(AlmanacViewInterface mViewInterface){
        this.mViewInterface = mViewInterface;
    }

    public void getAlmanacData(){
        if(mViewInterface != null){
        }
    }

    public void getHolidayJieri() {

    }


}
