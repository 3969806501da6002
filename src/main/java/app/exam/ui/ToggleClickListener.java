package app.exam.ui;

import android.os.Vibrator;
import android.view.View;
import android.widget.ToggleButton;

import com.weldazo.mathflashcards.EditRange;

/**
 * One number toggle of EditRange. The code is not the slot: codes 0 to 9 stand for slots 10 to 19,
 * 10 for 1, 11 for 20, 12 to 14 for the decades 21 to 23, 15 for 0 and 16 to 23 for 2 to 9.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final EditRange range;
    public final Vibrator vibrator;
    public final ToggleButton toggleButton;
    public final int slot;

    public ToggleClickListener(EditRange range, Vibrator vibrator, ToggleButton toggleButton, int code) {
        this.range = range;
        this.vibrator = vibrator;
        this.toggleButton = toggleButton;
        if (code < 10) {
            slot = code + 10;
        } else if (code == 10) {
            slot = 1;
        } else if (code < 15) {
            slot = code + 9;
        } else if (code == 15) {
            slot = 0;
        } else {
            slot = code - 14;
        }
    }

    @Override
    public void onClick(View v) {
        // The vibrator may be null; haptic feedback is then skipped.
        if (range.hapticEnabled && vibrator != null) {
            vibrator.vibrate(range.vibratePattern, -1);
        }
        if (range.soundsOn) {
            EditRange.soundPool.play(range.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        // The click has already flipped the toggle, so the slot follows its new state.
        range.selected[slot] = toggleButton.isChecked();
        if (!toggleButton.isChecked()) {
            range.rangeComplete = false;
        }

        range.refreshRangeView();
    }
}
