package com.weldazo.mathflashcards;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the app as a user does: from the launcher into Main, then through the started screens. */
final class AppFlow {
    static final int[] DIGITS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    /** The host's part: tells Robolectric's media player that every clip exists. */
    static void knowAllMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * The settings as Setup saves them, all written so that nothing carries over from another test:
     * add, 20 cards, no timer, deck order, show correct on, everything else off.
     */
    static SharedPreferences.Editor settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("operators", 1).putInt("cards", 1).putBoolean("use_timer", false).putInt("time", 2)
                .putBoolean("random", false).putBoolean("show_correct", true).putBoolean("stay_until", false)
                .putBoolean("repeat", false).putBoolean("sounds", false).putBoolean("voice", false)
                .putBoolean("anim", false);
    }

    /** Selects just these range slots (0..20 numbers, 21..23 the decades) in one operator's rows. */
    static SharedPreferences.Editor rows(SharedPreferences.Editor settings, int operator, int[] top, int[] bottom) {
        for (int j = 0; j < 24; j++) {
            settings.putBoolean("rangeTop" + operator + j, contains(top, j));
            settings.putBoolean("rangeBottom" + operator + j, contains(bottom, j));
        }
        return settings;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    static ActivityController<Main> launchMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("Main is the launcher activity", launch);
        return Robolectric.buildActivity(Main.class, launch).setup();
    }

    /** Opens the screen that the last click asked for, from the intent that was sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", started);
        Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Main's Start button, with the settings saved so far. */
    static Exam startExam() throws Exception {
        Main main = launchMain().get();
        main.findViewById(R.id.buttonStart).performClick();
        return AppFlow.<Exam>follow(main).get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types a number on the keypad and presses Enter. */
    static void answer(Exam exam, int value) {
        for (char digit : Integer.toString(value).toCharArray()) {
            exam.findViewById(DIGITS[digit - '0']).performClick();
        }
        exam.findViewById(R.id.buttonEnter).performClick();
    }

    /** The answer of the card on screen, worked out from what it shows. */
    static int solve(Exam exam) {
        int top = Integer.parseInt(text(exam, R.id.topNum));
        int bottom = Integer.parseInt(text(exam, R.id.bottomNum));
        switch (text(exam, R.id.operator)) {
            case "+": return top + bottom;
            case "\u2212": return top - bottom;
            case "\u00D7": return top * bottom;
            default: return top / bottom;
        }
    }
}
