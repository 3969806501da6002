/*
 * Counts down the exam time in one-second ticks and writes m:ss both to the timer view and to
 * Exam.timeLeftText. It switches to bold red for the last ten seconds, and when time runs out it
 * shows 0:00 and calls Exam.endExam.
 */
package app.exam.ui;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.weldazo.mathflashcards.Exam;
import com.weldazo.mathflashcards.R;

public final class ExamCountDownTimer extends CountDownTimer {
    public final Exam exam;

    public ExamCountDownTimer(Exam exam, long duration) {
        // duration is in milliseconds, and onTick fires about every 1000 ms.
        super(duration, 1000L);
        this.exam = exam;
    }

    @Override
    public void onFinish() {
        TextView timer = (TextView) exam.findViewById(R.id.timer);
        if (exam.timerEnabled) {
            // The final 0:00 is bold only when timerEnabled is set.
            timer.setText(Html.fromHtml("<b>0:00</b>"));
        } else {
            timer.setText("0:00");
        }
        exam.secondsLeft = 0;
        exam.timeLeftText = "0:00";
        exam.endExam();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the partial second: 75,400 ms gives 75 s, shown as 1:15.
        int seconds = (int) (millisUntilFinished / 1000L);
        int minutes = seconds / 60;
        int sec = seconds % 60;

        // With no minutes left, 10 seconds and below take the red branch. Exactly 10 shows "0:10"
        // and plays the warning sound on that tick.
        if (minutes != 0 || sec >= 11) {
            ((TextView) exam.findViewById(R.id.timer)).setText(String.format("%d:%02d", minutes, sec));
        } else {
            // last ten seconds are shown in bold red
            TextView timer = (TextView) exam.findViewById(R.id.timer);
            timer.setTextColor(Color.rgb(255, 0, 0));
            if (sec == 10) {
                timer.setText(Html.fromHtml("<b>0:" + sec + "</b>"));
                if (exam.soundOn) {
                    MediaPlayer mp = MediaPlayer.create(exam, R.raw.snd_warning);
                    mp.start();
                    mp.setOnCompletionListener(new ReleasePlayerListener(8));
                }
            } else {
                timer.setText(Html.fromHtml("<b>0:0" + sec + "</b>"));
            }
        }

        if (sec < 10) {
            // Pads single-digit seconds: 65 s gives "1:05", and 5 s gives "0:05".
            exam.timeLeftText = minutes + ":0" + sec;
        } else {
            exam.timeLeftText = minutes + ":" + sec;
        }
    }
}
