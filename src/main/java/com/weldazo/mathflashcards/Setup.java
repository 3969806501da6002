/*
 * Lets the user choose flashcard settings (operation, card count, timer, number ranges and
 * playback options), persists them in the "settings" preferences file and copies them into static
 * fields of FlashcardSettingsActivity. onCreate loads each value from preferences, falling back to
 * those static fields, then fills the static range arrays and puts the widgets into the matching
 * checked or enabled state. Only after that does it attach listeners, which get this activity and
 * a Vibrator. onResume refreshes the range labels and, when the "All" card count is chosen,
 * re-derives the timer from the selected ranges. saveSettings reads the checkboxes back, writes
 * preferences and mirrors every value into the static fields.
 */
package com.weldazo.mathflashcards;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.SetupBackCallback;

import d1.a_2;

import h.g_2;
import h.h_2;

import app.exam.ui.FlashcardSettingsActivity;
import app.exam.ui.SetupClickListener;
import app.exam.ui.RangeToggleListener2;
import app.exam.ui.SetupCheckListener;
import app.exam.ui.XmlClickListener;
import app.exam.ui.RangeClickListener;

import fonts.FontApplier;
import l2.StringUtils;

/**
 * The working settings live in this activity's public fields while the screen is open, and the
 * listeners receive the activity itself; nothing is persisted until saveSettings runs.
 */
public class Setup extends h_2 {

    /**
     * Static, so one pool is shared by every instance of this screen; onCreate releases the
     * previous pool before building a new one.
     */
    public static SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load for this screen's pool; each is valid only for the pool
     * that loaded it.
     */
    public int soundButton29, soundButton30, soundFlip, soundFlipDual;
    /**
     * Operator is 1 to 4 for add, subtract, multiply and divide, 5 for add plus subtract and 6 for
     * multiply plus divide, as the toggle setup in onCreate maps them; cardCount 1 to 4 maps to
     * the 20, 50, 100 and All toggles.
     */
    public int operator, cardCount, timeLimit;
    public boolean useTimer, randomOrder, showCorrect, stayUntil, 
                    repeatCards, soundsOn, voiceOn, animOn;
    /**
     * Mirrors the system haptic-feedback setting as read in onCreate.
     */
    public boolean hapticEnabled;
    /**
     * In Vibrator's pattern form: start after 0 ms, then vibrate for 25 ms.
     */
    public final long[] vibratePattern = {0, 25};
    /**
     * Each range row is looped over indices 0 through rangeMaxIndex, so 24 entries per row are
     * loaded and saved.
     */
    public final int rangeMaxIndex = 23;
    public CheckBox timerCheck, randomCheck, showCorrectCheck, 
                     stayUntilCheck, repeatCheck, soundsCheck, voiceCheck, animCheck;
    public ToggleButton addToggle, subtractToggle, multiplyToggle, divideToggle;
    public ToggleButton addSubRadio, multDivRadio;
    public ToggleButton toggle20, toggle50, toggle100, toggleAll;

    public Setup() {
        // Registers the saved-state provider and the context-available listener
        k.j.e("androidx:appcompat", new a_2(this));
        h(new g_2(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, which is why it precedes the
        // layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setup);

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // At most two sounds play at once; a third request stops one already playing.
        // The pool is static: the one a previous screen built is released before it is replaced.
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .build();
        soundButton30 = soundPool.load(this, R.raw.snd_button30, 1);
        soundButton29 = soundPool.load(this, R.raw.snd_button29, 1);
        soundFlip = soundPool.load(this, R.raw.snd_flip, 1);
        soundFlipDual = soundPool.load(this, R.raw.snd_flipdual, 1);

        addToggle = findViewById(R.id.buttonAdd);
        subtractToggle = findViewById(R.id.buttonSubtract);
        multiplyToggle = findViewById(R.id.buttonMultiply);
        divideToggle = findViewById(R.id.buttonDivide);
        addSubRadio = findViewById(R.id.radioAddSub);
        multDivRadio = findViewById(R.id.radioMultDiv);
        toggle20 = findViewById(R.id.button20);
        toggle50 = findViewById(R.id.button50);
        toggle100 = findViewById(R.id.button100);
        toggleAll = findViewById(R.id.buttonAll);
        timerCheck = findViewById(R.id.checkTimer);
        showCorrectCheck = findViewById(R.id.checkShow);
        randomCheck = findViewById(R.id.checkRandom);
        stayUntilCheck = findViewById(R.id.checkStayUntil);
        repeatCheck = findViewById(R.id.checkRepeat);
        soundsCheck = findViewById(R.id.checkSounds);
        voiceCheck = findViewById(R.id.checkVoice);
        animCheck = findViewById(R.id.checkAnim);
        Button timeUpButton = findViewById(R.id.buttonInc);
        Button timeDownButton = findViewById(R.id.buttonDec);
        EditText timerEdit = findViewById(R.id.editTimer);
        TextView topSetView = findViewById(R.id.topSet);
        TextView bottomSetView = findViewById(R.id.bottomSet);
        Button editTopButton = findViewById(R.id.editTop);
        Button editBottomButton = findViewById(R.id.editBottom);
        Button doneButton = findViewById(R.id.buttonDone);

        // Turning off the platform click sound on every interactive view keeps it from playing
        // alongside the pool's sounds.
        addToggle.setSoundEffectsEnabled(false);
        subtractToggle.setSoundEffectsEnabled(false);
        multiplyToggle.setSoundEffectsEnabled(false);
        divideToggle.setSoundEffectsEnabled(false);
        addSubRadio.setSoundEffectsEnabled(false);
        multDivRadio.setSoundEffectsEnabled(false);
        toggle20.setSoundEffectsEnabled(false);
        toggle50.setSoundEffectsEnabled(false);
        toggle100.setSoundEffectsEnabled(false);
        toggleAll.setSoundEffectsEnabled(false);
        timerCheck.setSoundEffectsEnabled(false);
        showCorrectCheck.setSoundEffectsEnabled(false);
        randomCheck.setSoundEffectsEnabled(false);
        stayUntilCheck.setSoundEffectsEnabled(false);
        repeatCheck.setSoundEffectsEnabled(false);
        soundsCheck.setSoundEffectsEnabled(false);
        voiceCheck.setSoundEffectsEnabled(false);
        animCheck.setSoundEffectsEnabled(false);
        timeUpButton.setSoundEffectsEnabled(false);
        timeDownButton.setSoundEffectsEnabled(false);
        timerEdit.setSoundEffectsEnabled(false);
        editTopButton.setSoundEffectsEnabled(false);
        editBottomButton.setSoundEffectsEnabled(false);
        doneButton.setSoundEffectsEnabled(false);

        Typeface squeaky = Typeface.createFromAsset(getAssets(), "fonts/squeaky.otf");
        TextView title = findViewById(R.id.title);
        title.setTypeface(squeaky);
        FontApplier.apply(findViewById(R.id.setup), getAssets());
        // Applied after the whole-layout font pass, so these per-view typefaces are the last ones
        // set.
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/droid_sans_bold.ttf");
        TextView editTop = findViewById(R.id.editTop);
        editTop.setTypeface(bold);
        TextView editBottom = findViewById(R.id.editBottom);
        editBottom.setTypeface(bold);
        TextView set20 = findViewById(R.id.button20);
        set20.setTypeface(bold);
        TextView set50 = findViewById(R.id.button50);
        set50.setTypeface(bold);
        TextView set100 = findViewById(R.id.button100);
        set100.setTypeface(bold);
        TextView setAll = findViewById(R.id.buttonAll);
        setAll.setTypeface(bold);
        TextView timeUp = findViewById(R.id.buttonInc);
        timeUp.setTypeface(bold);
        TextView timeDown = findViewById(R.id.buttonDec);
        timeDown.setTypeface(bold);
        TextView timeDone = findViewById(R.id.buttonDone);
        timeDone.setTypeface(bold);

        // A missing system value falls back to 0, so haptics count as off unless the setting is
        // exactly 1.
        hapticEnabled = Settings.System.getInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
        SharedPreferences savedSettings = getSharedPreferences("settings", MODE_PRIVATE);
        // Each key falls back to a static field, and saveSettings writes the same key back into
        // the same field.
        operator = savedSettings.getInt("operators", FlashcardSettingsActivity.mode);
        cardCount = savedSettings.getInt("cards", FlashcardSettingsActivity.cardCount);
        useTimer = savedSettings.getBoolean("use_timer", FlashcardSettingsActivity.useTimer);
        timeLimit = savedSettings.getInt("time", FlashcardSettingsActivity.timeLimit);
        randomOrder = savedSettings.getBoolean("random", FlashcardSettingsActivity.randomOrder);
        stayUntil = savedSettings.getBoolean("stay_until", FlashcardSettingsActivity.stayUntil);
        repeatCards = savedSettings.getBoolean("repeat", FlashcardSettingsActivity.repeatCards);
        soundsOn = savedSettings.getBoolean("sounds", FlashcardSettingsActivity.soundsOn);
        voiceOn = savedSettings.getBoolean("voice", FlashcardSettingsActivity.voiceOn);
        animOn = savedSettings.getBoolean("anim", FlashcardSettingsActivity.animOn);
        showCorrect = savedSettings.getBoolean("show_correct", FlashcardSettingsActivity.showAnswers);

        // Rows 1 and 2 default to the wide label and rows 3 and 4 to the narrower one; index 0 of
        // the label arrays is not loaded here.
        for (int i = 1; i < 3; i++) {
            FlashcardSettingsActivity.topRangeNames[i] = savedSettings.getString("numRangeTop" + i, "All: 0 - 50");
            FlashcardSettingsActivity.bottomRangeNames[i] = savedSettings.getString("numRangeBottom" + i, "All: 0 - 50");
        }
        FlashcardSettingsActivity.topRangeNames[3] = savedSettings.getString("numRangeTop3", "0 - 12");
        FlashcardSettingsActivity.bottomRangeNames[3] = savedSettings.getString("numRangeBottom3", "0 - 12");
        FlashcardSettingsActivity.topRangeNames[4] = savedSettings.getString("numRangeTop4", "1 - 12");
        FlashcardSettingsActivity.bottomRangeNames[4] = savedSettings.getString("numRangeBottom4", "0 - 12");

        // Keys join the row and index as text, e.g. row 3, index 12 gives "rangeTop312"; the row
        // is always one digit, so keys cannot collide.
        for (int i = 1; i < 5; i++) {
            for (int j = 0; j < rangeMaxIndex + 1; j++) {
                // With no saved value, rows 1 and 2 start with all 24 entries on, while rows 3 and
                // 4 start with only indices 0 to 12 on.
                if (i > 2 && j > 12) {
                    FlashcardSettingsActivity.topSelections[i][j] = savedSettings.getBoolean("rangeTop" + i + j, false);
                    FlashcardSettingsActivity.bottomSelections[i][j] = savedSettings.getBoolean("rangeBottom" + i + j, false);
                } else {
                    FlashcardSettingsActivity.topSelections[i][j] = savedSettings.getBoolean("rangeTop" + i + j, true);
                    FlashcardSettingsActivity.bottomSelections[i][j] = savedSettings.getBoolean("rangeBottom" + i + j, true);
                }
            }
        }
        // Forces index 0 of row 4's top selection off whatever was saved, matching that row's "1 -
        // 12" default label.
        FlashcardSettingsActivity.topSelections[4][0] = false;

        // Must run after the selection arrays above are loaded, or the timer would be counted from
        // stale static data.
        if (cardCount == 4) updateTimerFromRanges();

        String multiSetText = getString(R.string.setup_multi_set);
        // Combined operators 5 and 6 check both member toggles plus their radio, disable range
        // editing and show the multi-set text instead of range names.
        if (operator == 1) addToggle.setChecked(true);
        if (operator == 2) subtractToggle.setChecked(true);
        if (operator == 3) multiplyToggle.setChecked(true);
        if (operator == 4) divideToggle.setChecked(true);
        if (operator == 5) {
            addSubRadio.setChecked(true);
            addToggle.setChecked(true);
            subtractToggle.setChecked(true);
            editTopButton.setEnabled(false);
            editBottomButton.setEnabled(false);
            topSetView.setText(Html.fromHtml("<i>" + multiSetText + "</i>"));
            bottomSetView.setText("- - - - -");
        }
        if (operator == 6) {
            multDivRadio.setChecked(true);
            multiplyToggle.setChecked(true);
            divideToggle.setChecked(true);
            editTopButton.setEnabled(false);
            editBottomButton.setEnabled(false);
            topSetView.setText(Html.fromHtml("<i>" + multiSetText + "</i>"));
            bottomSetView.setText("- - - - -");
        }
        if (cardCount == 1) toggle20.setChecked(true);
        if (cardCount == 2) toggle50.setChecked(true);
        if (cardCount == 3) toggle100.setChecked(true);
        if (cardCount == 4) toggleAll.setChecked(true);

        // Only single operators have one range row to show; for 5 and 6 the texts set above stay.
        if (operator < 5) {
            topSetView.setText(FlashcardSettingsActivity.topRangeNames[operator]);
            bottomSetView.setText(FlashcardSettingsActivity.bottomRangeNames[operator]);
        }

        // Shows the loaded (or, under "All", derived) limit; the timer widgets are enabled only
        // when the timer is on.
        timerEdit.setText("" + timeLimit);
        if (useTimer) {
            timerCheck.setChecked(true);
            timerEdit.setEnabled(true);
            timeUpButton.setEnabled(true);
            timeDownButton.setEnabled(true);
        } else {
            timerCheck.setChecked(false);
            timerEdit.setEnabled(false);
            timeUpButton.setEnabled(false);
            timeDownButton.setEnabled(false);
        }
        // Initialize checkboxes
        if (randomOrder) randomCheck.setChecked(true);
        else randomCheck.setChecked(false);
        if (showCorrect) showCorrectCheck.setChecked(true);
        else showCorrectCheck.setChecked(false);
        if (stayUntil) stayUntilCheck.setChecked(true);
        else stayUntilCheck.setChecked(false);
        if (repeatCards) repeatCheck.setChecked(true);
        else repeatCheck.setChecked(false);
        // Voice depends on sounds: with sounds off the voice box is unchecked and disabled, though
        // the voiceOn field keeps its loaded value.
        if (soundsOn) {
            soundsCheck.setChecked(true);
            if (voiceOn) voiceCheck.setChecked(true);
            else voiceCheck.setChecked(false);
        } else {
            soundsCheck.setChecked(false);
            voiceCheck.setEnabled(false);
            voiceCheck.setChecked(false);
        }
        if (animOn) animCheck.setChecked(true);
        else animCheck.setChecked(false);

        // Listeners are attached only after every widget has its initial state, so the setChecked
        // calls above fire none of them.
        addToggle.setOnClickListener(new XmlClickListener(this,
                editTopButton, editBottomButton, vibrator, 0));
        subtractToggle.setOnClickListener(new XmlClickListener(this,
                editTopButton, editBottomButton, vibrator, 1));
        multiplyToggle.setOnClickListener(new RangeClickListener(this,
                editTopButton, editBottomButton, topSetView, bottomSetView, vibrator, 0));
        divideToggle.setOnClickListener(new RangeClickListener(this,
                editTopButton, editBottomButton, topSetView, bottomSetView, vibrator, 1));
        addSubRadio.setOnClickListener(new RangeClickListener(this,
                editTopButton, editBottomButton, topSetView, bottomSetView, vibrator, 2));
        multDivRadio.setOnClickListener(new RangeClickListener(this,
                editTopButton, editBottomButton, topSetView, bottomSetView, vibrator, 3));
        editTopButton.setOnClickListener(new SetupClickListener(this, vibrator, 11));
        editBottomButton.setOnClickListener(new SetupClickListener(this, vibrator, 12));
        toggle20.setOnClickListener(new SetupClickListener(this, vibrator, 13));
        toggle50.setOnClickListener(new SetupClickListener(this, vibrator, 0));
        toggle100.setOnClickListener(new SetupClickListener(this, vibrator, 1));
        toggleAll.setOnClickListener(new SetupClickListener(this, vibrator, 2));
        timeUpButton.setOnClickListener(new SetupClickListener(this, vibrator, 3));
        timeDownButton.setOnClickListener(new SetupClickListener(this, vibrator, 4));
        // Timer and sounds use checked-change listeners, which fire on any state change including
        // programmatic ones; the other boxes react to clicks.
        timerCheck.setOnCheckedChangeListener(new RangeToggleListener2(this,
                vibrator, timerEdit, timeUpButton, timeDownButton));
        randomCheck.setOnCheckedChangeListener(new SetupCheckListener(this, vibrator, 0));
        showCorrectCheck.setOnClickListener(new SetupClickListener(this, vibrator, 5));
        stayUntilCheck.setOnClickListener(new SetupClickListener(this, vibrator, 6));
        repeatCheck.setOnClickListener(new SetupClickListener(this, vibrator, 7));
        voiceCheck.setOnClickListener(new SetupClickListener(this, vibrator, 8));
        soundsCheck.setOnCheckedChangeListener(new SetupCheckListener(this, vibrator, 1));
        animCheck.setOnClickListener(new SetupClickListener(this, vibrator, 9));
        doneButton.setOnClickListener(new SetupClickListener(this, vibrator, 10));
        
        SetupBackCallback callback = new SetupBackCallback(this);
        this.i().a(callback, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Picks up any change to the static range names and selections since the screen was last
        // shown.
        refreshRangeLabels();
        if (cardCount == 4) updateTimerFromRanges();
    }

    // Derives the timer from the number of selected top and bottom values
    public final void updateTimerFromRanges() {
        // For single operators the row index equals the operator, so operator 3 counts row 3.
        int rangeIndex = operator;
        TextView timerEdit = findViewById(R.id.editTimer);
        int topCount = 0, bottomCount = 0;
        // Multiply and divide count only indices 0 to 12; every other operator counts 0 to 20,
        // including 6, whose rows default to off past index 12.
        int maxRange = operator == 3 || operator == 4 ? 13 : 21;
        int secondRangeIndex = 0;
        // Combined modes count a second row (secondRangeIndex) into the same totals, so both member
        // ranges add to the counts.
        if (operator == 5) {
            rangeIndex = 1;
            secondRangeIndex = 2;
        }
        if (operator == 6) {
            rangeIndex = 3;
            secondRangeIndex = 4;
        }

        // Each index adds at most one to a count per row counted, so combined modes can count up
        // to twice maxRange.
        for (int i = 0; i < maxRange; i++) {
            if (FlashcardSettingsActivity.topSelections[rangeIndex][i]) topCount++;
            if (FlashcardSettingsActivity.bottomSelections[rangeIndex][i]) bottomCount++;
            if (operator == 5 || operator == 6) {
                if (FlashcardSettingsActivity.topSelections[secondRangeIndex][i]) topCount++;
                if (FlashcardSettingsActivity.bottomSelections[secondRangeIndex][i]) bottomCount++;
            }
        }

        // The cast applies before multiplying, so the product is a float; e.g. operator 3 with
        // defaults gives 13 × 13 / 10 = 16.9, rounded to 17, and operator 4 gives 12 × 13 / 10 =
        // 15.6, rounded to 16.
        timeLimit = Math.round((float) topCount * bottomCount / 10);
        // Clamped to 1 through 30: an empty row gives 0, raised to 1, and operator 1 with defaults
        // gives 21 × 21 / 10 = 44.1, capped at 30.
        if (timeLimit < 1) timeLimit = 1;
        if (timeLimit > 30) timeLimit = 30;
        timerEdit.setText("" + timeLimit);
    }

    public final void refreshRangeLabels() {
        // Combined operators keep the multi-set text set in onCreate, so their labels are left
        // untouched.
        if (operator > 4) return;
        TextView topSetView = findViewById(R.id.topSet);
        TextView bottomSetView = findViewById(R.id.bottomSet);
        // The root layout's tag selects the screen variant; only the three listed variants shrink
        // long labels.
        String layoutTag = ((LinearLayout) findViewById(R.id.setup)).getTag().toString();
        if (layoutTag.equals("default") || layoutTag.equals("small") || layoutTag.equals("long")) {
            int topLen = FlashcardSettingsActivity.topRangeNames[operator].length();
            int bottomLen = FlashcardSettingsActivity.bottomRangeNames[operator].length();
            // Resetting to full width first lets a label that got shorter regain normal width, and
            // the 45-character check runs after the 33 one so the narrower scale wins, e.g. 50
            // characters gives 0.6.
            topSetView.setTextScaleX(1);
            bottomSetView.setTextScaleX(1);
            if (topLen > 33) topSetView.setTextScaleX(0.7F);
            if (topLen > 45) topSetView.setTextScaleX(0.6F);
            if (bottomLen > 33) bottomSetView.setTextScaleX(0.7F);
            if (bottomLen > 45) bottomSetView.setTextScaleX(0.6F);
        }
        // Set for every layout variant, whether or not the text was scaled.
        topSetView.setText(FlashcardSettingsActivity.topRangeNames[operator]);
        bottomSetView.setText(FlashcardSettingsActivity.bottomRangeNames[operator]);
    }

    public final void saveSettings() {
        SharedPreferences savedSettings = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSettings.edit();

        // The timer, sounds, animation, random, stay-until, repeat and show-correct flags are read
        // back from their checkboxes here, while voiceOn is saved as the field currently holds it.
        if (timerCheck.isChecked()) useTimer = true;
        else useTimer = false;
        if (soundsCheck.isChecked()) soundsOn = true;
        else soundsOn = false;
        if (animCheck.isChecked()) animOn = true;
        else animOn = false;
        if (randomCheck.isChecked()) randomOrder = true;
        else randomOrder = false;
        if (stayUntilCheck.isChecked()) stayUntil = true;
        else stayUntil = false;
        if (repeatCheck.isChecked()) repeatCards = true;
        else repeatCards = false;
        if (showCorrectCheck.isChecked()) showCorrect = true;
        else showCorrect = false;

        // Keys match those read in onCreate, so a value saved here is what the next onCreate
        // loads.
        editor.putInt("operators", operator);
        editor.putInt("cards", cardCount);
        editor.putBoolean("use_timer", useTimer);
        editor.putInt("time", timeLimit);
        editor.putBoolean("show_correct", showCorrect);
        editor.putBoolean("random", randomOrder);
        editor.putBoolean("stay_until", stayUntil);
        editor.putBoolean("repeat", repeatCards);
        editor.putBoolean("sounds", soundsOn);
        editor.putBoolean("voice", voiceOn);
        editor.putBoolean("anim", animOn);
        // All four single-operator rows are written regardless of the current operator, since
        // combined modes draw on them.
        for (int i = 1; i < 5; i++) {
            editor.putString(StringUtils.concat("numRangeTop", i), FlashcardSettingsActivity.topRangeNames[i]);
            editor.putString("numRangeBottom" + i, FlashcardSettingsActivity.bottomRangeNames[i]);
        }
        // Writes all 24 entries of every row, including row 4's index 0 that onCreate forces off
        // on load.
        for (int i = 1; i < 5; i++) {
            for (int j = 0; j < rangeMaxIndex + 1; j++) {
                editor.putBoolean("rangeTop" + i + j, FlashcardSettingsActivity.topSelections[i][j]);
                editor.putBoolean("rangeBottom" + i + j, FlashcardSettingsActivity.bottomSelections[i][j]);
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        // These static fields are the fallbacks onCreate uses when a key is missing, so they stay
        // in step with what was just saved.
        FlashcardSettingsActivity.mode = operator;
        FlashcardSettingsActivity.cardCount = cardCount;
        FlashcardSettingsActivity.timeLimit = timeLimit;
        FlashcardSettingsActivity.useTimer = useTimer;
        FlashcardSettingsActivity.stayUntil = stayUntil;
        FlashcardSettingsActivity.repeatCards = repeatCards;
        FlashcardSettingsActivity.soundsOn = soundsOn;
        FlashcardSettingsActivity.voiceOn = voiceOn;
        FlashcardSettingsActivity.animOn = animOn;
        FlashcardSettingsActivity.randomOrder = randomOrder;
        FlashcardSettingsActivity.showAnswers = showCorrect;
    }
}
