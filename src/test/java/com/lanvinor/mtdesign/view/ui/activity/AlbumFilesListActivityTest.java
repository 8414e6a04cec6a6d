/*
 * Follows a photo pick that leaves the recent-photos album for another album, and checks that the
 * result reaches the design editor. The gallery tile opens the recent album, whose top-left button
 * starts the album list with FLAG_ACTIVITY_FORWARD_RESULT. The list opens the chosen album. The
 * album's confirm result, returned through the list, is delivered to the editor under the request
 * of the recent album's intent.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static com.lanvinor.mtdesign.view.ui.activity.DesignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;
import start.PhoneMedia;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumFilesListActivityTest {

	/**
	 * Three photos in two albums: the list must show 3 under recent photos, 2 under Camera and 1
	 * under Screenshots.
	 */
	@Before
	public void setUp() {
		AppDriver.backend();
		AppDriver.resetApp();
		PhoneMedia media = PhoneMedia.install();
		media.addPhoto("Screenshots", "SHOT_1.jpg", 900, 1200, Color.GREEN);
		media.addPhoto("Camera", "IMG_1.jpg", 900, 1200, Color.BLUE);
		media.addPhoto("Camera", "IMG_2.jpg", 900, 1200, Color.RED);
	}

	@Test
	public void aPickFromAnotherAlbumReachesTheEditorStrip() {
		DesignActivity design = openEditor("T恤");
		tile(design, 0).performClick();
		AlbumPhotoActivity recent = (AlbumPhotoActivity) AppDriver.openNext();
		recent.findViewById(R.id.ivTopLeftImg).performClick();
		Intent next = shadowOf(recent).getNextStartedActivity();
		// The flag makes the list's result go to the screen that started the recent album, not
		// back to the album.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		AlbumFilesListActivity list = (AlbumFilesListActivity) AppDriver.open(AlbumFilesListActivity.class, next);
		assertTrue(AppDriver.visibleTexts(list).contains("最近照片(3)"));
		assertTrue(AppDriver.visibleTexts(list).contains("Camera(2)"));
		View screenshots = findText(list.findViewById(R.id.listView), "Screenshots(1)");
		ListView rows = (ListView) list.findViewById(R.id.listView);
		int position = rows.getPositionForView(screenshots);
		// getChildAt takes a visible index, so the adapter position is offset by the first visible
		// position.
		rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, 0);
		AlbumPhotoActivity album = (AlbumPhotoActivity) AppDriver.openNext();
		assertEquals("Screenshots", ((android.widget.TextView) album.findViewById(R.id.tvTopTitle)).getText().toString());
		// One photo is ticked in Screenshots, whose only photo is SHOT_1.jpg.
		tickPhotos(album, 1);
		album.findViewById(R.id.btnTopRightBtn).performClick();
		AppDriver.returnResult(list, album);
		// Returning the album's result also finishes the list.
		assertTrue(list.isFinishing());
		// Android hands the list's result to the editor under the gallery request, as the flag asks.
		shadowOf(design).receiveResult(recent.getIntent(), shadowOf(list).getResultCode(), null);
		AppDriver.idle(100);
		// Five tiles: the three fixed ones, one for the picked photo and the clear tile, the same
		// count DesignActivityTest gets from one pick.
		assertEquals(5, tileCount(design));
		assertTrue(picker().getSelectedPhotos().get(0).FileIdUrl.endsWith("SHOT_1.jpg"));
	}
}
