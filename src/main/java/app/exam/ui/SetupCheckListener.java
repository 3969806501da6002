/*
 * Handles check-state changes on the setup screen, with the mode fixed at construction: 0 tracks
 * the random-order box and any other value tracks the sounds switch, which also governs the voice
 * check box. Each change vibrates when haptics are on and a vibrator exists. It stores the new
 * state in the Setup activity and copies it to the matching static field on
 * FlashcardSettingsActivity.
 */
package app.exam.ui;

import android.os.Vibrator;
import android.widget.CompoundButton;

import com.weldazo.mathflashcards.Setup;

    public final class SetupCheckListener implements CompoundButton.OnCheckedChangeListener {
        public final int mode;
        public final Setup setup;
        public final Vibrator vibrator;

        public SetupCheckListener(Setup setup, Vibrator vibrator, int mode) {
            this.mode = mode;
            this.setup = setup;
            this.vibrator = vibrator;
        }
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (mode) {
                case 0:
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
    
                    // Equivalent to assigning isChecked to randomOrder.
                    if (isChecked) {
                        setup.randomOrder = true;
                    } else {
                        setup.randomOrder = false;
                    }
    
                    // Keeps the static copy equal to the setup's field after every change.
                    FlashcardSettingsActivity.randomOrder = setup.randomOrder;
                    break;
                default:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Voice option is only available while sounds are on
                    if (isChecked == false) {
                        // Turning sounds off unchecks and disables the voice box but leaves
                        // setup.voiceOn as it was, so the earlier voice choice can come back.
                        setup.voiceCheck.setEnabled(false);
                        setup.voiceCheck.setChecked(false);
                        setup.soundsOn = false;
                    }
                    
                    if (isChecked == true) {
                        setup.voiceCheck.setEnabled(true);
                        
                        // Restores the voice box from voiceOn, the choice kept while sounds were
                        // off.
                        if (setup.voiceOn) {
                            setup.voiceCheck.setChecked(true);
                        }
                        else {
                            setup.voiceCheck.setChecked(false);
                        }
                        
                        setup.soundsOn = true;
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        // Tested after soundsOn is updated, so switching sounds on plays the click
                        // and switching them off is silent.
                        Setup.soundPool.play(setup.soundButton29, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    // Keeps the static sounds flag equal to Setup's, as SetupClickListener modes
                    // 11 and 12 also do.
                    FlashcardSettingsActivity.soundsOn = setup.soundsOn;
                    break;
            }
        }
    }
