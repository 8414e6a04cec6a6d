/*
 * Checks the selection cap in the recent-photos album opened from the editor's gallery tile. With
 * 21 photos installed, ticking them all leaves 20 selected, toasts the cap message and keeps the
 * 21st cell's tick icon hidden. One more tap then unticks a photo.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static com.lanvinor.mtdesign.view.ui.activity.DesignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.GridView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;
import start.PhoneMedia;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPhotoActivityTest {

	PhoneMedia media;

	@Before
	public void setUp() {
		AppDriver.backend();
		AppDriver.resetApp();
		media = PhoneMedia.install();
		// 21 photos, one past the 20 the album allows.
		for (int i = 0; i < 21; i++) {
			media.addPhoto("Camera", "IMG_" + i + ".jpg", 60, 80, Color.GRAY);
		}
	}

	@Test
	public void aTwentyFirstPickIsRefusedAndASecondTapUnticks() {
		DesignActivity design = openEditor("T恤");
		tile(design, 0).performClick();
		AlbumPhotoActivity album = (AlbumPhotoActivity) AppDriver.openNext();
		assertEquals("最近照片", ((android.widget.TextView) album.findViewById(R.id.tvTopTitle)).getText().toString());
		tickPhotos(album, 21);
		AppDriver.idle(50);
		// The cap toast is the string resource formatted with 20.
		assertEquals(album.getString(R.string.format_selected_photo_amount, 20), ShadowToast.getTextOfLatestToast());
		assertEquals(20, picker().getSelectedTotal());
		GridView grid = (GridView) album.findViewById(R.id.gridView);
		// Adapter position 20 is the 21st photo; subtracting the first visible position turns it
		// into a child index of the grid.
		View last = grid.getChildAt(20 - grid.getFirstVisiblePosition());
		assertEquals(View.GONE, last.findViewById(R.id.ivIcon1).getVisibility());
		tickPhotos(album, 1);
		// After the repeat tap 20 - 1 = 19 remain, so the selection is not empty.
		assertEquals(19, picker().getSelectedTotal());
		assertTrue(picker().hasSelection());
	}
}
