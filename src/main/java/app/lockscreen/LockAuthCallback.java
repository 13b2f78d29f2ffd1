/*
 * Passes fingerprint authentication events from the AuthCallback interface to the LockScreenView
 * given at construction. Message, error and help texts go into that view's messageText, and unLock
 * is forwarded to the view's unlockListener. It keeps no state besides the view and reads binding
 * and unlockListener at each call, so a null binding or listener drops the event.
 */
package app.lockscreen;

import android.hardware.fingerprint.FingerprintManager;

import app.settings.AuthCallback;

import util.Logger;

class LockAuthCallback implements AuthCallback {
    final LockScreenView lockScreenView;

    LockAuthCallback(LockScreenView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    @Override
    public void onMessage(String message) {
        if (lockScreenView.binding != null)
            lockScreenView.binding.messageText.setText(message);
    }

    @Override
    public void onError(int errorMsgId, String errString) {
        // Hardware unavailable, unable to process and no space are only logged; every error's text
        // is shown.
        switch (errorMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
                Logger.log("finger print");
                break;
            default:
                break;
        }
        if (lockScreenView.binding != null)
            lockScreenView.binding.messageText.setText(errString);
    }

    @Override
    public void onHelp(String help) {
        if (lockScreenView.binding != null)
            lockScreenView.binding.messageText.setText(help);
    }

    @Override
    public void unLock() {
        // A fingerprint match ends in the same unLock call as a matching PIN, a matching pattern
        // or a finished slide.
        if (lockScreenView.unlockListener != null) {
            lockScreenView.unlockListener.unLock();
        }
    }
}
