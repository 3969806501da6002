package app.exam.ui;

import com.weldazo.mathflashcards.Exam;

/**
 * Holds a reference to the Exam activity and nothing else.
 */
public final class ExamHolder {
    public final Exam exam;

    public ExamHolder(Exam activity) {
        this.exam = activity;
    }
}
