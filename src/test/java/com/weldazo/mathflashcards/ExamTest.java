/*
 * Runs the exam screen end to end under Robolectric, the way a user reaches it. Each test first
 * commits a full set of settings through AppFlow so nothing leaks between tests, then opens Exam
 * from Main's Start button and answers on the keypad. It then checks the counter, the finishing
 * dialog and the results file. Answers come from solve, which reads the card's own numbers, so the
 * tests hold whatever card is dealt. Dialogs are read as the one shown last, and saved results are
 * read back from the app's data file.
 */
package com.weldazo.mathflashcards;

import static com.weldazo.mathflashcards.AppFlow.answer;
import static com.weldazo.mathflashcards.AppFlow.rows;
import static com.weldazo.mathflashcards.AppFlow.settings;
import static com.weldazo.mathflashcards.AppFlow.solve;
import static com.weldazo.mathflashcards.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Before
    public void setUp() {
        // Before each test every media clip is made to report a 100 ms length and to prepare at
        // once, so no clip is missing when Exam plays one.
        AppFlow.knowAllMedia();
    }

    /**
     * Saved results are comma-terminated entries on one line, so only the first line is read; an
     * empty file gives an empty string, and callers split the line on commas.
     */
    private static String savedResults() throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().openFileInput("datafile.dat")))) {
            String line = in.readLine();
            return line == null ? "" : line;
        }
    }

    /**
     * Reads a text field of whichever dialog was shown last, so callers read it right after the
     * action that raised that dialog.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void wholeExamFromMainEndsWithItsResultSaved() throws Exception {
        settings().putBoolean("sounds", true).putBoolean("voice", true).putBoolean("anim", true).commit();
        Exam exam = AppFlow.startExam();
        for (int card = 1; card <= 20; card++) {
            assertEquals(card + " of 20", text(exam, R.id.counter));
            answer(exam, solve(exam));
            assertEquals(View.VISIBLE, exam.findViewById(R.id.happyFace).getVisibility());
            assertNotNull(exam.findViewById(R.id.card).getAnimation());
        }
        assertTrue(shadowOf(Exam.soundPool).wasResourcePlayed(R.raw.snd_key));
        assertEquals("Finished!", dialogText(R.id.prompt_title));
        assertTrue(dialogText(R.id.prompt_txt).startsWith("Score  100 %"));
        String[] saved = savedResults().split(",");
        // One finished exam gives exactly one entry, since each test starts with no saved results.
        assertEquals(1, saved.length);
        // The entry is a three-letter day, the hour padded to two places with a space or a 1, the
        // minutes with a or p, then right answers, total, operator and -- for no timer, for
        // example Mon  9:05a 20  20 +   --.
        assertTrue(saved[0], saved[0].matches("\\w{3} [ 1]\\d:\\d\\d[ap] 20  20 \\+   --"));

        // OK on the finished dialog is what closes Exam.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_yes).performClick();
        assertTrue(exam.isFinishing());
    }

    /** Deals every card of a small deck and returns what each showed, as "top op bottom". */
    private static List<String> deal(Exam exam, int cards) {
        // Each card is recorded before it is answered, and only a right answer moves the exam on,
        // so the list follows the dealing order.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < cards; i++) {
            shown.add(text(exam, R.id.topNum) + " " + text(exam, R.id.operator) + " " + text(exam, R.id.bottomNum));
            answer(exam, solve(exam));
        }
        return shown;
    }

    @Test
    public void eachOperatorDealsItsCardsFromTheSelectedRows() throws Exception {
        // top row 3 and the decade 41-50 for add and subtract; bottom row 7
        int[] top = {3, 23};
        int[] bottom = {7};
        // Expected first cards: subtraction puts the larger number on top, and division shows the
        // product of the two numbers over the top row's number, so 3 × 7 = 21 gives 21 ÷ 3. Index
        // 0 is unused because operators start at 1.
        String[] expected = {null, "3 + 7", "7 \u2212 3", "3 \u00D7 7", "21 \u00F7 3"};
        int[] colours = {0, R.drawable.card_blue, R.drawable.card_green, R.drawable.card_red, R.drawable.card_yellow};
        // With cards set to 4 the deck is exactly the selected rows, and each operator gets its
        // own card background.
        for (int operator = 1; operator <= 4; operator++) {
            rows(settings().putInt("operators", operator).putInt("cards", 4), operator, top, bottom).commit();
            Exam exam = AppFlow.startExam();
            // Add and subtract get 11 cards: the number 3 plus the ten numbers of the decade, each
            // paired with the one bottom number 7. Multiply and divide get 1, so the decade slot
            // adds nothing to their deck.
            int deck = operator < 3 ? 11 : 1;
            assertEquals("1 of " + deck, text(exam, R.id.counter));
            assertEquals(colours[operator], shadowOf(exam.findViewById(R.id.card).getBackground()).getCreatedFromResId());
            List<String> shown = deal(exam, deck);
            assertEquals(expected[operator], shown.get(0));
            // Card index 10 is the last one, the top end of the decade: 50 − 7.
            if (operator == 2) {
                // 41 - 7 up to 50 - 7: the larger number is on top
                assertEquals("50 \u2212 7", shown.get(10));
            }
            // Dealing the whole deck once ends the exam.
            assertEquals("Finished!", dialogText(R.id.prompt_title));
        }

        // the mixed choices deal both operations of the pair from their own rows
        rows(rows(settings().putInt("operators", 5).putInt("cards", 4), 1, new int[] {2}, new int[] {5}),
                2, new int[] {9}, new int[] {4}).commit();
        // Mixed add and subtract deals two cards in all: first 2 + 5 from operator 1's rows, then
        // 9 − 4 from operator 2's rows.
        assertEquals(List.of("2 + 5", "9 \u2212 4"), deal(AppFlow.startExam(), 2));
        rows(rows(settings().putInt("operators", 6).putInt("cards", 4), 3, new int[] {2}, new int[] {5}),
                4, new int[] {4}, new int[] {6}).commit();
        // Mixed multiply and divide gives 2 × 5 from operator 3's rows; operator 4's top 4 and
        // bottom 6 give the product 24 shown over 4.
        assertEquals(List.of("2 \u00D7 5", "24 \u00F7 4"), deal(AppFlow.startExam(), 2));
    }

    @Test
    public void cardCountsAndOrder() throws Exception {
        // Card counts 1, 2 and 3 give 20, 50 and 100 cards; index 0 is unused.
        int[] counts = {0, 20, 50, 100};
        for (int cards = 1; cards <= 3; cards++) {
            settings().putInt("cards", cards).commit();
            assertEquals("1 of " + counts[cards], text(AppFlow.startExam(), R.id.counter));
        }

        // a deck of 10 cards in deck order, dealt again once it runs out
        rows(settings(), 1, new int[] {1}, new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}).commit();
        // The default 20 cards draw from a deck of ten, 1 + 0 to 1 + 9, so that deck is dealt
        // twice in the same order.
        List<String> shown = deal(AppFlow.startExam(), 20);
        assertEquals("1 + 0", shown.get(0));
        assertEquals("1 + 9", shown.get(9));
        assertEquals(shown.subList(0, 10), shown.subList(10, 20));

        // random order deals the same ten cards in another order
        rows(settings().putBoolean("random", true), 1, new int[] {1}, new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}).commit();
        // With random on, the same ten cards come out, but not in deck order.
        List<String> random = deal(AppFlow.startExam(), 10);
        assertEquals(new HashSet<>(shown.subList(0, 10)), new HashSet<>(random));
        assertNotEquals(shown.subList(0, 10), random);
    }

    @Test
    public void keypadTypesAtMostThreeDigitsAndDeletes() throws Exception {
        settings().commit();
        Exam exam = AppFlow.startExam();
        // The fourth digit is ignored, so the input stops at 123.
        for (int digit : new int[] {1, 2, 3, 4}) {
            exam.findViewById(AppFlow.DIGITS[digit]).performClick();
        }
        assertEquals("123", text(exam, R.id.userInput));
        exam.findViewById(R.id.buttonDel).performClick();
        assertEquals("12", text(exam, R.id.userInput));
        exam.findViewById(R.id.buttonDel).performClick();
        exam.findViewById(R.id.buttonDel).performClick();
        // Deleting every digit leaves a single space rather than an empty field.
        assertEquals(" ", text(exam, R.id.userInput));

        exam.findViewById(R.id.buttonEnter).performClick();
        // Pending main-thread work runs first, so the toast has been shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Type an answer first", ShadowToast.getTextOfLatestToast().toString());
        // Enter with nothing typed keeps the first card and plays no key sound.
        assertEquals("1 of 20", text(exam, R.id.counter));
        assertFalse(shadowOf(Exam.soundPool).wasResourcePlayed(R.raw.snd_key));
    }

    @Test
    public void wrongAnswersShowTheAnswerAndMoveOn() throws Exception {
        settings().putBoolean("anim", true).commit();
        Exam exam = AppFlow.startExam();
        int right = solve(exam);
        // One more than the answer is always wrong. The counter moves to card 2 at once, while the
        // right answer and the sad face stay up.
        answer(exam, right + 1);
        View shownAnswer = exam.findViewById(R.id.showAnswer);
        assertEquals(View.VISIBLE, shownAnswer.getVisibility());
        assertEquals(Integer.toString(right), text(exam, R.id.showAnswer));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.sadFace).getVisibility());
        assertEquals("2 of 20", text(exam, R.id.counter));
        // A second later the shown answer is gone and the face is hidden again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, shownAnswer.getVisibility());
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.sadFace).getVisibility());

        // show correct off: nothing is shown; sound and animation off: the incorrect toast instead
        settings().putBoolean("show_correct", false).commit();
        // With show correct off and both sound and animation off, nothing appears on the card and
        // an Incorrect toast reports the miss.
        exam = AppFlow.startExam();
        answer(exam, solve(exam) + 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, exam.findViewById(R.id.showAnswer).getVisibility());
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.sadFace).getVisibility());
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void stayUntilKeepsTheCardForThreeTries() throws Exception {
        settings().putBoolean("stay_until", true).putBoolean("sounds", true).putBoolean("voice", true).commit();
        Exam exam = AppFlow.startExam();
        int wrong = solve(exam) + 1;
        // Stay until keeps the card through two misses with the answer still hidden; the third
        // miss moves on and shows the answer.
        answer(exam, wrong);
        answer(exam, wrong);
        assertEquals("1 of 20", text(exam, R.id.counter));
        assertEquals(View.GONE, exam.findViewById(R.id.showAnswer).getVisibility());
        answer(exam, wrong);
        assertEquals("2 of 20", text(exam, R.id.counter));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.showAnswer).getVisibility());

        // a card answered right after a miss is not counted right, and the miss counts once
        answer(exam, solve(exam) + 1);
        answer(exam, solve(exam));
        for (int card = 3; card <= 20; card++) {
            answer(exam, solve(exam));
        }
        // Card 1 counts as one miss despite its three tries, and card 2 counts wrong because its
        // first try missed, leaving 18 right of 20.
        assertTrue(dialogText(R.id.prompt_txt), dialogText(R.id.prompt_txt).contains("18  correct,  2  wrong"));
    }

    @Test
    public void repeatReviewsTheMissedCardsBeforeTheEnd() throws Exception {
        settings().putBoolean("repeat", true).putBoolean("show_correct", false).putBoolean("sounds", true)
                .putBoolean("voice", true).commit();
        Exam exam = AppFlow.startExam();
        answer(exam, solve(exam));
        // Read after the first card is answered, these are the numbers of the second card, which
        // is then missed.
        String missed = text(exam, R.id.topNum) + text(exam, R.id.bottomNum);
        answer(exam, solve(exam) + 1);
        for (int card = 3; card <= 20; card++) {
            answer(exam, solve(exam));
        }
        TextView counter = exam.findViewById(R.id.counter);
        // After card 20 a review round of just the missed card starts, with its counter in pure
        // green.
        assertEquals("1 of 1", counter.getText().toString());
        assertEquals(Color.rgb(0, 255, 0), counter.getCurrentTextColor());
        assertEquals(missed, text(exam, R.id.topNum) + text(exam, R.id.bottomNum));
        answer(exam, solve(exam));
        // Getting the card right in review still leaves it counted wrong.
        assertTrue(dialogText(R.id.prompt_txt).contains("19  correct,  1  wrong"));
    }

    @Test
    public void timerCountsDownAndEndsTheExamAtZero() throws Exception {
        settings().putBoolean("use_timer", true).putInt("time", 1).putBoolean("sounds", true).commit();
        Exam exam = AppFlow.startExam();
        TextView timer = exam.findViewById(R.id.timer);
        // After 15 seconds the clock reads in the forties and is not yet red.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("0:4"));
        assertNotEquals(Color.rgb(255, 0, 0), timer.getCurrentTextColor());
        // By 52 seconds the clock is in single digits and red; by 62 seconds the time's-up dialog
        // shows 0:00 left.
        ShadowLooper.idleMainLooper(37, TimeUnit.SECONDS);
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("0:0"));
        assertEquals(Color.rgb(255, 0, 0), timer.getCurrentTextColor());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("Time's up!", dialogText(R.id.prompt_title));
        assertTrue(dialogText(R.id.prompt_txt).endsWith("Time left: 0:00"));
        // The saved entry records the time left, 0:00, where an untimed exam has --, and like
        // every entry it ends with a comma.
        assertTrue(savedResults().endsWith(" 0:00,"));
    }

    @Test
    public void resultsKeepTheNewestFifty() throws Exception {
        // Fifty old entries in the saved format, with minutes 00 to 09 repeating and the first ten
        // showing 0 right.
        StringBuilder fifty = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            fifty.append("Mon 10:0").append(i % 10).append("a ").append(i < 10 ? "0  " : "1  ").append(" 20 +   --,");
        }
        try (OutputStreamWriter out = new OutputStreamWriter(RuntimeEnvironment.getApplication().openFileOutput("datafile.dat", 0))) {
            out.write(fifty.toString());
        }
        rows(settings().putInt("cards", 4), 1, new int[] {1}, new int[] {1}).commit();
        // A one-card exam of 1 + 1, answered right, adds a fifty-first entry.
        answer(AppFlow.startExam(), 2);
        String[] saved = savedResults().split(",");
        // The list is capped at fifty by dropping the oldest entry, Mon 10:00a, from the front;
        // the new entry, 1 right of 1, is appended last.
        assertEquals(50, saved.length);
        assertTrue(saved[0].startsWith("Mon 10:01a 0"));
        assertTrue(saved[49], saved[49].endsWith(" 1   1 +    --"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        settings().commit();
        Main main = AppFlow.launchMain().get();
        main.findViewById(R.id.buttonStart).performClick();
        ActivityController<Exam> screen = AppFlow.follow(main);
        Exam exam = screen.get();
        // Back asks before quitting; No closes the prompt and the exam goes on.
        exam.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Quit this exam?", dialogText(R.id.prompt_txt));
        prompt.findViewById(R.id.prompt_no).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(exam.isFinishing());

        exam.onBackPressed();
        // Yes on the same prompt finishes the exam.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_yes).performClick();
        assertTrue(exam.isFinishing());
        // the ad banner goes with the screen
        screen.pause().stop().destroy();
    }
}
