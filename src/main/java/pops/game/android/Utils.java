/*
 * Gathers stateless helpers used around the app. Some are instance methods: string encoding,
 * secret-key generation and transformation, an MD5 hex digest, an email format check and a
 * delimiter split. The static ones join arrays, chunk, merge and convert Card lists, remove
 * matching strings, map server error codes to string resource ids, find a non-loopback IP address
 * and report SIM readiness. No method reads or writes shared state.
 */
package pops.game.android;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pops.game.android.GameCard.Card;

public class Utils {

	public Utils() {
	}

	/**
	 * Encodes the text with a Base64 object given the key, then reverses the encoded characters.
	 * decrypt undoes these two steps in the opposite order.
	 */
	public String encrypt(String key, String string) {
		Base64 b = new Base64();
		b.setKey(key);
		String data = b.encodeString(string);
		return new StringBuffer(data).reverse().toString();
	}

	/**
	 * Reverses the input back before decoding, so only output of encrypt with the same key
	 * round-trips.
	 */
	public String decrypt(String key, String string) {
		Base64 b = new Base64();
		b.setKey(key);
		String data = new StringBuffer(string).reverse().toString();
		return b.decodeString(data);
	}
	
	/**
	 * Uppercases the key, then after each letter appends a number from its char code: code minus 2
	 * if odd, plus 5 if even. Finally it lowercases everything. Example: "ab" becomes "AB", 'A' is
	 * 65 (odd) giving 63 and 'B' is 66 (even) giving 71, so the result is "a63b71". Non-letters
	 * are copied unchanged.
	 */
	public String changeSecretKey(String secret_key) {
		// in hoa
		String str_upcase = secret_key.toUpperCase();
	    
	    StringBuffer newStr = new StringBuffer();
	    for ( int i=0; i<str_upcase.length(); i++) {
	        newStr.append(str_upcase.charAt(i));
	        if (Character.isLetter(str_upcase.charAt(i))) {
	        	char charIndex = str_upcase.charAt(i);
	        	int intIndex = (int)charIndex;
	        	if (intIndex%2 != 0) {
	        		newStr.append(intIndex - 2);
	        	}else {
	        		newStr.append(intIndex + 5);
	        	}
	        }
	    }
	    // in thuong
		String result = newStr.toString().toLowerCase();
		 
		return result;
	}
	
	public String getMD5(String data) {
		try {
	        MessageDigest m = MessageDigest.getInstance("MD5");
	        m.reset();
	        m.update(data.getBytes());
	        // BigInteger drops leading zero digits, so the loop pads the hex back to the full 32
	        // characters of a 16-byte digest.
	        String s = new BigInteger(1, m.digest()).toString(16);
	        while (s.length() < 32) {
	            s = "0" + s;
	        }
	        return s;
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	        // When MD5 is unavailable, the caller gets the exception message rather than a hash,
	        // with nothing to tell the two apart.
	        return e.getMessage();
	    }
	}
	
	public String createSecretKey() {
		SecureRandom rand = new SecureRandom();
		byte[] bytes = new byte[16];
		rand.nextBytes(bytes);
		// 16 random bytes give at most 32 hex digits, and the loop pads to exactly 32.
		String secret_key = new BigInteger(1, bytes).toString(16);
		while (secret_key.length() < 32) {
			secret_key = "0" + secret_key;
		}
		return secret_key;
	}
	
	/**
     * Email format check
     */
	public boolean specialCharValid(String charString) {
		Pattern stringPattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
		Matcher stringMatcher = stringPattern.matcher(charString);

		return stringMatcher.matches();
	}
	
	/**
     * Splits a string on a delimiter
     */
    public String[] split(String stringToSplit, String delimiter)
    {
        // Local Variables
        int iFound;            // Next location of delim.
        int iFrom;            // Starting position.
        int iRecords;        // Number of records.
        int i;                // Loop Variable.
        int iLast;            // Last location of delim.
        String[] aRet;        // Array to hold split strings.

        // blank string?
        if (stringToSplit.equals(""))
        {
            // Empty input yields zero records rather than one empty string.
            return new String[0];
        }

        // Initialize
        iFrom = 0;
        // First pass counts records: one per delimiter found plus the tail, so "a,b,c" with ","
        // gives 3 and "a," gives 2.
        iRecords = 0;

        // Count fields
        while (true)
        {
            // Find next delim.
            iFound = stringToSplit.indexOf(delimiter, iFrom);

            // Done?
            if (iFound == -1)
            {
                // Increment.
                iRecords++;

                // Done.
                break;
            }
            else
            {
                // increment recs.
                iRecords++;

                // Adjust
                iFrom = iFound + delimiter.length();
            }
        }

        // create new array.
        aRet = new String[iRecords];

        // Single record? Bail out now.
        if (iRecords == 1)
        {
            // No delimiter present, so the whole input is the only record.
            aRet[0] = stringToSplit;
            return aRet;
        }

        // Setup constraints.
        iLast = 0;
        iFrom = 0;

        // Loop to build array.
        for (i = 0; i < iRecords; i++)
        {
            // Find next delim.
            iFound = stringToSplit.indexOf(delimiter, iFrom);

            // Set the array value.
            if (iFound == -1)
            {
                // Tail after the last delimiter, found from iLast. For "a,b,c", iLast is 3 and
                // this yields "c". A trailing delimiter yields "".
                aRet[i] = stringToSplit.substring((iLast + delimiter.length()), stringToSplit.length());
            }
            else if (iFound == 0)
            {
                // indexOf can return 0 only on the first pass, when the input begins with the
                // delimiter, giving a leading empty record.
                aRet[i] = "";
            }
            else
            {
                aRet[i] = stringToSplit.substring(iFrom, iFound);
            }

            // Adjust constraints.
            iLast = iFound;
            iFrom = iFound + delimiter.length();
        }

        // Return array.
        return aRet;
    }

    /**
     * Joins with the separator between elements only. An empty array gives "".
     */
    public static String arrayToString(String[] a, String separator) {
	    StringBuffer result = new StringBuffer();
	    if (a.length > 0) {
	        result.append(a[0]);
	        for (int i=1; i<a.length; i++) {
	            result.append(separator);
	            result.append(a[i]);
	        }
	    }
	    return result.toString();
	}
    
    public static String arrayToString(ArrayList<String> list, String separator) {
	    StringBuffer result = new StringBuffer();
	    if (list.size() > 0) {
	        result.append(list.get(0));
	        for (int i=1; i<list.size(); i++) {
	    	
	            result.append(separator);
	            result.append(list.get(i));
	        }
	    }
	    return result.toString();
	}

	public static Card[][] array_chunk(ArrayList<Card> listCardArray, int size) {
		Card[] cardArray = new Card[listCardArray.size()];
		listCardArray.toArray(cardArray);
		
		// Ceiling division: 7 cards with size 3 give (7+2)/3 = 3 chunks.
		Card[][] target = new Card[(cardArray.length + size - 1) / size][];

		if (target.length > 0) {
			for (int i = 0; i < target.length; i++) {
				// Full chunks get size and the last gets the remainder, so for 7 cards and size 3
				// the lengths are 3, 3 and 1.
				int chunkSize = cardArray.length - (i * size) >= size ? size : cardArray.length - (i * size);
				Card[] inner = new Card[chunkSize];
				System.arraycopy(cardArray, i * size, inner, 0, chunkSize);
				target[i] = inner;
			}
		}

		return target;
	}

	/**
	 * Returns a new array holding a's cards followed by b's, in order.
	 */
	public static Card[] merge(Card[] a, Card[] b) {
		List<Card> list = new ArrayList<Card>(Arrays.asList(a));
		list.addAll(Arrays.asList(b));
		Object[] result = list.toArray();
		
		Card[] cards = new Card[result.length];
		int j = 0;
		for (Object c: result) {
			cards[j++] = (Card)c;
		}
		
		return cards;
	}
	
	/**
	 * Copies the list into a Card array, keeping order.
	 */
	public static Card[] ArrayListToCardList(ArrayList<Card> arrlist) {
		
		Object[] result = arrlist.toArray();
		Card[] cards = new Card[result.length];
		int j = 0;
		for (Object c: result) {
			cards[j++] = (Card)c;
		}
		return cards;
	}
	
	public static String[] removeElements(String[] input, String deleteMe) {
	    // A null array yields an empty array. Every element equal to deleteMe is dropped and the
	    // others keep their order.
	    if (input!=null){
		    List<String> list = new ArrayList<String>(Arrays.asList(input));

		    for(int i=0; i< list.size(); i++){
		        if(list.get(i).equals(deleteMe)) {
		            list.remove(i);
		            // recheck the element shifted into this index
		            i--;
		        }
		    }
	        return list.toArray(new String[0]);
	    }else{
	        return new String[0];
	    }
	}
	
    
    /**
     * Maps a server error code to its string resource id. Any unmatched code returns 0, so callers
     * must check for 0 before using it as a resource.
     */
    public static int getError(String str)
	{
    	int result = 0;
    	//General Error
    	if(str.equals("FAILKEY"))
    		result = R.string.FAILKEY;
    	
    	//User Name	
    	else if(str.equals("ERR_USER_1")){
    		result = R.string.ERR_USER_1;
    	}
    	else if(str.equals("ERR_USER_2"))
    		result = R.string.ERR_USER_2;
    	else if(str.equals("ERR_USER_3"))
    		result = R.string.ERR_USER_3;
    	else if(str.equals("ERR_USER_4"))
    		result = R.string.ERR_USER_4;
    	else if(str.equals("ERR_USER_5"))
    		result = R.string.ERR_USER_5;
    	//Email
    	else if(str.equals("ERR_EMAIL_1"))
    		result = R.string.ERR_EMAIL_1;
    	else if(str.equals("ERR_EMAIL_3"))
    		result = R.string.ERR_EMAIL_3;
    	else if(str.equals("ERR_EMAIL_4"))
    		result = R.string.ERR_EMAIL_4;
    	else if(str.equals("ERR_EMAIL_5"))
    		result = R.string.ERR_EMAIL_5;
    	
    	//Password
    	else if(str.equals("ERR_PASS_1"))
    		result = R.string.ERR_PASS_1;
    	else if(str.equals("ERR_PASS_1_1"))
    		result = R.string.ERR_PASS_1_1;
    	else if(str.equals("ERR_PASS_2"))
    		result = R.string.ERR_PASS_2;
    	else if(str.equals("ERR_PASS_2_1"))
    		result = R.string.ERR_PASS_2_1;
    	else if(str.equals("ERR_PASS_3"))
    		result = R.string.ERR_PASS_3;
    	else if(str.equals("ERR_PASS_4"))
    		result = R.string.ERR_PASS_4;
    	else if(str.equals("ERR_PASS_4_1"))
    		result = R.string.ERR_PASS_4_1;
    	
    	//Registration
    	else if(str.equals("ERR_REGISTER_1"))
    		result = R.string.ERR_REGISTER_1;
    	else if(str.equals("ERR_PASS_4_1"))
    		result = R.string.ERR_PASS_4_1;
    	
    	else if(str.equals("ERR_USER_KEY_1"))
    		result = R.string.ERR_USER_KEY_1;
    	else if(str.equals("ERR_UPDATE_ACCOUNT_1"))
    		result = R.string.ERR_UPDATE_ACCOUNT_1;
    	else if(str.equals("ERR_LOGIN_1"))
    		result = R.string.ERR_LOGIN_1;
    	else if(str.equals("ERR_FORGOT_1"))
    		result = R.string.ERR_FORGOT_1;
    	else if(str.equals("ERR_NEW_PASS_1"))
    		result = R.string.ERR_NEW_PASS_1;
    	else if(str.equals("ERR_USER_LOGIN_1"))
    		result = R.string.ERR_USER_LOGIN_1;
    	else if(str.equals("ERR_USER_LOGIN_2"))
    		result = R.string.ERR_USER_LOGIN_2;
    	else if(str.equals("ERR_DEL_USER_LOGIN_1"))
    		result = R.string.ERR_DEL_USER_LOGIN_1;
    	else if(str.equals("ERR_SERVER_RESULT_1"))
    		result = R.string.ERR_SERVER_RESULT_1;
    	else if(str.equals("ERR_ANSWER_1"))
    		result = R.string.ERR_ANSWER_1;
    	else
    		result = 0;
    	
    		return result;
	}
    
    /**
     * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6.
     * Returns null if none exists or listing the interfaces fails.
     */
    public static String getipAddress()
	{
		try
		{
			for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
		    {
				NetworkInterface intf = en.nextElement();
		        for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
		        {
		        	InetAddress inetAddress = enumIpAddr.nextElement();
		            if(!inetAddress.isLoopbackAddress())
		            {
		            	return inetAddress.getHostAddress().toString();
		            }
		        }
		    }
		}
		catch (SocketException ex)
		{
			   Log.e("Socket exception in GetIP Address of Utilities", ex.toString());
		}
		
		return null;
	}
    
    /**
     * "OK" only when the SIM state is READY. Listed non-ready states and any unlisted state leave
     * the default "NO".
     */
    public static String checkSimDevice(Context context) {
        
    	TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        String check = "NO";
        switch(simState) {
         case TelephonyManager.SIM_STATE_ABSENT:
        	 check = "NO";
             break;
         case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
        	 check = "NO";
             break;
         case TelephonyManager.SIM_STATE_PIN_REQUIRED:
        	 check = "NO";
         	break;
         case TelephonyManager.SIM_STATE_PUK_REQUIRED:
        	 check = "NO";
         	break;
         case TelephonyManager.SIM_STATE_READY:
        	 check = "OK";
             break;
         case TelephonyManager.SIM_STATE_UNKNOWN:
        	 check = "NO";
             break;
        }
		
        return check;
     }

}
