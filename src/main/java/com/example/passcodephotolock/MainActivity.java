/*
 * Settings screen for the lock. On create it starts the ad SDKs and adds a banner, which is shown
 * only when a network is up. It loads four boolean flags from shared preferences into checkboxes,
 * and each checkbox writes its flag back when clicked. The lock checkbox also starts or stops
 * LockScreenServices, and onStart does the same from the stored flag each time the screen becomes
 * visible. The other entries open SetPassword, BtnImageActivity or the system image picker, and
 * onActivityResult stores the picked image's path under PREF_IMAGE_PATH. The prefs field is
 * assigned in onCreate and then read by the listeners, onStart and onActivityResult, so it must be
 * set before any of them runs.
 */
package com.example.passcodephotolock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freeapps.iphone.screen.lock.ios_7.service.LockScreenServices;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.passcodephotolock.constant.Constant;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.white.passcode.photo.screen.lock.R;

public class MainActivity extends Activity {

	/**
	 * Bound once in onCreate; the click listeners and onStart read these fields directly.
	 */
	TextView setPassword, setBackground, setBtnImage;
	CheckBox enableLock, enableVibration, enableSound, enablePassword;
	SharedPreferences prefs;
	/** The view to show the ad. */
	private AdView adview;
	private LinearLayout adLayout;
	/**
	 * Created by initAds; onPause, onResume and onBackPressed call it without a null check, so
	 * initAds must run in onCreate.
	 */
	private StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before showSplash and before initAds builds the StartAppAd that
		// the lifecycle methods forward to.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		
		setContentView(R.layout.activity_main);

		StartAppAd.showSplash(this, savedInstanceState);

		initAds();

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adMobId));
		adLayout.addView(adView);
		// The banner request is sent whether or not a network is up. isOnline only decides whether
		// the container is visible, and it is checked just once here.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// removing add from layout
		if (isOnline()) {
			adLayout.setVisibility(View.VISIBLE);

		} else {
			adLayout.setVisibility(View.GONE);

		}

		enableLock = (CheckBox) findViewById(R.id.check_lock);
		enableVibration = (CheckBox) findViewById(R.id.check_vib);
		enableSound = (CheckBox) findViewById(R.id.check_sound);
		enablePassword = (CheckBox) findViewById(R.id.check_pass);
		setBackground = (TextView) findViewById(R.id.set_background);
		setPassword = (TextView) findViewById(R.id.set_password);

		setBtnImage = (TextView) findViewById(R.id.set_btn_image);

		// Opened before the checkboxes are filled and the listeners are set, since all of them
		// read or write through prefs.
		prefs = getSharedPreferences(Constant.SHARE_PREFERENCE,
				MODE_PRIVATE);

		// A missing key reads as false, so on a fresh install all four boxes start unchecked.
		if (prefs.getBoolean(Constant.ENABLE_LOCK, false))
			enableLock.setChecked(true);
		else
			enableLock.setChecked(false);

		if (prefs.getBoolean(Constant.ENABLE_PASS, false))
			enablePassword.setChecked(true);
		else
			enablePassword.setChecked(false);

		if (prefs.getBoolean(Constant.ENABLE_VIB, false))
			enableVibration.setChecked(true);
		else
			enableVibration.setChecked(false);
		if (prefs.getBoolean(Constant.ENABLE_SOUND, false))
			enableSound.setChecked(true);
		else
			enableSound.setChecked(false);

		setPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						SetPassword.class);
				startActivity(i);
			}
		});
		enableLock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checkbox has already toggled when this listener runs, so isChecked gives the
				// new state. commit writes synchronously, so the flag is stored before the service
				// is started or stopped.
				if (enableLock.isChecked()) {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_LOCK, true);
					edit.commit();
					Toast.makeText(getApplicationContext(), "Service Start",
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(MainActivity.this,
							LockScreenServices.class);
					startService(i);

				} else {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_LOCK, false);
					edit.commit();
					Toast.makeText(getApplicationContext(), "Service Stop",
							Toast.LENGTH_SHORT).show();

					Intent i = new Intent(MainActivity.this,
							LockScreenServices.class);
					stopService(i);
				}
			}
		});
		enableSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the lock box, this box only records its flag and starts nothing.
				if (enableSound.isChecked()) {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_SOUND, true);
					edit.commit();

				} else {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_SOUND, false);
					edit.commit();

				}
			}
		});

		enableVibration.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (enableVibration.isChecked()) {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_VIB, true);
					edit.commit();

				} else {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_VIB, false);
					edit.commit();

				}
			}
		});

		enablePassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (enablePassword.isChecked()) {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_PASS, true);
					edit.commit();

				} else {
					Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_PASS, false);
					edit.commit();
				}
			}
		});

		setBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the system picker on external images. Request code 0 is the case
				// onActivityResult handles.
				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, 0);
			}
		});

		setBtnImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inten = new Intent(MainActivity.this,
						BtnImageActivity.class);

				startActivity(inten);

			}
		});

	}

	/**
	 * True when there is an active network that is connected or connecting. No active network
	 * gives null and therefore false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		switch (requestCode) {
		case 0:
			// A cancelled pick, a missing intent or a pick with no path leaves the stored background
			// path unchanged.
			if (resultCode == RESULT_OK && imageReturnedIntent != null) {
				// Reads the DATA column for the returned URI; the result is null when the provider
				// has no row or no such column.
				String picturePath = getPicturePath(this, imageReturnedIntent);
				if (picturePath == null) {
					break;
				}
				Editor edit = prefs.edit();
				edit.putString(Constant.PREF_IMAGE_PATH, picturePath);
				edit.commit();
				// Shows the stored path as confirmation.
				Toast.makeText(getApplicationContext(), picturePath,
						Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	/**
	 * The MediaStore.Images.Media.DATA path of the image a gallery pick returned, or null when the
	 * provider gives no row or no such column. BtnImageActivity reads its picks here too.
	 */
	static String getPicturePath(Context context, Intent imageReturnedIntent) {
		Uri selectedImage = imageReturnedIntent.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = context.getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (cursor == null) {
			return null;
		}
		String picturePath = null;
		// getColumnIndex gives -1 when the column is absent, and moveToFirst is false on an empty
		// cursor; either case leaves the path null.
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		if (cursor.moveToFirst() && columnIndex >= 0) {
			picturePath = cursor.getString(columnIndex);
		}
		// Closed on both the found and the not-found path once the query has returned a cursor.
		cursor.close();
		return picturePath;
	}

	/**
	 * Also calls onResume right away, so the ad object is active before the first real onResume.
	 */
	private void initAds() {
		startAppAd = new StartAppAd(this);
		startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super, so it runs once the activity's own back handling has started.
		startAppAd.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate and on every return to the screen, so the checkbox and service match
		// the stored flag even if it was changed elsewhere. Starting an already running service
		// only delivers another start command; it does not create a second instance.
		if (prefs.getBoolean(Constant.ENABLE_LOCK, false)) {
			enableLock.setChecked(true);
			Intent i = new Intent(MainActivity.this, LockScreenServices.class);
			startService(i);

		} else {
			enableLock.setChecked(false);
			Intent i = new Intent(MainActivity.this, LockScreenServices.class);
			stopService(i);
		}
	}
}
