/*
 * Holds the logged-in user's name and stored password in shared static fields, and wraps the user
 * endpoint's requests: register, key lookup, profile read and account update. Profile and update
 * replies are kept in responseData, where getResponseData can read them afterwards; register and
 * getKey send no keys. Gson fills the instance fields from the profile JSON, so their names must
 * match the server's keys.
 */
package pops.game.android;

import java.util.ArrayList;

import com.google.gson.Gson;

import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;

/**
 * The logged-in user's account: userName and userPass (the stored password) are shared, the
 * profile is read from the server's user JSON.
 */
public class User {

	public static final String URL = "http://203.0.113.10/b52/index.php/user";

	public static String userName;
	public static String userPass;
	/**
	 * Starts as an empty result, so getResponseData does not return null before the first request.
	 */
	private static TransferResult responseData = new TransferResult("", "");

	public int userAvatar;
	public int userStatus;
	private String userMood;
	private int userAge;
	private String userEmail;
	private int userGender;
	private int userMoney;

	/**
	 * Returns the raw reply STATUS<=||=>VALUE; on OK the value is privateKeyB52publicKey.
	 */
	public static String register(String name, String password, String email) {
		TransferResult result = new UtilsTransferHttps().transfer(URL,
				fields("REGISTER", Utils.getipAddress(), name, password, email));
		// Status and value are joined with the <=||=> separator whatever the status, so callers
		// must check the status part.
		return result.getMessage() + "<=||=>" + result.getObject();
	}

	/**
	 * The user's private and public key from the server, {"", ""} when unknown.
	 */
	public static String[] getKey(String name) {
		TransferResult result = new UtilsTransferHttps().transfer(URL, fields("GETKEY", Utils.getipAddress(), name));
		if (result.getMessage().equals("OK")) {
			// The OK value holds both keys joined by B52; any other number of parts yields the
			// empty pair.
			String[] keys = new Utils().split(result.getObject().toString(), "B52");
			if (keys.length == 2) {
				return keys;
			}
		}
		return new String[] { "", "" };
	}

	public static User getProfile(String name, String storedPass, String privateKey, String publicKey) {
		responseData = new UtilsTransferHttps().transfer(URL, privateKey, publicKey,
				fields("PROFILE", Utils.getipAddress(), name, storedPass));
		// Returns null for any non-OK reply; the reply stays in responseData for the caller to
		// inspect.
		if (!responseData.getMessage().equals("OK")) {
			return null;
		}
		return new Gson().fromJson(responseData.getObject().toString(), User.class);
	}

	public static boolean updateAccountInfo(String privateKey, String publicKey, ArrayList<String> data) {
		responseData = new UtilsTransferHttps().transfer(URL, privateKey, publicKey, data);
		return responseData.getMessage().equals("OK");
	}

	public static TransferResult getResponseData() {
		return responseData;
	}

	/**
	 * Builds the field list that the transfer calls send, in argument order.
	 */
	static ArrayList<String> fields(String... values) {
		ArrayList<String> list = new ArrayList<String>();
		for (String value : values) {
			list.add(value);
		}
		return list;
	}

	public String getUserMood() {
		return userMood;
	}

	public void setUserMood(String userMood) {
		this.userMood = userMood;
	}

	public int getUserAge() {
		return userAge;
	}

	public void setUserAge(int userAge) {
		this.userAge = userAge;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public int getUserGender() {
		return userGender;
	}

	public void setUserGender(int userGender) {
		this.userGender = userGender;
	}

	public int getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(int userMoney) {
		this.userMoney = userMoney;
	}
}
