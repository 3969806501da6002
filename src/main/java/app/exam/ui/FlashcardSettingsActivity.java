/*
 * Holds app-wide exam settings as static fields, so every screen reads and writes one shared copy
 * without passing it around.
 */
package app.exam.ui;

import android.app.Activity;

public abstract class FlashcardSettingsActivity extends Activity {
    public static final int scoreLimit = 50;
    public static final String[] topRangeNames = new String[5];
    public static final String[] bottomRangeNames = new String[5];
    /**
     * One row for each mode, 0 to 4, with 24 range flags per row, one per toggle button.
     * ActionClickListener writes the current mode's row into the top or bottom table.
     */
    public static final boolean[][] topSelections = new boolean[5][24];
    public static final boolean[][] bottomSelections = new boolean[5][24];
    public static int mode = 3;
    public static int cardCount = 1;
    public static boolean useTimer = true;
    public static int timeLimit = 2;
    public static boolean randomOrder = true;
    public static boolean showAnswers = true;
    public static boolean stayUntil;
    public static boolean repeatCards = true;
    public static boolean soundsOn = true;
    public static boolean voiceOn = true;
    public static boolean animOn = true;
    public static boolean editingTop = false;
}
