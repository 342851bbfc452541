package pops.game.android;

import java.nio.charset.StandardCharsets;

/**
 * The wire cipher of the game's server: the UTF-8 bytes XOR'ed with the key, then standard Base64.
 */
public class Base64 {

	private String key = "";

	public void setKey(String key) {
		this.key = key;
	}

	public String encodeString(String s) {
		return java.util.Base64.getEncoder().encodeToString(xor(s.getBytes(StandardCharsets.UTF_8)));
	}

	public String decodeString(String s) {
		return new String(xor(java.util.Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
	}

	private byte[] xor(byte[] data) {
		if (key.length() > 0) {
			for (int i = 0; i < data.length; i++) {
				data[i] ^= key.charAt(i % key.length());
			}
		}
		return data;
	}
}
