/*
 * Cancels a dialog and then finishes the Exam activity that showed it, leaving the exam screen.
 */
package app.exam.ui;

import android.app.Dialog;
import android.view.View;

import com.weldazo.mathflashcards.Exam;

public final class DialogExitListener implements View.OnClickListener {
    public final int action;
    public final Exam exam;
    public final Dialog dialog;

    public DialogExitListener(Exam exam, Dialog dialog, int action) {
        this.action = action;
        this.exam = exam;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every action value takes the same path. The dialog is cancelled before the activity is
        // finished.
        switch (action) {
            case 0:
                dialog.cancel();
                exam.finish();
                break;
            default:
                dialog.cancel();
                exam.finish();
                break;
        }
    }
}
