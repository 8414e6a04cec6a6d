/*
 * Robolectric tests for the material library screen, reached from the design editor by tapping
 * ivIcon4. Before each test, setUp prepares the backend, resets the app and installs a fresh
 * PhoneMedia store. The helper page polls the library's fragments until the tab with the wanted
 * group name has a filled grid. item reads a row from that grid, and waitTicked polls the row's
 * tick. One test follows a material through download, select, deselect, reselect and return to the
 * editor. The other checks that with 20 photos already chosen, a tapped material is still
 * downloaded but is not selected.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static com.lanvinor.mtdesign.view.ui.activity.DesignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import app.util.FileUtils;
import start.AppDriver;
import start.PhoneMedia;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialActivityTest {

	/**
	 * Replaced in each setUp; the second test adds 20 gallery photos through it before opening the
	 * editor, so the picker has enough photos to fill the selection.
	 */
	PhoneMedia media;

	@Before
	public void setUp() {
		// Runs before every test in this order: backend, then app reset, then media install, so
		// each test gets its own PhoneMedia in media.
		AppDriver.backend();
		AppDriver.resetApp();
		media = PhoneMedia.install();
	}

	/** The page of the library whose material group has this name, once its grid is filled. */
	static View page(final MaterialActivity library, final String group) {
		// A one-element array lets the anonymous Callable hand the matching view back, since it
		// can only capture final locals.
		final View[] found = new View[1];
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment f : library.getSupportFragmentManager().getFragments()) {
					// The fragment list can hold null entries and fragments whose view isn't built
					// yet. A page counts only when its tv_name equals group and its grid has at
					// least one child. Until then call returns false and waitFor retries for up to
					// 5000 ms; assertTrue fails the test on timeout.
					if (f != null && f.getView() != null
							&& group.equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString())
							&& ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getChildCount() > 0) {
						found[0] = f.getView();
						return true;
					}
				}
				return false;
			}
		}, 5000));
		return found[0];
	}

	static View item(View page, int position) {
		RecyclerView grid = (RecyclerView) page.findViewById(R.id.recycler_view);
		// findViewHolderForAdapterPosition gives null when the position has no laid-out holder;
		// assertNotNull turns that into a clear failure instead of a NullPointerException.
		RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
		assertNotNull(holder);
		return holder.itemView;
	}

	/** Waits until the item's tick shows (a changed row may be drawn by a new holder). */
	static void waitTicked(final View page, final int position) {
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// item is looked up again on every poll, so a row rebound to a new holder after
				// the change is still found.
				return item(page, position).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE;
			}
		}, 5000));
	}

	@Test
	public void aTappedMaterialDownloadsIsChosenAndGoesToTheStrip() {
		DesignActivity design = openEditor("T恤");
		design.findViewById(R.id.ivIcon4).performClick();
		MaterialActivity library = (MaterialActivity) AppDriver.openNext();
		View page = page(library, "图案");
		// The counter starts at zero of a limit of 20, before any material is chosen.
		assertEquals("完成(0/20)", ((TextView) page.findViewById(R.id.tv_complete)).getText().toString());
		View first = item(page, 0);
		// A visible download icon on the first material means it isn't cached yet.
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_download).getVisibility());
		first.performClick();
		// The tap downloads first, so the test waits for the tick instead of checking it at once.
		waitTicked(page, 0);
		assertEquals(View.GONE, item(page, 0).findViewById(R.id.iv_download).getVisibility());
		assertEquals("完成(1/20)", ((TextView) page.findViewById(R.id.tv_complete)).getText().toString());
		// After one download, the GDMateriaImg cache directory holds exactly one file.
		assertEquals(1, FileUtils.getOrCreateCacheDir(library, "GDMateriaImg").listFiles().length);
		// A second tap on a ticked material deselects it: the tick hides and the counter returns
		// to 0/20.
		item(page, 0).performClick();
		AppDriver.idle(200);
		assertEquals(View.GONE, item(page, 0).findViewById(R.id.iv_selected).getVisibility());
		assertEquals("完成(0/20)", ((TextView) page.findViewById(R.id.tv_complete)).getText().toString());
		// Selected again, then confirmed with tv_complete; returnResult passes the library's
		// result back to the editor.
		item(page, 0).performClick();
		AppDriver.idle(200);
		page.findViewById(R.id.tv_complete).performClick();
		AppDriver.returnResult(design, library);
		AppDriver.idle(100);
		assertEquals(5, tileCount(design));
		File copy = new File(picker().getSelectedPhotos().get(0).netLocalPath);
		assertEquals("GDMateriaImg", copy.getParentFile().getName());
		assertEquals("file://" + copy.getPath(), picker().getSelectedPhotos().get(0).toPath());
	}

	@Test
	public void withTwentyPhotosChosenANewMaterialDownloadsButIsNotChosen() {
		// Twenty photos are added and all picked, so the selection is full before the library
		// opens.
		for (int i = 0; i < 20; i++) {
			media.addPhoto("Camera", "IMG_" + i + ".jpg", 60, 80, Color.GRAY);
		}
		DesignActivity design = openEditor("T恤");
		pickPhotos(design, 20);
		design.findViewById(R.id.ivIcon4).performClick();
		MaterialActivity library = (MaterialActivity) AppDriver.openNext();
		View page = page(library, "图案");
		assertEquals("完成(20/20)", ((TextView) page.findViewById(R.id.tv_complete)).getText().toString());
		// Even with a full selection, tapping material 1 starts a download; the wait ends once one
		// file exists in the cache.
		item(page, 1).performClick();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FileUtils.getOrCreateCacheDir(design, "GDMateriaImg").listFiles().length == 1;
			}
		}, 5000));
		// Lets the download's UI updates finish before the next tap.
		AppDriver.idle(300);
		// Tapping the downloaded material still does not select it: the tick stays hidden and the
		// counter stays at 20/20.
		item(page, 1).performClick();
		AppDriver.idle(300);
		assertEquals(View.GONE, item(page, 1).findViewById(R.id.iv_selected).getVisibility());
		assertEquals("完成(20/20)", ((TextView) page.findViewById(R.id.tv_complete)).getText().toString());
	}
}
