package com.example.passcodephotolock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.passcodephotolock.constant.Constant;
import com.white.passcode.photo.screen.lock.R;

/**
 * The lock screen that LockScreenServices shows: the background photo and SetPassword's photo
 * keypad. With the password on and a passcode stored, the right four digits unlock it; otherwise
 * any key press does.
 */
public class LockScreenActivity extends Activity implements OnClickListener {

	int keyIds[] = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
			R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0 };
	int pointIds[] = { R.id.imagview1, R.id.imagview2, R.id.imagview3,
			R.id.imagview4 };

	ImageView keypadBtn[] = new ImageView[10];
	ImageView points[] = new ImageView[4];
	SharedPreferences prefs;
	/** The digits entered so far. */
	String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypad);
		prefs = getSharedPreferences(Constant.SHARE_PREFERENCE, MODE_PRIVATE);

		// A missing or undecodable photo leaves a plain background.
		Bitmap background = BitmapFactory.decodeFile(prefs.getString(
				Constant.PREF_IMAGE_PATH, null));
		View content = findViewById(android.R.id.content);
		if (background != null)
			content.setBackground(new BitmapDrawable(getResources(), background));
		else
			content.setBackgroundColor(Color.GRAY);

		for (int i = 0; i < 4; i++)
			points[i] = (ImageView) findViewById(pointIds[i]);
		for (int i = 0; i < 10; i++) {
			keypadBtn[i] = (ImageView) findViewById(keyIds[i]);
			// The same digits as SetPassword's keys.
			keypadBtn[i].setTag((i + 1) % 10);
			keypadBtn[i].setOnClickListener(this);
		}
		SetPassword.setButtonImage(keypadBtn, prefs);
	}

	@Override
	public void onClick(View v) {
		// Feedback comes on every press, including the one that unlocks.
		if (prefs.getBoolean(Constant.ENABLE_VIB, false))
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
		if (prefs.getBoolean(Constant.ENABLE_SOUND, false))
			((AudioManager) getSystemService(AUDIO_SERVICE))
					.playSoundEffect(AudioManager.FX_KEY_CLICK);

		String password = prefs.getString(Constant.PREF_Password, null);
		// Read on every press, so with the switch off or nothing stored, any key unlocks.
		if (!prefs.getBoolean(Constant.ENABLE_PASS, false) || password == null) {
			finish();
			return;
		}
		// code has 0 to 3 digits here, since at four it either finishes or is cleared, so
		// points[code.length()] stays in range.
		points[code.length()].setImageResource(R.drawable.bg_dote_setting);
		// Appends the Integer tag as text. For example, "12" + 3 gives "123".
		code = code + v.getTag();
		if (code.length() < 4)
			return;
		// Compared as text, so a leading zero counts and "0123" is not "123".
		if (code.equals(password)) {
			finish();
			return;
		}
		// A wrong code clears all four dots and starts the entry over.
		for (ImageView point : points)
			point.setImageResource(R.drawable.bg_blank_setting);
		code = "";
		Toast.makeText(this, "Wrong passcode", Toast.LENGTH_SHORT).show();
	}

	/** Back does not dismiss the lock. */
	@Override
	public void onBackPressed() {
	}
}
