package androidx.fragment.app;

import com.weldazo.mathflashcards.Setup;

/**
 * Back callback of the Setup screen: Back saves the settings and closes the screen with no
 * transition, as Done does.
 */
public final class x_2 implements Runnable {
    public final Setup setup;

    public x_2(Setup setup) {
        this.setup = setup;
    }

    @Override
    public void run() {
        setup.saveSettings();
        setup.finish();
        setup.overridePendingTransition(0, 0);
    }
}
