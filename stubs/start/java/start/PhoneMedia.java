/*
 * Stand-in for the phone's media store (MediaStore.Images, authority "media") and its photos, for the start
 * and the tests (not the app). Rows live in memory and point at real JPEG files on the emulated external
 * storage: a query returns the asked columns, newest first for "date_added DESC" (with an optional
 * "limit N"), and an insert adds a row as the media scanner would, dated now.
 */
package start;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public class PhoneMedia extends ContentProvider {

	private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE};

	private final List<Object[]> rows = new ArrayList<Object[]>();
	private long nextId = 1;

	/** Registers an empty media store for this test's application; returns it. */
	public static PhoneMedia install() {
		return Robolectric.setupContentProvider(PhoneMedia.class, "media");
	}

	/**
	 * Writes a real JPEG of w x h pixels (a colour field with a band, so it is not blank) into the album
	 * folder on external storage and adds its row, dated before any photo inserted later; returns the file.
	 */
	public File addPhoto(String album, String name, int w, int h, Color color) {
		File dir = new File(Environment.getExternalStorageDirectory(), album);
		dir.mkdirs();
		File file = new File(dir, name);
		writeJpeg(file, w, h, color);
		synchronized (rows) {
			rows.add(new Object[]{nextId++, file.getPath(), System.currentTimeMillis() / 1000 - 100000 + rows.size(), "image/jpeg"});
		}
		return file;
	}

	/** A real JPEG file of w x h pixels. */
	public static void writeJpeg(File file, int w, int h, Color color) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.fillRect(0, h / 3, w, h / 6);
		g.dispose();
		try {
			if (!ImageIO.write(image, "jpg", file)) {
				throw new IOException("no JPEG writer");
			}
		} catch (IOException e) {
			throw new IllegalStateException(file.getPath(), e);
		}
	}

	public int count() {
		synchronized (rows) {
			return rows.size();
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : COLUMNS;
		List<Object[]> list;
		synchronized (rows) {
			list = new ArrayList<Object[]>(rows);
		}
		int limit = Integer.MAX_VALUE;
		if (sortOrder != null) {
			if (sortOrder.toLowerCase().startsWith(MediaStore.Images.Media.DATE_ADDED + " desc")) {
				Collections.sort(list, new Comparator<Object[]>() {
					public int compare(Object[] a, Object[] b) {
						int byDate = Long.compare((Long) b[2], (Long) a[2]);
						return byDate != 0 ? byDate : Long.compare((Long) b[0], (Long) a[0]);
					}
				});
			}
			Matcher m = Pattern.compile("(?i)limit\\s+(\\d+)").matcher(sortOrder);
			if (m.find()) {
				limit = Integer.parseInt(m.group(1));
			}
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int i = 0; i < list.size() && i < limit; i++) {
			Object[] row = list.get(i);
			Object[] out = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				for (int k = 0; k < COLUMNS.length; k++) {
					if (COLUMNS[k].equals(columns[c])) {
						out[c] = row[k];
					}
				}
			}
			cursor.addRow(out);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String path = values.getAsString(MediaStore.Images.Media.DATA);
		if (path == null) {
			return null;
		}
		long id;
		synchronized (rows) {
			id = nextId++;
			rows.add(new Object[]{id, path, System.currentTimeMillis() / 1000, values.getAsString(MediaStore.Images.Media.MIME_TYPE)});
		}
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/image";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
