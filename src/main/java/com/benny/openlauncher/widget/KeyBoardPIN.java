package com.benny.openlauncher.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.benny.openlauncher.R;

import listener.KeyboardPinListener;

/**
 * PIN keyboard of the unlock panel: a message line, a row of dots for the digits entered and the
 * keys 1-9, 0 and delete. Once 4 digits (4-digit mode) or 6 digits are entered it hands the PIN to
 * its listener and clears the entry.
 */
public class KeyBoardPIN extends LinearLayout {
    private static final int NORMAL_COLOR = Color.WHITE;
    private static final int ERROR_COLOR = 0xFFFF5252;
    private final TextView msgView;
    private final TextView dotsView;
    private final StringBuilder pin = new StringBuilder();
    private KeyboardPinListener listener;
    private boolean fourDigit = false;

    public KeyBoardPIN(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        addView(msgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dotsView = new TextView(context);
        dotsView.setGravity(Gravity.CENTER);
        dotsView.setTextSize(24);
        addView(dotsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Rows 1 2 3 / 4 5 6 / 7 8 9 / _ 0 delete; the empty cell keeps 0 under 8.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            final String digit = keys[i];
            if (digit == null) {
                key.setText(R.string.delete_digit);
                key.setOnClickListener(v -> deleteDigit());
            } else if (digit.isEmpty()) {
                key.setVisibility(INVISIBLE);
            } else {
                key.setText(digit);
                key.setOnClickListener(v -> addDigit(digit));
            }
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setErrorState(false);
        updateDots();
    }

    private int pinLength() {
        return fourDigit ? 4 : 6;
    }

    private void addDigit(String digit) {
        pin.append(digit);
        if (pin.length() >= pinLength()) {
            String entered = pin.toString();
            pin.setLength(0);
            updateDots();
            if (listener != null)
                listener.onPinEntered(entered);
        } else {
            updateDots();
        }
    }

    private void deleteDigit() {
        if (pin.length() > 0)
            pin.setLength(pin.length() - 1);
        updateDots();
    }

    /**
     * A filled dot for each digit entered, an open one for each still missing.
     */
    private void updateDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pinLength(); i++)
            dots.append(i < pin.length() ? '\u25CF' : '\u25CB');
        dotsView.setText(dots);
    }

    public void setKeyBoardPINListener(KeyboardPinListener listener) {
        this.listener = listener;
    }

    /**
     * The message and the dots turn red while in the error state.
     */
    public void setErrorState(boolean error) {
        int color = error ? ERROR_COLOR : NORMAL_COLOR;
        msgView.setTextColor(color);
        dotsView.setTextColor(color);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    /**
     * Switches between 4 and 6 digits; the entry so far is dropped.
     */
    public void set4Digit(boolean fourDigit) {
        this.fourDigit = fourDigit;
        pin.setLength(0);
        updateDots();
    }
}
