package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.StylePic;
import com.lanvinor.mtdesign.view.widget.design.MatrixImageView;

import app.data.ConfigManager;
import app.data.PhotoPicker;
import start.AppDriver;

/** Steps the design editor tests share: each goes through the app's own screens. */
final class DesignSteps {

	private DesignSteps() {
	}

	/** The first shown view (depth first) whose text is exactly this, or null. */
	static View findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Splash, home, the design button, then the goods type tag: the editor, with its slots ready. */
	/** The launcher, the splash, then home once the server's config (goods, styles) has arrived. */
	static Activity openHome() {
		AppDriver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		AppDriver.idle(1500);
		final Activity home = AppDriver.openNext();
		assertTrue(home instanceof HomeActivity);
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ArrayList<Goods> goods = ConfigManager.getInstance().getGoods(home);
				// A first start also fetches resources behind a dialog, then shows the works tab.
				return goods != null && goods.size() > 0 && home.findViewById(R.id.iv_works).isSelected();
			}
		}, 8000));
		return home;
	}

	static DesignActivity openEditor(String goodsType) {
		Activity home = openHome();
		home.findViewById(R.id.iv_design).performClick();
		final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final String tag = goodsType;
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findText(popup.getContentView(), tag) != null;
			}
		}, 3000));
		findText(popup.getContentView(), goodsType).performClick();
		final DesignActivity design = (DesignActivity) AppDriver.openNext();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return slotsReady(design);
			}
		}, 10000));
		return design;
	}

	/** Every photo slot of the shown region has its mask. */
	static boolean slotsReady(DesignActivity design) {
		ViewGroup slots = design.currentRegionView.getMaskableLayout();
		if (slots.getChildCount() == 0) {
			return false;
		}
		for (int i = 0; i < slots.getChildCount(); i++) {
			if (!((MatrixImageView) slots.getChildAt(i)).isMatrixLocked()) {
				return false;
			}
		}
		return true;
	}

	static MatrixImageView slot(DesignActivity design, int i) {
		return (MatrixImageView) design.currentRegionView.getMaskableLayout().getChildAt(i);
	}

	/** The strip tile at an adapter position, scrolled into view. */
	static View tile(DesignActivity design, int position) {
		return stripItem(design, position).findViewById(R.id.ivIcon0);
	}

	static View stripItem(DesignActivity design, int position) {
		RecyclerView strip = (RecyclerView) design.findViewById(R.id.recyclerView);
		strip.scrollToPosition(position);
		AppDriver.idle(50);
		RecyclerView.ViewHolder holder = strip.findViewHolderForAdapterPosition(position);
		assertNotNull("tile " + position, holder);
		return holder.itemView;
	}

	static int tileCount(DesignActivity design) {
		return ((RecyclerView) design.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
	}

	/** Gallery tile, then the first n photos of the recent album are ticked and confirmed. */
	static void pickPhotos(DesignActivity design, int n) {
		tile(design, 0).performClick();
		AlbumPhotoActivity album = (AlbumPhotoActivity) AppDriver.openNext();
		tickPhotos(album, n);
		album.findViewById(R.id.btnTopRightBtn).performClick();
		AppDriver.returnResult(design, album);
		AppDriver.idle(100);
	}

	static void tickPhotos(AlbumPhotoActivity album, int n) {
		GridView grid = (GridView) album.findViewById(R.id.gridView);
		for (int i = 0; i < n; i++) {
			grid.setSelection(i);
			AppDriver.idle(20);
			View cell = grid.getChildAt(i - grid.getFirstVisiblePosition());
			grid.performItemClick(cell, i, 0);
		}
	}

	/** A finger event at a screen point, as the touch screen would deliver it. */
	static MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	/** The screen point at the centre of slot j of the shown region. */
	static float[] slotCentre(DesignActivity design, int j) {
		StylePic pic = design.colorAdapter.getSelectedStyle().PicList.get(j);
		int[] origin = new int[2];
		design.floatFrameLayout.getLocationInWindow(origin);
		float scale = design.currentRegionView.getScale();
		return new float[]{origin[0] + design.currentRegionView.getRect().left + (pic.X + pic.W / 2f) / scale,
				origin[1] + design.currentRegionView.getRect().top + (pic.Y + pic.H / 2f) / scale};
	}

	/** Long touch on photo tile i of the strip, move onto slot j and let go; waits for the photo to land. */
	static void dragPhoto(final DesignActivity design, int photo, final int slot) {
		View tile = tile(design, 3 + photo);
		int[] at = new int[2];
		tile.getLocationInWindow(at);
		float[] to = slotCentre(design, slot);
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10));
		AppDriver.idle(150);
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, to[0], to[1]));
		tile.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, to[0], to[1]));
		assertTrue(AppDriver.waitFor(slotFilled(design, slot), 5000));
		AppDriver.idle(100);
	}

	static Callable<Boolean> slotFilled(final DesignActivity design, final int slot) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return slot(design, slot).getDrawable() != null;
			}
		};
	}

	/** Two fingers on slot 0 of the shown region spread apart until the photo is zoom times larger. */
	static void pinch(DesignActivity design, float zoom) {
		float[] c = slotCentre(design, 0);
		View region = design.currentRegionView;
		float half = 10;
		region.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c[0] - half, c[1]));
		region.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c, half));
		region.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, c, half * zoom));
		region.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c, half * zoom));
		region.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, c[0] - half * zoom, c[1]));
	}

	private static MotionEvent twoFingers(int action, float[] c, float half) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = c[0] + (i == 0 ? -half : half);
			coords[i].y = c[1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The camera request the screen made last, or null if it made none. */
	static ShadowActivity.IntentForResult cameraShot(Activity screen) {
		ShadowActivity.IntentForResult shot = null;
		for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null;) {
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
				shot = next;
			}
		}
		return shot;
	}

	/** The next screen the app starts within the time, or null. */
	static Intent nextScreen(long timeoutMs) {
		final Intent[] next = new Intent[1];
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		}, timeoutMs);
		return next[0];
	}

	static boolean broadcastSent(String action) {
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(sent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** An opaque pixel close to the colour (JPEG and scaling move each channel a little). */
	static boolean near(int argb, java.awt.Color colour) {
		return (argb >>> 24) == 0xff && Math.abs((argb >> 16 & 0xff) - colour.getRed()) < 40
				&& Math.abs((argb >> 8 & 0xff) - colour.getGreen()) < 40 && Math.abs((argb & 0xff) - colour.getBlue()) < 40;
	}

	/**
	 * A work the user saved earlier on another phone: both sides added, and the front's rendered design
	 * (a 600 x 800 PNG, red with a white band) uploaded. Returns {worksId, front image URL}.
	 */
	static String[] savedWork(String userId) throws Exception {
		String base = AppDriver.backend().baseUrl();
		String reply = AppDriver.post(base + "Works/Add", "UserId", userId, "GoodsId", "1", "color", "1", "build", "1",
				"SizeId", "1", "posTypes[0]", "1", "posTypes[1]", "2");
		java.awt.image.BufferedImage page = new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = page.createGraphics();
		g.setColor(java.awt.Color.RED);
		g.fillRect(0, 0, 600, 800);
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 266, 600, 134);
		g.dispose();
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(page, "png", png);
		AppDriver.post(base + "Works/Upload", "UserId", userId, "saveId", AppDriver.field(reply, "SaveId"), "flag", "50",
				"base64", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
		return new String[]{AppDriver.field(reply, "WorksId"), AppDriver.field(reply, "FileUrl")};
	}

	/** The first shown view with this id that carries a tag under the same id, or null. */
	static View findTagged(View root, int id) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root.getId() == id && root.getTag(id) != null) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findTagged(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Home, the personal tab, then the first of the user's works: its saved design screen. Returns {home, design}. */
	static Activity[] openOwnWork() {
		final Activity home = openHome();
		home.findViewById(R.id.iv_personal).performClick();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findTagged(home.getWindow().getDecorView(), R.id.iv_product) != null;
			}
		}, 10000));
		findTagged(home.getWindow().getDecorView(), R.id.iv_product).performClick();
		final DesignDescActivity design = (DesignDescActivity) AppDriver.openNext();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return design.viewPager.getAdapter() != null && design.viewPager.getAdapter().getCount() > 0;
			}
		}, 30000));
		return new Activity[]{home, design};
	}

	static PhotoPicker picker() {
		return PhotoPicker.getInstance();
	}
}
