/*
 * Checks Main's menu: clicking Start, Setup and Scores each sends an intent that opens the
 * matching screen, and that screen stays open.
 */
package com.weldazo.mathflashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        AppFlow.knowAllMedia();
    }

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        Main main = AppFlow.launchMain().get();
        int[] buttons = {R.id.buttonStart, R.id.buttonSetup, R.id.buttonScores};
        Class<?>[] screens = {Exam.class, Setup.class, Scores.class};
        // All three clicks come from one Main, and follow takes the next started intent each time,
        // so each screen is built from its own click's intent.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Activity screen = AppFlow.follow(main).get();
            assertEquals(screens[i], screen.getClass());
            assertFalse(screen.isFinishing());
        }
    }
}
