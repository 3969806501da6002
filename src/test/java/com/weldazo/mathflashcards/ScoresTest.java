/*
 * Checks the scores screen against results written by real exams. Each finishExam runs a one-card
 * exam of 1 + 1 through Main's Start and saves its entry, then openScores opens Scores from Main's
 * menu. Rows are read through the list's adapter. The rate and store links are checked twice: once
 * with any link able to open, and once with only a browser able to open the web page.
 */
package com.weldazo.mathflashcards;

import static com.weldazo.mathflashcards.AppFlow.answer;
import static com.weldazo.mathflashcards.AppFlow.rows;
import static com.weldazo.mathflashcards.AppFlow.settings;
import static com.weldazo.mathflashcards.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /**
     * The market link, and the web page that is used when no app handles that link.
     */
    private static final String MARKET = "market://details?id=com.weldazo.mathflashcards";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.weldazo.mathflashcards";

    @Before
    public void setUp() {
        AppFlow.knowAllMedia();
    }

    /** Finishes a one-card exam (1 + 1) with this answer and leaves it with OK. */
    private static void finishExam(int typed) throws Exception {
        // Cards set to 4 with one top and one bottom number make the deck the single card 1 + 1,
        // so 2 is right and any other answer is wrong.
        rows(settings().putInt("cards", 4), 1, new int[] {1}, new int[] {1}).commit();
        answer(AppFlow.startExam(), typed);
        // OK on the finished dialog closes the exam.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_yes).performClick();
    }

    private static Scores openScores() throws Exception {
        Main main = AppFlow.launchMain().get();
        main.findViewById(R.id.buttonScores).performClick();
        return AppFlow.<Scores>follow(main).get();
    }

    /** The list's rows as the user reads them: right, total with operator, percentage, time left. */
    private static String row(Scores scores, int position) {
        ListView list = scores.findViewById(R.id.listview);
        // Each row is built fresh from the adapter with no view to reuse, and its four columns are
        // joined with bars.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.item3, R.id.item4, R.id.item5, R.id.item6}) {
            shown.append(((android.widget.TextView) row.findViewById(id)).getText()).append('|');
        }
        return shown.toString();
    }

    @Test
    public void scoresListTheSavedExamsNewestFirst() throws Exception {
        // Before any exam is finished the list is empty.
        assertEquals(0, ((ListView) openScores().findViewById(R.id.listview)).getAdapter().getCount());
        finishExam(2);
        finishExam(5);
        Scores scores = openScores();
        ListAdapter rows = ((ListView) scores.findViewById(R.id.listview)).getAdapter();
        assertEquals(2, rows.getCount());
        // Newest first: the wrong answer 5 shows 0 right, a total of 1 with its operator, 0
        // percent and -- for no timer. The earlier right answer sits below it at 100.
        assertEquals("0  |1 +  |0| --|", row(scores, 0));
        assertEquals("1  |1 +  |100| --|", row(scores, 1));
        String dayAndTime = ((android.widget.TextView) rows.getView(0, null, null).findViewById(R.id.item2)).getText().toString();
        // The second column shows a three-letter day and a 12-hour time ending in a or p.
        assertTrue(dayAndTime, dayAndTime.matches("\\w{3} [ 1]\\d:\\d\\d[ap]"));
    }

    @Test
    public void clearAsksFirst() throws Exception {
        finishExam(2);
        Scores scores = openScores();
        ListView list = scores.findViewById(R.id.listview);
        scores.findViewById(R.id.buttonClear).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Clear scores", ((android.widget.TextView) prompt.findViewById(R.id.prompt_title)).getText().toString());
        // No leaves the saved score in the list.
        prompt.findViewById(R.id.prompt_no).performClick();
        assertEquals(1, list.getAdapter().getCount());

        scores.findViewById(R.id.buttonClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_yes).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Yes empties the list, and a newly opened Scores counts no saved scores, so the stored
        // results were cleared too.
        assertEquals(0, openScores().scoreCount);
    }

    @Test
    public void doneReturnsToMain() throws Exception {
        Scores scores = openScores();
        scores.findViewById(R.id.buttonDone).performClick();
        assertTrue(scores.isFinishing());
    }

    private static String linkOpenedBy(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    @Test
    public void rateAndStoreLinkOpenTheMarketOrTheWebPage() throws Exception {
        Main main = AppFlow.launchMain().get();
        Scores scores = openScores();
        // By default Robolectric records a started intent whether or not anything handles it, so
        // both buttons open the market link.
        assertEquals(MARKET, linkOpenedBy(main, R.id.storeLink));
        assertEquals(MARKET, linkOpenedBy(scores, R.id.buttonRate));

        // with no market app installed, only a browser handles the link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
        assertEquals(WEB, linkOpenedBy(main, R.id.storeLink));
        assertEquals(WEB, linkOpenedBy(scores, R.id.buttonRate));
    }
}
