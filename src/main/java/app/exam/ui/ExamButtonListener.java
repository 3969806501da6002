/*
 * Routes each key of the exam keypad to one action. Ten digit keys append a digit through
 * Exam.appendDigit, one key deletes the last typed digit, and one key checks the typed value
 * against Exam.answer. The state it works on lives mostly in the Exam activity, whose fields it
 * reads and writes directly: typedValue, the hit and miss counters, the paused flag used by
 * stay-until mode, and the last voice clips played. A check updates the counters and shows a face,
 * and on a miss it may also show the answer. It plays sounds through short-lived MediaPlayer
 * instances that ReleasePlayerListener frees, and calls Exam.nextCard when the card is done.
 */
package app.exam.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldazo.mathflashcards.Exam;
import com.weldazo.mathflashcards.R;

import java.util.Random;

/**
 * action selects the key: 0 types 9, 1 types 0, 2 deletes, 3 checks, 4 to 10 type 1 to 7, and any
 * other value types 8.
 */
public final class ExamButtonListener implements View.OnClickListener {
    public final int action;
    public final Exam exam;
    /**
     * Cases 4 to 7 test vibrator for null before using it. The other keys use it whenever
     * hapticEnabled is set, so for them it must be non-null then.
     */
    public final Vibrator vibrator;

    public ExamButtonListener(Exam exam, Vibrator vibrator, int action) {
        this.action = action;
        this.exam = exam;
        this.vibrator = vibrator;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    // A repeat index of -1 plays the pattern once without looping.
                    vibrator.vibrate(pattern, -1);
                }
                exam.appendDigit(9);
                break;
            case 1:
                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    vibrator.vibrate(pattern, -1);
                }
                exam.appendDigit(0);
                break;
            case 2:
            {
                // remove the last typed digit
                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    vibrator.vibrate(pattern, -1);
                }
                if (exam.soundOn) {
                    Exam.soundPool.play(exam.enterSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }

                // The digits are rebuilt from typedValue, not from the text on screen. Example:
                // typedValue 123 gives "12", so typedValue becomes 12 and "12" is shown.
                // typedValue 5 gives "", so the value resets to 0 and a single space is shown.
                String input = exam.typedValue + "";
                TextView userInput = (TextView) exam.findViewById(R.id.userInput);
                input = input.substring(0, input.length() - 1);
                if (input.length() > 0) {
                    if (exam.typedValue > 0) {
                        exam.typedValue = Integer.parseInt(input);
                    }
                    userInput.setText(input);
                } else {
                    exam.typedValue = 0;
                    // A single space marks an empty entry, and the check key treats " " and ""
                    // alike as no answer.
                    userInput.setText(" ");
                }
                break;
            }
            case 3:
            {
                // check the typed answer
                final boolean soundEnabled = exam.soundOn;
                // The three settings are read into locals once, before anything in this check
                // changes.
                final boolean animationEnabled = exam.animateCard;
                final boolean stayUntil = exam.stayUntil;

                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    vibrator.vibrate(pattern, -1);
                }

                if (soundEnabled) {
                    Exam.soundPool.play(exam.spaceSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }

                // The entry field is read here and set to an empty string after the check on every
                // path, so each check starts from a blank field.
                TextView tempTV = (TextView) exam.findViewById(R.id.userInput);
                MediaPlayer mp = null;
                String buffer = tempTV.getText().toString();

                // The emptiness test reads the displayed text, while the comparison below uses
                // typedValue.
                if (!buffer.equals(" ") && !buffer.equals("")) {
                    // A correct answer resets the typed value, the per-card miss count
                    // (cardMisses) and the run of misses (missRun).
                    if (exam.typedValue == exam.answer) {
                        exam.typedValue = 0;
                        exam.cardMisses = 0;
                        // missRun counts misses across cards, and in this method only a correct
                        // answer clears it. It gates the random wrong clips below.
                        exam.missRun = 0;
                        // A card that was already missed with stay-until on (paused), or one seen
                        // in review mode, does not add to correctCount.
                        if (!exam.paused && !exam.reviewMode) {
                            exam.correctCount++;
                        }
                        // Clearing paused ends a stay-until hold, so the first miss on the next
                        // card is counted again.
                        exam.paused = false;

                        if (animationEnabled) {
                            ImageView happyFace = (ImageView) exam.findViewById(R.id.happyFace);
                            happyFace.setVisibility(View.VISIBLE);
                            RelativeLayout faces = (RelativeLayout) exam.findViewById(R.id.faces);
                            faces.startAnimation(AnimationUtils.loadAnimation(exam, R.anim.zoom));
                            // FaceHideRunnable action 0 hides the happy face again after 500 ms.
                            new Handler().postDelayed(new FaceHideRunnable(exam, 0), 500L);
                        }

                        if (soundEnabled) {
                            mp = MediaPlayer.create(exam, R.raw.snd_button);
                            mp.start();
                            // mp is reassigned to the voice clip just below, so this completion
                            // listener is what frees the tick player.
                            mp.setOnCompletionListener(new ReleasePlayerListener(1));

                            // Praise plays only while cardIndex is below totalLimit. The tick
                            // sound plays regardless.
                            if (exam.voiceOn && exam.cardIndex < exam.totalLimit) {
                                // pick a praise clip, avoiding the one played last time
                                int random = new Random().nextInt(20);
                                // nextInt(20) + 1 gives 1 to 20. On a match with the last clip the
                                // pick moves up one, and 21 wraps to 1. Last 7 with a draw of 7
                                // plays 8, and last 20 with a draw of 20 plays 1. The same clip
                                // never plays twice in a row, though the clip after the last one
                                // is twice as likely.
                                random++;
                                int soundId = random;

                                if (soundId == exam.lastPraiseClip) {
                                    random++;
                                    soundId = random;
                                    if (soundId > 20) {
                                        soundId = 1;
                                    }
                                }

                                exam.lastPraiseClip = soundId;
                                switch (soundId) {
                                    case 1: mp = MediaPlayer.create(exam, R.raw.vox_good1); break;
                                    case 2: mp = MediaPlayer.create(exam, R.raw.vox_good2); break;
                                    case 3: mp = MediaPlayer.create(exam, R.raw.vox_correct1); break;
                                    case 4: mp = MediaPlayer.create(exam, R.raw.vox_correct2); break;
                                    case 5: mp = MediaPlayer.create(exam, R.raw.vox_great1); break;
                                    case 6: mp = MediaPlayer.create(exam, R.raw.vox_great2); break;
                                    case 7: mp = MediaPlayer.create(exam, R.raw.vox_right1); break;
                                    case 8: mp = MediaPlayer.create(exam, R.raw.vox_right2); break;
                                    case 9: mp = MediaPlayer.create(exam, R.raw.vox_yes1); break;
                                    case 10: mp = MediaPlayer.create(exam, R.raw.vox_yes2); break;
                                    case 11: mp = MediaPlayer.create(exam, R.raw.vox_yeah1); break;
                                    case 12: mp = MediaPlayer.create(exam, R.raw.vox_excel1); break;
                                    case 13: mp = MediaPlayer.create(exam, R.raw.vox_excel2); break;
                                    case 14: mp = MediaPlayer.create(exam, R.raw.vox_thatsright1); break;
                                    case 15: mp = MediaPlayer.create(exam, R.raw.vox_thatsright2); break;
                                    case 16: mp = MediaPlayer.create(exam, R.raw.vox_verygood1); break;
                                    case 17: mp = MediaPlayer.create(exam, R.raw.vox_verygood2); break;
                                    case 18: mp = MediaPlayer.create(exam, R.raw.vox_yourcorrect1); break;
                                    case 19: mp = MediaPlayer.create(exam, R.raw.vox_yourcorrect2); break;
                                    case 20: mp = MediaPlayer.create(exam, R.raw.vox_yourright2); break;
                                }
                                mp.start();
                                mp.setOnCompletionListener(new ReleasePlayerListener(2));
                            }
                        }
                        // nextCard runs after the counters and paused are reset, so the next card
                        // starts with no misses recorded.
                        exam.nextCard();
                    } else {
                        exam.typedValue = 0;
                        // While a stay-until card is paused, retries are not counted again.
                        if (!exam.paused && !exam.reviewMode) {
                            // Example with stay-until on: the first miss on a card raises
                            // historyPos, wrongCount and missRun and sets paused. A second miss
                            // only raises cardMisses to 2. A correct answer then advances without
                            // adding to correctCount.
                            exam.historyPos++;
                            exam.wrongCount++;
                            exam.missRun++;
                        }
                        // With stay-until off, paused is never set by a miss, so every miss is
                        // counted.
                        if (stayUntil) {
                            exam.paused = true;
                        }
                        // cardMisses counts misses on the current card. It sets when the card
                        // moves on and which "try" clip plays.
                        exam.cardMisses++;

                        if (animationEnabled) {
                            ImageView sadFace = (ImageView) exam.findViewById(R.id.sadFace);
                            sadFace.setVisibility(View.VISIBLE);
                            RelativeLayout faces = (RelativeLayout) exam.findViewById(R.id.faces);
                            faces.startAnimation(AnimationUtils.loadAnimation(exam, R.anim.zoom));
                            // FaceHideRunnable action 1 hides the sad face after 500 ms.
                            new Handler().postDelayed(new FaceHideRunnable(exam, 1), 500L);
                        }

                        // cardMisses + 1 > 3 means the third miss. The answer is shown after any
                        // miss with stay-until off, or on the third miss with stay-until on, and is
                        // hidden after 1000 ms.
                        if (FlashcardSettingsActivity.showAnswers && (!stayUntil || (stayUntil && exam.cardMisses + 1 > 3))) {
                            TextView showAnswerTV = (TextView) exam.findViewById(R.id.showAnswer);
                            showAnswerTV.setVisibility(View.VISIBLE);
                            showAnswerTV.setText(exam.answer + "");
                            showAnswerTV.startAnimation(AnimationUtils.loadAnimation(exam, R.anim.blink));
                            new Handler().postDelayed(new FaceHideRunnable(exam, 2), 1000L);
                        }

                        if (!soundEnabled && !animationEnabled) {
                            // With both sound and animation off, this toast is the only sign of a
                            // miss.
                            Toast.makeText(exam, R.string.exam_incorrect, Toast.LENGTH_SHORT).show();
                        }

                        // With stay-until off the card advances after one miss. With it on, the
                        // card advances on the third miss. cardMisses is reset here, so the try-clip
                        // checks below then see 0.
                        if (!stayUntil || (stayUntil && exam.cardMisses + 1 > 3)) {
                            // vox_try3 plays here only on the third stay-until miss. With
                            // stay-until off, this voice is skipped.
                            if (exam.voiceOn && stayUntil && exam.cardIndex < exam.totalLimit) {
                                mp = MediaPlayer.create(exam, R.raw.vox_try3);
                                mp.start();
                                mp.setOnCompletionListener(new ReleasePlayerListener(3));
                            }
                            exam.paused = false;
                            exam.cardMisses = 0;
                            // nextCard runs before the wrong sound and the voice clips below are
                            // chosen.
                            exam.nextCard();
                        }

                        if (soundEnabled) {
                            // The wrong sound plays on every miss when sound is on, whether or not
                            // the card advanced. mp now holds that player, and the voice code
                            // below may replace it.
                            mp = MediaPlayer.create(exam, R.raw.snd_wrong);
                            mp.start();
                            mp.setOnCompletionListener(new ReleasePlayerListener(4));
                        }

                        if (exam.voiceOn) {
                            // Example with stay-until on: the first miss leaves cardMisses at 1
                            // and picks vox_try1, and the second leaves 2 and picks vox_try2. On
                            // the third it was reset to 0 above, so neither is picked.
                            if (exam.cardMisses == 1) {
                                mp = MediaPlayer.create(exam, R.raw.vox_try1);
                            }
                            if (exam.cardMisses == 2) {
                                mp = MediaPlayer.create(exam, R.raw.vox_try2);
                            }

                            // A random "wrong" clip plays only with stay-until off, not on card 1,
                            // and only while the run of misses is 7 or fewer.
                            if (!stayUntil && exam.cardIndex <= exam.totalLimit && exam.cardIndex != 1 && exam.missRun <= 7) {
                                // pick a "wrong" clip, avoiding the one played last time
                                int random = new Random().nextInt(6);
                                // Same pick as the praise clip but over 1 to 6: last 6 with a draw
                                // of 6 plays 1. Choice 2 maps to the vox_try3 resource.
                                random++;
                                int soundId = random;

                                if (soundId == exam.lastWrongClip) {
                                    random++;
                                    soundId = random;
                                    if (soundId > 6) {
                                        soundId = 1;
                                    }
                                }

                                exam.lastWrongClip = soundId;
                                switch (soundId) {
                                    case 1: mp = MediaPlayer.create(exam, R.raw.vox_wrong1); break;
                                    case 2: mp = MediaPlayer.create(exam, R.raw.vox_try3); break;
                                    case 3: mp = MediaPlayer.create(exam, R.raw.vox_wrong3); break;
                                    case 4: mp = MediaPlayer.create(exam, R.raw.vox_wrong2); break;
                                    case 5: mp = MediaPlayer.create(exam, R.raw.vox_wrong4); break;
                                    case 6: mp = MediaPlayer.create(exam, R.raw.vox_wrong5); break;
                                }
                            }
                            // mp stays null when neither the wrong sound nor a voice clip was made
                            // for this miss.
                            if (mp != null) {
                                mp.start();
                                mp.setOnCompletionListener(new ReleasePlayerListener(5));
                            }
                        }
                    }
                } else {
                    String text = exam.getString(R.string.exam_no_answer);
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    builder.setSpan(new RelativeSizeSpan(1.25f), 0, text.length(), 0);
                    // RelativeSizeSpan 1.25 enlarges the whole no-answer message by a quarter.
                    Toast.makeText(exam, builder, Toast.LENGTH_SHORT).show();
                }

                ((TextView) exam.findViewById(R.id.userInput)).setText("");
                break;
            }
            case 4:
                if (exam.hapticEnabled && vibrator != null) {
                    vibrator.vibrate(exam.vibratePattern, -1);
                }
                exam.appendDigit(1);
                break;
            case 5:
                if (exam.hapticEnabled && vibrator != null) {
                    vibrator.vibrate(exam.vibratePattern, -1);
                }
                exam.appendDigit(2);
                break;
            case 6:
                if (exam.hapticEnabled && vibrator != null) {
                    vibrator.vibrate(exam.vibratePattern, -1);
                }
                exam.appendDigit(3);
                break;
            case 7:
                if (exam.hapticEnabled && vibrator != null) {
                    vibrator.vibrate(exam.vibratePattern, -1);
                }
                exam.appendDigit(4);
                break;
            case 8:
                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    vibrator.vibrate(pattern, -1);
                }
                exam.appendDigit(5);
                break;
            case 9:
                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    vibrator.vibrate(pattern, -1);
                }
                exam.appendDigit(6);
                break;
            case 10:
                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    vibrator.vibrate(pattern, -1);
                }
                exam.appendDigit(7);
                break;
            default:
                if (exam.hapticEnabled) {
                    long[] pattern = exam.vibratePattern;
                    vibrator.vibrate(pattern, -1);
                }
                exam.appendDigit(8);
                break;
        }
    }
}
