/*
 * Reacts to the timer switch on the setup screen. After the vibration and click sound that the
 * setup's flags allow, it enables or disables the time input and its two buttons to match the
 * switch and stores the choice in the setup's useTimer. The result is then copied to the static
 * useTimer on FlashcardSettingsActivity so both hold the same value.
 */
package app.exam.ui;

import android.os.Vibrator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.weldazo.mathflashcards.Setup;

    public final class RangeToggleListener2 implements CompoundButton.OnCheckedChangeListener {
        public final Setup setup;
        public final Vibrator vibrator;
        public final EditText input;
        public final Button firstButton;
        public final Button secondButton;

        public RangeToggleListener2(Setup setup, Vibrator vibrator, EditText input, Button firstButton, Button secondButton) {
            this.setup = setup;
            this.vibrator = vibrator;
            this.input = input;
            this.firstButton = firstButton;
            this.secondButton = secondButton;
        }
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //Use haptic feedback if enabled
            if (setup.hapticEnabled) {
                if (vibrator != null) {
                    vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                }
            }
            
            //Play click sound effect if enabled
            if (setup.soundsOn) {
                Setup.soundPool.play(setup.soundButton29, 1.0f, 1.0f, 0, 0, 1.0f);
            }
    
            //Timer controls are only usable while the timer is on
            if (isChecked == false) {
                input.setEnabled(false);
                firstButton.setEnabled(false);
                secondButton.setEnabled(false);
                setup.useTimer = false;
            }
            
            if (isChecked == true) {
                input.setEnabled(true);
                firstButton.setEnabled(true);
                secondButton.setEnabled(true);
                setup.useTimer = true;
                
                // Only on switching on: a stored limit of 0 becomes 1, so the timer is not enabled
                // with a zero limit.
                if (setup.timeLimit == 0) {
                    setup.timeLimit = 1;
                }
            }
    
            // Runs for both states after useTimer is set, so the static copy ends equal to the
            // setup's flag.
            FlashcardSettingsActivity.useTimer = setup.useTimer;
        }
    }
