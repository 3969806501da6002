/*
 * Runs after a delay posted by the answer check to undo its feedback. Action 0 hides the happy
 * face, 1 hides the sad face, and any other value hides the shown answer.
 */
package app.exam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldazo.mathflashcards.Exam;
import com.weldazo.mathflashcards.R;

public final class FaceHideRunnable implements Runnable {
    public final int action;
    public final Exam exam;

    public FaceHideRunnable(Exam exam, int action) {
        this.action = action;
        this.exam = exam;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                ImageView happyFace = (ImageView) exam.findViewById(R.id.happyFace);
                // INVISIBLE keeps the face's layout space, while the answer text uses GONE and
                // frees its space.
                happyFace.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ImageView sadFace = (ImageView) exam.findViewById(R.id.sadFace);
                sadFace.setVisibility(View.INVISIBLE);
                break;
            default:
                TextView showAnswer = (TextView) exam.findViewById(R.id.showAnswer);
                showAnswer.setVisibility(View.GONE);
                break;
        }
    }
}
