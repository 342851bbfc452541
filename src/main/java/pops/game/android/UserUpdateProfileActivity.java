/*
 * Edits the logged-in user's profile. When there is no current user it opens the login screen
 * instead. Otherwise it fetches the profile with User.getProfile, using the keys held by
 * Authentication and User's static name and password. It fills the email, age, mood, question and
 * gender fields and draws the avatar, which is taken from an avatarId extra when the activity was
 * started with one. Saving validates the email, asks for the password in a dialog and sends an
 * UPDATE list through User.updateAccountInfo. On success it writes the same values to the local
 * UserDbAdapter and closes.
 */
package pops.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pops.game.android.common.Constant;
import pops.game.authentication.Authentication;

public class UserUpdateProfileActivity extends Activity {

	private EditText em;
	private EditText bd;
	private Spinner gd;
	private EditText md;
	private Spinner qu;
	private EditText aw;
	private ImageButton ok;
	private ImageView av;
	private TextView but_update_change_pass;
	/**
	 * questionIds and questionTexts are parallel arrays filled from the same question list, so a
	 * spinner position indexes both.
	 */
	private Integer[] questionIds;
	private String[] questionTexts;
	private EditText un;
	private EditText pw;
	/**
	 * questionId and genderId stay 0 until their spinner reports a selection.
	 */
	private int questionId = 0;
	private int genderId = 0;
	private int avatarId;
	/**
	 * Static, so its value is shared across instances; it is reset each time the password dialog
	 * opens.
	 */
	private static String userPassInput;
	private UserDbAdapter userDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_profile);

		em = (EditText) findViewById(R.id.et_em_update);

		bd = (EditText) findViewById(R.id.et_bd_update);
		bd.setNextFocusDownId(R.id.sn_gd_update);

		gd = (Spinner) findViewById(R.id.sn_gd_update);

		av = (ImageView) findViewById(R.id.btn_avatar);

		md = (EditText) findViewById(R.id.et_md_update);

		qu = (Spinner) findViewById(R.id.sn_qu_update);

		aw = (EditText) findViewById(R.id.et_aw_update);

		ok = (ImageButton) findViewById(R.id.btn_update);

		but_update_change_pass = (TextView) findViewById(R.id.but_update_change_pass);


		// Tapping the avatar closes this screen and opens UserAvatarActivity; onCreate reads an
		// avatarId extra when this screen is started with extras.
		av.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserUpdateProfileActivity.this.finish();
				loadAvatar();
			}
		});

		userDb = new UserDbAdapter(this);
		userDb.open();
		
		//check exists in app scope
		Authentication authent = new Authentication(this);
		User currentUser = Authentication.getCurrentLoginUser();
		
		// Without a logged-in user the login screen is opened, but this activity is not finished
		// and its fields and save button are left unset.
		if ( currentUser == null ){
			Intent intent = new Intent(UserUpdateProfileActivity.this,UserLoginActivity.class);
			startActivity(intent);
		}
		else{

			String privateKey = authent.getPrivateKey();
			String publicKey = authent.getPublicKey();
			String userName = User.userName;
			String userPass = User.userPass;

			User userDetail = User.getProfile(userName, userPass, privateKey, publicKey);

			// An "ERR" reply only shows a toast; a null profile then skips filling the form and
			// attaching the button handlers.
			String message = User.getResponseData().getMessage();
			if (message.equals("ERR")) {
				String errorKey = (String) User.getResponseData().getObject();
				String errorMessage = UserUpdateProfileActivity.this.getString((Utils.getError(errorKey)));
				showToast(errorMessage);
			}

			if (userDetail != null) {

				em.setText(userDetail.getUserEmail());

				// Age 0 means unset, so the field is left empty instead of showing "0".
				if (userDetail.getUserAge() != 0) {
					bd.setText(String.valueOf(userDetail.getUserAge()));
				}

				md.setText(userDetail.getUserMood());

				// list Question Start
				Question[] listQuestion = Question.listQuestion();
				// With a null question list the spinner gets no adapter and questionId stays 0.
				if (listQuestion != null) {
					questionTexts = new String[listQuestion.length];
					questionIds = new Integer[listQuestion.length];

					for (int i = 0; i < listQuestion.length; i++) {
						questionTexts[i] = listQuestion[i].getQuestion().toString();
						questionIds[i] = listQuestion[i].getQuestionId();
					}

					qu = (Spinner) findViewById(R.id.sn_qu_update);
					ArrayAdapter<String> questionAdapter = new ArrayAdapter<String>(this,
							R.layout.spinner_row, R.id.tv_text_list, questionTexts);
					questionAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
					qu.setAdapter(questionAdapter);
					qu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent, View view, int position,
								long id) {
							questionId = questionIds[position];
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
				// list Question End

				String[] genders = new String[2];
				genders[0] = getString(R.string.profile_male);
				genders[1] = getString(R.string.profile_female);

				// Positions 0 and 1 map to gender IDs 1 and 2.
				Integer[] genderIds = new Integer[2];
				genderIds[0] = 1;
				genderIds[1] = 2;

				gd = (Spinner) findViewById(R.id.sn_gd_update);
				ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this,
						R.layout.spinner_row, R.id.tv_text_list, genders);
				genderAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
				gd.setAdapter(genderAdapter);
				gd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position,
							long id) {
						genderId = genderIds[position];
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				// choice gender match; gender 0 (unset at registration) shows the first one
				String myGender = genders[Math.max(userDetail.getUserGender(), 1) - 1];
				int spinnerPosition = genderAdapter.getPosition(myGender);
				gd.setSelection(spinnerPosition);

				// choice avatar
				avatarId = userDetail.userAvatar;
				// Any extras bundle replaces the profile's avatar; Bundle.getInt yields 0 when
				// "avatarId" is absent, and 0 matches no drawable.
				Bundle bundles = getIntent().getExtras();
				if (bundles != null) {
					avatarId = bundles.getInt("avatarId");
				}

				int arrAvatar[] = { R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3,
						R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6,
						R.drawable.avatar_7, R.drawable.avatar_8 };

				// get main avatar image dimension
				for (int i = 0; i < arrAvatar.length; i++) {
					// avatarId 1 to 8 selects drawable index 0 to 7; any other value leaves the
					// image view untouched.
					if ((avatarId - 1) == i) {
						Bitmap mainAvBitmap = BitmapFactory.decodeResource(getResources(),
								arrAvatar[i]);
						// The view is scaled to a percentage of the bitmap: if the constant were
						// 50, a 120-pixel-high image would give 50 * 120 / 100 = 60, with integer
						// division truncating.
						av.getLayoutParams().height = (Constant.UPDATE_AVATAR_HEIGHT_WIDTH * mainAvBitmap
								.getHeight()) / 100;
						av.getLayoutParams().width = (Constant.UPDATE_AVATAR_HEIGHT_WIDTH * mainAvBitmap
								.getWidth()) / 100;
						av.setBackgroundResource(arrAvatar[i]);
						break;
					}
				}

				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							String errorKey = checkValidate();
							if ( !errorKey.equals("") ){
								showToast(UserUpdateProfileActivity.this.getString((Utils.getError(errorKey))));
							}
							else{
								// The user name and key pair captured in onCreate are passed on,
								// so the dialog does not fetch them again.
								sentUpdateDialog(userName, privateKey, publicKey);
							}

						} catch (Exception er) {
							showToast(er.toString());
						}
					}
				});

				but_update_change_pass.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Closes this screen before opening the change-password screen, so its
						// unsaved edits are dropped.
						UserUpdateProfileActivity.this.finish();
						Intent intent = new Intent(getApplicationContext(),
								UserChangePassActivity.class);
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * Builds the password-confirmation dialog; only its OK handler sends the update and writes
	 * locally.
	 */
	public void sentUpdateDialog(final String userName, final String privateKey,
			final String publicKey) {
		LayoutInflater factory = LayoutInflater.from(this);

		final View textEntryView = factory.inflate(R.layout.update_profile_conf_pass, null);

		final EditText passwordEdit = (EditText) textEntryView
				.findViewById(R.id.et_password_edit);

		userPassInput = "";

		new AlertDialog.Builder(UserUpdateProfileActivity.this)
				.setView(textEntryView).setTitle(R.string.thongbaoupdate).setCancelable(true)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						String typedPassword = passwordEdit.getText().toString().trim();
						// An empty or whitespace-only password sends nothing and shows
						// REQUIRE_PASS.
						if (!typedPassword.equals("")) {
							userPassInput = typedPassword;

							// The list is positional: command, IP, user name, password, email,
							// avatar ID, mood, age text, question ID, answer, gender ID.
							ArrayList<String> data = new ArrayList<String>();
							data.add("UPDATE");
							data.add(Utils.getipAddress().toString());
							data.add(userName);
							data.add(userPassInput);
							data.add(em.getText().toString());
							data.add(String.valueOf(avatarId));
							data.add(md.getText().toString());

							data.add(bd.getText().toString());

							String answer = aw.getText().toString().trim();
							String answerQuestionId = String.valueOf(questionId);
							// A blank answer sends an empty question ID, so a question is never
							// sent without an answer.
							if (answer.equals("")) {
								answerQuestionId = "";
							}

							data.add(answerQuestionId);
							data.add(answer);

							data.add(String.valueOf(genderId));

							boolean result = User.updateAccountInfo(privateKey, publicKey, data);

							if (result) {
								User u = new User();
								u.userName = userName;
								try {
									// If encryption fails, the toast is shown and the local row is
									// not updated, even though the server call already returned
									// true.
									u.userPass = new Utils().encrypt(privateKey, userPassInput);
								} catch (Exception er) {
									showToast(er.toString());
									return;
								}
								u.userAvatar = avatarId;
								u.setUserMood(md.getText().toString());
								// Blank age text is stored as 0, matching the "unset" case that
								// onCreate leaves empty.
								if (bd.getText().toString().trim().equals("")) {
									u.setUserAge(0);
								} else {
									u.setUserAge(Integer.parseInt(bd.getText().toString()));
								}
								u.setUserEmail(em.getText().toString());
								u.setUserGender(genderId);

								// The local row is found by user name, and the stored password
								// becomes the one typed in the dialog.
								userDb.updateUserProfile(userName, u);

								showToast("Cập nhật dữ liệu thành công");

								UserUpdateProfileActivity.this.finish();
								// Called after finish(), so this screen closes either way.
								onBackPressed();

							} else {
								// Any false result from updateAccountInfo shows the ERR_CONF_PASS
								// message.
								showToast(getResources().getString(R.string.ERR_CONF_PASS));
							}
						} else {
							userPassInput = "";
							Toast.makeText(getApplicationContext(),
									UserUpdateProfileActivity.this.getString(R.string.REQUIRE_PASS), 
									Toast.LENGTH_SHORT).show();
						}
					}

				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	/**
	 * Only the email is validated; other fields go to the server as typed.
	 */
	private String checkValidate() {
		String result = "";

		String email = em.getText().toString().trim();

		Utils u =  new Utils();

		if (email.equals("")) {
			result = "ERR_EMAIL_1";
		}
		else if ( !u.specialCharValid(email) ){
			result = "ERR_EMAIL_3";
		}

		return result;
	}

	public void loadAvatar() {
		Intent intent = new Intent(UserUpdateProfileActivity.this, UserAvatarActivity.class);
		startActivity(intent);
	}
	
	private void showToast(String msg){
		Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ( userDb != null ) userDb.close();
	}

}
