/*
 * Shows the avatar drawables in a grid through PopupImageAdapter. A tap starts
 * UserUpdateProfileActivity with the tapped avatar's number and then calls finish(), so the picker
 * does not stay on the back stack.
 */
package pops.game.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import pops.game.ui.PopupImageAdapter;

/**
 * Avatar picker: a tap reopens the profile editor with the chosen "avatarId" (1..8).
 */
public class UserAvatarActivity extends Activity {

	/**
	 * The order matters: grid position p shows avatar_(p+1), and that number is what the profile
	 * editor receives.
	 */
	private static final int[] AVATARS = { R.drawable.avatar_1, R.drawable.avatar_2,
			R.drawable.avatar_3, R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6,
			R.drawable.avatar_7, R.drawable.avatar_8 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avatar);

		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(new PopupImageAdapter(this, AVATARS));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(UserAvatarActivity.this, UserUpdateProfileActivity.class);
				// Grid positions start at 0, so tapping the third cell (position 2) sends avatarId
				// 3.
				intent.putExtra("avatarId", position + 1);
				startActivity(intent);
				finish();
			}
		});
	}
}
