package com.andrognito.patternlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import patternlistener.PatternLockListener;

/**
 * SKELETON
 */
public class PatternLockView extends View {
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void h(PatternLockListener listener) {
    }

    public void l() {
    }

    public void setViewMode(int mode) {
    }

    public static class Dot {
        public int getRow() {
            return 0;
        }

        public int getColumn() {
            return 0;
        }
    }
}
