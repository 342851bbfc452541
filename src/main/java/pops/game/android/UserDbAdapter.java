/*
 * Wraps one SQLite table keyed by user name, opened through the nested SQLiteOpenHelper. Callers
 * must call open() before any other method and close() afterwards, since every method uses the
 * handle that open() sets. Login writes first clear last_login on every row and then set it on one
 * row, so getLastLogin finds that user. Password values come from the static User.userPass and
 * profile values from the passed User.
 */
package pops.game.android;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import pops.game.android.common.Constant;

/**
 * The users of this device: keys, stored password, profile and which one is logged in.
 */
public class UserDbAdapter {

	private static final String TABLE = "users";
	/**
	 * The order defines getKeys' result: index 0 is the private key and index 1 is the public key.
	 */
	private static final String[] KEYS = { "private_key", "public_key" };

	private final Context context;
	private DbHelper helper;
	private SQLiteDatabase db;

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, Constant.DBNAME, null, Constant.DBVERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, password TEXT, private_key TEXT,"
					+ " public_key TEXT, avatar INTEGER, mood TEXT, age INTEGER, email TEXT, gender INTEGER,"
					+ " money INTEGER, last_login INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table, so every stored user, key and last login is lost
			// on upgrade.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	public UserDbAdapter(Context context) {
		this.context = context;
	}

	public UserDbAdapter open() {
		helper = new DbHelper(context);
		// On first use, getWritableDatabase creates the table through DbHelper.onCreate.
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	public void insertRegister(String privateKey, String publicKey, User user) {
		insert(privateKey, publicKey, user, 0);
	}

	public void insertLogin(String privateKey, String publicKey, User user) {
		// Clearing first leaves the new row, written with last_login 1, as the only flagged one.
		clearLastLogin();
		insert(privateKey, publicKey, user, 1);
	}

	/** Writes the logged-in user's password, profile and money and marks it as the last login. */
	public void updateLogin(String name, User user) {
		clearLastLogin();
		ContentValues values = profile(user);
		values.put("money", user.getUserMoney());
		values.put("last_login", 1);
		update(name, values);
	}

	public void updateUserProfile(String name, User user) {
		update(name, profile(user));
	}

	/** Writes only the stored password (User.userPass) of that user. */
	public void updatePassword(String name) {
		ContentValues values = new ContentValues();
		values.put("password", User.userPass);
		update(name, values);
	}

	public void clearLastLogin() {
		ContentValues values = new ContentValues();
		values.put("last_login", 0);
		// A null where clause makes this update apply to every row.
		db.update(TABLE, values, null, null);
	}

	/** {private key, public key} of that user, or an empty array. */
	public String[] getKeys(String name) {
		Cursor c = db.query(TABLE, KEYS, "name = ?", new String[] { name }, null, null, null);
		// Only the first match is read. Since name is the primary key, there is at most one.
		String[] keys = c.moveToFirst() ? new String[] { c.getString(0), c.getString(1) } : new String[0];
		c.close();
		return keys;
	}

	/** The row of the user whose session is open, or null. */
	public JSONObject getLastLogin() throws JSONException {
		// A null column list selects every column, and each value is copied into the JSON as a
		// string.
		Cursor c = db.query(TABLE, null, "last_login = 1", null, null, null, null);
		JSONObject row = null;
		if (c.moveToFirst()) {
			row = new JSONObject();
			for (int i = 0; i < c.getColumnCount(); i++) {
				row.put(c.getColumnName(i), c.getString(i));
			}
		}
		c.close();
		return row;
	}

	private void insert(String privateKey, String publicKey, User user, int lastLogin) {
		ContentValues values = profile(user);
		// The key column comes from the static User.userName, not from the user argument, so that
		// field must be set before inserting.
		values.put("name", User.userName);
		values.put("private_key", privateKey);
		values.put("public_key", publicKey);
		values.put("money", user.getUserMoney());
		values.put("last_login", lastLogin);
		// CONFLICT_REPLACE makes a repeated register or login for the same name overwrite that row
		// instead of failing on the primary key.
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private void update(String name, ContentValues values) {
		db.update(TABLE, values, "name = ?", new String[] { name });
	}

	private ContentValues profile(User user) {
		ContentValues values = new ContentValues();
		// The stored password is the static User.userPass, not a value taken from the User
		// argument.
		values.put("password", User.userPass);
		values.put("avatar", user.userAvatar);
		values.put("mood", user.getUserMood());
		values.put("age", user.getUserAge());
		values.put("email", user.getUserEmail());
		values.put("gender", user.getUserGender());
		return values;
	}
}
