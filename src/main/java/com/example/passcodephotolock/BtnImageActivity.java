package com.example.passcodephotolock;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.passcodephotolock.constant.Constant;
import com.white.passcode.photo.screen.lock.R;

/**
 * Lists the ten keys in the keypad's order with their photos. Tapping a row picks that key's
 * photo from the gallery, which SetPassword and the lock screen then show.
 */
public class BtnImageActivity extends ListActivity {

	/** The keys' preferences, in the order of SetPassword's keypadBtn. */
	String keys[] = { Constant.PREF_IMAGE_BTN_1, Constant.PREF_IMAGE_BTN_2,
			Constant.PREF_IMAGE_BTN_3, Constant.PREF_IMAGE_BTN_4,
			Constant.PREF_IMAGE_BTN_5, Constant.PREF_IMAGE_BTN_6,
			Constant.PREF_IMAGE_BTN_7, Constant.PREF_IMAGE_BTN_8,
			Constant.PREF_IMAGE_BTN_9, Constant.PREF_IMAGE_BTN_10 };

	View rows[] = new View[10];
	ImageView images[] = new ImageView[10];
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(Constant.SHARE_PREFERENCE, MODE_PRIVATE);
		// Ten rows only, so each is inflated once and kept.
		for (int i = 0; i < 10; i++) {
			rows[i] = getLayoutInflater().inflate(R.layout.btn_row,
					getListView(), false);
			ViewHolder holder = new ViewHolder(rows[i]);
			// Precedence makes this "Key " + ((i + 1) % 10), so the last row reads Key 0, matching
			// key 0 after 9 on the keypad. For example, i = 9 gives 10 % 10 = 0.
			holder.my_title.setText("Key " + (i + 1) % 10);
			images[i] = holder.imag;
		}
		// Fills every row's photo before the list is first shown.
		SetPassword.setButtonImage(images, prefs);
		// Resource 0 is never inflated because getView is overridden. convertView is ignored and
		// the kept row is returned, which ten fixed rows allow.
		setListAdapter(new ArrayAdapter<View>(this, 0, rows) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return rows[position];
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The row is the request code.
		startActivityForResult(i, position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String picturePath = resultCode == RESULT_OK && data != null
				? MainActivity.getPicturePath(this, data) : null;
		if (picturePath != null) {
			Editor edit = prefs.edit();
			// requestCode is the tapped row, so keys[requestCode] names that row's photo. A
			// cancel, or a pick with no path, stores nothing.
			edit.putString(keys[requestCode], picturePath);
			edit.commit();
			// Redraws all rows so the new photo shows at once.
			SetPassword.setButtonImage(images, prefs);
		}
	}
}
