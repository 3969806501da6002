package app.exam.ui;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.weldazo.mathflashcards.Exam;

/**
 * Holds a reference to the Exam activity and nothing else. Exam hands it to the ad service as the
 * initialization callback.
 */
public final class ExamHolder implements OnInitializationCompleteListener {
    public final Exam exam;

    public ExamHolder(Exam activity) {
        this.exam = activity;
    }

    @Override
    public void onInitializationComplete() {
        // Exam has nothing to do once the ad service is ready.
    }
}
