/*
 * Robolectric tests of the user screen: opening one's own profile by user id, keeping that id
 * after the session is cleared, and replacing the avatar through camera capture and crop. The
 * camera test sets the storage state itself and hands results to the screen's started activities
 * by hand. This way the screen's request and result handling run in order: capture, then crop,
 * then upload.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.os.Environment;
import android.provider.MediaStore;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

	@After
	public void settle() {
		AppDriver.settle();
	}

	@Test
	public void ownProfileLinkShowsMyCentreAndMyWorks() {
		AppDriver.resetApp();
		String me = AppDriver.loginNewUser("self");
		String fan = AppDriver.registerUser(AppDriver.uniqueName("fan"), "123456");
		// A second user follows this one on the backend, so the fans count must reach 1.
		AppDriver.post(AppDriver.backend().baseUrl() + "User/UserFollow", "UserId", fan, "followUserId", me, "isFollow", "true");
		UserActivity screen = AppDriver.open(UserActivity.class, new Intent().putExtra("USER_ID", me));
		// The count arrives from a network request, so the test waits up to five seconds for it.
		assertTrue(AppDriver.waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.tv_fans_count)).getText().toString()), 5000));
		assertTrue(AppDriver.visibleTexts(screen).contains(UserSession.getInstance().getNickname()));
		// The bottom bar shows when the profile is one's own.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
		assertTrue(AppDriver.visibleTexts(screen).contains(screen.getString(R.string.production)));
		screen.findViewById(R.id.rl_order).performClick();
		assertEquals(ShopOrdersListActivity.class.getName(), AppDriver.lastStarted().getComponent().getClassName());
	}

	@Test
	public void afterAProcessRestartTheScreenReadsTheRestoredSession() {
		AppDriver.resetApp();
		String me = AppDriver.loginNewUser("self");
		// Clearing the session plays the part of a process restart; the screen's userId must still
		// equal the logged-in id.
		UserSession.getInstance().clearSession();
		UserActivity screen = AppDriver.open(UserActivity.class, new Intent().putExtra("USER_ID", me));
		assertEquals(me, screen.userId);
	}

	@Test
	public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
		AppDriver.resetApp();
		AppDriver.loginNewUser("camera");
		String oldHead = UserSession.getInstance().getHeadUrl();
		UserActivity screen = AppDriver.open(UserActivity.class);
		// Item 1 of the picture options is the row tapped to take a photo.
		String cameraRow = screen.getResources().getStringArray(R.array.picture_opt)[1];
		// With external storage removed, the camera row only shows the SD-card prompt toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		screen.findViewById(R.id.ivAvatar).performClick();
		app.design.UserFragmentTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), cameraRow);
		AppDriver.idle(50);
		assertEquals(screen.getString(R.string.user_prompt_sdcard), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.ivAvatar).performClick();
		app.design.UserFragmentTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), cameraRow);
		// With storage mounted, the camera capture is started for a result.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A RESULT_OK from the capture makes the screen start the crop request next.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		// A 300×300 JPEG is written to tempCropPhoto before the crop result is delivered, so the
		// screen has an image to read and upload.
		ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", screen.tempCropPhoto);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The upload finishes asynchronously, so the test waits for the success toast, then checks
		// that the head url changed.
		assertTrue(AppDriver.waitFor(() -> screen.getString(R.string.prompt_avatar_uploaded_successfully).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(!UserSession.getInstance().getHeadUrl().equals(oldHead));
	}
}
