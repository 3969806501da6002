/*
 * Runs one arithmetic flashcard exam: it builds a deck of operand pairs from the selection tables
 * in FlashcardSettingsActivity, deals the cards one at a time, and records a score when the exam
 * ends. onCreate sizes the card to the screen, builds the deck, sets totalLimit and the history
 * array, deals the first card through nextCard, and wires the twelve keypad buttons to
 * ExamButtonListener with this activity. nextCard takes a word out of cards and derives the
 * operands and the answer from it. Once its counter passes the limit, nextCard either starts a
 * review pass over history or calls endExam. endExam appends a one-line record to the private file
 * datafile.dat, keeping at most historyLimit entries, and shows a result dialog. Leaving the
 * screen finishes the activity, and the back key asks for confirmation first.
 */
package com.weldazo.mathflashcards;

import a2.g_2;
import a2.h_2;
import a2.p_2;
import a2.q_2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import h2.i2_2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import l2.StringUtils;

import app.exam.ui.DialogDismissListener;
import app.exam.ui.DialogExitListener;
import app.exam.ui.ExamButtonListener;
import app.exam.ui.ExamCountDownTimer;
import app.exam.ui.ExamHolder;
import app.exam.ui.FlashcardSettingsActivity;
import app.exam.ui.ReleasePlayerListener;

/**
 * Exam state is held in public instance fields, and the keypad listeners, the countdown timer and
 * the dialog listeners are all handed this instance. Settings are copied from
 * FlashcardSettingsActivity's static fields when the object is constructed, so settings changed
 * later do not affect a running exam.
 */
public class Exam extends Activity 
{
	// Default constants
	public final boolean randomOrder = FlashcardSettingsActivity.randomOrder;
	/**
	 * Two values: no delay, then 25 ms of vibration.
	 */
	public final long[] vibratePattern = {0, 25};
	public final boolean soundOn = FlashcardSettingsActivity.soundsOn;
	public final boolean animateCard = FlashcardSettingsActivity.animOn;
	public final boolean stayUntil = FlashcardSettingsActivity.stayUntil;
	
	/**
	 * cards is the live deck, with one spare slot past cardCount that the shift in nextCard reads.
	 * history has totalLimit+1 slots and replaces cards during review.
	 */
	public String[] cards, history;
	public static SoundPool soundPool;
	public final int historyLimit = FlashcardSettingsActivity.scoreLimit;
	/**
	 * Holds the saved score lines plus one slot for the new line before the oldest is dropped;
	 * with a limit of 10 it has 11 slots.
	 */
	public final String[] historyBuffer = new String [historyLimit+1];
	
	/**
	 * Codes 1 to 4 index operatorChars. Values 5 and 6 select the mixed decks, and in those modes
	 * nextCard overwrites this field with the first character of each card.
	 */
	public int operation = FlashcardSettingsActivity.mode;
	/**
	 * cardIndex is the 1-based number of the card on screen, totalLimit is how many cards the
	 * current pass deals, and cardCount is how many words remain in cards.
	 */
	public int rangeLimit, cardCount, cardIndex, totalLimit, answer;
	public int correctCount, wrongCount, historyPos, totalCards, answersShown;
	public int topNumber = 0;
	public int bottomNumber = 0;
	/**
	 * The answer being typed. A value of 0 means nothing has been entered yet, and appendDigit
	 * keeps a minus sign when it extends a negative value.
	 */
	public int typedValue = 0;
	public int savedCount, keySoundId, enterSoundId, spaceSoundId;
	public int missRun, lastPraiseClip, lastWrongClip;
	public boolean reviewMode = false;
	public boolean voiceOn = FlashcardSettingsActivity.voiceOn;
	public boolean paused = false;
	public boolean hapticEnabled;
	public final boolean timerEnabled;
	public boolean repeatCards = FlashcardSettingsActivity.repeatCards;
	/**
	 * Index 0 is a placeholder so that operation codes 1 to 4 index the plus, minus,
	 * multiplication and division signs directly.
	 */
	public final int[] operatorChars = {0, '+', '\u2212', '\u00D7', '\u00F7'};
	/**
	 * Limit on the length of typedValue's decimal text, with any minus sign counted.
	 */
	public final int maxDigits = 3;
	
	public final ExamCountDownTimer countDownTimer;
	public String timeLeftText;
	/**
	 * Starts at the full limit in seconds. endExam treats a value of 0 as time up.
	 */
	public int secondsLeft;
	public int cardMisses = 0;
	public int timerMinutes = 0;
	public int timerSeconds = 0;
	
	public AdView adView;
	

	public Exam()
	{
		// Converts the minute limit for the timer: a 5-minute limit gives 300000 ms and
		// secondsLeft 300. The timer is built here but started in onResume.
		int timeLeftMillis = FlashcardSettingsActivity.timeLimit * 1000 * 60;
		timerEnabled = FlashcardSettingsActivity.useTimer;
		// This is set even when the timer is off, so a time limit of 0 makes endExam report time
		// up.
		secondsLeft = timeLeftMillis / 1000;

		// Countdown timer for exam
		countDownTimer = new ExamCountDownTimer(Exam.this, timeLeftMillis);
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// A window feature has to be requested before setContentView adds content, or the request
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.exam);
		
		View decorView = getWindow().getDecorView();
		
		// Sticky immersive mode hides the navigation bar; a swipe shows it briefly, and it then
		// hides again.
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		
		decorView.setSystemUiVisibility(uiOptions);
		
		// -------- Admob banner --------
		
		// Copy the current request configuration, set "G" on it and apply it
		q_2 oldConfig = i2_2.d().j;
		
		p_2 configBuilder = new p_2();
		configBuilder.b = null;
		configBuilder.c = new ArrayList<>();
		configBuilder.a_3 = 1;
		configBuilder.e(oldConfig.a);
		
		List testDevices = oldConfig.b;
		// The builder's list is emptied and then refilled from oldConfig.b, so only the entries of
		// the old list carry over; a null list leaves it empty.
		ArrayList builderDevices = (ArrayList) configBuilder.c;
		builderDevices.clear();
		
		if (testDevices != null)
		{
			builderDevices.addAll(testDevices);
		}
		
		configBuilder.e("G");
		
		q_2 newRequestConfig = new q_2(configBuilder.b, (ArrayList) configBuilder.c, configBuilder.a_3);
		
		i2_2 adsManager = i2_2.d();
		
		// The new configuration is assigned while holding the monitor of adsManager.h, so any code
		// that locks the same object sees either the old object or the new one.
		synchronized (adsManager.h)
		{
			adsManager.j = newRequestConfig;
		}
		
		MobileAds.a(Exam.this, new ExamHolder(Exam.this));

		// Banner ad from Google Admob
		adView = (AdView)findViewById(R.id.adView);

		g_2 adRequestBuilder = new g_2(0);
		
		h_2 adRequest = new h_2(adRequestBuilder);

		adView.b(adRequest);
		
		// -------- Admob banner end --------
		
		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		
		// A missing setting reads as 0, and only an exact value of 1 turns haptics on.
		hapticEnabled = Settings.System.getInt(getContentResolver(), 
											   Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
		
		// The tag on the root view of the inflated layout names the resource variant. Only the
		// five tags below get resized at runtime; any other layout keeps its XML sizes.
		String mDevice = ((RelativeLayout)findViewById(R.id.exam)).getTag().toString();

		if (mDevice.equals("sw360-H600") || mDevice.equals("sw360-H720") || mDevice.equals("sw600-port") || mDevice.equals("sw768") || mDevice.equals("sw800"))
		{	
			// Get screen size and density
			String phone = ((RelativeLayout)findViewById(R.id.exam)).getTag().toString();
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			// heightPixels is the screen height that each branch below starts from when it works
			// out the space left for the card.
			int tagHeight = metrics.heightPixels;
	        int density = metrics.densityDpi;
	        
			boolean layoutChanged = false;
	        
	        // Default values
			int smallCardHeight = 335;
			// The default margin of 90 survives only on the 768-pixel, 160 dpi branch. Otherwise
			// cardMargin takes adjustedMargin, or the values set in the sw800 branch.
			int cardMargin = 90;
			int fontSize = 82;
			int cardWidth;
			int cardHeight;
			int adjustedMargin;
			
			if (phone.equals("sw360-H720"))
			{
				// Calculate card size for the sw360-H720 layout
				int calcCardWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 335, getResources().getDisplayMetrics());
				int usedHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
				int gridHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
				int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				int cardAvailableHeight = tagHeight - usedHeight - margin - gridHeight;
				// Compares the card's reference width with the height left after subtracting
				// usedHeight, margin and gridHeight, all converted from dp; a lower ratio means
				// more spare height and a bigger card. Example at density 2 with a height of 1600
				// px: 1600-100-80-640 = 780, and 670/780*100 truncates to 85. A zero height makes
				// the quotient infinite, and the cast gives Integer.MAX_VALUE, so nothing is
				// resized.
				int ratio = (int)((float)calcCardWidth / cardAvailableHeight * 100.0f);
				int fallbackMargin;

				// Adjust card size in order to fit on screen
				if (ratio <= 89)
				{
					layoutChanged = true;
					cardHeight = 355;
					cardWidth = 240;
					fallbackMargin = 100;
				}
				else
				{
					cardWidth = 232;
					fallbackMargin = 80;
					cardHeight = 335;
				}
				
				// The three checks cascade, each smaller ratio overriding the sizes set before it.
				// The margin ends as 110 at ratio 82 or less, 90 for 83 to 85, 100 for 86 to 89
				// and 80 above 89. The example ratio of 85 gives 260 x 370 dp, font 110 and margin
				// 90.
				adjustedMargin = 110;
				
				if (ratio <= 85)
				{
					layoutChanged = true;
					cardHeight = 370;
					cardWidth = 260;
					fontSize = 110;
					fallbackMargin = 90;
				}
				else
				{
					fontSize = 100;
				}
				
				if (ratio <= 82)
				{
					layoutChanged = true;
					cardHeight = 385;
					cardWidth = 275;
					fontSize = 115;
				}
				else
				{
					adjustedMargin = fallbackMargin;
				}
			
				if (layoutChanged)
				{
					// Converted value is not used
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, getResources().getDisplayMetrics());
				}
			}
			else
			{
				cardWidth = 218;
				cardHeight = 285;
				adjustedMargin = 60;
			}
			
			
			if (phone.equals("sw360-H600"))
			{
				// Calculate card size for the sw360-H600 layout
				int calcCardWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 315, getResources().getDisplayMetrics());
				int usedHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
				int gridHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
				int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				int cardAvailableHeight = tagHeight - usedHeight - margin - gridHeight;
				int ratio = (int)((float)calcCardWidth / cardAvailableHeight * 100.0f);

				// Adjust card size in order to fit on screen
				if (ratio <= 85)
				{
					layoutChanged = true;
					cardWidth = 230;
					fontSize = 95;
					adjustedMargin = 90;
				}
				else
				{
					cardWidth = 220;
					smallCardHeight = 315;
					adjustedMargin = 70;
					fontSize = 90;
				}
				
				if (layoutChanged)
				{
					// Converted value is not used
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallCardHeight, getResources().getDisplayMetrics());
				}
				
				// Ends as 335 when the ratio is 85 or less, because the default is kept there, and
				// 315 otherwise.
				cardHeight = smallCardHeight;
			}
			
			if (phone.equals("sw600-port"))
			{
				// Calculate card size for the sw600-port layout
				int calcCardWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450, getResources().getDisplayMetrics());
				int usedHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
				int gridHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 395, getResources().getDisplayMetrics());
				int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				int cardAvailableHeight = tagHeight - usedHeight - margin - gridHeight;
				int ratio = (int)((float)calcCardWidth / cardAvailableHeight * 100.0f);
				int fallbackMargin;

				// Adjust card size in order to fit on screen
				adjustedMargin = 140;
				
				if (ratio <= 88)
				{
					layoutChanged = true;
					cardHeight = 480;
					fontSize = 140;
					cardWidth = 360;
				}
				else
				{
					cardWidth = 345;
					cardHeight = 450;
					fontSize = 125;
				}
				
				if (ratio <= 76)
				{
					layoutChanged = true;
					cardHeight = 500;
					fontSize = 140;
					fallbackMargin = 140;
					cardWidth = 360;
				}
				else
				{
					fallbackMargin = 100;
				}
				
				if (ratio <= 70)
				{
					layoutChanged = true;
					cardHeight = 525;
					cardWidth = 390;
					fontSize = 145;
				}
				else
				{
					adjustedMargin = fallbackMargin;
				}
			}
			
			
			// A screen 768 px wide at 160 dpi and taller than 1024 px gets a fixed 432 x 564 dp
			// card with font 162 and keeps the default margin of 90; every other screen takes
			// adjustedMargin. The sw800 branch runs after this check and overwrites all four
			// values when its tag matches.
			if (width == 768 && tagHeight > 1024 && density == 160)
			{
				layoutChanged = true;

				cardWidth = 432;
				cardHeight = 564;
				fontSize = 162;
			}
			else
			{
				cardMargin = adjustedMargin;
			}
			
			
			if (phone.equals("sw800"))
			{
				// Calculate card size for the sw800 layout
				int calcCardWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 575, getResources().getDisplayMetrics());
				int usedHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
				int gridHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 560, getResources().getDisplayMetrics());
				int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
				int cardAvailableHeight = tagHeight - usedHeight - margin - gridHeight;
				int ratio = (int)((float)calcCardWidth / cardAvailableHeight * 100.0f);

				// Check if card fits on screen
				if (ratio <= 88)
				{
					layoutChanged = true;
					cardHeight = 630;
					cardWidth = 475;
					fontSize = 185;
					cardMargin = 150;
				} 
				else 
				{
					cardWidth = 440;
					cardHeight = 575;
					fontSize = 170;
					cardMargin = 100;
				}
			}
			
			
			if (layoutChanged)
			{
				// Change card size and font size
				TableLayout card = (TableLayout)findViewById(R.id.card);
				
				// Card sizes and margins are held in dp and converted to pixels for the layout
				// params, which take pixel values.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardWidth, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight, getResources().getDisplayMetrics()));
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardMargin, getResources().getDisplayMetrics()), 0, 0);
				card.setLayoutParams(params);
				
				TextView topNum = (TextView)findViewById(R.id.topNum);
				TextView bottomNum = (TextView)findViewById(R.id.bottomNum);
				TextView userInput = (TextView)findViewById(R.id.userInput);
				TextView operatorTxt = (TextView)findViewById(R.id.operator);
				topNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
				bottomNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
				userInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
				operatorTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
				
				// setTextSize above takes dp, but layout heights are in pixels, so the font size
				// is converted before it becomes the height of the three number views; 110 dp at
				// density 2 gives 220 px. The operator view keeps its own height.
				fontSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSize, getResources().getDisplayMetrics());
				
				ViewGroup.LayoutParams layoutParams1 = topNum.getLayoutParams();
				layoutParams1.height = fontSize;
				topNum.setLayoutParams(layoutParams1);
				
				ViewGroup.LayoutParams layoutParams2 = bottomNum.getLayoutParams();
				layoutParams2.height = fontSize;
				bottomNum.setLayoutParams(layoutParams2);

				ViewGroup.LayoutParams layoutParams3 = userInput.getLayoutParams();
				layoutParams3.height = fontSize;
				userInput.setLayoutParams(layoutParams3);
			}
		}
		
		
		// Generate deck
		if (operation > 4)
		{
			// Modes 5 and 6 mix two operations, so they need the word format that starts with an
			// operation digit.
			buildDeckExtended();
		}
		else
		{
			buildDeck();
		}
		
		// Get card limit, generate card-history
		int level = FlashcardSettingsActivity.cardCount;
		
		// Levels 1 to 3 give fixed counts, and level 4 gives the whole deck. Any other value
		// leaves totalLimit at 0, so the first call to nextCard goes straight to endExam. A fixed
		// count larger than the deck repeats cards, because nextCard rebuilds the deck whenever it
		// runs empty.
		if (level == 1)
		{
			totalLimit = 20;
		}
		
		if (level == 2)
		{
			totalLimit = 50;
		}
		
		if (level == 3)
		{
			totalLimit = 100;
		}
		
		if (level == 4)
		{
			totalLimit = cardCount;
		}

		// Keeps the original count for the score and the record line, because review mode later
		// overwrites totalLimit.
		totalCards = totalLimit;
		// One slot per dealt card plus the spare slot that compaction reads during review. It has
		// to exist before the first call to nextCard, which writes into it.
		history = new String[totalLimit+1];
		
		// Voice prompts need sound
		if (!soundOn)
		{
			voiceOn = false;
		}
		
		// Custom font (normal -- Droid Sans)
		Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/droid_sans_regular.ttf");
		TextView counter = (TextView)findViewById(R.id.counter);
		counter.setTypeface(myTypeFace);
		TextView timer = (TextView)findViewById(R.id.timer);
		timer.setTypeface(myTypeFace);
		TextView topNum = (TextView)findViewById(R.id.topNum);
		topNum.setTypeface(myTypeFace);
		TextView bottomNum = (TextView)findViewById(R.id.bottomNum);
		bottomNum.setTypeface(myTypeFace);
		TextView operator = (TextView)findViewById(R.id.operator);
		operator.setTypeface(myTypeFace);
		TextView userInput = (TextView)findViewById(R.id.userInput);
		userInput.setTypeface(myTypeFace);
		
		// Custom font (bold -- Droid Sans)
		Typeface myTypeFace_bold = Typeface.createFromAsset(getAssets(), "fonts/droid_sans_bold.ttf");
		TextView button0 = (TextView)findViewById(R.id.button0);
		button0.setTypeface(myTypeFace_bold);
		TextView button1 = (TextView)findViewById(R.id.button1);
		button1.setTypeface(myTypeFace_bold);
		TextView button2 = (TextView)findViewById(R.id.button2);
		button2.setTypeface(myTypeFace_bold);
		TextView button3 = (TextView)findViewById(R.id.button3);
		button3.setTypeface(myTypeFace_bold);
		TextView button4 = (TextView)findViewById(R.id.button4);
		button4.setTypeface(myTypeFace_bold);
		TextView button5 = (TextView)findViewById(R.id.button5);
		button5.setTypeface(myTypeFace_bold);
		TextView button6 = (TextView)findViewById(R.id.button6);
		button6.setTypeface(myTypeFace_bold);
		TextView button7 = (TextView)findViewById(R.id.button7);
		button7.setTypeface(myTypeFace_bold);
		TextView button8 = (TextView)findViewById(R.id.button8);
		button8.setTypeface(myTypeFace_bold);
		TextView button9 = (TextView)findViewById(R.id.button9);
		button9.setTypeface(myTypeFace_bold);
		
		TextView buttonDel = (TextView)findViewById(R.id.buttonDel);
		buttonDel.setTypeface(myTypeFace_bold);
		TextView buttonEnter = (TextView)findViewById(R.id.buttonEnter);
		buttonEnter.setTypeface(myTypeFace_bold);
		TextView showAnswer = (TextView)findViewById(R.id.showAnswer);
		showAnswer.setTypeface(myTypeFace_bold);
		
		// Push first card
		nextCard();

		Button button1View = (Button)findViewById(R.id.button1); 
		Button button2View = (Button)findViewById(R.id.button2);
		Button button3View = (Button)findViewById(R.id.button3); 
		Button button4View = (Button)findViewById(R.id.button4);
		Button button5View = (Button)findViewById(R.id.button5); 
		Button button6View = (Button)findViewById(R.id.button6);
		Button button7View = (Button)findViewById(R.id.button7); 
		Button button8View = (Button)findViewById(R.id.button8);
		Button button9View = (Button)findViewById(R.id.button9);  
		Button button0View = (Button)findViewById(R.id.button0); 
		Button buttonDelView = (Button)findViewById(R.id.buttonDel); 
		Button buttonEnterView = (Button)findViewById(R.id.buttonEnter);
		
		// Disable Android system sounds
		button1View.setSoundEffectsEnabled(false);
		button2View.setSoundEffectsEnabled(false);
		button3View.setSoundEffectsEnabled(false);
		button4View.setSoundEffectsEnabled(false);
		button5View.setSoundEffectsEnabled(false);
		button6View.setSoundEffectsEnabled(false);
		button7View.setSoundEffectsEnabled(false);
		button8View.setSoundEffectsEnabled(false);
		button9View.setSoundEffectsEnabled(false);
		button0View.setSoundEffectsEnabled(false);
		buttonDelView.setSoundEffectsEnabled(false);
		buttonEnterView.setSoundEffectsEnabled(false);
		
		// Sound pool for key-click sound effects
		// The pool is static: the one a previous screen built is released before it is replaced.
		if (soundPool != null) soundPool.release();
		// With a single stream, a new key click stops a click that is still playing; all clicks
		// have priority 0, so the older stream is the one stopped.
		soundPool = new SoundPool.Builder()
			.setMaxStreams(1)
	        .build();
		
		// Load key-click sound effects
		keySoundId = soundPool.load(this, R.raw.snd_key, 1);
		// load returns the sound ids that play uses later. Loading happens in the background, so a
		// play issued before it finishes produces no sound.
		enterSoundId = soundPool.load(this, R.raw.snd_key_enter, 1);
		spaceSoundId = soundPool.load(this, R.raw.snd_key_space, 1);

		// Button listeners
		button1View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 4));
		// The third argument is the code ExamButtonListener receives: digits 1 to 8 send 4 to 11,
		// digit 9 sends 0, digit 0 sends 1, delete sends 2 and enter sends 3.
		button2View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 5));
		button3View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 6));
		button4View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 7));
		button5View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 8));
		button6View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 9));
		button7View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 10));
		button8View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 11));
		button9View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 0));
		button0View.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 1));
		buttonDelView.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 2));
		buttonEnterView.setOnClickListener(new ExamButtonListener(Exam.this, vibrator, 3));
	}
	
	
	/**
	 * Builds the single-operation deck as every selected top number paired with every selected
	 * bottom number. It makes two passes over cards: the first writes each top number copyCount
	 * times in a row, and the second appends the bottom numbers, in selection order, to each run.
	 * Indices 0 to 20 select single numbers. For addition and subtraction only, indices 21 to 23
	 * select the groups 21–30, 31–40 and 41–50.
	 */
	public final void buildDeck()
	{
		int i,k, cardIndex, copyCount;
		int px = 0;

		// Adjust deck size, set range -- multiplication only has limited set of cards
		if (operation < 3)
		{
			rangeLimit = 23;
		}
		else
		{
			rangeLimit = 20;
		}

		// Deck A
		copyCount = 0;
		// Each selected index counts once here, group indices included; the +9 below brings a
		// selected group up to its ten numbers.
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.topSelections[operation][i] == true)
			{
				copyCount++;
			}
		}
		
		// Adjust deck size (multiplications)
		if (operation < 3)
		{
			if (FlashcardSettingsActivity.topSelections[operation][21] == true)
			{
				copyCount += 9;
			}

			if (FlashcardSettingsActivity.topSelections[operation][22] == true)
			{
				copyCount += 9;
			}

			if (FlashcardSettingsActivity.topSelections[operation][23] == true)
			{
				copyCount += 9;
			}
		}
		
		int deckA = copyCount;

		// Deck B
		copyCount = 0;
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.bottomSelections[operation][i] == true)
			{
				copyCount++;
			}
		}
		
		// Adjust deck size (multiplications)
		if (operation < 3)
		{
			if (FlashcardSettingsActivity.bottomSelections[operation][21] == true)
			{
				copyCount += 9;
			}

			if (FlashcardSettingsActivity.bottomSelections[operation][22] == true)
			{
				copyCount += 9;
			}

			if (FlashcardSettingsActivity.bottomSelections[operation][23] == true)
			{
				copyCount += 9;
			}
		}
		
		

		// Reserve memory
		cardCount = deckA*copyCount;
		// One slot beyond cardCount is kept for the shift in nextCard, which reads
		// cards[cardCount]. Example: tops 3 and 5 with bottom 2 and the 21–30 group give deckA 2
		// and copyCount 1+1+9 = 11, so 22 words in 23 slots.
		cards = new String[cardCount+1];

		// Deck A
		cardIndex = 0;
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.topSelections[operation][i] == true)
			{
				if (i < 21)
				{
					// Fill vector with proper words
					for (k=0; k<copyCount; k++)
					{
						// Add filler 0 for numbers 0..9
						if (i < 10)
						{
							// A leading 0 keeps the top field two characters wide, which matches
							// nextCard's split at index 2.
							cards[cardIndex] = StringUtils.prefixed("0", i);
						}
						else
						{
							cards[cardIndex] = StringUtils.prefixed("", i);
						}
						cardIndex++;
					}
				}
				
				// Range groups 21..30, 31..40, 41..50
				if (i == 21)
				{
					for (px=21; px<=30; px++)
					{
						// Fill vector with proper words
						for (k=0; k<copyCount; k++)
						{
							cards[cardIndex] = StringUtils.prefixed("", px);
							cardIndex++;
						}
					}
				}
				
				if (i == 22)
				{
					for (px=31; px<=40; px++)
					{
						// Fill vector with proper words
						for (k=0; k<copyCount; k++)
						{
							cards[cardIndex] = StringUtils.prefixed("", px);
							cardIndex++;
						}
					}
				}

				if (i == 23)
				{
					for (px=41; px<=50; px++)
					{
						// Fill vector with proper words
						for (k=0; k<copyCount; k++)
						{
							cards[cardIndex] = StringUtils.prefixed("", px);
							cardIndex++;
						}
					}
				}
			}
		}

		// Deck B
		cardIndex = 0;
		// cardIndex restarts at 0. Each of the deckA runs has exactly copyCount slots, and the
		// inner loop appends one bottom number per slot, so the order is top-major: 3 with 2, 3
		// with 21 up to 3 with 30, then 5 with 2 and so on.
		for (i=0; i<deckA; i++)
		{
			for (k=0; k<rangeLimit+1; k++)
			{
				// Add if user selected it
				if (FlashcardSettingsActivity.bottomSelections[operation][k] == true)
				{
					if (k < 21)
					{ 
						if (k < 10)
						{
							cards[cardIndex] = StringUtils.appendCard(k, cards[cardIndex], "0", new StringBuilder());
						}
						else
						{
							cards[cardIndex] = StringUtils.appendCard(k, cards[cardIndex], "", new StringBuilder());
						}
						cardIndex++;
					}
					
					// Range groups 21..30, 31..40, 41..50
					if (k == 21)
					{
						for (px=21; px<=30; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}
					
					if (k == 22)
					{
						for (px=31; px<=40; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}

					if (k == 23)
					{
						for (px=41; px<=50; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Builds a mixed deck from the two operations' separate selection tables. Each word starts
	 * with its operation digit, followed by a two-character top and then the bottom. Deck A holds
	 * every top and bottom pair of the first operation, and deck B holds those of the second,
	 * stored right after deck A. Mode 5 mixes addition and subtraction and allows the 21–50
	 * groups; any other mode mixes multiplication and division over indices 0 to 20 only.
	 */
	public final void buildDeckExtended()
	{
		int i, k, cardIndex, copyCount, firstOperation, secondOperation;
		int px = 0;

		// Pick the two operations of the mixed deck and set range
		if (FlashcardSettingsActivity.mode == 5)
		{
			rangeLimit = 23;
			secondOperation = 2;
			firstOperation = 1;
		}
		else
		{
			rangeLimit = 20;
			firstOperation = 3;
			secondOperation = 4;
		}

		// Deck A
		copyCount = 0;
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.topSelections[firstOperation][i] == true)
			{
				copyCount++;
			}
		}
		
		int deckA = copyCount;
		// Count of bottom numbers selected for the first operation, which is also the length of
		// each top number's run.
		int deckReserveA = 0;
		
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.bottomSelections[firstOperation][i] == true)
			{
				deckReserveA++;
			}
		}
		
		// Adjust deck size (addition and subtraction)
		if (firstOperation == 1)
		{
			if (FlashcardSettingsActivity.topSelections[firstOperation][21] == true)
			{
				deckA += 9;
			}
			
			if (FlashcardSettingsActivity.topSelections[firstOperation][22] == true)
			{
				deckA += 9;
			}
			
			if (FlashcardSettingsActivity.topSelections[firstOperation][23] == true)
			{
				deckA += 9;
			}
			
			if (FlashcardSettingsActivity.bottomSelections[firstOperation][21] == true)
			{
				deckReserveA += 9;
			}
			
			if (FlashcardSettingsActivity.bottomSelections[firstOperation][22] == true)
			{
				deckReserveA += 9;
			}
			
			if (FlashcardSettingsActivity.bottomSelections[firstOperation][23] == true)
			{
				deckReserveA += 9;
			}
		}

		// Deck B
		copyCount = 0;
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.topSelections[secondOperation][i] == true)
			{
				copyCount++;
			}
		}
		
		int deckB = copyCount;
		int deckReserveB = 0;

		for (i=0; i<rangeLimit+1; i++) {
			if (FlashcardSettingsActivity.bottomSelections[secondOperation][i] == true)
			{
				deckReserveB++;
			}
		}

		// Adjust deck size (addition and subtraction)
		if (firstOperation == 1)
		{
			if (FlashcardSettingsActivity.topSelections[secondOperation][21] == true)
			{
				deckB += 9;
			}
			
			if (FlashcardSettingsActivity.topSelections[secondOperation][22] == true)
			{
				deckB += 9;
			}
			
			if (FlashcardSettingsActivity.topSelections[secondOperation][23] == true)
			{
				deckB += 9;
			}
			
			if (FlashcardSettingsActivity.bottomSelections[secondOperation][21] == true)
			{
				deckReserveB += 9;
			}
			
			if (FlashcardSettingsActivity.bottomSelections[secondOperation][22] == true)
			{
				deckReserveB += 9;
			}

			if (FlashcardSettingsActivity.bottomSelections[secondOperation][23] == true)
			{
				deckReserveB += 9;
			}
		}

		// Reserve memory
		cardCount = deckB*deckReserveB + deckA*deckReserveA;
		// Example: addition with 2 tops and 3 bottoms and subtraction with 4 tops and 1 bottom
		// give 2×3 + 4×1 = 10 words, plus the spare slot.
		cards = new String[cardCount+1];

		// Concatenate words
		// Deck A, top numbers
		cardIndex = 0;
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.topSelections[firstOperation][i] == true)
			{
				if (i < 21)
				{
					// Fill vector with proper words
					for (k=0; k<deckReserveA; k++)
					{
						// Add filler 0 for numbers 0..9
						if (i < 10)
						{
							// An int followed by string concatenation puts the operation digit
							// first: operation 1 with top 3 gives "103", which nextCard splits
							// into 1 and 03.
							cards[cardIndex] = firstOperation + "0" + i;
						}
						else
						{
							cards[cardIndex] = "" + firstOperation + i;
						}
						cardIndex++;
					}
				}
				
				// Range groups 21..30, 31..40, 41..50
				if (i == 21)
				{
					for (px=21; px<=30; px++)
					{
						// Fill vector with proper words
						for (k=0; k<deckReserveA; k++)
						{
							cards[cardIndex] = "" + firstOperation + px;
							cardIndex++;
						}
					}
				}
				
				if (i == 22)
				{
					for (px=31; px<=40; px++)
					{
						// Fill vector with proper words
						for (k=0; k<deckReserveA; k++)
						{
							cards[cardIndex] = "" + firstOperation + px;
							cardIndex++;
						}
					}
				}

				if (i == 23)
				{
					for (px=41; px<=50; px++)
					{
						// Fill vector with proper words
						for (k=0; k<deckReserveA; k++)
						{
							cards[cardIndex] = "" + firstOperation + px;
							cardIndex++;
						}
					}
				}
			}
		}

		// Deck A, bottom numbers
		cardIndex = 0;
		// Same top-major pass as in buildDeck, covering the deckA runs of deckReserveA slots each
		// from index 0.
		for (i=0; i<deckA; i++)
		{
			for (k=0; k<rangeLimit+1; k++)
			{
				// Add if user selected it
				if (FlashcardSettingsActivity.bottomSelections[firstOperation][k] == true)
				{
					if (k < 21)
					{ 
						if (k < 10)
						{
							cards[cardIndex] = StringUtils.appendCard(k, cards[cardIndex], "0", new StringBuilder());
						} 
						else 
						{ 
							cards[cardIndex] = StringUtils.appendCard(k, cards[cardIndex], "", new StringBuilder());
						}
						cardIndex++;
					}
					
					// Range groups 21..30, 31..40, 41..50
					if (k == 21)
					{
						for (px=21; px<=30; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}
					
					if (k == 22)
					{
						for (px=31; px<=40; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}

					if (k == 23)
					{
						for (px=41; px<=50; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}	
				}
			}
		}

		// Deck B, top numbers (follows deck A)
		int deckBIndex = cardIndex;
		// deckBIndex starts at the first slot after deck A. The bottom pass for deck B continues
		// from cardIndex, which holds that same value at this point, so both passes over deck B
		// cover the same slots.
		for (i=0; i<rangeLimit+1; i++)
		{
			if (FlashcardSettingsActivity.topSelections[secondOperation][i] == true)
			{
				if (i < 21)
				{
					// Fill vector with proper words
					for (k=0; k<deckReserveB; k++) 
					{
						// Add filler 0 for numbers 0..9
						if (i < 10)
						{
							cards[deckBIndex] = secondOperation + "0" + i;
						} 
						else 
						{ 
							cards[deckBIndex] = "" + secondOperation + i;
						}
						deckBIndex++;
					}
				}
				
				// Range groups 21..30, 31..40, 41..50, fill vector with proper words
				if (i == 21)
				{
					for (px=21; px<=30; px++)
					{
						for (k=0; k<deckReserveB; k++)
						{
							cards[deckBIndex] = "" + secondOperation + px;
							deckBIndex++;
						}
					}
				}
				
				if (i == 22)
				{
					for (px=31; px<=40; px++)
					{
						for (k=0; k<deckReserveB; k++)
						{
							cards[deckBIndex] = "" + secondOperation + px;
							deckBIndex++;
						}
					}
				}

				if (i == 23)
				{
					for (px=41; px<=50; px++)
					{
						for (k=0; k<deckReserveB; k++)
						{
							cards[deckBIndex] = "" + secondOperation + px;
							deckBIndex++;
						}
					}
				}
			}
		}

		// Deck B, bottom numbers
		for (i=0; i<deckB; i++)
		{
			// Appends one bottom number per slot, deckReserveB slots for each of the deckB top
			// numbers.
			for (k=0; k<rangeLimit+1; k++)
			{
				// Add if user selected it
				if (FlashcardSettingsActivity.bottomSelections[secondOperation][k] == true)
				{
					if (k < 21)
					{ 
						if (k < 10)
						{
							cards[cardIndex] = StringUtils.appendCard(k, cards[cardIndex], "0", new StringBuilder());
						} 
						else 
						{
							cards[cardIndex] = StringUtils.appendCard(k, cards[cardIndex], "", new StringBuilder());
						}
						cardIndex++;
					}
					
					// Range groups 21..30, 31..40, 41..50
					if (k == 21)
					{
						for (px=21; px<=30; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}
					
					if (k == 22)
					{
						for (px=31; px<=40; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}

					if (k == 23)
					{
						for (px=41; px<=50; px++)
						{
							cards[cardIndex] = StringUtils.appendCard(px, cards[cardIndex], "", new StringBuilder());
							cardIndex++;
						}
					}	
				}
			}
		}
	}
	
	
	/**
	 * Deals one card. It advances the counter, then starts review or ends the exam once the
	 * counter passes totalLimit, and outside review it rebuilds an empty deck. It then takes the
	 * word at index 0, or at a random index, and removes it by shifting the rest left. Finally it
	 * sets topNumber, bottomNumber and answer and redraws the card.
	 */
	public final void nextCard()
	{
		int i;
		
		// A card has been dealt
		cardIndex = cardIndex + 1;
		
		// Switch to review mode, if no more cards
		if (cardIndex > totalLimit && repeatCards == true)
		{
			// Review replays the recorded history in place of the deck, and totalLimit and
			// cardCount become the number recorded. Later compaction then consumes history itself.
			// This check runs before the end check so that passing the limit starts review instead
			// of ending. Clearing repeatCards keeps it from running twice.
			cardIndex = 1;
			repeatCards = false;
			totalLimit = historyPos;
			reviewMode = true;
			cards = history;
			cardCount = historyPos;

			// The countdown stops for the review pass.
			if (timerEnabled)
			{
				countDownTimer.cancel();
			}
			
			// The clip plays only when something was recorded. With historyPos at 0, totalLimit
			// becomes 0 and the check below ends the exam at once.
			if (voiceOn && cardCount > 0)
			{
				// Play review intro message
				final MediaPlayer mpVoice = MediaPlayer.create(Exam.this, R.raw.vox_review2);
				mpVoice.start();
				mpVoice.setOnCompletionListener(new ReleasePlayerListener(0));
			}
		}

		// Exam ends, if no more cards
		if (cardIndex > totalLimit)
		{
			endExam();
			return;
		}	

		// Reload deck
		if (cardCount == 0 && !reviewMode)
		{
			// Happens when a fixed limit such as 50 is larger than the deck: each rebuild restores
			// the full deck, so words repeat. Review never rebuilds, because its deck is the
			// history.
			if (FlashcardSettingsActivity.mode > 4)
			{
				buildDeckExtended();
			}
			else
			{
				buildDeck();
			}
		}

		// Deal a new card
		int selectedIndex = 0;

		// Randomize order, if option selected
		if (randomOrder)
		{
			Random rand = new Random();
			// nextInt(cardCount) returns 0 to cardCount-1, always an occupied slot, and requires
			// cardCount to be above zero.
			selectedIndex = rand.nextInt(cardCount);
		}

		// Without random order the front of the deck is dealt, so cards come in build order: by
		// top number, then by bottom number.
		String word = cards[selectedIndex];

		// Add card to history
		if (repeatCards && !reviewMode)
		{
			// Written at historyPos, which this method never advances. Only the first pass
			// records, because repeatCards is cleared when review starts.
			history[historyPos] = word;
		}
		
		// Get operation and numbers
		String topString;
		String bottomString;

		if (FlashcardSettingsActivity.mode > 4)
		{
			// Character 0 is the operation, characters 1–2 are the top and the rest is the bottom;
			// a word starting with 103 is addition with top 3.
			String operationString = word.substring(0, 1);
			topString = word.substring(1, 3);
			bottomString = word.substring(3);
			operation = Integer.parseInt(operationString);
		}
		else
		{
			topString = word.substring(0, 2);
			bottomString = word.substring(2);
		}

		// parseInt accepts the leading zero, so "03" gives 3.
		topNumber = Integer.parseInt(topString);
		bottomNumber = Integer.parseInt(bottomString);

		// Nullify card and compact deck
		for (i=selectedIndex; i<cardCount; i++) {
			// Shifts every later word left over the chosen slot; at i = cardCount-1 it reads the
			// spare slot. Example: cardCount 4 and index 1 move slots 2, 3 and 4 down by one, then
			// cardCount becomes 3 and cards[4] is set to null, since i ends at the old count.
			cards[i] = cards[i+1];
		}

		cardCount = cardCount - 1;
		cards[i] = null;
		
		// Get correct answer
		switch(operation)
		{
			case 1: answer = topNumber + bottomNumber; break;
	
			case 2:
			{
				// The swap keeps the difference non-negative: 4 and 9 become 9 − 4 = 5.
				if (topNumber < bottomNumber)
				{
					int temp = topNumber;
					topNumber = bottomNumber;
					bottomNumber = temp;
				}
				
				answer = topNumber - bottomNumber;
				
				break;
			}
			
			case 3: answer = topNumber * bottomNumber; break;
			case 4:
			{
				// The dividend is built as a product so the quotient is whole: top 3 and bottom 4
				// are shown as 12 ÷ 3, with answer 4.
				int temp = topNumber;
				answer = bottomNumber;
				topNumber = bottomNumber * temp;
				bottomNumber = temp;
				
				break;
			}
			
			default: break;
		}
		
		TableLayout card = new TableLayout(this);
		card = (TableLayout)findViewById(R.id.card);
		
		switch (operation)
		{
			// In mixed modes the colour changes from card to card, because operation was taken
			// from the word.
			case 1: card.setBackgroundResource(R.drawable.card_blue); break;
			case 2: card.setBackgroundResource(R.drawable.card_green); break;
			case 3: card.setBackgroundResource(R.drawable.card_red); break;
			case 4: card.setBackgroundResource(R.drawable.card_yellow); break;
			default: break;
		}
		
		// Display new card
		TextView operator = (TextView)findViewById(R.id.operator);
		// The int code point is cast to char to show the sign.
		operator.setText("" + (char)operatorChars[operation]);
		
		TextView counter = (TextView)findViewById(R.id.counter);
		String ofText = getString(R.string.exam_of);
		
		if (reviewMode)
		{
			// In review the counter turns green and bold, and it counts through the recorded cards
			// only, since totalLimit now equals historyPos.
			counter.setTextColor(Color.rgb(0, 255, 0));
			counter.setText(Html.fromHtml("<b>" + cardIndex + " " + ofText + " " + totalLimit + "</b>"));
		}
		else
		{
			counter.setText(cardIndex + " " + ofText + " " + totalLimit);
		}
		
		TextView topNum = (TextView)findViewById(R.id.topNum);
		topNum.setText("" + topNumber);
		
		TextView bottomNum = (TextView)findViewById(R.id.bottomNum);
		bottomNum.setText("" + bottomNumber);
		
		TextView userAnswer = (TextView)findViewById(R.id.userInput);
		// Only the display is cleared; this method does not change typedValue.
		userAnswer.setText("");
		
		// Animate card, if option selected
		if (animateCard)
		{
			// Move + rotate card in front of user
			Animation animRotate = AnimationUtils.loadAnimation(Exam.this, R.anim.move_card);
			TableLayout card_obj = (TableLayout)findViewById(R.id.card);
			card_obj.startAnimation(animRotate);
		}
	}
	
	
	/**
	 * Appends one decimal digit to typedValue and shows the result. The key sound plays even when
	 * the digit is refused.
	 */
	public final void appendDigit(int value)
	{
		String tempWord;

		// The length includes a minus sign, so both 125 and -12 are full at three characters and
		// refuse further digits.
		tempWord = "" + typedValue;

		// Sound on
		if (soundOn)
		{
			soundPool.play(keySoundId, 1, 1, 0, 0, 1);
		}

		// Maximum number of digits reached
		if (tempWord.length() == maxDigits)
		{
			return;
		}

		// A value of 0 is replaced by the digit, so leading zeros never build up. A negative value
		// grows away from zero: -4 followed by 7 gives -47.
		if (typedValue != 0)
		{
			// Positive number
			if (typedValue > 0)
			{
				typedValue = typedValue*10 + value;	
			}
			else
			{
				// Negative number
				typedValue = typedValue*10 - value;
			}
		}
		else
		{
			typedValue = value;
		}
		
		TextView userAnswer = (TextView)findViewById(R.id.userInput);
		userAnswer.setText("" + typedValue);
	}
	
	
	/**
	 * Stops the timer, plays a completion clip, and builds a one-line record of the result. It
	 * merges that line into the comma-separated list stored in datafile.dat, then shows a score
	 * dialog that cannot be cancelled; its OK button goes to DialogExitListener.
	 */
	public final void endExam()
	{
		if (timerEnabled)
		{
			countDownTimer.cancel();
		}

		// Play completion sound
		if (soundOn && !voiceOn)
		{
			// onCreate turns voice off whenever sound is off, so with sound on exactly one of the
			// two clips plays, and with sound off neither does.
			final MediaPlayer mpSound;
			if (secondsLeft == 0)
			{
				mpSound = MediaPlayer.create(Exam.this, R.raw.snd_timesup); 
			} 
			else 
			{
				mpSound = MediaPlayer.create(Exam.this, R.raw.snd_done);
			}
			
			mpSound.start();
			mpSound.setOnCompletionListener(new ReleasePlayerListener(6));
		}
		
		// Play completion message
		if (voiceOn)
		{
			final MediaPlayer mpVoice;
			if (secondsLeft == 0)
			{
				mpVoice = MediaPlayer.create(Exam.this, R.raw.vox_timesup1); 
			} 
			else 
			{
				mpVoice = MediaPlayer.create(Exam.this, R.raw.vox_done1);
			}
			
			mpVoice.start();
			mpVoice.setOnCompletionListener(new ReleasePlayerListener(7));
		}

		// On time up the last card stays on screen; otherwise the card is blanked.
		if (secondsLeft != 0)
		{
			TextView topNum = (TextView)findViewById(R.id.topNum);
			topNum.setText("");
			
			TextView bottomNum = (TextView)findViewById(R.id.bottomNum);
			bottomNum.setText("");
			
			TextView userInput = (TextView)findViewById(R.id.userInput);
			userInput.setText("");
		}

		// Index 0 is never read, because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
		// Saturday.
		String day[] = {null, "Sun", "Mon", "Tue", "Wed", "Thr", "Fri", "Sat"};
		
		if (Locale.getDefault().getLanguage().equals("es"))
		{
			day[1] = "Dom";
			day[2] = "Lun";
			day[3] = "Mar";
			day[4] = "Mi\ufffd";
			day[5] = "Jue";
			day[6] = "Vie";
			day[7] = "S\ufffdb";
		}

		// Write data into file
		int dayNumber;
		int minutes;
		int hours;
		int amPm;
		
		Calendar calendar = Calendar.getInstance();
		dayNumber = calendar.get(Calendar.DAY_OF_WEEK);
		minutes = calendar.get(Calendar.MINUTE);
		// HOUR is the 12-hour field, 0 to 11, so noon and midnight read 0 and are shown as 12.
		hours = calendar.get(Calendar.HOUR);
		if (hours == 0) hours = 12;
		amPm = calendar.get(Calendar.AM_PM);

		String timeText;

		// Fix spacing
		if (hours < 10)
		{
			// Hours are padded to two characters and minutes to two digits, with a or p after
			// them: 9:05 PM becomes " 9:05p". AM_PM is 0 for the morning.
			timeText = " " + hours + ":";
		}
		else
		{
			timeText = hours + ":";
		}

		if (minutes < 10)
		{
			timeText = timeText + "0" + minutes;
		}
		else
		{
			timeText = timeText + minutes;
		}

		if (amPm == 0)
		{
			timeText = StringUtils.concat(timeText, "a");
		}
		else
		{
			timeText = StringUtils.concat(timeText, "p");
		}

		int counter;

		// The correct count is padded with spaces to three characters so the stored columns line
		// up.
		String correctText = "" + correctCount;

		// Fix spacing
		if (correctCount < 100) correctText = StringUtils.concat(correctText, " ");
		if (correctCount < 10) correctText = StringUtils.concat(correctText, " ");

		String totalText = "" + totalCards;

		// Show current operation
		if (FlashcardSettingsActivity.mode > 4)
		{
			if (FlashcardSettingsActivity.mode == 5)
			{
				// Mixed modes put both signs right after the count; a single operation gets a
				// space and then its sign. The total is then padded like the correct count, so 20
				// multiplication cards give "20 ×" plus one space.
				totalText = totalText + (char)operatorChars[1] + (char)operatorChars[2];
			}
	
			if (FlashcardSettingsActivity.mode == 6)
			{
				totalText = totalText + (char)operatorChars[3] + (char)operatorChars[4];
			}
		}
		else
		{
			totalText = totalText + " " + (char)operatorChars[operation];
		}

		// Fix spacing
		if (totalCards < 100) totalText = StringUtils.concat(totalText, " ");
		if (totalCards < 10) totalText = StringUtils.concat(totalText, " ");

		// Show time left
		String timeLeftPart;
		if (timerEnabled)
		{
			timeLeftPart = "" + timeLeftText;
		}
		else
		{
			timeLeftPart = " --";
		}

		// "day time correct total+operation timeLeft"
		String resultString = StringUtils.joinParts(new StringBuilder().append(day[dayNumber]).append(" ").append(timeText).append(" ").append(correctText), " ", totalText, " ", timeLeftPart);

		String dots = "";

		for (int i = 0; i < 30; i++)
		{
			dots = StringUtils.concat(dots, ".");
		}

		String stringBuffer;

		// Read stored history
		try
		{
			FileInputStream fin = openFileInput("datafile.dat");

			BufferedReader fread = new BufferedReader(new InputStreamReader(fin));

			stringBuffer = "";
			String line;

			// Lines are joined without a separator. The file is written without newlines, so it
			// holds a single line.
			while((line = fread.readLine()) != null)
			{
				stringBuffer = stringBuffer + line;
			}
			fread.close();
			fin.close();
		}
		catch (Exception e)
		{
			stringBuffer = null;
		}

		String[] words; 
		// split drops trailing empty strings, so the comma written after the last entry adds no
		// empty element: "a,b," gives two words.
		words = stringBuffer.split(",");

		counter = 0;

		for (String w : words)
		{
			historyBuffer[counter] = null;
			historyBuffer[counter] = w;
			counter++;
		}


		// Adjust history, if array not initialized
		if (historyBuffer[0] == "")
		{
			savedCount = 0;
		}
		else
		{
			savedCount = counter;
		}

		// The new record goes after the saved ones.
		historyBuffer[savedCount] = resultString;
		savedCount = savedCount + 1;

		// Drop the oldest entry when the limit is exceeded
		if (savedCount > historyLimit)
		{
			// Example with a limit of 10: ten saved lines plus the new one make 11, so slots 1 to
			// 10 move to 0 to 9 and the count goes back to 10.
			for (int index = 0; index < historyLimit; index++)
			{
				historyBuffer[index] = historyBuffer[index+1];
			}

			savedCount = savedCount - 1;
		}

		// Store results
		try
		{
			// MODE_PRIVATE replaces the file's contents. Each entry is written followed by a
			// comma, with no newline.
			FileOutputStream fos = openFileOutput("datafile.dat", MODE_PRIVATE);
			OutputStreamWriter readEntries = new OutputStreamWriter(fos);

			for (int i = 0; i < savedCount; i++)
			{
				readEntries.write(historyBuffer[i] + ",");
			}

			readEntries.close();
		}
		catch (Exception e)
		{
			// Do nothing
		}

		String dialogTitle = getString(R.string.exam_finished);

		if (secondsLeft == 0)
		{
			dialogTitle = getString(R.string.exam_timeUp);
		}

		int finalScore;
		// An integer percentage, truncated: 17 of 20 gives 85, and 2 of 3 gives 66. A total of 0
		// with nothing correct gives 0/0, which is NaN, and the cast turns it into 0.
		finalScore = (int)((float)correctCount/(float)totalCards*100);
		
		String dialogMessage = getString(R.string.scores_score) + "  " + finalScore + " %\n\n" + 
							   correctCount + "  " + getString(R.string.exam_correct) + ",  " + wrongCount + "  " + getString(R.string.exam_wrong) + "\n" + 
							   getString(R.string.exam_total) + ":  " + totalCards + "  " + getString(R.string.exam_cards);
		
		if (timerEnabled) 
		{
			dialogMessage = dialogMessage + "\n\n" + getString(R.string.exam_timeLeft) + ": " + timeLeftText;	
		}
		
		// Bring up dialog
		final Dialog dialog = new Dialog(Exam.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompt);
		// The back key and a touch outside cannot dismiss this dialog, so OK is the only way out
		// once the No button is hidden.
		dialog.setCancelable(false);
		dialog.show();

		TextView txtTitle = (TextView)dialog.findViewById(R.id.prompt_title);
		txtTitle.setText(dialogTitle);
		
		TextView txtMessage = (TextView)dialog.findViewById(R.id.prompt_txt);
		txtMessage.setText(dialogMessage);
		
		Button btnNo = (Button)dialog.findViewById(R.id.prompt_no); 
		btnNo.setVisibility(View.GONE);

		// Custom font: normal -- Droid Sans
		Typeface myTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/droid_sans_regular.ttf");
		txtTitle.setTypeface(myTypeFace);
		txtMessage.setTypeface(myTypeFace);

		// Custom font: bold -- Droid Sans
		Typeface myTypeFace_bold = Typeface.createFromAsset(this.getAssets(), "fonts/droid_sans_bold.ttf");
		Button btnYes = (Button)dialog.findViewById(R.id.prompt_yes);
		btnYes.setTypeface(myTypeFace_bold);
		btnYes.setText(R.string.string_ok);
		
		// Code 0 here and code 1 in onBackPressed tell the shared listener which prompt it is
		// closing.
		btnYes.setOnClickListener(new DialogExitListener(Exam.this, dialog, 0));
	}
	
	
	/**
	 * Cancels the countdown and finishes the activity, so leaving the screen abandons the exam
	 * without calling endExam, and nothing is saved.
	 */
	@Override
	public final void onPause()
	{
		// Pause ad view
		if (adView != null)
		{
			adView.c();
		}

		super.onPause();

		if (timerEnabled)
		{
			countDownTimer.cancel();
		}

		finish();
	}

	
	@Override
	public final void onResume()
	{
		// The countdown starts here, once the screen is visible, after onCreate has already dealt
		// the first card.
		super.onResume();

		// Resume ad view
		if (adView != null)
		{
			adView.d();
		}

		if (timerEnabled)
		{
			countDownTimer.start();
		}
	}

	
	/**
	 * super is not called, so the back key only opens this prompt. No closes it through
	 * DialogDismissListener, and Yes goes to DialogExitListener with code 1.
	 */
	@Override
	public final void onBackPressed() 
	{
		// Prompt to exit
		final Dialog dialog = new Dialog(Exam.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompt);
		// This dialog stays cancelable, so the back key also closes it, just as No does.
		dialog.show();

		TextView txtTitle = (TextView)dialog.findViewById(R.id.prompt_title);
		txtTitle.setVisibility(View.GONE);
		
		TextView txtMessage = (TextView)dialog.findViewById(R.id.prompt_txt);
		txtMessage.setText(R.string.exam_exitPrompt);

		// Setup custom font (normal -- Droid Sans)
		Typeface myTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/droid_sans_regular.ttf");
		txtMessage.setTypeface(myTypeFace);

		// Setup custom font (bold -- Droid Sans)
		Typeface myTypeFace_bold = Typeface.createFromAsset(this.getAssets(), "fonts/droid_sans_bold.ttf");
		Button btnNo = (Button)dialog.findViewById(R.id.prompt_no); 
		btnNo.setTypeface(myTypeFace_bold);

		btnNo.setOnClickListener(new DialogDismissListener(dialog, 0));

		Button btnYes = (Button)dialog.findViewById(R.id.prompt_yes);
		btnYes.setTypeface(myTypeFace_bold);
		
		btnYes.setOnClickListener(new DialogExitListener(Exam.this, dialog, 1));
	}


	@Override
	public final void onDestroy()
	{
		// Destroy ad view
		if (adView != null) 
		{
			adView.a();
		}

		super.onDestroy();
	}
}
