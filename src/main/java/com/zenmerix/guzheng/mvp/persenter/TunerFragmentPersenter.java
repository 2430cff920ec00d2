/*
 * Builds the fixed table of entries for the tuner screen as a new list on each call.
 */
package com.zenmerix.guzheng.mvp.persenter;

import android.content.Context;

import com.zenmerix.guzheng.bean.GzBean;

import java.util.ArrayList;
import java.util.List;

public class TunerFragmentPersenter {
    private Context mContext;

    public TunerFragmentPersenter(Context mContext) {
        this.mContext = mContext;
    }

    public List<GzBean> getGzBean(){
        List<GzBean> beanList = new ArrayList<>();
        // Entries come in four rows of five, labelled 1, 2, 3, 5 and 6 with notes D, E, #F, A and
        // B. The int argument falls as the octave digit rises: octave 2 gets 2 and octave 5 gets
        // -1.
        beanList.add(new GzBean("#8F7B42","","1",2,"D2"));
        beanList.add(new GzBean("#8F7B42","","2",2,"E2"));
        beanList.add(new GzBean("#8F7B42","","3",2,"#F2"));
        // Entries labelled 5 take the colour #3B5E49; all the others take #8F7B42.
        beanList.add(new GzBean("#3B5E49","","5",2,"A2"));
        beanList.add(new GzBean("#8F7B42","","6",2,"B2"));

        beanList.add(new GzBean("#8F7B42","","1",1,"D3"));
        beanList.add(new GzBean("#8F7B42","","2",1,"E3"));
        beanList.add(new GzBean("#8F7B42","","3",1,"#F3"));
        beanList.add(new GzBean("#3B5E49","","5",1,"A3"));
        beanList.add(new GzBean("#8F7B42","","6",1,"B3"));

        beanList.add(new GzBean("#8F7B42","","1",0,"D4"));
        beanList.add(new GzBean("#8F7B42","","2",0,"E4"));
        beanList.add(new GzBean("#8F7B42","","3",0,"#F4"));
        beanList.add(new GzBean("#3B5E49","","5",0,"A4"));
        beanList.add(new GzBean("#8F7B42","","6",0,"B4"));

        beanList.add(new GzBean("#8F7B42","","1",-1,"D5"));
        beanList.add(new GzBean("#8F7B42","","2",-1,"E5"));
        beanList.add(new GzBean("#8F7B42","","3",-1,"#F5"));
        beanList.add(new GzBean("#3B5E49","","5",-1,"A5"));
        beanList.add(new GzBean("#8F7B42","","6",-1,"B5"));

        // One last entry, D6 with -2, brings the list to 21 entries.
        beanList.add(new GzBean("#8F7B42","","1",-2,"D6"));

        return beanList;
    }
}
