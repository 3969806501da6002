/*
 * Handles taps on the main menu's buttons, one instance per button, with the mode fixed at
 * construction choosing the target: 0 opens Exam, 1 opens Setup and any other value opens Scores.
 * Every branch runs the same steps in order. It vibrates when the activity's haptic flag is on and
 * a vibrator was given, and plays one of three chalk sounds from Main's static sound pool when
 * sounds are on. It then starts the target activity explicitly with no transition animation. The
 * activity's flags are read at each click, so changes made after construction take effect.
 */
package app.exam.ui;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.weldazo.mathflashcards.Exam;
import com.weldazo.mathflashcards.Main;
import com.weldazo.mathflashcards.Scores;
import com.weldazo.mathflashcards.Setup;

import java.util.Random;

    //Open the exam, setup or scores screen from the main menu
    public final class MainMenuClickListener implements View.OnClickListener {
        /**
         * 0 opens the exam, 1 the setup screen and any other value the scores screen.
         */
        public final int mode;

        public final Main activity;
        public final Vibrator vibrator;
        /**
         * Source for the sound pick; nextInt(3) yields 0, 1 or 2, one value per chalk sound.
         */
        public final Random random;
        
        public MainMenuClickListener(Main activity, Vibrator vibrator, Random random, int mode) {
            this.mode = mode;

            this.activity = activity;
            this.vibrator = vibrator;
            this.random = random;
        }
        
        @Override
        public void onClick(View v) {
            switch (mode) {
                case 0:
                    //Use haptic feedback if enabled
                    if (activity.haptic) {
                        // The vibrator comes from the caller and may be null; the check avoids a
                        // NullPointerException.
                        if (vibrator != null) {
                            // A repeat index of -1 plays the pattern once instead of looping it.
                            vibrator.vibrate(activity.vibratePattern,-1); //Vibrate pattern
                        }
                    }
                    
                    //Play a random chalk sound effect if enabled
                    int randomClick = random.nextInt(3);

                    // The number is drawn even when sounds are off. The play arguments are left
                    // and right volume 1.0, priority 0, loop 0 (play once) and rate 1.0 (normal
                    // speed). In this branch 1 picks the first sound, 2 the second and 0 the
                    // third.
                    if (randomClick == 1 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound1, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    if (randomClick == 2 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound2, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    if (randomClick == 0 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound3, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    //Start new Activity
                    Intent intentExam = new Intent();
                    // Explicit Intent naming the activity class, so it starts this app's Exam
                    // screen directly.
                    intentExam.setClass(activity, Exam.class);
                    activity.startActivity(intentExam);
                    // Zero for both the enter and exit animations removes the transition of the
                    // startActivity call just before it.
                    activity.overridePendingTransition(0, 0);
                    break;
                case 1:
                    //Use haptic feedback if enabled
                    if (activity.haptic) {
                        if (vibrator != null) {
                            vibrator.vibrate(activity.vibratePattern,-1); //Vibrate pattern
                        }
                    }
                    
                    //Play a random chalk sound effect if enabled
                    int randomChalk = random.nextInt(3);

                    // In this branch the values map in order: 0 to the first sound, 1 to the
                    // second, 2 to the third; each sound still has a one-in-three chance.
                    if (randomChalk == 0 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound1, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    if (randomChalk == 1 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound2, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    if (randomChalk == 2 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound3, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    //Start new Activity
                    Intent intentSetup = new Intent();
                    intentSetup.setClass(activity, Setup.class);
                    activity.startActivity(intentSetup);
                    activity.overridePendingTransition(0, 0);
                    break;
                // Covers mode 2 and every other value besides 0 and 1.
                default:
                    //Use haptic feedback if enabled
                    if (activity.haptic) {
                        if (vibrator != null) {
                            vibrator.vibrate(activity.vibratePattern,-1); //Vibrate pattern
                        }
                    }
                    
                    //Play a random chalk sound effect if enabled
                    int randomFlip = random.nextInt(3);

                    // Here 2 picks the first sound, 0 the second and 1 the third.
                    if (randomFlip == 2 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound1, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    if (randomFlip == 0 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound2, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    if (randomFlip == 1 && activity.soundsOn) {
                        Main.soundPool.play(activity.chalkSound3, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    //Start new Activity
                    Intent intentScores = new Intent();
                    intentScores.setClass(activity, Scores.class);
                    activity.startActivity(intentScores);
                    activity.overridePendingTransition(0, 0);
                    break;
            }
        }
    }
