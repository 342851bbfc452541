/*
 * Builds a form body whose data field holds the request fields joined by a separator. In the keyed
 * form that text is encrypted with the private key and a key field carries the public key. The
 * body is posted, and the first line of the reply becomes a TransferResult of status and value.
 * Network errors, non-200 responses and replies without two parts become the ERR_SERVER_RESULT_1
 * failure. In the keyed form, a reply that does not end with the caller's public key becomes
 * FAILKEY.
 */
package pops.game.android.transfer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import pops.game.android.Utils;

/**
 * Posts the fields of a request to the game's server and reads its one-line reply. The system
 * property b52.server, when set, replaces the http://host part of every URL.
 */
public class UtilsTransferHttps {

	/**
	 * The same separator joins the request fields and splits the reply.
	 */
	private static final String SEPARATOR = "<=||=>";

	public TransferResult transfer(String url, ArrayList<String> fields) {
		String reply = post(url, "data=" + encode(Utils.arrayToString(fields, SEPARATOR)));
		return reply == null ? failure() : toResult(reply);
	}

	public TransferResult transfer(String url, String privateKey, String publicKey, ArrayList<String> fields) {
		Utils utils = new Utils();
		String data = utils.encrypt(privateKey, Utils.arrayToString(fields, SEPARATOR));
		String reply = post(url, "data=" + encode(data) + "&key=" + encode(publicKey));
		if (reply == null) {
			return failure();
		}
		// A keyed reply is the encrypted body followed by the public key. With key "K1" and reply
		// "abcK1", cut is 3, the suffix matches, and "abc" is decrypted.
		int cut = reply.length() - publicKey.length();
		if (cut < 0 || !reply.substring(cut).equals(publicKey)) {
			return new TransferResult("ERR", "FAILKEY");
		}
		return toResult(utils.decrypt(privateKey, reply.substring(0, cut)));
	}

	private TransferResult toResult(String reply) {
		String[] parts = new Utils().split(reply, SEPARATOR);
		// A reply that splits into fewer than two parts is a server failure. Any parts after the
		// second are ignored.
		if (parts.length < 2) {
			return failure();
		}
		return new TransferResult(parts[0], parts[1]);
	}

	private TransferResult failure() {
		return new TransferResult("ERR", "ERR_SERVER_RESULT_1");
	}

	private String post(String url, String body) {
		String server = System.getProperty("b52.server");
		if (server != null && !server.equals("")) {
			url = url.replaceFirst("^http://[^/]+", server);
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line = in.readLine();
			in.close();
			// Only the first line is read. An empty body becomes "", which then fails in toResult.
			return line == null ? "" : line.trim();
		} catch (Exception e) {
			return null;
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
