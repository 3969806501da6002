package androidx.fragment.app;

import com.weldazo.mathflashcards.Setup;

/**
 * Back callback of the Setup screen: Back saves the settings and closes the screen with no
 * transition, as Done does.
 */
public final class SetupBackCallback implements Runnable {
    public final Setup setup;

    public SetupBackCallback(Setup setup) {
        this.setup = setup;
    }

    @Override
    public void run() {
        setup.saveSettings();
        setup.finish();
        setup.overridePendingTransition(0, 0);
    }
}
