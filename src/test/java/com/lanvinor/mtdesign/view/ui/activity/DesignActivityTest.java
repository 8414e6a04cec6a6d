/*
 * Tests the design editor: its start state, the photo strip fed by gallery and camera, and
 * dragging photos into region slots. It also covers editing a placed photo, shake gestures,
 * switching region, style and colour, and saving. Before each test the app is reset, the
 * kept-photo cache is cleared, external storage is mounted and two 900×1200 photos are installed.
 * As these tests show, the strip holds gallery, camera and print-effect tiles, then one tile per
 * picked photo and, once anything is picked, a clear tile.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static com.lanvinor.mtdesign.view.ui.activity.DesignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.os.Environment;
import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.PhotoInfo;
import com.lanvinor.mtdesign.view.widget.design.StyleRegionView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import app.util.ObjectCache;
import constant.AppConfig;
import start.AppDriver;
import start.PhoneMedia;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignActivityTest {

	PhoneMedia media;

	@Before
	public void setUp() {
		AppDriver.backend();
		AppDriver.resetApp();
		// UsedPhotoInfo keeps picked photos across editor openings; removing it keeps one test's
		// picks out of the next test's strip.
		ObjectCache.getInstance(RuntimeEnvironment.getApplication()).remove("UsedPhotoInfo");
		// The camera tile needs mounted storage; one test unmounts it to see the prompt.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		media = PhoneMedia.install();
		media.addPhoto("Camera", "IMG_1.jpg", 900, 1200, Color.BLUE);
		media.addPhoto("Camera", "IMG_2.jpg", 900, 1200, Color.RED);
	}

	@Test
	public void goodsTypeTagOpensTheEditorWithTheFirstRegionAndEmptyMaskedSlots() {
		DesignActivity design = openEditor("T恤");
		View edit = design.findViewById(R.id.all_edit_frameLayout);
		// The edit area is laid out square.
		assertEquals(edit.getWidth(), edit.getHeight());
		// Region 1 is the one open on start; the switch button moves to region 2.
		assertEquals(1, design.selectedPosType);
		assertEquals(View.VISIBLE, design.currentRegionView.getVisibility());
		// The default style has a single slot, empty on start.
		assertEquals(1, design.currentRegionView.getMaskableLayout().getChildCount());
		assertNull(slot(design, 0).getDrawable());
		assertEquals(View.VISIBLE, design.findViewById(R.id.iv_switch_neg).getVisibility());
		assertTrue(AppDriver.visibleTexts(design).contains(design.getString(R.string.l1_drag_prompt)));
	}

	@Test
	public void galleryPicksGoIntoTheStripAndAreKept() {
		DesignActivity design = openEditor("T恤");
		// With no pick there are 3 tiles; 2 picks give 3 + 2 photo tiles + the clear tile = 6.
		assertEquals(3, tileCount(design));
		pickPhotos(design, 2);
		assertEquals(6, tileCount(design));
		// The picks are kept in ObjectCache as a list of PhotoInfo whose paths end in .jpg.
		ArrayList<?> kept = (ArrayList<?>) ObjectCache.getInstance(design).get("UsedPhotoInfo");
		assertEquals(2, kept.size());
		assertTrue(((PhotoInfo) kept.get(0)).toPath().endsWith(".jpg"));
	}

	@Test
	public void clearTileEmptiesTheStrip() {
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		// With one pick, tile 4 is the clear tile: the strip drops back to the 3 fixed tiles and
		// the cache entry is removed.
		tile(design, 4).performClick();
		assertEquals(3, tileCount(design));
		assertNull(ObjectCache.getInstance(design).get("UsedPhotoInfo"));
	}

	@Test
	public void printEffectSizeAndMaskTilesOpenTheirWebPages() {
		DesignActivity design = openEditor("T恤");
		// Tile 2 starts WebViewActivity with its title and target URL passed as extras.
		tile(design, 2).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(design.getString(R.string.print_effect), page.getStringExtra("topTitle"));
		assertTrue(page.getStringExtra("TargetUrl").endsWith("PrintEffect.html"));
		design.findViewById(R.id.iv_about_size).performClick();
		page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(design.getString(R.string.size_intro), page.getStringExtra("topTitle"));
		// ivIcon2 switches the strip to the style list, whose first item carries the mask intro
		// button.
		design.findViewById(R.id.ivIcon2).performClick();
		stripItem(design, 0).findViewById(R.id.iv_mask_intro).performClick();
		page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(design.getString(R.string.mask_intro), page.getStringExtra("topTitle"));
	}

	@Test
	public void backWithAPlacedPhotoAsksBeforeDiscarding() {
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		// With a placed photo, the top-left back tap only raises a discard dialog.
		design.findViewById(R.id.ivTopLeftImg).performClick();
		assertFalse(design.isFinishing());
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(design.getString(R.string.prompt_discard_works), dialog.getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle(50);
		// Confirming discards: the editor finishes and the picker's selection count resets to 0.
		assertTrue(design.isFinishing());
		assertEquals(0, picker().getSelectedCount());
	}

	@Test
	public void cameraPhotoGoesIntoTheMediaStoreAndFirstInTheStrip() {
		DesignActivity design = openEditor("T恤");
		tile(design, 1).performClick();
		// The camera tile starts an image capture for result with request code 1, writing to a
		// file in a GDCamera folder.
		ShadowActivity.IntentForResult shot = cameraShot(design);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		assertEquals(1, shot.requestCode);
		File file = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals("GDCamera", file.getParentFile().getName());
		// The test writes the JPEG where the camera would before reporting RESULT_OK.
		PhoneMedia.writeJpeg(file, 800, 600, Color.GREEN);
		shadowOf(design).receiveResult(shot.intent, Activity.RESULT_OK, null);
		AppDriver.idle(100);
		// The shot is added to the media store (2 + 1 = 3), placed first among the picks and kept
		// in the cache.
		assertEquals(3, media.count());
		assertEquals(file.getPath(), picker().getSelectedPhotos().get(0).FileIdUrl);
		assertEquals(5, tileCount(design));
		assertEquals(1, ((ArrayList<?>) ObjectCache.getInstance(design).get("UsedPhotoInfo")).size());
		tile(design, 0).performClick();
		AlbumPhotoActivity album = (AlbumPhotoActivity) AppDriver.openNext();
		album.onBackPressed();
		// Cancelling a later gallery visit must leave the camera file on disk.
		shadowOf(design).receiveResult(album.getIntent(), Activity.RESULT_CANCELED, null);
		AppDriver.idle(100);
		assertTrue(file.exists());
	}

	@Test
	public void cameraCancelOrEmptyShotKeepsNothingAndNoCardGivesAPrompt() {
		DesignActivity design = openEditor("T恤");
		tile(design, 1).performClick();
		ShadowActivity.IntentForResult shot = cameraShot(design);
		File file = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		PhoneMedia.writeJpeg(file, 800, 600, Color.GREEN);
		// A cancelled shot has its file deleted even though one was written.
		shadowOf(design).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
		AppDriver.idle(100);
		assertFalse(file.exists());
		tile(design, 1).performClick();
		shot = cameraShot(design);
		file = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// RESULT_OK with no file written keeps nothing: the media count stays 2 and the strip
		// stays at 3 tiles.
		shadowOf(design).receiveResult(shot.intent, Activity.RESULT_OK, null);
		AppDriver.idle(100);
		assertFalse(file.exists());
		assertEquals(2, media.count());
		assertEquals(3, tileCount(design));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tile(design, 1).performClick();
		// With storage removed no capture starts, and a toast asks for the card.
		assertNull(cameraShot(design));
		AppDriver.idle(50);
		assertEquals(design.getString(R.string.user_prompt_sdcard), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longTouchDragsAPhotoCopyOntoTheSlotUnderTheFinger() {
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 2);
		// With two picks, tile 4 is the second photo.
		View tile = tile(design, 4);
		int[] at = new int[2];
		tile.getLocationInWindow(at);
		float[] to = slotCentre(design, 0);
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10));
		// Holding 150 ms turns the touch into a drag: a floating copy appears, and the move adds a
		// second child to the float layer.
		AppDriver.idle(150);
		assertEquals(1, design.floatFrameLayout.getChildCount());
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, to[0], to[1]));
		assertEquals(2, design.floatFrameLayout.getChildCount());
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, to[0], to[1]));
		// On release over slot 0 the slot fills with that same PhotoInfo, tagged under view_2; the
		// float layer empties and the drag prompt goes away.
		assertTrue(AppDriver.waitFor(slotFilled(design, 0), 5000));
		assertSame(picker().getSelectedPhotos().get(1), slot(design, 0).getTag(R.id.view_2));
		assertEquals(0, design.floatFrameLayout.getChildCount());
		assertFalse(AppDriver.visibleTexts(design).contains(design.getString(R.string.l1_drag_prompt)));
	}

	@Test
	public void dropOutsideEverySlotOrAQuickLeftSwipePlacesNothing() {
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		View tile = tile(design, 3);
		int[] at = new int[2];
		tile.getLocationInWindow(at);
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10));
		AppDriver.idle(150);
		// Dropping at (2, 2), outside every slot, leaves the copy in the float layer briefly; 500
		// ms later it is gone and the slot is still empty.
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2, 2));
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 2, 2));
		AppDriver.idle(100);
		assertEquals(1, design.floatFrameLayout.getChildCount());
		AppDriver.idle(500);
		assertEquals(0, design.floatFrameLayout.getChildCount());
		assertNull(slot(design, 0).getDrawable());
		// A 30 px move to the left before the 150 ms hold creates no floating copy.
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 10));
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 10));
		AppDriver.idle(150);
		assertEquals(0, design.floatFrameLayout.getChildCount());
	}

	@Test
	public void movingThePhotoInItsSlotShowsTheRestoreButton() {
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		View restore = design.findViewById(R.id.iv_restore_image);
		assertEquals(View.GONE, restore.getVisibility());
		float[] c = slotCentre(design, 0);
		View region = design.currentRegionView;
		// Dragging the placed photo 15 px right and 5 px down changes it, which shows the restore
		// button.
		region.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c[0], c[1]));
		region.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c[0] + 15, c[1] + 5));
		region.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, c[0] + 15, c[1] + 5));
		assertTrue(slot(design, 0).hasChanges());
		assertEquals(View.VISIBLE, restore.getVisibility());
	}

	@Test
	public void restoreButtonPutsThePhotoBackAndRatesItAgain() {
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		// Across this test and the next, the rating is 5 stars unscaled, 3 at 2× and 2 at 3×.
		pinch(design, 3f);
		assertEquals(2, (int) ((RatingBar) design.findViewById(R.id.rating_bar)).getRating());
		// Restore undoes the pinch, hides the button and puts the rating back to 5.
		design.findViewById(R.id.iv_restore_image).performClick();
		assertFalse(slot(design, 0).hasChanges());
		assertEquals(View.GONE, design.findViewById(R.id.iv_restore_image).getVisibility());
		assertEquals(5, (int) ((RatingBar) design.findViewById(R.id.rating_bar)).getRating());
	}

	@Test
	public void starsFollowHowFarThePhotoIsEnlarged() {
		DesignActivity design = openEditor("T恤");
		RatingBar stars = (RatingBar) design.findViewById(R.id.rating_bar);
		// The bar has 5 stars, and its rating mirrors the region's star level.
		assertEquals(5, stars.getNumStars());
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		assertEquals(5, (int) stars.getRating());
		assertEquals(5, design.currentRegionView.getStarLev());
		pinch(design, 2f);
		assertEquals(3, (int) stars.getRating());
		assertEquals(3, design.currentRegionView.getStarLev());
	}

	@Test
	public void shakeSpreadsTheChosenPhotosThenShakesThemOff() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added to the shadow sensor manager before the editor opens, so the
		// editor can find one.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		final DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		// The shake is a reading with 20 on the y axis; the first two, 200 ms apart, spread the
		// picked photo.
		SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 20, 9.8f}).build();
		shadowOf(sensors).sendSensorEventToListeners(shake);
		AppDriver.idle(200);
		shadowOf(sensors).sendSensorEventToListeners(shake);
		AppDriver.idle(400);
		// 400 ms after the second shake the slot is still untagged; it fills later, and the phone
		// vibrates for 280 ms.
		assertNull(slot(design, 0).getTag(R.id.view_2));
		assertTrue(AppDriver.waitFor(slotFilled(design, 0), 5000));
		assertEquals(280, shadowOf((Vibrator) design.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// A third shake empties the slot and brings back the drag prompt; 1.1 s later the float
		// layer holds nothing.
		shadowOf(sensors).sendSensorEventToListeners(shake);
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return slot(design, 0).getDrawable() == null;
			}
		}, 2000));
		assertFalse(design.currentRegionView.hasTaggedPhoto());
		assertTrue(AppDriver.visibleTexts(design).contains(design.getString(R.string.l1_drag_prompt)));
		AppDriver.idle(1100);
		assertEquals(0, design.floatFrameLayout.getChildCount());
	}
	@Test
	public void switchButtonFlipsToTheBackRegion() {
		final DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		StyleRegionView front = design.currentRegionView;
		// The switch moves to region 2 at once; after the 1.7 s flip the old region is hidden and
		// the button is selected.
		design.findViewById(R.id.iv_switch_neg).performClick();
		assertEquals(2, design.selectedPosType);
		AppDriver.idle(1700);
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, design.currentRegionView.getVisibility());
		assertTrue(design.findViewById(R.id.iv_switch_neg).isSelected());
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return slotsReady(design);
			}
		}, 5000));
		// The back region starts empty even though the front holds a photo.
		assertNull(slot(design, 0).getDrawable());
		assertTrue(AppDriver.visibleTexts(design).contains(design.getString(R.string.l1_drag_prompt)));
	}

	@Test
	public void anotherStyleRebuildsTheSlotsAndRefillsThePhotos() {
		final DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		design.findViewById(R.id.ivIcon2).performClick();
		// The style strip has 4 tiles; tile 3 selects style position 2 and marks that item.
		assertEquals(4, tileCount(design));
		tile(design, 3).performClick();
		assertEquals(2, design.colorAdapter.getSelectedPosition());
		assertEquals(View.VISIBLE, stripItem(design, 3).findViewById(R.id.view_1).getVisibility());
		// The new style has two slots, and the placed photo is refilled into slot 0 only.
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return design.currentRegionView.getMaskableLayout().getChildCount() == 2 && slotsReady(design)
						&& slot(design, 0).getDrawable() != null;
			}
		}, 5000));
		assertSame(picker().getSelectedPhotos().get(0), slot(design, 0).getTag(R.id.view_2));
		assertNull(slot(design, 1).getTag(R.id.view_2));
	}

	@Test
	public void anotherColourRedrawsTheRegionAndKeepsThePhoto() {
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		design.findViewById(R.id.llChooseStyle).performClick();
		// The style button opens a popup of colour and size options; picking a colour sets the SKU
		// colour id to 2, and picking L sets the size.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		findText(menu.getContentView(), "黑色").performClick();
		assertEquals(2, design.goodsTrans.getGoodsSku().ColorId);
		findText(menu.getContentView(), "L").performClick();
		assertEquals("L", design.goodsTrans.getSizeName());
		// After the redraw the photo is still placed and region 1 is still shown.
		AppDriver.idle(500);
		assertNotNull(slot(design, 0).getDrawable());
		assertEquals(1, design.selectedPosType);
	}

	@Test
	public void saveAddsTheWorkUploadsEachRegionAndShowsTheSavedDesign() throws Exception {
		String user = AppDriver.loginNewUser("saver");
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		design.findViewById(R.id.btnTopRightBtn).performClick();
		// Save adds the work, uploads, starts DesignDescActivity within 15 s and sends the refresh
		// broadcast.
		Intent next = nextScreen(15000);
		assertEquals(DesignDescActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(broadcastSent("refresh_user_product_and_collect_list"));
		String works = AppDriver.post(AppDriver.backend().baseUrl() + "Works/List", "UserId", user, "uid", user);
		// The first FileUrl in the user's works list is the uploaded image: 600×800, near red at
		// (300, 100) and near white at (300, 300).
		String image = AppDriver.field(works, "FileUrl");
		BufferedImage png = ImageIO.read(new URL(image));
		assertEquals(600, png.getWidth());
		assertEquals(800, png.getHeight());
		assertTrue(near(png.getRGB(300, 100), Color.RED));
		assertTrue(near(png.getRGB(300, 300), Color.WHITE));
		DesignDescActivity saved = (DesignDescActivity) AppDriver.open(DesignDescActivity.class, next);
		// The saved design opens with 2 pages and its goods text; for an own design delete is
		// hidden, and the personal-centre tap starts UserActivity.
		assertTrue(AppDriver.waitFor(() -> saved.viewPager.getAdapter() != null && saved.viewPager.getAdapter().getCount() == 2
				&& AppDriver.visibleTexts(saved).contains("经典圆领T恤白色S"), 30000));
		assertEquals(View.GONE, saved.findViewById(R.id.ids_delete).getVisibility());
		saved.findViewById(R.id.fl_personal_center).performClick();
		assertEquals(UserActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
	}

	@Test
	public void saveWhenLoggedOutAsksForLoginThenSavesAfterIt() {
		String name = AppDriver.uniqueName("late");
		AppDriver.registerUser(name, "123456");
		// The user exists but the app is logged out, so the save tap starts the login screen
		// instead.
		AppDriver.leaveLogin();
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		AppDriver.lastStarted();
		design.findViewById(R.id.btnTopRightBtn).performClick();
		Intent login = AppDriver.lastStarted();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		UserLoginActivity screen = AppDriver.open(UserLoginActivity.class, login);
		((EditText) screen.findViewById(R.id.etAccount)).setText(name);
		((EditText) screen.findViewById(R.id.etPassword)).setText("123456");
		screen.findViewById(R.id.tvLogin).performClick();
		// Logging in from that screen carries on with the save and reaches DesignDescActivity.
		assertEquals(DesignDescActivity.class.getName(), nextScreen(15000).getComponent().getClassName());
	}

	@Test
	public void saveIsRefusedWithoutAPhotoOrWithAFuzzyOne() {
		AppDriver.loginNewUser("fuzzy");
		// A 200×200 photo is added for the blur check.
		media.addPhoto("Camera", "IMG_small.jpg", 200, 200, Color.BLUE);
		DesignActivity design = openEditor("T恤");
		design.findViewById(R.id.btnTopRightBtn).performClick();
		AppDriver.idle(50);
		// Saving with nothing placed toasts a prompt to add a photo.
		assertEquals(design.getString(R.string.prompt_add_photo), ShadowToast.getTextOfLatestToast());
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		// The small photo rates 1 star; saving with it shows a refusal dialog and starts no
		// screen.
		assertEquals(1, (int) ((RatingBar) design.findViewById(R.id.rating_bar)).getRating());
		design.findViewById(R.id.btnTopRightBtn).performClick();
		ShadowAlertDialog refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(design.getString(R.string.save_fail), refusal.getTitle().toString());
		assertEquals(design.getString(R.string.start_reminder), refusal.getMessage().toString());
		assertNull(nextScreen(500));
	}

	@Test
	public void saveWithoutNetworkSaysSoAndLeavesNothingHalfUploaded() {
		// Both static URLs are saved so the finally block can restore them for later tests.
		String addUrl = AppConfig.worksAddUrl, uploadUrl = AppConfig.uploadUrl;
		String user = AppDriver.loginNewUser("offline");
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 1);
		dragPhoto(design, 0, 0);
		try {
			// The add URL points at port 1 on localhost, so the add request cannot connect: the
			// network toast shows and the loading view is gone.
			AppConfig.worksAddUrl = "http://127.0.0.1:1/Works/Add";
			design.findViewById(R.id.btnTopRightBtn).performClick();
			assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.getTextOfLatestToast() != null;
				}
			}, 10000));
			assertEquals(design.getString(R.string.network_connect_faild), ShadowToast.getTextOfLatestToast());
			assertFalse(design.isLoadingShowing());
			// Next only the upload is broken: a progress dialog appears and closes, printing and
			// loading end, and no screen opens.
			AppConfig.worksAddUrl = addUrl;
			AppConfig.uploadUrl = "http://127.0.0.1:1/Works/Upload";
			design.findViewById(R.id.btnTopRightBtn).performClick();
			assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowDialog.getLatestDialog() instanceof ProgressDialog;
				}
			}, 10000));
			assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !ShadowDialog.getLatestDialog().isShowing();
				}
			}, 15000));
			assertFalse(design.isPrinting());
			assertFalse(design.isLoadingShowing());
			assertNull(nextScreen(500));
			// The work was added before the upload failed; its image URL must not be in the image
			// loader's disk cache.
			String page = AppDriver.field(AppDriver.post(AppDriver.backend().baseUrl() + "Works/List", "UserId", user, "uid", user), "FileUrl");
			assertNull(DiskCacheUtils.findInCache(page, ImageLoader.getInstance().getDiskCache()));
		} finally {
			AppConfig.worksAddUrl = addUrl;
			AppConfig.uploadUrl = uploadUrl;
		}
	}
}
