package pops.game.authentication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import android.content.Context;

import pops.game.android.User;
import pops.game.android.UserDbAdapter;
import pops.game.android.Utils;
import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;

/**
 * The session: the keys and the user that every screen shares, the login against the server
 * and the last login kept in the local database.
 */
public class Authentication {

	private static Context context;
	private static String privateKey = "";
	private static String publicKey = "";
	private static User currentUser;
	private static TransferResult responseData = new TransferResult("", "");

	public Authentication(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** {private key, public key} stored on this device for that user, or an empty array. */
	public String[] getKey(String name) {
		UserDbAdapter db = new UserDbAdapter(context).open();
		String[] keys = db.getKeys(name);
		db.close();
		return keys;
	}

	public void setPrivateKey(String key) {
		privateKey = key;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPublicKey(String key) {
		publicKey = key;
	}

	public String getPublicKey() {
		return publicKey;
	}

	/** LOGIN with the typed password; on OK the user becomes the current user. */
	public boolean login(ArrayList<String> fields) {
		responseData = new UtilsTransferHttps().transfer(User.URL, privateKey, publicKey, fields);
		if (!responseData.getMessage().equals("OK")) {
			return false;
		}
		currentUser = new Gson().fromJson(responseData.getObject().toString(), User.class);
		User.userName = fields.get(2);
		User.userPass = new Utils().encrypt(privateKey, fields.get(3));
		return true;
	}

	public static TransferResult getResponseData() {
		return responseData;
	}

	public static User getCurrentLoginUser() {
		return currentUser;
	}

	/** Name and stored password of the last login on this device, or null. */
	public static String[] getUserPass() throws JSONException {
		JSONObject row = lastLogin();
		if (row == null) {
			return null;
		}
		return new String[] { row.getString("name"), row.getString("password") };
	}

	/** True when that user is the last login; the session is then restored from the local row. */
	public boolean checkLogin(String name) throws JSONException {
		JSONObject row = lastLogin();
		if (row == null || !row.getString("name").equals(name)) {
			return false;
		}
		privateKey = row.getString("private_key");
		publicKey = row.getString("public_key");
		User.userName = name;
		User.userPass = row.getString("password");
		currentUser = new User();
		currentUser.userAvatar = row.getInt("avatar");
		currentUser.setUserMood(row.optString("mood"));
		currentUser.setUserAge(row.getInt("age"));
		currentUser.setUserEmail(row.optString("email"));
		currentUser.setUserGender(row.getInt("gender"));
		currentUser.setUserMoney(row.getInt("money"));
		return true;
	}

	public void logout() {
		UserDbAdapter db = new UserDbAdapter(context).open();
		db.clearLastLogin();
		db.close();
		currentUser = null;
	}

	private static JSONObject lastLogin() throws JSONException {
		if (context == null) {
			return null;
		}
		UserDbAdapter db = new UserDbAdapter(context).open();
		JSONObject row = db.getLastLogin();
		db.close();
		return row;
	}
}
