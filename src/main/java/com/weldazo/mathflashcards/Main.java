/*
 * Sets up the main menu screen. On creation it builds the shared chalk sound pool, makes sure the
 * score data file exists, sizes the buttons and title to the screen, and gives each button a
 * listener. On every resume it reads the stored settings and copies them into the static fields of
 * FlashcardSettingsActivity. Because this runs on every resume, those static values are current
 * whenever the menu is shown. The public fields hold state that the click listeners reach through
 * this activity.
 */
package com.weldazo.mathflashcards;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.StoreLinkListener;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Random;

import app.exam.ui.FlashcardSettingsActivity;
import app.exam.ui.MainMenuClickListener;

public class Main extends Activity {
	//Variables that hold flashcard settings used by the menu
	public int operators;
	/**
	 * soundsOn mirrors the stored sound setting and haptic mirrors the system haptic feedback
	 * setting; onResume refreshes both.
	 */
	public boolean soundsOn, haptic;

	/**
	 * Ids returned by soundPool.load for the three chalk samples.
	 */
	public int chalkSound1, chalkSound2, chalkSound3;
	public static SoundPool soundPool;
	public static final Boolean flag = Boolean.FALSE;

	/**
	 * Vibrator pattern: wait 0 ms, then vibrate for 25 ms.
	 */
	public final long[] vibratePattern = new long[] {0, 25};
	/**
	 * Highest column index of the range arrays, so onResume loads 24 columns (0 to 23).
	 */
	public final int rangeMaxIndex = 23;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); //creates generic instance
		// requestWindowFeature must run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //borderless
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //fullscreen
		
		setContentView(R.layout.main); //sets UI
		//Loading the sounds
		
		// The pool is static: the one a previous screen built is released before it is replaced.
		if (soundPool != null) {
			soundPool.release();
		}
		// At most two sounds play at once. Loading is asynchronous, so a sample may not be ready
		// right after load returns.
		soundPool = new SoundPool.Builder().setMaxStreams(2).build();
		chalkSound1 = soundPool.load(this, R.raw.snd_chalk1, 1); //chalk
		chalkSound2 = soundPool.load(this, R.raw.snd_chalk2, 1); //chalk
		chalkSound3 = soundPool.load(this, R.raw.snd_chalk3, 1); //chalk
		
		//Files are created to hold the scores table
		try {
			FileOutputStream outputStream;
			// MODE_APPEND creates the file if it is missing and keeps any scores already in it,
			// and writing an empty string leaves its content unchanged. Any exception is ignored,
			// so the menu still opens.
			outputStream = openFileOutput("datafile.dat", Context.MODE_APPEND);
			OutputStreamWriter osw = new OutputStreamWriter(outputStream);
			
			String sdata = "";
			
			osw.write(sdata);
			osw.close();
			
		} catch (Exception e) {}
		//creates buttons/views to attach to the UI
		Button buttonStart = (Button) findViewById(R.id.buttonStart);
		Button buttonSetup = (Button) findViewById(R.id.buttonSetup);
		Button buttonScores = (Button) findViewById(R.id.buttonScores);

		TextView storeLink = (TextView) findViewById(R.id.storeLink);
		
		buttonStart.setSoundEffectsEnabled(false);
		buttonSetup.setSoundEffectsEnabled(false);
		buttonScores.setSoundEffectsEnabled(false);
		
		Vibrator vibrator;
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		Random rand = new Random();
		
		LinearLayout layoutSize = (LinearLayout) findViewById(R.id.layoutSize);
		// The tag on the layout root chooses between the resizing branch and the custom title
		// font. A layout with no tag makes toString throw NullPointerException.
		String buildtag = layoutSize.getTag().toString();

		//Resizes the buttons and the title to fit the screen
		if (buildtag.equals("sw360")) {
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			
			// Usable height is the screen height minus 30 dp and 60 dp, each converted to pixels
			// and truncated.
			int h = height
					- (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
									.getDisplayMetrics())
					- (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
									.getDisplayMetrics());
			float buttonHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 60,
					getResources().getDisplayMetrics());
			// This is the share of h, in percent, that three 60 dp buttons take. At density 1,
			// height 800 gives h 710 and 180 / 710 * 100 = 25.4, so the buttons are enlarged.
			// Height 640 gives h 550 and 32.7, so they keep their layout size. An h of 0 gives
			// Infinity, which also skips enlarging.
			float percentbuttonHeight = buttonHeight * 3 / h * 100;

			// Enlarged sizes apply only when the three buttons take 28 percent of h or less.
			if (percentbuttonHeight > 28) {
			} else {
				int largeButtonWidth = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 162,
						getResources().getDisplayMetrics());
				int largeButtonHeight = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 75,
						getResources().getDisplayMetrics());
				int largeSetupWidth = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 219,
						getResources().getDisplayMetrics());

				buttonStart.getLayoutParams().height = largeButtonHeight;
				buttonStart.getLayoutParams().width = largeButtonWidth;
				buttonScores.getLayoutParams().height = largeButtonHeight;
				buttonScores.getLayoutParams().width = largeButtonWidth;
				buttonSetup.getLayoutParams().height = largeButtonHeight;
				// The setup button gets a wider enlarged width (219 dp) than the other two (162
				// dp).
				buttonSetup.getLayoutParams().width = largeSetupWidth;
			}

			float titlewidth = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 360,
					getResources().getDisplayMetrics());
			// A 360 dp title that is narrower than 90 percent of the screen is stretched to 95
			// percent of the screen width. At density 1 and width 480, 360 / 480 is 75 percent, so
			// the title becomes 456 px wide.
			float percenttitlewidth = titlewidth / width * 100;

			if (percenttitlewidth < 90)
				findViewById(R.id.title).getLayoutParams().width = (int) (width * 0.95F);

		} else {
			// Outside the sw360 tag, the title only gets the custom font and keeps its layout
			// size.
			Typeface squeaky = Typeface.createFromAsset(getAssets(), "fonts/squeaky.otf");
			TextView title = (TextView) findViewById(R.id.title);
			title.setTypeface(squeaky);
		}
		// All three listeners share the same Vibrator and Random; the last argument tells them
		// apart (0 start, 1 setup, 2 scores).
		buttonStart.setOnClickListener(new MainMenuClickListener(this, vibrator, rand, 0));
		buttonSetup.setOnClickListener(new MainMenuClickListener(this, vibrator, rand, 1));
		buttonScores.setOnClickListener(new MainMenuClickListener(this, vibrator, rand, 2));
		storeLink.setOnClickListener(new StoreLinkListener(4, this));
		
	}
	//On resume, read the system haptic feedback setting and restore the flashcard settings
	@Override public void onResume() {
		super.onResume();
		// A missing setting reads as 0, which counts as haptics off.
		haptic = (Settings.System.getInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1);
	//Restores preference data from saved file (on resume, not on start)
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// Each stored value falls back to the current static value, so keys that were never saved
		// leave FlashcardSettingsActivity unchanged. All reads happen before the writes below.
		operators = settings.getInt("operators", FlashcardSettingsActivity.mode);
		int cards = settings.getInt("cards", FlashcardSettingsActivity.cardCount);
		boolean useTimer = settings.getBoolean("use_timer", FlashcardSettingsActivity.useTimer);
		int timeLimit = settings.getInt("time", FlashcardSettingsActivity.timeLimit);
		boolean random = settings.getBoolean("random", FlashcardSettingsActivity.randomOrder);
		boolean answers = settings.getBoolean("show_correct", FlashcardSettingsActivity.showAnswers);
		boolean stayUntil = settings.getBoolean("stay_until", FlashcardSettingsActivity.stayUntil);
		boolean repeat = settings.getBoolean("repeat", FlashcardSettingsActivity.repeatCards);
		soundsOn = settings.getBoolean("sounds", FlashcardSettingsActivity.soundsOn);
		boolean voice = settings.getBoolean("voice", FlashcardSettingsActivity.voiceOn);	
		boolean anim = settings.getBoolean("anim", FlashcardSettingsActivity.animOn);	
		
	//Loads all preferences data into FlashcardSettingsActivity, so Java can call the variables using said activity
		
		FlashcardSettingsActivity.mode = operators;
		FlashcardSettingsActivity.cardCount = cards;
		FlashcardSettingsActivity.useTimer = useTimer;
		FlashcardSettingsActivity.timeLimit = timeLimit;
		FlashcardSettingsActivity.stayUntil = stayUntil;
		FlashcardSettingsActivity.repeatCards = repeat;
		FlashcardSettingsActivity.soundsOn = soundsOn;
		FlashcardSettingsActivity.voiceOn = voice;
		FlashcardSettingsActivity.animOn = anim;
		FlashcardSettingsActivity.randomOrder = random;
		FlashcardSettingsActivity.showAnswers = answers;
		
		// Rows 1 to 4 and columns 0 to rangeMaxIndex (24 entries, as Setup saves them) are loaded, so
		// both arrays need at least 5 by 24 slots. Row 0 is never loaded. Keys are built by concatenation, e.g. i=3,
		// j=14 gives "rangeTop314". They stay unique only while i has a single digit.
		for (int i = 1; i < 5; i++) {
			for (int j = 0; j < rangeMaxIndex + 1; j++) {
				// Rows 3 and 4 default to false beyond column 12; every other slot defaults to
				// true when no value was saved.
				if(i > 2 && j > 12)
				{
					FlashcardSettingsActivity.topSelections[i][j] = settings.getBoolean("rangeTop"
							+ i + j, false);
					FlashcardSettingsActivity.bottomSelections[i][j] = settings.getBoolean("rangeBottom"
							+ i + j, false);
				}
				else
				{
					FlashcardSettingsActivity.topSelections[i][j] = settings.getBoolean("rangeTop"
							+ i + j, true);
					FlashcardSettingsActivity.bottomSelections[i][j] = settings.getBoolean("rangeBottom"
							+ i + j, true);
				}
			}
		}
		// Row 4, column 0 is forced to false after loading, overriding any stored value.
		FlashcardSettingsActivity.topSelections[4][0] = false;
	}
}
