/*
 * Robolectric tests that reach the Setup screen by clicking through from Main and check how its
 * toggles, timer box, check boxes and EditRange screen change labels, enabled states and saved
 * settings, and that the next Exam deals what was saved. Each test commits settings through
 * AppFlow before openSetup, which stores the Setup controller in setupScreen. editRange pauses
 * that controller when it moves on to EditRange, so tests resume it afterwards to see Setup redraw
 * its labels. Saved values are read back from the "settings" shared preferences.
 */
package com.weldazo.mathflashcards;

import static com.weldazo.mathflashcards.AppFlow.follow;
import static com.weldazo.mathflashcards.AppFlow.rows;
import static com.weldazo.mathflashcards.AppFlow.settings;
import static com.weldazo.mathflashcards.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /**
     * Order sets each character's place in on()'s string: add, subtract, multiply, divide, then
     * the add/subtract and multiply/divide radios, so "001101" means multiply, divide and the
     * multiply/divide radio are on.
     */
    private static final int[] OPERATORS = {R.id.buttonAdd, R.id.buttonSubtract, R.id.buttonMultiply,
            R.id.buttonDivide, R.id.radioAddSub, R.id.radioMultDiv};
    /**
     * In the order 20, 50, 100, All, so "0100" means 50 cards.
     */
    private static final int[] COUNTS = {R.id.button20, R.id.button50, R.id.button100, R.id.buttonAll};

    /**
     * Set only by openSetup, so editRange and the resume calls need openSetup to have run first in
     * the same test.
     */
    private ActivityController<Setup> setupScreen;

    @Before
    public void setUp() {
        AppFlow.knowAllMedia();
    }

    /**
     * Each call launches a new Main, so a Setup reopened after Done reads the saved settings
     * afresh.
     */
    private Setup openSetup() throws Exception {
        Main main = AppFlow.launchMain().get();
        main.findViewById(R.id.buttonSetup).performClick();
        setupScreen = follow(main);
        return setupScreen.get();
    }

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Operator buttons, radios and check boxes all extend CompoundButton, so one cast covers each
     * id passed.
     */
    private static boolean checked(Setup setup, int id) {
        return ((CompoundButton) setup.findViewById(id)).isChecked();
    }

    /** Which of the toggles are on, as a string of 0 and 1. */
    private static String on(Setup setup, int[] ids) {
        StringBuilder states = new StringBuilder();
        for (int id : ids) {
            states.append(checked(setup, id) ? '1' : '0');
        }
        return states.toString();
    }

    @Test
    public void operatorChoicesLeaveOneOnAndSetTheLabels() throws Exception {
        // Commits AppFlow's starting settings with nothing changed.
        settings().commit();
        Setup setup = openSetup();
        View editTop = setup.findViewById(R.id.editTop);

        setup.findViewById(R.id.buttonMultiply).performClick();
        assertEquals("001000", on(setup, OPERATORS));
        assertEquals("0 - 12", text(setup, R.id.topSet));

        // The multiply/divide radio turns on Multiply and Divide as well, disables both Edit
        // buttons, and labels the top set with a single style span.
        setup.findViewById(R.id.radioMultDiv).performClick();
        assertEquals("001101", on(setup, OPERATORS));
        assertFalse(editTop.isEnabled());
        assertFalse(setup.findViewById(R.id.editBottom).isEnabled());
        CharSequence multiSet = ((TextView) setup.findViewById(R.id.topSet)).getText();
        assertEquals("Mixed sets", multiSet.toString());
        assertEquals(1, ((Spanned) multiSet).getSpans(0, multiSet.length(), StyleSpan.class).length);
        assertEquals("- - - - -", text(setup, R.id.bottomSet));

        // Divide on its own starts its top row at 1, since zero is hidden when dividing (see
        // divideTopRowHidesZero).
        setup.findViewById(R.id.buttonDivide).performClick();
        assertEquals("000100", on(setup, OPERATORS));
        assertTrue(editTop.isEnabled());
        assertEquals("1 - 12", text(setup, R.id.topSet));

        setup.findViewById(R.id.radioAddSub).performClick();
        assertEquals("110010", on(setup, OPERATORS));
        assertFalse(editTop.isEnabled());

        setup.findViewById(R.id.buttonSubtract).performClick();
        assertEquals("010000", on(setup, OPERATORS));
        assertEquals("All: 0 - 50", text(setup, R.id.bottomSet));
    }

    @Test
    public void cardCountsSetTheTimer() throws Exception {
        settings().commit();
        Setup setup = openSetup();
        String[] timers = {"2", "5", "10"};
        // Runs from 100 down to 20; for i = 1 the expected string is "0" + "1" + "00", and each
        // timer is the card count over ten.
        for (int i = 2; i >= 0; i--) {
            setup.findViewById(COUNTS[i]).performClick();
            assertEquals("0000".substring(0, i) + "1" + "0000".substring(i + 1), on(setup, COUNTS));
            assertEquals(timers[i], text(setup, R.id.editTimer));
        }
        // All: 21 by 21 numbers for add gives 44, kept to 30
        setup.findViewById(R.id.buttonAll).performClick();
        assertEquals("0001", on(setup, COUNTS));
        assertEquals("30", text(setup, R.id.editTimer));
        // 13 top numbers times 13 bottom numbers for multiply over ten, rounded
        setup.findViewById(R.id.buttonMultiply).performClick();
        assertEquals("17", text(setup, R.id.editTimer));
        // one by one gives 0, kept to 1
        rows(settings().putInt("operators", 3).putInt("cards", 4), 3, new int[] {2}, new int[] {2}).commit();
        assertEquals("1", text(openSetup(), R.id.editTimer));
    }

    @Test
    public void timerBoxAndStepsWrapWithinOneToThirty() throws Exception {
        // With the timer at the top of its range, Inc wraps to 1 and Dec wraps back to 30.
        settings().putBoolean("use_timer", true).putInt("time", 30).commit();
        Setup setup = openSetup();
        setup.findViewById(R.id.buttonInc).performClick();
        assertEquals("1", text(setup, R.id.editTimer));
        setup.findViewById(R.id.buttonDec).performClick();
        assertEquals("30", text(setup, R.id.editTimer));

        // Unchecking the timer disables its box and both steps; checking it again enables them.
        setup.findViewById(R.id.checkTimer).performClick();
        for (int id : new int[] {R.id.editTimer, R.id.buttonInc, R.id.buttonDec}) {
            assertFalse(setup.findViewById(id).isEnabled());
        }
        setup.findViewById(R.id.checkTimer).performClick();
        assertTrue(setup.findViewById(R.id.buttonInc).isEnabled());
    }

    @Test
    public void checkBoxesSaveAndVoiceFollowsSounds() throws Exception {
        settings().putBoolean("sounds", true).putBoolean("voice", true).commit();
        Setup setup = openSetup();
        CompoundButton voice = setup.findViewById(R.id.checkVoice);
        // Turning Sounds off unchecks and disables Voice; turning it back on restores Voice as it
        // was.
        setup.findViewById(R.id.checkSounds).performClick();
        assertFalse(voice.isChecked());
        assertFalse(voice.isEnabled());
        setup.findViewById(R.id.checkSounds).performClick();
        assertTrue(voice.isChecked());
        assertTrue(voice.isEnabled());

        int[] boxes = {R.id.checkTimer, R.id.checkRandom, R.id.checkShow, R.id.checkStayUntil, R.id.checkRepeat,
                R.id.checkSounds, R.id.checkVoice, R.id.checkAnim};
        // Clicks each box once; the saved values below show Voice stays true while Sounds ends
        // false.
        for (int id : boxes) {
            setup.findViewById(id).performClick();
        }
        setup.findViewById(R.id.buttonDone).performClick();
        String[] keys = {"use_timer", "random", "show_correct", "stay_until", "repeat", "sounds", "voice", "anim"};
        boolean[] expected = {true, true, false, true, true, false, true, true};
        for (int i = 0; i < keys.length; i++) {
            // The default is the opposite of the expected value, so a key Done did not write fails
            // the check.
            assertEquals(keys[i], expected[i], saved().getBoolean(keys[i], !expected[i]));
        }
    }

    @Test
    public void doneAndBackSaveAndTheNextExamFollows() throws Exception {
        settings().commit();
        Setup setup = openSetup();
        setup.findViewById(R.id.buttonDivide).performClick();
        setup.findViewById(R.id.button50).performClick();
        setup.findViewById(R.id.buttonDone).performClick();
        assertTrue(setup.isFinishing());
        // Divide is saved as 4 and 50 cards as 2, and the Exam started next shows 50 cards and the
        // ÷ sign.
        assertEquals(4, saved().getInt("operators", 0));
        assertEquals(2, saved().getInt("cards", 0));
        Exam exam = AppFlow.startExam();
        assertEquals("1 of 50", text(exam, R.id.counter));
        assertEquals("\u00F7", text(exam, R.id.operator));

        setup = openSetup();
        assertEquals("000100", on(setup, OPERATORS));
        assertEquals("0100", on(setup, COUNTS));
        setup.findViewById(R.id.buttonAdd).performClick();
        // Back saves like Done: Add alone is saved as 1.
        setup.onBackPressed();
        assertTrue(setup.isFinishing());
        assertEquals(1, saved().getInt("operators", 0));
        assertEquals("+", text(AppFlow.startExam(), R.id.operator));
    }

    /** Setup's Edit top or Edit bottom button, for the current operator. */
    private EditRange editRange(Setup setup, int button) throws Exception {
        // Setup is paused as it would be when covered; the controller must be resumed after
        // EditRange finishes for Setup to redraw its labels.
        setup.findViewById(button).performClick();
        setupScreen.pause();
        return AppFlow.<EditRange>follow(setup).get();
    }

    /**
     * Clicks the ids in the order given.
     */
    private static void click(EditRange range, int... ids) {
        for (int id : ids) {
            range.findViewById(id).performClick();
        }
    }

    @Test
    public void editedTopRowIsShownAndDealt() throws Exception {
        settings().putInt("operators", 3).putInt("cards", 4).putBoolean("sounds", true).commit();
        Setup setup = openSetup();
        EditRange range = editRange(setup, R.id.editTop);
        // For this operator the 20s decade button is gone and the top row starts checked up to 12,
        // not 13.
        assertEquals(View.GONE, range.findViewById(R.id.toggleButton20s).getVisibility());
        assertTrue(((CompoundButton) range.findViewById(R.id.toggleButton12)).isChecked());
        assertFalse(((CompoundButton) range.findViewById(R.id.toggleButton13)).isChecked());

        // 5 off and 14 on leave 13 numbers, so 13 by 13 gives the 169 cards dealt below.
        click(range, R.id.toggleButton5, R.id.toggleButton14);
        assertEquals("0 - 4, 6 - 12, 14", text(range, R.id.RangeString));
        // the sounds setting, not the timer one, gives the click sound
        assertTrue(shadowOf(EditRange.soundPool).wasResourcePlayed(R.raw.snd_button30));
        click(range, R.id.buttonDone);
        assertTrue(range.isFinishing());
        // Resuming Setup lets it pick up the row EditRange saved.
        setupScreen.resume();
        assertEquals("0 - 4, 6 - 12, 14", text(setup, R.id.topSet));

        setup.findViewById(R.id.buttonDone).performClick();
        assertEquals("1 of 169", text(AppFlow.startExam(), R.id.counter));
    }

    @Test
    public void divideTopRowHidesZero() throws Exception {
        settings().putInt("operators", 4).commit();
        Setup setup = openSetup();
        EditRange range = editRange(setup, R.id.editTop);
        assertEquals("Numbers to divide by", text(range, R.id.subTitle));
        // Zero is INVISIBLE, not GONE, so it still takes its place in the layout.
        assertEquals(View.INVISIBLE, range.findViewById(R.id.toggleButton0).getVisibility());
        assertEquals("1 - 12", text(range, R.id.RangeString));
        // All clears the row, then fills it again without 0
        click(range, R.id.buttonAll, R.id.buttonAll);
        assertEquals("1 - 12", text(range, R.id.RangeString));

        range = editRange(setup, R.id.editBottom);
        assertEquals("Answers (quotients)", text(range, R.id.subTitle));
        // The answers row keeps zero visible.
        assertEquals(View.VISIBLE, range.findViewById(R.id.toggleButton0).getVisibility());
    }

    @Test
    public void emptyRangeIsRefusedAndBackRestoresTheLabel() throws Exception {
        settings().commit();
        Setup setup = openSetup();
        EditRange range = editRange(setup, R.id.editBottom);
        assertEquals("All: 0 - 50", text(range, R.id.RangeString));
        // Turning 7 off splits the full row into two runs.
        click(range, R.id.toggleButton7);
        assertEquals("0 - 6, 8 - 50", text(range, R.id.RangeString));
        // the row is no longer complete, so All fills it, then clears it
        click(range, R.id.buttonAll);
        assertEquals("All: 0 - 50", text(range, R.id.RangeString));
        click(range, R.id.buttonAll);
        assertEquals("", text(range, R.id.RangeString));
        click(range, R.id.buttonDone);
        // The toast is posted to the main looper, so it must be idled before the toast can be
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Select at least one number", ShadowToast.getTextOfLatestToast().toString());
        // An empty row keeps EditRange open.
        assertFalse(range.isFinishing());

        // Back from an empty row leaves the saved row unchanged, so Setup still shows All.
        range.onBackPressed();
        assertTrue(range.isFinishing());
        setupScreen.resume();
        assertEquals("All: 0 - 50", text(setup, R.id.bottomSet));

        // Back with a selection saves it
        range = editRange(setup, R.id.editBottom);
        // All clears the full row and then 7 is the only number, which the dealt Exam shows as its
        // bottom number.
        click(range, R.id.buttonAll, R.id.toggleButton7);
        range.onBackPressed();
        setupScreen.resume();
        assertEquals("7", text(setup, R.id.bottomSet));
        setup.findViewById(R.id.button20).performClick();
        setup.findViewById(R.id.buttonDone).performClick();
        assertEquals("7", text(AppFlow.startExam(), R.id.bottomNum));
    }

    @Test
    public void rangeLabelsJoinRunsAndDecades() throws Exception {
        settings().commit();
        EditRange range = editRange(openSetup(), R.id.editTop);
        // The row starts full, so this first All clears it before the clicks below.
        click(range, R.id.buttonAll);
        // 3 gives "3" and 4 gives "3, 4", so two numbers in a row stay a list and three become a
        // dash run. 40s shows as 41 - 50, so a decade button adds the ten numbers after its own;
        // 30s then fills 31 - 40 and joins everything into 19 - 50.
        int[][] clicks = {
            {R.id.toggleButton3}, {R.id.toggleButton4}, {R.id.toggleButton5, R.id.toggleButton9},
            {R.id.toggleButton20, R.id.toggleButton20s}, {R.id.toggleButton19}, {R.id.toggleButton40s},
            {R.id.toggleButton30s}};
        String[] labels = {"3", "3, 4", "3 - 5, 9", "3 - 5, 9, 20 - 30", "3 - 5, 9, 19 - 30", "3 - 5, 9, 19 - 30, 41 - 50",
            "3 - 5, 9, 19 - 50"};
        for (int i = 0; i < clicks.length; i++) {
            click(range, clicks[i]);
            assertEquals(labels[i], text(range, R.id.RangeString));
        }
        // On a row that is not full, All fills it and the label shows All again.
        click(range, R.id.buttonAll);
        assertEquals("All: 0 - 50", text(range, R.id.RangeString));
    }
}
