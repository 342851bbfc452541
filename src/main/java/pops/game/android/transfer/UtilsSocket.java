package pops.game.android.transfer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import android.util.Log;

import pops.game.android.Utils;

/**
 * The game connection to the socket server (system property b52.socket, host:port). The app keeps
 * one connection: a new one closes the one made before, which also ends the reader task on it.
 */
public class UtilsSocket {

	private static Socket socket;
	public String publicKey;
	public String privateKey;

	/**
	 * Returns the new connection, or null when the server cannot be reached.
	 */
	public Socket createAnSocket() {
		Socket old = socket;
		socket = null;
		try {
			if (old != null) {
				old.close();
			}
			String[] address = System.getProperty("b52.socket", "203.0.113.10:8888").split(":");
			socket = new Socket(address[0], Integer.parseInt(address[1]));
		} catch (IOException e) {
			Log.d("b52", e.toString());
		}
		return socket;
	}

	public boolean checkConnectionStatus() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	/**
	 * Sends one message: the fields joined with "|", encrypted with the private key, then the
	 * public key. Returns whether it was written.
	 */
	public boolean send(Object... fields) {
		if (socket == null) {
			return false;
		}
		String[] values = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			values[i] = String.valueOf(fields[i]);
		}
		String line = new Utils().encrypt(privateKey, Utils.arrayToString(values, "|")) + publicKey + "\n";
		try {
			OutputStream out = socket.getOutputStream();
			out.write(line.getBytes("UTF-8"));
			out.flush();
			return true;
		} catch (IOException e) {
			Log.d("b52", e.toString());
			return false;
		}
	}
}
