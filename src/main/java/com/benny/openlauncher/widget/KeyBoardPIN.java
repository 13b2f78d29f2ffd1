package com.benny.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import listener.KeyboardPinListener;

/**
 * SKELETON
 */
public class KeyBoardPIN extends LinearLayout {
    public KeyBoardPIN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardPINListener(KeyboardPinListener listener) {
    }

    public void setErrorState(boolean error) {
    }

    public void setMsg(String msg) {
    }

    public void set4Digit(boolean fourDigit) {
    }
}
