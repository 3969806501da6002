/*
 * Dispatches clicks on the setup screen by the mode fixed at construction. It writes results into
 * the Setup activity's public fields and, for most options, into matching static fields on
 * FlashcardSettingsActivity. Each branch first vibrates when haptics are on and a vibrator exists,
 * then plays soundButton29 in the check box modes 5 to 9 and soundButton30 in the rest when sounds
 * are on. The card-count choices keep exactly one of the four count toggles checked and, except
 * for All, set a fixed time limit shown in the editTimer view.
 */
package app.exam.ui;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldazo.mathflashcards.EditRange;
import com.weldazo.mathflashcards.R;
import com.weldazo.mathflashcards.Setup;

    //Handles the buttons and check boxes of the setup screen
    public final class SetupClickListener implements View.OnClickListener {
        /**
         * 0, 1, 2 and any unlisted value choose a card count; 3 and 4 step the time limit; 5 to 9
         * track check boxes; 10 saves and closes; 11 and 12 open the range editor.
         */
        public final int mode;
        public final Setup setup;
        public final Vibrator vibrator;

        public SetupClickListener(Setup setup, Vibrator vibrator, int mode) {
            this.mode = mode;
            this.setup = setup;
            this.vibrator = vibrator;
        }
        
        @Override
        public void onClick(View v) {
            switch (mode) {
                case 0:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        // The vibrator may be null; every branch checks it before vibrating.
                        if (vibrator != null) {
                            // Repeat index -1 plays the pattern once.
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        // Full left and right volume, priority 0, no loop, normal rate.
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    // cardCount codes the choice: 1 for toggle20, 2 for toggle50, 3 for toggle100
                    // and 4 for toggleAll.
                    setup.cardCount = 2;
                    
                    // Three toggles are cleared and the chosen one checked, so only one stays
                    // selected whatever was checked before.
                    setup.toggle20.setChecked(false);
                    setup.toggle100.setChecked(false);
                    setup.toggleAll.setChecked(false);
                    setup.toggle50.setChecked(true);
    
                    // Each fixed count sets its own limit: 2, 5 or 10 for the toggle20, toggle50
                    // and toggle100 choices.
                    setup.timeLimit = 5;
                    
                    final TextView editTime = (TextView) setup.findViewById(R.id.editTimer);
                    // The int is turned into a String first, because setText with an int argument
                    // looks it up as a string resource id.
                    editTime.setText("" + setup.timeLimit);
                    break;
                case 1:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    // Same steps as mode 0 for the toggle100 choice: cardCount 3 and a limit of
                    // 10.
                    setup.cardCount = 3;
                    
                    setup.toggle20.setChecked(false);
                    setup.toggle50.setChecked(false);
                    setup.toggleAll.setChecked(false);
                    setup.toggle100.setChecked(true);
    
                    setup.timeLimit = 10;
                    
                    final TextView editTime100 = (TextView) setup.findViewById(R.id.editTimer);
                    editTime100.setText("" + setup.timeLimit);
                    break;
                case 2:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    // cardCount 4 is also the value XmlClickListener checks before calling
                    // updateTimerFromRanges when the operator changes.
                    setup.cardCount = 4;
                    
                    setup.toggle20.setChecked(false);
                    setup.toggle50.setChecked(false);
                    setup.toggle100.setChecked(false);
                    setup.toggleAll.setChecked(true);
                    
                    //updateTimerFromRanges if flashcard count set to All
                    setup.updateTimerFromRanges();
                    break;
                case 3:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    // Wraps upward: 29 becomes 30, and 30 becomes 31, which resets to 1. Any
                    // stored limit above 30 also resets to 1.
                    setup.timeLimit++;
    
                    if (setup.timeLimit > 30) {
                        setup.timeLimit = 1;
                    }
                    
                    // The view is looked up on each click; the layout must contain editTimer.
                    final TextView editTimeUp = (TextView) setup.findViewById(R.id.editTimer);
                    editTimeUp.setText("" + setup.timeLimit);
                    break;
                case 4:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    // Wraps downward: 1 becomes 0, which resets to 30. Only the lower bound is
                    // checked, so a limit above 30 just drops by one.
                    setup.timeLimit--;
    
                    if (setup.timeLimit < 1) {
                        setup.timeLimit = 30;
                    }
                    
                    final TextView editTimeDown = (TextView) setup.findViewById(R.id.editTimer);
                    editTimeDown.setText("" + setup.timeLimit);
                    break;
                case 5:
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
    
                    // The clicked view must be a CheckBox or the cast throws ClassCastException,
                    // and the same holds for modes 6 to 9. The state is read after the click, so
                    // isChecked gives the new value.
                    if (((CheckBox) v).isChecked()) {
                        setup.showCorrect = true;
                    } else {
                        setup.showCorrect = false;
                    }
    
                    // Mirrors the flag into the static showAnswers field; modes 6, 7 and 9 do the
                    // same for their own flags.
                    FlashcardSettingsActivity.showAnswers = setup.showCorrect;
                    break;
                case 6:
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
    
                    if (((CheckBox) v).isChecked()) {
                        setup.stayUntil = true;
                    } else {
                        setup.stayUntil = false;
                    }
    
                    FlashcardSettingsActivity.stayUntil = setup.stayUntil;
                    break;
                case 7:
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
    
                    if (((CheckBox) v).isChecked()) {
                        setup.repeatCards = true;
                    } else {
                        setup.repeatCards = false;
                    }
    
                    FlashcardSettingsActivity.repeatCards = setup.repeatCards;
                    break;
                case 8:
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
    
                    // Only setup.voiceOn changes here, with no static copy; SetupCheckListener
                    // reads it when sounds are switched back on.
                    if (((CheckBox) v).isChecked()) {
                        setup.voiceOn = true;
                    } else {
                        setup.voiceOn = false;
                    }
                    break;
                case 9:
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
    
                    if (((CheckBox) v).isChecked()) {
                        setup.animOn = true;
                    } else {
                        setup.animOn = false;
                    }
    
                    FlashcardSettingsActivity.animOn = setup.animOn;
                    break;
                case 10:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    //Save user changes
                    setup.saveSettings();
    
                    //Go back to main menu
                    setup.finish();
                    // Removes the closing transition animation.
                    setup.overridePendingTransition(0, 0);
                    break;
                case 11:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    // Both static flags are set before startActivity, so they already hold these
                    // values when EditRange starts. Mode 11 sets editingTop true and mode 12
                    // sets it false.
                    FlashcardSettingsActivity.editingTop = true;
                    FlashcardSettingsActivity.soundsOn = setup.soundsOn;
    
                    //Start new Activity
                    Intent showAddEdit = new Intent();
                    // Modes 11 and 12 open the same EditRange activity and differ only in the
                    // static editingTop value set before the start.
                    showAddEdit.setClass(setup, EditRange.class);
                    setup.startActivity(showAddEdit);
                    // No transition animation when the editor opens.
                    setup.overridePendingTransition(0, 0);
                    break;
                case 12:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    FlashcardSettingsActivity.editingTop = false;
                    FlashcardSettingsActivity.soundsOn = setup.soundsOn;
    
                    //Start new Activity
                    Intent showSubEdit = new Intent();
                    showSubEdit.setClass(setup, EditRange.class);
                    setup.startActivity(showSubEdit);
                    setup.overridePendingTransition(0, 0);
                    break;
                // Any mode not matched above, such as 13 or a negative value, selects the toggle20
                // option with cardCount 1 and a limit of 2.
                default:
                    //Use haptic feedback if enabled
                    if (setup.hapticEnabled) {
                        if (vibrator != null) {
                            vibrator.vibrate(setup.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (setup.soundsOn) {
                        Setup.soundPool.play(setup.soundButton30, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
    
                    setup.cardCount = 1;
                    
                    setup.toggle50.setChecked(false);
                    setup.toggle100.setChecked(false);
                    setup.toggleAll.setChecked(false);
                    setup.toggle20.setChecked(true);
    
                    setup.timeLimit = 2;
                    
                    final TextView editTime20 = (TextView) setup.findViewById(R.id.editTimer);
                    editTime20.setText("" + setup.timeLimit);
                    break;
            }
        }
    }
