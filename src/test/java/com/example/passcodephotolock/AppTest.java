/*
 * Robolectric tests that drive the app through its own screens (settings, passcode entry, key
 * photos, the screen-off service and the lock screen) and check the results in the shared
 * preferences file, in toasts and in the views. Tests seed preferences directly through prefs
 * before launching a screen, and read them back after clicks. Gallery picks never leave the
 * process: each pick is answered with a content URI under the "gallery" authority, which
 * PickProvider resolves back to a temp file's path. The tests rely on Robolectric giving each test
 * a fresh application, so flags and stored paths written by one test do not reach the next.
 */
package com.example.passcodephotolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import com.freeapps.iphone.screen.lock.ios_7.service.LockScreenServices;
import com.passcodephotolock.constant.Constant;
import com.white.passcode.photo.screen.lock.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** The gallery's media provider: answers the DATA column with the picked Uri's path, no row once the photo is gone. */
	public static class PickProvider extends ContentProvider {

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection, but each row holds one value, so it fits
			// only a one-column query; MatrixCursor rejects a row whose length differs from the
			// column count.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (new File(uri.getPath()).exists())
				cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same file the app reads, so tests can seed values before a launch and inspect them after
	 * clicks.
	 */
	SharedPreferences prefs = app.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);

	@Before
	public void registerGallery() {
		// Runs before every test, so each gallery pick's URI resolves through PickProvider.
		Robolectric.setupContentProvider(PickProvider.class, "gallery");
	}

	MainActivity launch() {
		// The intent comes from the manifest's launcher entry, and the cast assumes that entry is
		// MainActivity; setup() takes it through create, start and resume.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Clicks the view and starts the activity that the click asked for. */
	Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		// Pops the intent the click started; a click that starts nothing gives null and the next
		// line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		// The component's class is loaded by name and built with the same intent, so its extras
		// and flags reach the new activity.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
	}

	static void press(Activity activity, int... ids) {
		for (int id : ids)
			activity.findViewById(id).performClick();
	}

	static File photo(int color) throws Exception {
		// A 40 x 40 image of one colour, so any pixel sampled after scaling still shows that
		// colour.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Answers the gallery pick that the activity started with the photo or, given null, a cancel. */
	static void pick(Activity activity, File photo, int requestCode) {
		// Takes the latest startActivityForResult, checks it is an image pick from external
		// storage and that its request code matches (0 for the background, the row index for key
		// photos).
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(requestCode, pick.requestCode);
		shadowOf(activity).receiveResult(pick.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				photo == null ? null : new Intent().setData(Uri.parse("content://gallery" + photo.getPath())));
	}

	/** Turns the lock on from the settings screen, starts the service and turns the screen off. */
	Intent screenOff() {
		MainActivity main = launch();
		main.findViewById(R.id.check_lock).performClick();
		// Robolectric records the started service without creating it, so it is built here;
		// create() runs onCreate, which registers the screen-off receiver.
		Robolectric.buildService(LockScreenServices.class, shadowOf(app).getNextStartedService()).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is delivered on the main looper, so it must be idled before the started
		// activity can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	static int centre(ImageView view) {
		// Samples the middle pixel of whatever size the key's bitmap was scaled to.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void settingsShowStoredFlagsAndAdRowWhenOnline() {
		prefs.edit().putBoolean(Constant.ENABLE_SOUND, true).commit();
		MainActivity main = launch();
		assertTrue(((CheckBox) main.findViewById(R.id.check_sound)).isChecked());
		for (int id : new int[] { R.id.check_lock, R.id.check_vib, R.id.check_pass })
			assertFalse(((CheckBox) main.findViewById(id)).isChecked());
		assertEquals(View.VISIBLE, main.findViewById(R.id.adLayout).getVisibility());

		// With no active network, a fresh launch hides the ad row.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, launch().findViewById(R.id.adLayout).getVisibility());
	}

	@Test
	public void lockBoxStartsAndStopsTheService() {
		MainActivity main = launch();
		// Launching with the lock off stops the service.
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		main.findViewById(R.id.check_lock).performClick();
		assertTrue(prefs.getBoolean(Constant.ENABLE_LOCK, false));
		assertEquals("Service Start", ShadowToast.getTextOfLatestToast());
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		main.findViewById(R.id.check_lock).performClick();
		assertFalse(prefs.getBoolean(Constant.ENABLE_LOCK, true));
		assertEquals("Service Stop", ShadowToast.getTextOfLatestToast());
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// With the flag stored true, launch checks the box and starts the service again.
		prefs.edit().putBoolean(Constant.ENABLE_LOCK, true).commit();
		assertTrue(((CheckBox) launch().findViewById(R.id.check_lock)).isChecked());
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void soundVibrationAndPasswordBoxesStoreTheirFlags() {
		MainActivity main = launch();
		String[] keys = { Constant.ENABLE_SOUND, Constant.ENABLE_VIB, Constant.ENABLE_PASS };
		int[] ids = { R.id.check_sound, R.id.check_vib, R.id.check_pass };
		for (int i = 0; i < 3; i++) {
			main.findViewById(ids[i]).performClick();
			assertTrue(prefs.getBoolean(keys[i], false));
			main.findViewById(ids[i]).performClick();
			assertFalse(prefs.getBoolean(keys[i], true));
		}
	}

	@Test
	public void setBackgroundStoresThePickedPath() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.set_background).performClick();
		// A cancelled pick stores nothing.
		pick(main, null, 0);
		assertNull(prefs.getString(Constant.PREF_IMAGE_PATH, null));

		File photo = photo(Color.GREEN);
		main.findViewById(R.id.set_background).performClick();
		pick(main, photo, 0);
		assertEquals(photo.getPath(), prefs.getString(Constant.PREF_IMAGE_PATH, null));
		assertEquals(photo.getPath(), ShadowToast.getTextOfLatestToast());

		// A photo that the gallery no longer holds leaves the stored path as it was.
		File gone = photo(Color.BLUE);
		// Deleted before the pick, so PickProvider returns no row.
		gone.delete();
		main.findViewById(R.id.set_background).performClick();
		pick(main, gone, 0);
		assertEquals(photo.getPath(), prefs.getString(Constant.PREF_IMAGE_PATH, null));
	}

	@Test
	public void setPasswordStoresTheConfirmedCode() throws Exception {
		Activity setPassword = open(launch(), R.id.set_password);
		// First entry ends with OK; the same four digits then end with confirm.
		press(setPassword, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn0, R.id.ok);
		press(setPassword, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn0, R.id.confirm);
		assertEquals("1230", prefs.getString(Constant.PREF_Password, null));
		assertEquals("Set Password Sucessfully  1230", ShadowToast.getTextOfLatestToast());
		assertTrue(setPassword.isFinishing());
	}

	@Test
	public void passcodeRules() throws Exception {
		SetPassword setPassword = (SetPassword) open(launch(), R.id.set_password);
		// OK before four digits does nothing.
		press(setPassword, R.id.btn1, R.id.btn2, R.id.btn3, R.id.ok);
		// The OK row is still visible, so the screen is still on the first step.
		assertEquals(View.VISIBLE, setPassword.findViewById(R.id.linear_Ok_btn).getVisibility());
		// A fifth press is ignored.
		press(setPassword, R.id.btn4, R.id.btn5, R.id.ok);
		// code2 holds the first entry; btn5 was pressed after four digits and left no trace.
		assertEquals("1234", setPassword.code2);
		// A different second entry stores nothing and goes back to the first step.
		press(setPassword, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1, R.id.confirm);
		assertEquals("Password not Set", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString(Constant.PREF_Password, null));
		assertEquals(View.VISIBLE, setPassword.findViewById(R.id.linear_Ok_btn).getVisibility());
		assertFalse(setPassword.isFinishing());
		// Cancel clears the dots.
		press(setPassword, R.id.btn9, R.id.cancel);
		assertEquals("", setPassword.code);
		assertEquals(R.drawable.bg_blank_setting,
				shadowOf(((ImageView) setPassword.findViewById(R.id.imagview1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void keyPhotoShowsOnThePasscodeKeys() throws Exception {
		MainActivity main = launch();
		BtnImageActivity keys = (BtnImageActivity) open(main, R.id.set_btn_image);
		// Row 1 is labelled Key 2 and becomes request code 1.
		keys.getListView().performItemClick(null, 1, 1);
		pick(keys, photo(Color.RED), 1);
		assertEquals(Color.RED, centre(keys.images[1]));
		File gone = photo(Color.BLUE);
		gone.delete();
		keys.getListView().performItemClick(null, 1, 1);
		pick(keys, gone, 1);
		// The failed pick left the red photo in place.
		assertEquals(Color.RED, centre(keys.images[1]));

		Activity setPassword = open(main, R.id.set_password);
		// keys[1] is PREF_IMAGE_BTN_2, the photo of btn2; btn1 has no stored photo and keeps its
		// drawable a1.
		assertEquals(Color.RED, centre((ImageView) setPassword.findViewById(R.id.btn2)));
		assertEquals(R.drawable.a1,
				shadowOf(((ImageView) setPassword.findViewById(R.id.btn1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void serviceShowsTheLockScreenWhileTheLockIsOn() {
		Intent lock = screenOff();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		// Needed because the activity is started from the service, not from an activity.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// The receiver stays registered, but with the flag off it starts nothing.
		prefs.edit().putBoolean(Constant.ENABLE_LOCK, false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void lockScreenOpensOnlyForTheStoredPasscode() throws Exception {
		prefs.edit().putString(Constant.PREF_Password, "1230").putBoolean(Constant.ENABLE_PASS, true)
				.putBoolean(Constant.ENABLE_VIB, true).putString(Constant.PREF_IMAGE_PATH, photo(Color.GREEN).getPath())
				.commit();
		// The lock screen is built from the very intent the service sent.
		Activity lock = Robolectric.buildActivity(LockScreenActivity.class, screenOff()).setup().get();
		assertEquals(Color.GREEN,
				((BitmapDrawable) lock.findViewById(android.R.id.content).getBackground()).getBitmap().getPixel(5, 5));
		// 1234 is wrong: the dots go back to blank, and the vibration flag makes each press
		// vibrate.
		press(lock, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4);
		assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
		assertEquals(R.drawable.bg_blank_setting,
				shadowOf(((ImageView) lock.findViewById(R.id.imagview1)).getDrawable()).getCreatedFromResId());
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		// btn0 carries the digit 0, so this enters 1230 and finishes.
		press(lock, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn0);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lockScreenWithoutPasswordOpensOnAnyKey() {
		// A password is stored but ENABLE_PASS is off, so any key unlocks.
		prefs.edit().putString(Constant.PREF_Password, "1230").commit();
		Activity lock = Robolectric.buildActivity(LockScreenActivity.class, screenOff()).setup().get();
		press(lock, R.id.btn5);
		assertTrue(lock.isFinishing());
	}
}
