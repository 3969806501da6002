/*
 * Shows the saved score list. onCreate styles the screen, reads the score data file into
 * scoreArray, then builds the list rows from it with the newest entry first. loadScores must run
 * before populateList, since populateList reads scoreArray and the scoreCount that loadScores
 * sets. A static single-stream SoundPool holds the button click sound. audio and haptic capture
 * the sound setting loaded by Main and the system haptic setting, for use by the click listeners.
 */
package com.weldazo.mathflashcards;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import l2.StringUtils;
import fonts.FontApplier;

import app.exam.ui.FlashcardSettingsActivity;
import app.exam.ui.ScoresClickListener;

public class Scores extends Activity {

	public int scoreCount;
	public boolean audio, haptic;
	public static SoundPool soundPool;
	/**
	 * Id of the click sample returned by soundPool.load.
	 */
	public int clickSoundId;
	/**
	 * Holds at most FlashcardSettingsActivity.scoreLimit records. A file with more comma-separated
	 * entries overflows it in loadScores.
	 */
	public final String[] scoreArray = new String[FlashcardSettingsActivity.scoreLimit];

	public final long[] vibratePattern = new long[] {0, 25};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // borderless
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // fullscreen
		setContentView(R.layout.scores);

		Typeface squeaky = Typeface.createFromAsset(getAssets(), "fonts/squeaky.otf");
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(squeaky);

		FontApplier.apply(findViewById(R.id.scores),getAssets());

		loadScores();

		populateList();

		Vibrator vibrator;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The pool is static: the one a previous screen built is released before it is replaced.
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool.Builder().setMaxStreams(1).build();
		clickSoundId = soundPool.load(this, R.raw.snd_button30, 1);
		
		// Copied once at creation, so a later change to the static setting is not seen until this
		// screen is created again.
		audio = FlashcardSettingsActivity.soundsOn;
		haptic = (Settings.System.getInt(getContentResolver(),
				Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1);

		Button buttonOk = (Button) findViewById(R.id.buttonDone);
		Button buttonClear = (Button) findViewById(R.id.buttonClear);
		Button buttonRate = (Button) findViewById(R.id.buttonRate);
		
		buttonOk.setSoundEffectsEnabled(false);
		buttonClear.setSoundEffectsEnabled(false);
		buttonRate.setSoundEffectsEnabled(false);
		
		Typeface bold = Typeface.createFromAsset(getAssets(),"fonts/droid_sans_bold.ttf" );
		
		buttonClear.setTypeface(bold);
		buttonOk.setTypeface(bold);
		buttonRate.setTypeface(bold);
		
		String systemlocale = Locale.getDefault().getLanguage();
		
		// For Spanish, the rate button text is squeezed horizontally to 60 percent of its width.
		if(systemlocale.equals("es"))
		{
			buttonRate.setTextScaleX((float) 0.6);
		}
		
		// The index 0, 1 or 2 tells the shared listener class which button it serves.
		buttonOk.setOnClickListener(new ScoresClickListener(this, vibrator, 0));
		buttonClear.setOnClickListener(new ScoresClickListener(this, vibrator, 1));
		buttonRate.setOnClickListener(new ScoresClickListener(this, vibrator, 2));
	
	}

	//Reads the saved scores from the data file into the scores array
	public void loadScores() {
		String placeHolder = "";

		for (int i = 0; i < 30; i++) {
			placeHolder = StringUtils.append(placeHolder, ".");
		}

		String sdata;
		try {
			FileInputStream fin;
			fin = this.openFileInput("datafile.dat");
			BufferedReader bin = new BufferedReader(
					new InputStreamReader(fin));
			String temp = "";
			String line;
			// Lines are joined without separators, so only commas delimit entries and an entry
			// broken across lines is rejoined.
			while ((line = bin.readLine()) != null)
				temp = temp + line;
			bin.close();
			fin.close();
			sdata = temp;
		} catch (Exception e) {
			// A missing or unreadable file leaves sdata null, which yields zero entries.
			sdata = null;
		}

		String[] scoresOld = new String[0];
		if (sdata != null) {
			// An empty file splits into one empty entry. split drops trailing empty strings, so a
			// final comma adds no entry.
			scoresOld = sdata.split(",");
		}

		int count = 0;
		for (String value : scoresOld) {
			scoreArray[count] = null;
			scoreArray[count] = value;
			count++;
		}

		// scoreCount bounds how many entries populateList reads; a missing file gives 0 through
		// count.
		if (scoreArray[0] == "") {
			scoreCount = 0;
		} else {
			scoreCount = count;
		}
	}

//Initializes the adapter for the results list
	
	
	public void populateList() {
		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setDivider(null);
		
		String[] from = new String[] { "rowid", "col_1", "col_2", "col_3",
				"col_4", "col_5" };
		
		int[] to = new int[] { R.id.item1, R.id.item2, R.id.item3, R.id.item4,
				R.id.item5, R.id.item6, };

		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map;

		//Writes in the values for the scores list
		//col_4, percentage goes in here
		String col2;
		String col3;
		String col1;
		float score;
		String cal;
		int cal2;

		// Walks from the last entry back to index 0, so the most recently appended score is listed
		// first.
		for (int i = scoreCount - 1; i > -1; i--) {
			map = new HashMap<String, String>();

			// Entries are fixed-width. Characters 0 to 9 go to column 1, 11 to 13 to column 2, 15
			// to 19 to column 3, and the rest from 21 to column 5. A shorter entry throws
			// StringIndexOutOfBoundsException.
			col2 = scoreArray[i].substring(11, 14);
			col3 = scoreArray[i].substring(15, 20);
			col1 = scoreArray[i].substring(0, 10);
			cal = col2.replaceAll("\\s", "");
			cal2 = Integer.parseInt(cal);
			// The percentage is the whitespace-stripped column 2 number divided by the digits of
			// column 3, truncated to an int. For example, " 18" over a field whose digits are 20
			// gives 90.
			score = (float) cal2 / Integer.parseInt(col3.replaceAll("\\D", ""))
					* 100;

			map.put( "col_1", col1);
			map.put( "col_2", col2);
			map.put( "col_3", col3);
			map.put( "col_5", scoreArray[i].substring(21));			
			map.put( "col_4", Integer.toString((int) score));
			fillMaps.add(map);
		}
		
		// The from keys map in order to item1 through item6. No row sets rowid, so item1 gets
		// empty text.
		SimpleAdapter adapter = new SimpleAdapter(this, fillMaps,
				R.layout.grid_item, from, to);
		listview.setAdapter(adapter);
	}
}
