package app.exam.ui;

import android.app.Activity;

/**
 * Settings shared through static fields across the app's activities.
 */
public abstract class FlashcardSettingsActivity extends Activity {
    public static final int scoreLimit = 50;
    public static final String[] levelNames = new String[5];
    public static final String[] rangeNames = new String[5];
    /**
     * Each table has one row per mode (0 to 4) with 24 selection slots. Any maxIndex used with
     * these rows must be below 24.
     */
    public static final boolean[][] rangeSelections = new boolean[5][24];
    public static final boolean[][] savedSelections = new boolean[5][24];
    public static int mode = 3;
    public static int level = 1;
    public static boolean soundEnabled = true;
    public static int difficulty = 2;
    public static boolean vibrateEnabled = true;
    public static boolean showAnswers = true;
    public static boolean timedExam;
    public static boolean animationsEnabled = true;
    public static boolean speechEnabled = true;
    public static boolean rangeEnabled = true;
    public static boolean reviewEnabled = true;
    public static boolean rangeModified = false;
}
