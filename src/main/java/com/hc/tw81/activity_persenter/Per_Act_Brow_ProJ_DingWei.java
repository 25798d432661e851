/*
 * Presenter for Act_DingWei that only passes the activity to Base_Presenter and adds no behavior
 * of its own.
 */
package com.hc.tw81.activity_persenter;

import com.hc.tw81.activity.Act_DingWei;
import com.hc.tw81.base.Base_Presenter;

public class Per_Act_Brow_ProJ_DingWei extends Base_Presenter<Act_DingWei> {
    public Per_Act_Brow_ProJ_DingWei(Act_DingWei activity_view) {
        super(activity_view);
    }

}
