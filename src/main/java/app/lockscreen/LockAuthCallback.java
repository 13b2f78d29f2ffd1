package app.lockscreen;

import app.settings.AuthCallback;

import util.Logger;

/**
 * Passes fingerprint results to the lock screen: texts into messageText, success to
 * unlockListener. Each text write checks binding first.
 */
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
        // Error ids 1, 2 and 4 are only logged; every error's text is shown.
        switch (errorMsgId) {
            case 1:
            case 2:
            case 4:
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
        if (lockScreenView.unlockListener != null) {
            lockScreenView.unlockListener.unLock();
        }
    }
}
