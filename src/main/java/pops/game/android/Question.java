/*
 * Fetches a list of questions from a server and turns the JSON reply into Question objects with
 * Gson. listQuestion posts the device IP address and parses the payload as a JSON array only when
 * the reply's message is "OK". changeCase renames keys so Gson matches the fields, and the result
 * is stored in the static questions array and returned. An empty array is returned when the
 * message is not "OK".
 */
package pops.game.android;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;

public class Question
{
	private int questionId;
	private String question;
	/**
	 * Shared by all callers and replaced on each listQuestion call.
	 */
	public static Question[] questions;


	@Override
	public void finalize() throws Throwable
	{
	}


	public static Question[] listQuestion()
	{

		TransferResult result = new TransferResult("","");
		ArrayList<String> postParameters = new ArrayList<String>();
		postParameters.add(Utils.getipAddress().toString());
		UtilsTransferHttps utilHttps = new UtilsTransferHttps();
		result = utilHttps.transfer("http://203.0.113.11/b52/index.php/getquestion", postParameters);
		String message = result.getMessage().toString();
		// Set before the check, so a failed fetch leaves an empty array rather than the previous
		// list.
		questions = new Question[0];

		if (message.equals("OK"))
		{
			String json = result.getObject().toString();
		      Gson gson = new Gson();
		      JsonParser parser = new JsonParser();
		      JsonArray arrayJson = parser.parse(changeCase(json)).getAsJsonArray();
		      Question question;
		      int questionLength = arrayJson.size();
		      questions = new Question[questionLength];
		      for (int i = 0; i < questionLength; i++)
		      {
		    	  question = gson.fromJson(arrayJson.get(i), Question.class);


		    	  questions[i] = question;
		      }
		}

		return questions;
	}


	public int getQuestionId()
	{
		return questionId;
	}
	public void setQuestionId(int questionId)
	{
		this.questionId = questionId;
	}

	public String getQuestion()
	{
		return question;
	}
	public void setQuestion(String question)
	{
		this.question = question;
	}


	/**
	 * Lowercases the single character at pos; pos must lie within the string. For example,
	 * replaceCharAt("Question", 0) gives "question".
	 */
	public static String replaceCharAt(String s, int pos)
	{
	    return s.substring(0, pos) + Character.toLowerCase(s.charAt(pos)) + s.substring(pos + 1);
	}

	// maps the server's JSON keys onto this class's field names
	public static String changeCase(String s)
	{
	       // Keys are matched with their quotes, so "\"QuestionId\"" is not touched by the second
	       // replacement.
	       return s.replace("\"QuestionId\"", "\"questionId\"").replace("\"Question\"", "\"question\"");
	}
}
