package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Key to object store that outlives the process: each Serializable value is also written to a file
 * under the app's files dir, so a later run reads back what an earlier run stored. Values that are
 * not Serializable are kept in memory only.
 */
public class ObjectCache {

	private static final String TAG = "ObjectCache";
	private static final String DIR_NAME = "object_cache";

	private static ObjectCache instance;

	private final File dir;
	private final Map<String, Object> memory = new HashMap<String, Object>();

	private ObjectCache(Context context) {
		dir = new File(context.getFilesDir(), DIR_NAME);
	}

	public static synchronized ObjectCache getInstance(Context context) {
		if (instance == null) {
			instance = new ObjectCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/**
	 * @return the stored value, or null when there is none or it cannot be read back
	 */
	public synchronized Object get(String key) {
		if (memory.containsKey(key)) {
			return memory.get(key);
		}
		File file = fileOf(key);
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			Object value = in.readObject();
			memory.put(key, value);
			return value;
		} catch (IOException | ClassNotFoundException e) {
			Logger.warn(TAG, "cannot read " + key, e);
			file.delete();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * A null value removes the key.
	 */
	public synchronized void put(String key, Object value) {
		if (value == null) {
			remove(key);
			return;
		}
		memory.put(key, value);
		File file = fileOf(key);
		if (!(value instanceof Serializable)) {
			file.delete();
			return;
		}
		ObjectOutputStream out = null;
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(value);
		} catch (IOException e) {
			Logger.warn(TAG, "cannot write " + key, e);
			file.delete();
		} finally {
			FileUtils.closeQuietly(out);
		}
	}

	public synchronized void remove(String key) {
		memory.remove(key);
		fileOf(key).delete();
	}

	private File fileOf(String key) {
		try {
			return new File(dir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new File(dir, String.valueOf(key.hashCode()));
		}
	}
}
