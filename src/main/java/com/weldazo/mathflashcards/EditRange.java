/*
 * Edits one row of the selection tables that FlashcardSettingsActivity keeps in static arrays,
 * choosing topSelections or bottomSelections by editingTop and the row by mode. onCreate copies
 * that row into selected and into the checked state of 24 toggle buttons, drops to 21 slots when
 * mode is above 2, computes rangeComplete, and gives every button a listener from app.exam.ui that
 * receives this activity. buildRangeText turns selected into a short label of single numbers,
 * pairs and spans and stores it in topRangeNames or bottomRangeNames; refreshRangeView runs it and
 * shows the result. onBackPressed saves selected back into the shared table unless the last build
 * found it empty, then closes the screen. Because the tables and soundPool are static, this
 * activity reads and writes state that outlives it.
 */
package com.weldazo.mathflashcards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

import l2.StringUtils;

import app.exam.ui.ActionClickListener;
import app.exam.ui.FlashcardSettingsActivity;
import app.exam.ui.RangeToggleListener;
import app.exam.ui.ToggleClickListener;

/**
 * Screen for choosing which numbers the current mode draws from. Slots 0 to 20 stand for single
 * numbers and slots 21 to 23 for the decades 21-30, 31-40 and 41-50. The choice is kept in
 * selected and written back to FlashcardSettingsActivity on back press.
 */
public class EditRange extends Activity {
	/**
	 * Holds the click sound loaded in onCreate; clickSoundId is the id that load returned, and
	 * soundsOn is copied from FlashcardSettingsActivity at the same time. These fields are public,
	 * so the listener objects that receive this activity can read them.
	 */
	public static SoundPool soundPool;
	public int clickSoundId;
	public boolean soundsOn;

	/**
	 * True only when the system haptic setting reads 1; a missing setting falls back to 0 and so
	 * counts as off.
	 */
	public boolean hapticEnabled;
	/**
	 * In the Vibrator pattern format this means wait 0 ms, then vibrate for 25 ms.
	 */
	public final long[] vibratePattern = {0, 25};

	/**
	 * Set by every buildRangeText call: true when no slot from 0 to maxIndex is on. onBackPressed
	 * uses it to choose between restoring originalRangeText and saving the selection.
	 */
	public boolean rangeEmpty;
	/**
	 * Read in onCreate only after refreshRangeView has rebuilt the name, so it holds the label of
	 * the selection as loaded, or an empty string if that selection was empty.
	 */
	public String originalRangeText;
	/**
	 * Highest slot in use: 23 unless onCreate lowers it to 20 for modes above 2. Loops run up to
	 * maxIndex inclusive, so they cover 24 or 21 slots.
	 */
	public int maxIndex = 23;
	/**
	 * One flag per slot, mirroring the checked state of its toggle: slot n for toggleButtonn with
	 * n from 0 to 20, and slots 21, 22 and 23 for toggleButton20s, toggleButton30s and
	 * toggleButton40s.
	 */
	public final boolean[] selected = new boolean[24];
	/**
	 * Both finals are read once when the activity is constructed, so later changes in
	 * FlashcardSettingsActivity are not seen by this screen.
	 */
	public final boolean editingTop = FlashcardSettingsActivity.editingTop;
	public final int mode = FlashcardSettingsActivity.mode;
	/**
	 * Set in onCreate when every slot that the mode counts as a full set is on; nothing shown sets
	 * it back to false.
	 */
	public boolean rangeComplete;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws; together with
		// the fullscreen flag it removes the title bar and the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setup_edit_range);

		// One Vibrator shared by every listener built at the end of onCreate.
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// With one stream, at most one sound plays at a time.
		// The pool is static: the one a previous screen built is released before it is replaced.
		if (soundPool != null) soundPool.release();
		soundPool = new SoundPool.Builder().setMaxStreams(1).build();
		// SoundPool.load works in the background, so the sound may not be playable right after
		// this call returns.
		clickSoundId = soundPool.load(this, R.raw.snd_button30, 1);

		soundsOn = FlashcardSettingsActivity.soundsOn;

		hapticEnabled = Settings.System.getInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;

		// Three typefaces come from assets: one for the title, a bold one for every button and a
		// regular one for the subtitle and the range label.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/squeaky.otf");
		final TextView title = (TextView) findViewById(R.id.title); title.setTypeface(font);
		final TextView subTitle = (TextView) findViewById(R.id.subTitle);

		int modeSetting = mode;
		// Only mode 4 gets its own subtitle, picked by editingTop; every other mode keeps the
		// layout's text.
		if (editingTop && modeSetting == 4) subTitle.setText(R.string.editRange_div1);
		if (!editingTop && modeSetting == 4) subTitle.setText(R.string.editRange_div2);

		final ToggleButton toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		final ToggleButton toggleButton2 = (ToggleButton) findViewById(R.id.toggleButton2);
		final ToggleButton toggleButton3 = (ToggleButton) findViewById(R.id.toggleButton3);
		final ToggleButton toggleButton4 = (ToggleButton) findViewById(R.id.toggleButton4);
		final ToggleButton toggleButton5 = (ToggleButton) findViewById(R.id.toggleButton5);
		final ToggleButton toggleButton6 = (ToggleButton) findViewById(R.id.toggleButton6);
		final ToggleButton toggleButton7 = (ToggleButton) findViewById(R.id.toggleButton7);
		final ToggleButton toggleButton8 = (ToggleButton) findViewById(R.id.toggleButton8);
		final ToggleButton toggleButton9 = (ToggleButton) findViewById(R.id.toggleButton9);
		final ToggleButton toggleButton10 = (ToggleButton) findViewById(R.id.toggleButton10);
		final ToggleButton toggleButton11 = (ToggleButton) findViewById(R.id.toggleButton11);
		final ToggleButton toggleButton12 = (ToggleButton) findViewById(R.id.toggleButton12);
		final ToggleButton toggleButton13 = (ToggleButton) findViewById(R.id.toggleButton13);
		final ToggleButton toggleButton14 = (ToggleButton) findViewById(R.id.toggleButton14);
		final ToggleButton toggleButton15 = (ToggleButton) findViewById(R.id.toggleButton15);
		final ToggleButton toggleButton16 = (ToggleButton) findViewById(R.id.toggleButton16);
		final ToggleButton toggleButton17 = (ToggleButton) findViewById(R.id.toggleButton17);
		final ToggleButton toggleButton18 = (ToggleButton) findViewById(R.id.toggleButton18);
		final ToggleButton toggleButton19 = (ToggleButton) findViewById(R.id.toggleButton19);
		final ToggleButton toggleButton20 = (ToggleButton) findViewById(R.id.toggleButton20);
		final ToggleButton toggleButton0 = (ToggleButton) findViewById(R.id.toggleButton0);
		final ToggleButton toggleButton20s = (ToggleButton) findViewById(R.id.toggleButton20s);
		final ToggleButton toggleButton30s = (ToggleButton) findViewById(R.id.toggleButton30s);
		final ToggleButton toggleButton40s = (ToggleButton) findViewById(R.id.toggleButton40s);

		Button buttonDone = (Button) findViewById(R.id.buttonDone);
		final Button buttonAll = (Button) findViewById(R.id.buttonAll);

		font = Typeface.createFromAsset(getAssets(), "fonts/droid_sans_bold.ttf");
		toggleButton1.setTypeface(font);
		toggleButton2.setTypeface(font);
		toggleButton3.setTypeface(font);
		toggleButton4.setTypeface(font);
		toggleButton5.setTypeface(font);
		toggleButton6.setTypeface(font);
		toggleButton7.setTypeface(font);
		toggleButton8.setTypeface(font);
		toggleButton9.setTypeface(font);
		toggleButton10.setTypeface(font);
		toggleButton11.setTypeface(font);
		toggleButton12.setTypeface(font);
		toggleButton13.setTypeface(font);
		toggleButton14.setTypeface(font);
		toggleButton15.setTypeface(font);
		toggleButton16.setTypeface(font);
		toggleButton17.setTypeface(font);
		toggleButton18.setTypeface(font);
		toggleButton19.setTypeface(font);
		toggleButton20.setTypeface(font);
		toggleButton0.setTypeface(font);
		toggleButton20s.setTypeface(font);
		toggleButton30s.setTypeface(font);
		toggleButton40s.setTypeface(font);
		buttonDone.setTypeface(font);
		buttonAll.setTypeface(font);

		font = Typeface.createFromAsset(getAssets(), "fonts/droid_sans_regular.ttf");
		subTitle.setTypeface(font);
		if (modeSetting > 2) {
			// Above mode 2 the all button gets its own text with " 12" appended, squeezed
			// horizontally to 70 percent when the language is Spanish and 90 percent otherwise.
			buttonAll.setText(getString(R.string.setup_1st).concat(" 12"));

			if (Locale.getDefault().getLanguage().equals("es")) {
				buttonAll.setTextScaleX(0.7f);
			} else {
				buttonAll.setTextScaleX(0.9f);
			}
		}

		// The platform click sound is turned off on all 26 buttons; the screen loads its own click
		// into soundPool instead.
		toggleButton1.setSoundEffectsEnabled(false);
		toggleButton2.setSoundEffectsEnabled(false);
		toggleButton3.setSoundEffectsEnabled(false);
		toggleButton4.setSoundEffectsEnabled(false);
		toggleButton5.setSoundEffectsEnabled(false);
		toggleButton6.setSoundEffectsEnabled(false);
		toggleButton7.setSoundEffectsEnabled(false);
		toggleButton8.setSoundEffectsEnabled(false);
		toggleButton9.setSoundEffectsEnabled(false);
		toggleButton10.setSoundEffectsEnabled(false);
		toggleButton11.setSoundEffectsEnabled(false);
		toggleButton12.setSoundEffectsEnabled(false);
		toggleButton13.setSoundEffectsEnabled(false);
		toggleButton14.setSoundEffectsEnabled(false);
		toggleButton15.setSoundEffectsEnabled(false);
		toggleButton16.setSoundEffectsEnabled(false);
		toggleButton17.setSoundEffectsEnabled(false);
		toggleButton18.setSoundEffectsEnabled(false);
		toggleButton19.setSoundEffectsEnabled(false);
		toggleButton20.setSoundEffectsEnabled(false);
		toggleButton0.setSoundEffectsEnabled(false);
		buttonDone.setSoundEffectsEnabled(false);
		buttonAll.setSoundEffectsEnabled(false);
		toggleButton20s.setSoundEffectsEnabled(false);
		toggleButton30s.setSoundEffectsEnabled(false);
		toggleButton40s.setSoundEffectsEnabled(false);

		if (modeSetting > 2) {
			// Above mode 2 only slots 0 to 20 exist: the three decade toggles are removed from the
			// layout and a spacer is shown in their place.
			maxIndex = 20;
			toggleButton20s.setVisibility(View.GONE);
			toggleButton30s.setVisibility(View.GONE);
			toggleButton40s.setVisibility(View.GONE);
			findViewById(R.id.setup_space).setVisibility(View.VISIBLE);

			// Slots 21 to 23 are cleared both locally and in the shared top table row for this
			// mode, so that row no longer holds them either.
			selected[21] = false; FlashcardSettingsActivity.topSelections[modeSetting][21] = false;
			selected[22] = false; FlashcardSettingsActivity.topSelections[modeSetting][22] = false;
			selected[23] = false; FlashcardSettingsActivity.topSelections[modeSetting][23] = false;
		}

		// Copies the stored row into selected and sets each toggle to match, so both start out
		// equal; the else branch does the same from bottomSelections.
		if (editingTop) {
			if (FlashcardSettingsActivity.topSelections[modeSetting][1]) { selected[1] = true; toggleButton1.setChecked(true); } else { selected[1] = false; toggleButton1.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][2]) { selected[2] = true; toggleButton2.setChecked(true); } else { selected[2] = false; toggleButton2.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][3]) { selected[3] = true; toggleButton3.setChecked(true); } else { selected[3] = false; toggleButton3.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][4]) { selected[4] = true; toggleButton4.setChecked(true); } else { selected[4] = false; toggleButton4.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][5]) { selected[5] = true; toggleButton5.setChecked(true); } else { selected[5] = false; toggleButton5.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][6]) { selected[6] = true; toggleButton6.setChecked(true); } else { selected[6] = false; toggleButton6.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][7]) { selected[7] = true; toggleButton7.setChecked(true); } else { selected[7] = false; toggleButton7.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][8]) { selected[8] = true; toggleButton8.setChecked(true); } else { selected[8] = false; toggleButton8.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][9]) { selected[9] = true; toggleButton9.setChecked(true); } else { selected[9] = false; toggleButton9.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][10]) { selected[10] = true; toggleButton10.setChecked(true); } else { selected[10] = false; toggleButton10.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][11]) { selected[11] = true; toggleButton11.setChecked(true); } else { selected[11] = false; toggleButton11.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][12]) { selected[12] = true; toggleButton12.setChecked(true); } else { selected[12] = false; toggleButton12.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][13]) { selected[13] = true; toggleButton13.setChecked(true); } else { selected[13] = false; toggleButton13.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][14]) { selected[14] = true; toggleButton14.setChecked(true); } else { selected[14] = false; toggleButton14.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][15]) { selected[15] = true; toggleButton15.setChecked(true); } else { selected[15] = false; toggleButton15.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][16]) { selected[16] = true; toggleButton16.setChecked(true); } else { selected[16] = false; toggleButton16.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][17]) { selected[17] = true; toggleButton17.setChecked(true); } else { selected[17] = false; toggleButton17.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][18]) { selected[18] = true; toggleButton18.setChecked(true); } else { selected[18] = false; toggleButton18.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][19]) { selected[19] = true; toggleButton19.setChecked(true); } else { selected[19] = false; toggleButton19.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][20]) { selected[20] = true; toggleButton20.setChecked(true); } else { selected[20] = false; toggleButton20.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][0]) { selected[0] = true; toggleButton0.setChecked(true); } else { selected[0] = false; toggleButton0.setChecked(false); }
			// For mode 4 the top selection drops slot 0 whatever the table holds.
			if (modeSetting == 4) selected[0] = false;
			if (FlashcardSettingsActivity.topSelections[modeSetting][21]) { selected[21] = true; toggleButton20s.setChecked(true); } else { selected[21] = false; toggleButton20s.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][22]) { selected[22] = true; toggleButton30s.setChecked(true); } else { selected[22] = false; toggleButton30s.setChecked(false); }
			if (FlashcardSettingsActivity.topSelections[modeSetting][23]) { selected[23] = true; toggleButton40s.setChecked(true); } else { selected[23] = false; toggleButton40s.setChecked(false); }
		}
		else {
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][1]) { selected[1] = true; toggleButton1.setChecked(true); } else { selected[1] = false; toggleButton1.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][2]) { selected[2] = true; toggleButton2.setChecked(true); } else { selected[2] = false; toggleButton2.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][3]) { selected[3] = true; toggleButton3.setChecked(true); } else { selected[3] = false; toggleButton3.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][4]) { selected[4] = true; toggleButton4.setChecked(true); } else { selected[4] = false; toggleButton4.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][5]) { selected[5] = true; toggleButton5.setChecked(true); } else { selected[5] = false; toggleButton5.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][6]) { selected[6] = true; toggleButton6.setChecked(true); } else { selected[6] = false; toggleButton6.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][7]) { selected[7] = true; toggleButton7.setChecked(true); } else { selected[7] = false; toggleButton7.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][8]) { selected[8] = true; toggleButton8.setChecked(true); } else { selected[8] = false; toggleButton8.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][9]) { selected[9] = true; toggleButton9.setChecked(true); } else { selected[9] = false; toggleButton9.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][10]) { selected[10] = true; toggleButton10.setChecked(true); } else { selected[10] = false; toggleButton10.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][11]) { selected[11] = true; toggleButton11.setChecked(true); } else { selected[11] = false; toggleButton11.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][12]) { selected[12] = true; toggleButton12.setChecked(true); } else { selected[12] = false; toggleButton12.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][13]) { selected[13] = true; toggleButton13.setChecked(true); } else { selected[13] = false; toggleButton13.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][14]) { selected[14] = true; toggleButton14.setChecked(true); } else { selected[14] = false; toggleButton14.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][15]) { selected[15] = true; toggleButton15.setChecked(true); } else { selected[15] = false; toggleButton15.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][16]) { selected[16] = true; toggleButton16.setChecked(true); } else { selected[16] = false; toggleButton16.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][17]) { selected[17] = true; toggleButton17.setChecked(true); } else { selected[17] = false; toggleButton17.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][18]) { selected[18] = true; toggleButton18.setChecked(true); } else { selected[18] = false; toggleButton18.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][19]) { selected[19] = true; toggleButton19.setChecked(true); } else { selected[19] = false; toggleButton19.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][20]) { selected[20] = true; toggleButton20.setChecked(true); } else { selected[20] = false; toggleButton20.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][0]) { selected[0] = true; toggleButton0.setChecked(true); } else { selected[0] = false; toggleButton0.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][21]) { selected[21] = true; toggleButton20s.setChecked(true); } else { selected[21] = false; toggleButton20s.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][22]) { selected[22] = true; toggleButton30s.setChecked(true); } else { selected[22] = false; toggleButton30s.setChecked(false); }
			if (FlashcardSettingsActivity.bottomSelections[modeSetting][23]) { selected[23] = true; toggleButton40s.setChecked(true); } else { selected[23] = false; toggleButton40s.setChecked(false); }
		}

		// Runs before originalRangeText is read, so the stored name is replaced by the label of
		// the loaded selection before it is captured.
		refreshRangeView();

		int index = 0;
		if (editingTop) originalRangeText = FlashcardSettingsActivity.topRangeNames[modeSetting];
		else originalRangeText = FlashcardSettingsActivity.bottomRangeNames[modeSetting];

		if (modeSetting > 1) { }
		else {
			// Modes up to 1 keep maxIndex at 23, so they count as complete only when all 24 slots
			// are on.
			int counter = 0;
			for (index = 0; index < maxIndex+1; index++) {
				if (selected[index]) counter++;
			}
			if (counter == maxIndex+1) rangeComplete = true;
		}

		// && binds tighter than ||, so this means mode 3, or mode 4 without editingTop. Both
		// need slots 0 to 12 all on.
		if (modeSetting == 3 || modeSetting == 4 && !editingTop) {
			int counter = 0;
			for (index = 0; index < 13; index++) {
				if (selected[index]) counter++;
			}
			if (counter == 13) rangeComplete = true;
		}

		// In mode 4 with editingTop, slot 0 is hidden and forced off, so completeness needs
		// only slots 1 to 12.
		if (modeSetting == 4) {
			if (editingTop) {
				toggleButton0.setVisibility(View.INVISIBLE);
				int counter = 0;
				for (index = 1; index < 13; index++) {
					if (selected[index]) counter++;
				}
				if (counter == 12) rangeComplete = true;
				selected[0] = false;
			}
		}

		// Each toggle gets its own listener with this activity, the shared Vibrator, the button
		// itself and a number of its own; the number does not follow slot order, so the pairs
		// can't be rebuilt from the slot index.
		toggleButton1.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton1, 10));
		toggleButton2.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton2, 16));
		toggleButton3.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton3, 17));
		toggleButton4.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton4, 18));
		toggleButton5.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton5, 19));
		toggleButton6.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton6, 20));
		toggleButton7.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton7, 21));
		toggleButton8.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton8, 22));
		toggleButton9.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton9, 23));
		toggleButton10.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton10, 0));
		toggleButton11.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton11, 1));
		toggleButton12.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton12, 2));
		toggleButton13.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton13, 3));
		toggleButton14.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton14, 4));
		toggleButton15.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton15, 5));
		toggleButton16.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton16, 6));
		toggleButton17.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton17, 7));
		toggleButton18.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton18, 8));
		toggleButton19.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton19, 9));
		toggleButton20.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton20, 11));
		toggleButton20s.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton20s, 12));
		toggleButton30s.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton30s, 13));
		toggleButton40s.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton40s, 14));
		toggleButton0.setOnClickListener(new ToggleClickListener(EditRange.this, v, toggleButton0, 15));

		// The all button's listener receives the toggles in slot order, 0 to 20 and then the three
		// decades, matching the indices of selected.
		buttonAll.setOnClickListener(new RangeToggleListener(EditRange.this, v,
				toggleButton0, toggleButton1, toggleButton2, toggleButton3, toggleButton4,
				toggleButton5, toggleButton6, toggleButton7, toggleButton8, toggleButton9,
				toggleButton10, toggleButton11, toggleButton12, toggleButton13, toggleButton14,
				toggleButton15, toggleButton16, toggleButton17, toggleButton18, toggleButton19,
				toggleButton20, toggleButton20s, toggleButton30s, toggleButton40s
		));

		buttonDone.setOnClickListener(new ActionClickListener(0, EditRange.this, v));
    }
	
	/**
	 * Rebuilds the label for selected and stores it for this mode. It walks slots 0 to maxIndex
	 * once, tracking the length of the current run of selected slots: runs of one or two are
	 * written when the next unselected slot is reached, runs of three or more as "lower - upper".
	 * The last slot has no gap after it, so text for a run that reaches it is written as soon as
	 * it is met. A full selection replaces the walk's text with an "all" label.
	 */
	public final void buildRangeText() {
		String sRangeText = "";
		String[] numberLabels = new String[24];

		String allSetup = getString(R.string.setup_all);
		String cAll = allSetup + ": 0 - 50";
		String cAll_Sub = allSetup + ": 0 - 20";
		String cAll_Mult = allSetup + ": 1 - 20";
		// lower and upper hold the bounds of runs of three or more, one entry per run, indexed by
		// multInd. Each run is closed by a gap slot, and a run plus its gap needs four slots, so
		// at most 6 runs fit in 24 slots, well within 15 entries.
		int[] lower = new int[15];
		int[] upper = new int[15];
		int counter = 0;
		int multInd;

		int index;
		// This first pass only counts selected slots, so the empty case is caught before any label
		// is built.
		for (index = 0; index < maxIndex + 1; index++) {
			if (selected[index]) counter++;
		}

		int modeSetting = mode;
		// An empty selection stores an empty name and sets rangeEmpty, which makes onBackPressed
		// restore originalRangeText instead of saving.
		if (counter == 0) {
			if (editingTop) FlashcardSettingsActivity.topRangeNames[modeSetting] = "";
			else FlashcardSettingsActivity.bottomRangeNames[modeSetting] = "";
			rangeEmpty = true;
			return;
		}

		rangeEmpty = false;
		for (index = 0; index < 21; index++) {
			numberLabels[index] = StringUtils.appendNumber("", index);
		}
		// indices 21 to 23 stand for the decades above 20
		numberLabels[21] = "21 - 30";
		numberLabels[22] = "31 - 40";
		numberLabels[23] = "41 - 50";

		// lower[0] starts at 0 so a run that begins at slot 0 has its bound; every unselected slot
		// then sets lower[multInd] to the index after it, ready for a run that starts there.
		lower[0] = 0;
		multInd = 0;
		// counter is counted again during the walk; its final value decides the "all" label at the
		// end.
		counter = 0;
		// startIndex and endIndex hold the first and second slot of a run of one or two that is
		// still waiting to be written; -1 means nothing is pending.
		int consecutive = 0;
		int startIndex = -1;
		int endIndex = -1;
		for (index = 0; index <= maxIndex; index++) {
			if (selected[index]) {
				counter++;
				consecutive++;
				if (consecutive == 1) { // startIndex
					// A run that starts on the last slot, 20 above mode 2 or 23 otherwise, has no
					// later gap to flush it, so its label is written at once and nothing is left
					// pending.
					if (modeSetting > 2 && index == 20 || modeSetting < 3 && index == 23) {
						sRangeText = sRangeText + numberLabels[index];
						startIndex = -1;
                    } else {
						startIndex = index;
					}
				}
				// A pair ending on the last slot is likewise written at once as fixed text: "19,
				// 20", or "31 - 50" for slots 22 and 23.
				if (consecutive == 2) { //endIndex
					if (modeSetting > 2 && index == 20)
					    sRangeText = StringUtils.appendText(sRangeText, "19, 20");
					if (modeSetting < 3 && index == 23)
					    sRangeText = StringUtils.appendText(sRangeText, "31 - 50");
				}
				// While the run has one or two slots the latest is kept as endIndex; from the
				// third slot on, the run becomes a span, upper follows the latest slot and
				// endIndex is cleared so the second slot is not also written alone.
				if (consecutive <= 2) {
					endIndex = index;
                } else {
					upper[multInd] = index;
					// A span that reaches the last slot is closed at once with a fixed top of 50
					// or 20. Above mode 2, slots 18, 19 and 20 on with 17 off give lower 18 and
					// the text "18 - 20".
					if (index == maxIndex) {
						if (modeSetting < 3)
						    sRangeText = sRangeText + lower[multInd] + " - 50";
						else sRangeText = sRangeText + lower[multInd] + " - 20";
					}
					endIndex = -1;
				}
			} else {
				// A lone slot had endIndex set to the same index as startIndex; clearing it keeps
				// that label from being written twice.
				if (consecutive == 1) endIndex = -1;
				// Closing a span moves multInd to the next entry and drops startIndex, so the
				// span's first slot is not also written as a single label.
				if (consecutive > 2) {
					multInd++;
					startIndex = -1;
				}
				lower[multInd] = index + 1;
				if (startIndex != -1) {
					// Pairs that touch the decade slots merge into one span: slots 20 and 21 give
					// "20 - 30", slots 21 and 22 give "21 - 40". Any other pair, or a lone slot,
					// writes the startIndex label here and then the endIndex label below if one is
					// pending.
					if (startIndex == 20 && endIndex == 21) {
                        sRangeText = StringUtils.appendText(sRangeText, "20 - 30, ");
						endIndex = -1;
					} else if (startIndex == 21 && endIndex == 22) {
                        sRangeText = StringUtils.appendText(sRangeText, "21 - 40, ");
						endIndex = -1;
					} else {
						sRangeText = StringUtils.append(new StringBuilder().append(sRangeText), numberLabels[startIndex], ", ");
                    }
				}
				if (endIndex != -1) {
					sRangeText = StringUtils.append(new StringBuilder().append(sRangeText), numberLabels[endIndex], ", ");
				}
				if (consecutive > 2) {
					// A span closing on slot 21 or 22 takes that decade's top as its upper bound.
					// With slots 19, 20 and 21 on and 18 and 22 off, lower[0] is 19, upper[0] goes
					// from 21 to 30, and "19 - 30, " is added.
					if (upper[multInd-1] == 21) upper[multInd-1] = 30;
					if (upper[multInd-1] == 22) upper[multInd-1] = 40;
					// multInd - 1 is used because multInd was moved on above. With slots 5 to 8 on
					// and 4 and 9 off, lower[0] is 5 and upper[0] is 8, so "5 - 8, " is added.
					sRangeText = sRangeText + lower[multInd-1] + " - " + upper[multInd-1] + ", ";
				}
				
				// When the last slot is off, the last two characters, the ", " that closes the
				// final entry, are cut; the length check keeps substring from failing on shorter
				// text.
				if (index == maxIndex) {
					if (sRangeText.length() > 1) sRangeText = sRangeText.substring(0, sRangeText.length() - 2);
				}

				consecutive = 0;
				startIndex = -1;
				endIndex = -1;
			}
		}
		
		String result = cAll_Sub;
		// With all slots on, modes 1 and 2 get the 0 - 50 label and any other mode keeps the 0 -
		// 20 one.
		if (counter == maxIndex + 1) {
			if (modeSetting == 1 || modeSetting == 2) {
				result = cAll;
            }
        } else {
			// In mode 4 with editingTop, slot 0 is always off, so maxIndex selected slots is
			// already the full set, shown as 1 - 20.
			if (editingTop && modeSetting == 4 && counter == maxIndex) {
				result = cAll_Mult;
            } else {
				result = sRangeText;
            }
        }

		if (editingTop) {
			FlashcardSettingsActivity.topRangeNames[modeSetting] = result;
        } else {
			FlashcardSettingsActivity.bottomRangeNames[modeSetting] = result;
        }
	}

	/**
	 * Rebuilds the label and shows it in the RangeString view; buildRangeText has just written the
	 * entry for this mode, so the name read back is never null.
	 */
	public final void refreshRangeView() {
		buildRangeText();
		TextView rangeText = (TextView) findViewById(R.id.RangeString);
		int modeSetting = mode;
		if (editingTop) {
			rangeText.setText("" + FlashcardSettingsActivity.topRangeNames[modeSetting]);
		} else {
			rangeText.setText("" + FlashcardSettingsActivity.bottomRangeNames[modeSetting]);
        }
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/droid_sans_regular.ttf");
		rangeText.setTypeface(font);
	}

	/**
	 * An empty selection is not saved: only the name is reset to the text captured on open.
	 * Otherwise the label is rebuilt and slots 0 to maxIndex are copied into FlashcardSettingsActivity.
	 * Slots above maxIndex are not written here.
	 */
	@Override
	public final void onBackPressed() {
		int index = 0;
		int modeSetting = mode;

		// rangeEmpty reflects the last buildRangeText call, so an empty selection leaves the
		// shared selection table as it was.
		if (rangeEmpty) {
			if (editingTop) {
				FlashcardSettingsActivity.topRangeNames[modeSetting] = originalRangeText;
            } else {
				FlashcardSettingsActivity.bottomRangeNames[modeSetting] = originalRangeText;
            }
        } else {
			// Built again so the stored name matches exactly the selection copied next.
			buildRangeText();
			// Copies only slots 0 to maxIndex, so 21 slots above mode 2 and 24 otherwise.
			for (index = 0; index < maxIndex + 1; index++) {
				if (editingTop) FlashcardSettingsActivity.topSelections[modeSetting][index] = selected[index];
				else FlashcardSettingsActivity.bottomSelections[modeSetting][index] = selected[index];
			}
		}

		finish();
		// Passing 0 for both animations closes the screen without a transition.
		overridePendingTransition(0, 0);
	}
}
