/*
 * Handles two unrelated button actions chosen by mode: mode 0 confirms the number range edited on
 * an EditRange screen, and any other mode wipes the saved scores from a confirmation dialog.
 * target and secondary are cast according to mode, so a caller must pair mode 0 with an EditRange
 * and a Vibrator, and other modes with a ScoresClickListener and the Dialog to close. In mode 0
 * the screen's selections are copied into the static tables of FlashcardSettingsActivity and the
 * screen closes. An empty range only shows a toast and leaves the screen open.
 */
package app.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.weldazo.mathflashcards.EditRange;
import com.weldazo.mathflashcards.R;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * The fields are fixed at construction. A wrong pairing of mode and argument types fails with a
 * ClassCastException only when the button is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object secondary;

    public ActionClickListener(int mode, Object target, Object secondary) {
        this.mode = mode;
        this.target = target;
        this.secondary = secondary;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                final EditRange activity = (EditRange) target;
                final boolean[] currentSelections = activity.selected;
                final int currentMode = activity.mode;

                if (activity.hapticEnabled) {
                    Vibrator vibrator = (Vibrator) secondary;
                    // A repeat index of -1 plays the vibration pattern once without looping.
                    vibrator.vibrate(activity.vibratePattern, -1);
                }

                if (activity.soundsOn) {
                    EditRange.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }

                activity.buildRangeText();

                if (activity.rangeEmpty) {
                    Toast.makeText(activity, R.string.setup_range_error, Toast.LENGTH_SHORT).show();
                } else {
                    // editingTop picks which static table gets this mode's row. Indices 0
                    // through maxIndex are copied.
                    for (int i = 0; i < activity.maxIndex + 1; i++) {
                        // Both tables have rows of 24 entries, so a maxIndex above 23 would throw
                        // ArrayIndexOutOfBoundsException partway through the copy.
                        if (activity.editingTop) {
                            FlashcardSettingsActivity.topSelections[currentMode][i] = currentSelections[i];
                        } else {
                            FlashcardSettingsActivity.bottomSelections[currentMode][i] = currentSelections[i];
                        }
                    }
                    activity.finish();
                    // Passing 0 for both animations closes the screen without the usual
                    // transition.
                    activity.overridePendingTransition(0, 0);
                }
                break;
            }
            default: {
                ScoresClickListener listener = (ScoresClickListener) target;
                Dialog dialog = (Dialog) secondary;

                // Deleting first and then opening the same name gives an empty scores file rather
                // than an appended one.
                listener.scores.deleteFile("datafile.dat");
                // recreate the scores file empty
                try {
                    // MODE_APPEND creates the file anew because it was just deleted. Any write
                    // error is ignored.
                    FileOutputStream out = listener.scores.openFileOutput("datafile.dat", Context.MODE_APPEND);
                    OutputStreamWriter writer = new OutputStreamWriter(out);
                    writer.write("");
                    writer.close();
                } catch (Exception e) {
                }

                // The list is reloaded after the file is recreated, so it shows the now empty
                // scores before the dialog closes.
                listener.scores.loadScores();
                listener.scores.populateList();
                dialog.cancel();
                break;
            }
        }
    }
}
