/*
 * Presenter bound to Act_BlueTooth_View that adds nothing beyond what Base_Presenter already
 * provides.
 */
package com.hc.tw81.activity_persenter;

import com.hc.tw81.activity_view.Act_BlueTooth_View;
import com.hc.tw81.base.Base_Presenter;

public class Per_Act_BlueTooth extends Base_Presenter<Act_BlueTooth_View> {

    public Per_Act_BlueTooth(Act_BlueTooth_View view) {
        super(view);
    }
}
