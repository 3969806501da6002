/*
 * The mode fixed at construction picks the action. Mode 0 closes the scores activity without a
 * transition animation, mode 1 opens a dialog asking about clearing the scores, and any other mode
 * opens the app's store page, falling back to its web page. Every branch first vibrates when the
 * scores screen's haptic flag is on and a vibrator was given, and plays the shared click sound
 * when its audio flag is on. In the dialog, the cancel button gets a DialogDismissListener and the
 * confirming button gets an ActionClickListener built with this listener and the dialog.
 */
package app.exam.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.weldazo.mathflashcards.R;
import com.weldazo.mathflashcards.Scores;

    //Handles the buttons of the scores screen
    public final class ScoresClickListener implements View.OnClickListener {
        public final int mode;

        public final Scores scores;
        public final Vibrator vibrator;

        public ScoresClickListener(Scores scores, Vibrator vibrator, int mode) {
            this.mode = mode;

            this.scores = scores;
            this.vibrator = vibrator;
        }
        
        @Override
        public void onClick(View v) {
            switch (mode) {
                case 0:
                    //Use haptic feedback if enabled
                    if (scores.haptic) {
                        if (vibrator != null) {
                            vibrator.vibrate(scores.vibratePattern,-1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (scores.audio) {
                        Scores.soundPool.play(scores.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    // Ends the scores activity, returning to the previous one on the back stack.
                    scores.finish();
                    // Called after finish(), zero for both animations removes the closing
                    // transition.
                    scores.overridePendingTransition(0, 0);
                    break;
                case 1:
                    //Use haptic feedback if enabled
                    if (scores.haptic) {
                        if (vibrator != null) {
                            vibrator.vibrate(scores.vibratePattern,-1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (scores.audio) {
                        Scores.soundPool.play(scores.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                                    
                    //Create dialog
                    Dialog external = new Dialog(scores);
                    // getWindow() may return null, so the feature request is guarded.
                    Window window = external.getWindow();
                    if (window != null) {
                        // Window features must be requested before setContentView adds content,
                        // otherwise Android throws; this order has to stay.
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                    }
                    // The prompt layout must contain the prompt_title, prompt_txt, prompt_no and
                    // prompt_yes views, or the lookups below return null and the calls on them
                    // throw.
                    external.setContentView(R.layout.prompt);
                            
                    final TextView externalName = (TextView) external.findViewById(R.id.prompt_title);
                    externalName.setText(R.string.scores_clear_title);
                    final TextView externalText = (TextView) external.findViewById(R.id.prompt_txt);
                    externalText.setText(R.string.scores_clear_text);
                    // The dialog is shown before its fonts are set; the typeface calls below still
                    // update the views already on screen.
                    external.show();
                    
                    //Set dialog text typeface
                    Typeface prompt = Typeface.createFromAsset(scores.getAssets(), "fonts/droid_sans_regular.ttf");
                    externalName.setTypeface(prompt);
                    externalText.setTypeface(prompt);

                    //Set dialog button typeface
                    Typeface promptBold = Typeface.createFromAsset(scores.getAssets(), "fonts/droid_sans_bold.ttf");
                    Button cancelClick = (Button) external.findViewById(R.id.prompt_no);
                    cancelClick.setTypeface(promptBold);
                    // The dismiss listener gets mode 1 and the dialog this button belongs to.
                    cancelClick.setOnClickListener(new DialogDismissListener(external, 1));
                    
                    Button recommendClick = (Button) external.findViewById(R.id.prompt_yes);
                    recommendClick.setTypeface(promptBold);
                    // The confirming button's listener gets mode 1, this listener and the dialog.
                    recommendClick.setOnClickListener(new ActionClickListener(1, this, external));
                    break;
                default:
                    //Use haptic feedback if enabled
                    if (scores.haptic) {
                        if (vibrator != null) {
                            vibrator.vibrate(scores.vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (scores.audio) {
                        Scores.soundPool.play(scores.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }

                    //Open market for app, fall back to the web page
                    String marketLink = scores.getString(R.string.appMarketLink);
                    String webLink = scores.getString(R.string.appWebLink);
                    
                    try {
                        // When no installed app handles the store URI, startActivity throws
                        // ActivityNotFoundException and the catch opens the web link instead.
                        scores.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
                    }
                    
                    catch (ActivityNotFoundException anf) {
                        scores.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
                    }
                    break;
            }
        }
    }
