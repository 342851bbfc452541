/*
 * Holds app-wide settings: database name and version, durations in milliseconds, and percentage
 * scales for sizing images.
 */
package pops.game.android.common;

public class Constant {

	public static String DBNAME 				= "B52";
	public static int DBVERSION				= 2;
	public static int COUNT_DOWN_MAX		= 30*1000; // 30s
	public static int COUNT_DOWN_STEP		= 1000; // 1s
	/**
	 * Percentages are applied as value * pixels / 100 when StatusAnimation sizes the view.
	 */
	public static int AVATAR_HEIGHT_WIDTH	= 25; // 25%
	public static int ANIMATION_SIZE	= 50; // 50%
	public static int UPDATE_AVATAR_HEIGHT_WIDTH	= 50; // 50%
	public static int AUTO_LEAVE_ROOM 		= 30000;
	public static int MIEN_NAM 				= 1;
	public static int MIEN_BAC 				= 2;
	public static String ANALYTIC_ID 		= "UA-00000000-0";
	public static int MAX_RETRY = 15000;
	public static int STEP_RETRY = 5000;
	
	
}
