package com.weldazo.mathflashcards;

import android.app.Activity;

/**
 * Settings live in static fields, so every screen shares one copy for the life of the process.
 */
public class GlobalVars extends Activity {

	// current operator
	public static int operator = 1;
	public static int cards = 1;
	// whether a timer is to be used
	public static boolean useTimer = true;
	//how long to wait
	public static int timer = 2;
	public static boolean allowTrys = true;
	// allow repeating of questions
	public static boolean repeat = true;
	// allow sound effects
	public static boolean sounds = true;
	public static boolean voice = true;
	
	public static boolean anim = true;
	
	
	
	/**
	 * Every flag starts false until set.
	 */
	public static boolean[][] rangeTop = new boolean[5][21];
	public static boolean[][] rangeBottom = new boolean[5][21];
	
	public static String numberRange = "All";
	public static String numberRange2 = "All";
	/**
	 * Entries stay null until assigned, unlike the two strings above.
	 */
	public static String[] numberRangeTop = new String[5];
	public static String[] numberRangeBottom = new String[5];
	
	
	
	
	public static int maxScores = 50;
	
	public static boolean editingTop = false;
	
	public static boolean paid = false;


	

}
