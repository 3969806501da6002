package app.exam.ui;

import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.weldazo.mathflashcards.R;
import com.weldazo.mathflashcards.Setup;

/**
 * Operator choices of the Setup screen beside add and subtract: mode 0 selects multiplication
 * (operator 3), 1 division (4), 2 addition and subtraction mixed (5), 3 multiplication and
 * division mixed (6).
 */
public final class RangeClickListener implements View.OnClickListener {
    public final Setup setup;
    public final Button editTop, editBottom;
    public final TextView topSet, bottomSet;
    public final Vibrator vibrator;
    public final int mode;

    public RangeClickListener(Setup setup, Button editTop, Button editBottom, TextView topSet,
            TextView bottomSet, Vibrator vibrator, int mode) {
        this.setup = setup;
        this.editTop = editTop;
        this.editBottom = editBottom;
        this.topSet = topSet;
        this.bottomSet = bottomSet;
        this.vibrator = vibrator;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        //Update selected operator
        FlashcardSettingsActivity.mode = mode + 3;
        setup.operator = mode + 3;

        // A mixed choice checks both of its member toggles, as Setup.onCreate shows it.
        setup.addToggle.setChecked(mode == 2);
        setup.subtractToggle.setChecked(mode == 2);
        setup.multiplyToggle.setChecked(mode == 0 || mode == 3);
        setup.divideToggle.setChecked(mode == 1 || mode == 3);
        setup.addSubRadio.setChecked(mode == 2);
        setup.multDivRadio.setChecked(mode == 3);

        if (mode < 2) {
            //Make range editor buttons usable
            editTop.setEnabled(true);
            editBottom.setEnabled(true);
            setup.refreshRangeLabels();
        } else {
            // No single range pair applies to a mixed choice.
            editTop.setEnabled(false);
            editBottom.setEnabled(false);
            topSet.setText(Html.fromHtml("<i>" + setup.getString(R.string.setup_multi_set) + "</i>"));
            bottomSet.setText("- - - - -");
        }

        //updateTimerFromRanges if flashcard count set to All
        if (setup.cardCount == 4) {
            setup.updateTimerFromRanges();
        }

        //Use haptic feedback if enabled
        if (setup.hapticEnabled && vibrator != null) {
            vibrator.vibrate(setup.vibratePattern, -1);
        }

        //Play flip sound effect if enabled
        if (setup.soundsOn) {
            Setup.soundPool.play(mode < 2 ? setup.soundFlip : setup.soundFlipDual, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        v.startAnimation(AnimationUtils.loadAnimation(setup, R.anim.touch_card));
    }
}
