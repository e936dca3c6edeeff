/*
 * Two-step passcode setup on a ten-key keypad whose keys show photos. Each key press adds the
 * key's digit to code and fills one of four dots. OK, given four digits, moves the entry into
 * code2 and switches to the confirm step. Confirm compares the new entry with code2: on a match it
 * saves code2 under PREF_Password and finishes, and otherwise it clears both entries and returns
 * to the first step. The fields code, code2 and counter, shared by all the button listeners, hold
 * the whole state. setButtonImage gives each key a stored photo, resized and clipped to a circle,
 * or a bundled drawable when that fails.
 */
package com.example.passcodephotolock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.passcodephotolock.constant.Constant;
import com.white.passcode.photo.screen.lock.R;

public class SetPassword extends Activity {

	private AdView adview;
	private LinearLayout adLayout;
	/**
	 * Digits entered in the current step, from 0 to 4. It equals the length of code and the number
	 * of filled dots.
	 */
	int counter = 0;

	/**
	 * keypadBtn[i] enters digit (i + 1) % 10; points are the four progress dots.
	 */
	ImageView keypadBtn[] = new ImageView[10];
	ImageView points[] = new ImageView[4];

	RelativeLayout layoutPass, conf;

	LinearLayout linearOkBtn, linearConfirmBtn;

	TextView confirmBtn, okBtn, enterPass, confirmPass, okCancelBtn,
			conCancelBtn;

	SharedPreferences prefs;
	EditText pass, edit, con_pass;
	Button btn, save, cancel;
	/**
	 * code holds the current step's digits. code2 keeps the first entry until confirm compares
	 * against it.
	 */
	String code = "", code2 = "";

	int images[] = { R.drawable.a1, R.drawable.a1, R.drawable.a2,
			R.drawable.a4, R.drawable.a4, R.drawable.a5, R.drawable.a6,
			R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10, };

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpassword);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);

		// Add an AdMob banner
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adMobId));
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// removing add from layout
		if (isOnline()) {
			adLayout.setVisibility(View.VISIBLE);

		} else {
			adLayout.setVisibility(View.GONE);

		}
		// Must be set before setButtonImage, which reads the photo paths from it.
		prefs = getSharedPreferences(Constant.SHARE_PREFERENCE,
				MODE_PRIVATE);
		// Binds the keys, dots and buttons. It must run before setButtonImage and the loop below,
		// since both use these views.
		initialzer();
		setButtonImage();
		// Each key's tag is the digit it shows: keypadBtn[0] is R.id.btn1 and adds 1, and
		// keypadBtn[9] is R.id.btn0 and adds 0.
		for (int i = 0; i < 10; i++) {
			keypadBtn[i].setTag((i + 1) % 10);
			keypadBtn[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Presses after the fourth are ignored, so code never holds more than four
					// digits. Example: keys 1, 2, 3, 0 give code "1230" and counter 4.
					if (counter < 4) {
						points[counter]
								.setImageResource(R.drawable.bg_dote_setting);

						// The tag is an Integer, so concatenation appends its decimal digit.
						code = code + v.getTag();
						counter++;
					}
				}
			});

			okBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// OK does nothing until all four digits are in. It then keeps the entry in
					// code2, clears code and the dots, and switches the prompt and button row to
					// the confirm step.
					if (counter == 4) {

						code2 = code;
						code = "";
						for (int j = 0; j < 4; j++) {
							points[j].setImageResource(R.drawable.bg_blank_setting);
						}
						counter = 0;
						enterPass.setVisibility(View.GONE);
						confirmPass.setVisibility(View.VISIBLE);
						linearOkBtn.setVisibility(View.GONE);
						linearConfirmBtn.setVisibility(View.VISIBLE);
					}

				}
			});

			okCancelBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel on the first step clears only the current entry and stays on that
					// step.
					for (int j = 0; j < 4; j++) {
						points[j].setImageResource(R.drawable.bg_blank_setting);
					}
					code = "";
					counter = 0;
				}
			});

			conCancelBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel on the confirm step clears the second entry and returns to the first
					// step. code2 is left as it is, and the next OK replaces it.
					for (int count = 0; count < 4; count++) {
						points[count].setImageResource(R.drawable.bg_blank_setting);
					}
					code = "";
					counter = 0;
					enterPass.setVisibility(View.VISIBLE);
					confirmPass.setVisibility(View.GONE);
					linearOkBtn.setVisibility(View.VISIBLE);
					linearConfirmBtn.setVisibility(View.GONE);

				}
			});

			confirmBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A mismatch clears both entries and restarts at step one. Example: first
					// entry "1230" and second entry "1233" store nothing.
					if (!code2.equals(code)) {
						for (int j = 0; j < 4; j++) {
							points[j].setImageResource(R.drawable.bg_blank_setting);
						}
						Toast.makeText(getApplicationContext(),
								"Password not Set", Toast.LENGTH_SHORT).show();
						code = "";
						code2 = code;
						counter = 0;

						enterPass.setVisibility(View.VISIBLE);
						confirmPass.setVisibility(View.GONE);
						linearOkBtn.setVisibility(View.VISIBLE);
						linearConfirmBtn.setVisibility(View.GONE);
					} else {
						Editor edit = prefs.edit();
						// commit writes synchronously, so the passcode is saved before finish
						// closes the screen.
						edit.putString(Constant.PREF_Password, code2);
						edit.commit();
						Toast.makeText(getApplicationContext(),
								"Set Password Sucessfully  " + code,
								Toast.LENGTH_SHORT).show();
						finish();
					}

				}
			});
		}
	}

	/**
	 * The result has bmp1's size and config. bmp2 is drawn first at offset (1, 1), then bmp1 on
	 * top at the origin, so bmp2 shows only where bmp1 is transparent.
	 */
	public static Bitmap overlay1(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),
				bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp2, 1, 1, null);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		return bmOverlay;

	}

	/**
	 * Copies the bitmap into a new ARGB_8888 bitmap clipped to a circle with centre (width/2,
	 * height/2) and radius min(width, height/2), using integer division. For 160 by 160 that is
	 * centre (80, 80) and radius 80, and pixels outside the circle stay transparent.
	 */
	public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final Bitmap outputBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		final Path path = new Path();
		path.addCircle(width / 2, height / 2,
				Math.min(width, (height / 2)), Path.Direction.CCW);

		final Canvas canvas = new Canvas(outputBitmap);
		canvas.clipPath(path);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return outputBitmap;
	}

	/**
	 * Applies the shared loader to this screen's own keys and preferences.
	 */
	void setButtonImage() {
		setButtonImage(keypadBtn, prefs);
	}

	/**
	 * Also shows the keys' photos on the lock screen and on BtnImageActivity's rows.
	 */
	static void setButtonImage(ImageView[] keypadBtn, SharedPreferences prefs) {
		// Each key follows the same pattern: read its stored path (null if none was stored),
		// decode, resize, clip and show. Any exception thrown in those steps is caught, and the
		// key gets its bundled drawable instead.
		String path = prefs.getString(Constant.PREF_IMAGE_BTN_1,
				null);
		try {
			Bitmap b = ResizeImage
					.getResizedBitmap(BitmapFactory.decodeFile(path), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[0].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[0].setImageResource(R.drawable.a1);
		}
		String path2 = prefs.getString(Constant.PREF_IMAGE_BTN_2,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path2), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[1].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[1].setImageResource(R.drawable.a2);
		}
		String path3 = prefs.getString(Constant.PREF_IMAGE_BTN_3,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path3), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[2].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[2].setImageResource(R.drawable.a3);
		}
		String path4 = prefs.getString(Constant.PREF_IMAGE_BTN_4,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path4), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[3].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[3].setImageResource(R.drawable.a4);
		}
		String path5 = prefs.getString(Constant.PREF_IMAGE_BTN_5,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path5), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[4].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[4].setImageResource(R.drawable.a5);
		}
		String path6 = prefs.getString(Constant.PREF_IMAGE_BTN_6,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path6), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[5].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[5].setImageResource(R.drawable.a6);
		}
		String path7 = prefs.getString(Constant.PREF_IMAGE_BTN_7,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path7), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[6].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[6].setImageResource(R.drawable.a7);
		}

		String path8 = prefs.getString(Constant.PREF_IMAGE_BTN_8,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path8), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[7].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[7].setImageResource(R.drawable.a8);
		}
		String path9 = prefs.getString(Constant.PREF_IMAGE_BTN_9,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path9), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[8].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[8].setImageResource(R.drawable.a9);
		}
		// Index 9 is the digit-0 key, so it reads the tenth preference key and falls back to a10.
		String path10 = prefs.getString(Constant.PREF_IMAGE_BTN_10,
				null);
		try {
			Bitmap b = ResizeImage.getResizedBitmap(
					BitmapFactory.decodeFile(path10), 160, 160);
			b = GetBitmapClippedCircle(b);
			Drawable d = new BitmapDrawable(b);
			keypadBtn[9].setImageDrawable(d);

		} catch (Exception e) {
			Log.e("Path", " Button 1");
			keypadBtn[9].setImageResource(R.drawable.a10);
		}

	}

	/**
	 * True only when an active network exists and is connected or connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Maps btn1 to btn9 onto indices 0 to 8 and btn0 onto index 9, matching the digit tags set in
	 * onCreate.
	 */
	void initialzer() {

		linearOkBtn = (LinearLayout) findViewById(R.id.linear_Ok_btn);
		linearConfirmBtn = (LinearLayout) findViewById(R.id.linear_Confirm_btn);
		enterPass = (TextView) findViewById(R.id.textView1);

		confirmPass = (TextView) findViewById(R.id.textView2);

		okBtn = (TextView) findViewById(R.id.ok);

		okCancelBtn = (TextView) findViewById(R.id.cancel);
		confirmBtn = (TextView) findViewById(R.id.confirm);
		conCancelBtn = (TextView) findViewById(R.id.cancel2);
		points[0] = (ImageView) findViewById(R.id.imagview1);
		points[1] = (ImageView) findViewById(R.id.imagview2);
		points[2] = (ImageView) findViewById(R.id.imagview3);
		points[3] = (ImageView) findViewById(R.id.imagview4);
		keypadBtn[0] = (ImageView) findViewById(R.id.btn1);
		keypadBtn[1]  = (ImageView) findViewById(R.id.btn2);
		keypadBtn[2] = (ImageView) findViewById(R.id.btn3);
		keypadBtn[3] = (ImageView) findViewById(R.id.btn4);
		keypadBtn[4] = (ImageView) findViewById(R.id.btn5);
		keypadBtn[5]  = (ImageView) findViewById(R.id.btn6);
		keypadBtn[6]  = (ImageView) findViewById(R.id.btn7);
		keypadBtn[7]  = (ImageView) findViewById(R.id.btn8);
		keypadBtn[8]  = (ImageView) findViewById(R.id.btn9);
		keypadBtn[9]  = (ImageView) findViewById(R.id.btn0);
	}
}
