/*
 * Implements a select-all/clear-all button on the EditRange screen. Each click flips
 * range.rangeComplete. When it is false, the listener checks the toggle buttons and sets the
 * matching entries of range.selected to true. When it is true, it unchecks all 24 buttons and
 * clears the selections. The buttons and the array are updated separately, so this code keeps them
 * matching by hand. Feedback vibration and the click sound come first, and range.refreshRangeView
 * redraws from the new state last.
 */
package app.exam.ui;

import android.os.Vibrator;
import android.view.View;
import android.widget.ToggleButton;

import com.weldazo.mathflashcards.EditRange;

public final class RangeToggleListener implements View.OnClickListener {
    public final EditRange range;
    /**
     * May be null, in which case vibration is skipped.
     */
    public final Vibrator vibrator;
    /**
     * Held in display order. The loops here treat button n as index n-1 of range.selected.
     */
    public final ToggleButton toggleButton1, toggleButton2, toggleButton3, toggleButton4, toggleButton5,
            toggleButton6, toggleButton7, toggleButton8, toggleButton9, toggleButton10,
            toggleButton11, toggleButton12, toggleButton13, toggleButton14, toggleButton15,
            toggleButton16, toggleButton17, toggleButton18, toggleButton19, toggleButton20,
            toggleButton21, toggleButton22, toggleButton23, toggleButton24;

    public RangeToggleListener(EditRange range, Vibrator vibrator,
                               ToggleButton toggleButton1, ToggleButton toggleButton2, ToggleButton toggleButton3,
                               ToggleButton toggleButton4, ToggleButton toggleButton5, ToggleButton toggleButton6,
                               ToggleButton toggleButton7, ToggleButton toggleButton8, ToggleButton toggleButton9,
                               ToggleButton toggleButton10, ToggleButton toggleButton11, ToggleButton toggleButton12,
                               ToggleButton toggleButton13, ToggleButton toggleButton14, ToggleButton toggleButton15,
                               ToggleButton toggleButton16, ToggleButton toggleButton17, ToggleButton toggleButton18,
                               ToggleButton toggleButton19, ToggleButton toggleButton20, ToggleButton toggleButton21,
                               ToggleButton toggleButton22, ToggleButton toggleButton23, ToggleButton toggleButton24) {
        this.range = range;
        this.vibrator = vibrator;
        this.toggleButton1 = toggleButton1;
        this.toggleButton2 = toggleButton2;
        this.toggleButton3 = toggleButton3;
        this.toggleButton4 = toggleButton4;
        this.toggleButton5 = toggleButton5;
        this.toggleButton6 = toggleButton6;
        this.toggleButton7 = toggleButton7;
        this.toggleButton8 = toggleButton8;
        this.toggleButton9 = toggleButton9;
        this.toggleButton10 = toggleButton10;
        this.toggleButton11 = toggleButton11;
        this.toggleButton12 = toggleButton12;
        this.toggleButton13 = toggleButton13;
        this.toggleButton14 = toggleButton14;
        this.toggleButton15 = toggleButton15;
        this.toggleButton16 = toggleButton16;
        this.toggleButton17 = toggleButton17;
        this.toggleButton18 = toggleButton18;
        this.toggleButton19 = toggleButton19;
        this.toggleButton20 = toggleButton20;
        this.toggleButton21 = toggleButton21;
        this.toggleButton22 = toggleButton22;
        this.toggleButton23 = toggleButton23;
        this.toggleButton24 = toggleButton24;
    }

    @Override
    public void onClick(View v) {
        final int currentMode = range.mode;
        boolean[] currentSelections = range.selected;

        if (range.hapticEnabled && vibrator != null) {
            vibrator.vibrate(range.vibratePattern, -1);
        }
        if (range.soundsOn) {
            // A playback rate of 0.9 plays the click slightly slower and lower than normal.
            EditRange.soundPool.play(range.clickSoundId, 1.0f, 1.0f, 0, 0, 0.9f);
        }

        // rangeComplete and rangeEmpty are always set as a pair here: select-all leaves the range
        // non-empty, and clear-all leaves it empty.
        if (!range.rangeComplete) {
            range.rangeComplete = true;
            range.rangeEmpty = false;
            toggleButton1.setChecked(true);
            toggleButton2.setChecked(true);
            toggleButton3.setChecked(true);
            toggleButton4.setChecked(true);
            toggleButton5.setChecked(true);
            toggleButton6.setChecked(true);
            toggleButton7.setChecked(true);
            toggleButton8.setChecked(true);
            toggleButton9.setChecked(true);
            toggleButton10.setChecked(true);
            toggleButton11.setChecked(true);
            toggleButton12.setChecked(true);
            toggleButton13.setChecked(true);

            // Modes 0 to 2 use all 24 buttons and every index up to maxIndex. Modes 3 and up check
            // only the first 13 buttons and indices 0 to 12, so in mode 3 buttons 14 to 24 keep
            // their previous state.
            if (currentMode < 3) {
                toggleButton14.setChecked(true);
                toggleButton15.setChecked(true);
                toggleButton16.setChecked(true);
                toggleButton17.setChecked(true);
                toggleButton18.setChecked(true);
                toggleButton19.setChecked(true);
                toggleButton20.setChecked(true);
                toggleButton21.setChecked(true);
                toggleButton22.setChecked(true);
                toggleButton23.setChecked(true);
                toggleButton24.setChecked(true);

                // range.selected must hold at least maxIndex+1 entries.
                for (int i = 0; i < range.maxIndex + 1; i++) {
                    currentSelections[i] = true;
                }
            }

            if (currentMode > 2) {
                // This loop covers a fixed 13 entries rather than maxIndex+1, so selected needs at
                // least 13.
                for (int i = 0; i <= 12; i++) {
                    currentSelections[i] = true;
                }
            }

            // In mode 4 with editingTop, index 0 stays unselected even after select-all.
            if (currentMode == 4 && range.editingTop) {
                // Only the array entry changes, so button 1 is still shown checked in this case.
                currentSelections[0] = false;
            }
        } else if (range.rangeComplete) {
            // The else-if test always holds, since the first branch took every false case.
            range.rangeComplete = false;
            range.rangeEmpty = true;
            toggleButton2.setChecked(false);
            toggleButton3.setChecked(false);
            toggleButton4.setChecked(false);
            toggleButton5.setChecked(false);
            toggleButton6.setChecked(false);
            toggleButton7.setChecked(false);
            toggleButton8.setChecked(false);
            toggleButton9.setChecked(false);
            toggleButton10.setChecked(false);
            toggleButton11.setChecked(false);
            toggleButton12.setChecked(false);
            toggleButton13.setChecked(false);
            toggleButton14.setChecked(false);
            toggleButton15.setChecked(false);
            toggleButton16.setChecked(false);
            toggleButton17.setChecked(false);
            toggleButton18.setChecked(false);
            toggleButton19.setChecked(false);
            toggleButton20.setChecked(false);
            toggleButton21.setChecked(false);
            toggleButton22.setChecked(false);
            toggleButton23.setChecked(false);
            toggleButton24.setChecked(false);
            toggleButton1.setChecked(false);

            // Clearing uses maxIndex+1 in every mode, so in modes 3 and up it clears more than the
            // 13 entries select-all set whenever maxIndex is above 12.
            for (int i = 0; i < range.maxIndex + 1; i++) {
                currentSelections[i] = false;
            }
        }

        // Runs after both the buttons and the array are updated, so it sees the final state.
        range.refreshRangeView();
    }
}
