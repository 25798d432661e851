/*
 * Presenter for Act_SetAndRegister_View that only passes the view to Base_Presenter and adds no
 * behavior.
 */
package com.hc.tw81.activity_persenter;

import com.hc.tw81.activity_view.Act_SetAndRegister_View;
import com.hc.tw81.base.Base_Presenter;

public class Pre_Act_SetAndRegister extends Base_Presenter<Act_SetAndRegister_View> {
    public Pre_Act_SetAndRegister(Act_SetAndRegister_View view) {
        super(view);
    }
}
