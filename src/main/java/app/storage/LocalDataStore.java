package app.storage;

import android.content.Context;

import app.util.FileUtils;
import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the config JSON lives: the copy bundled with the app (asset data/BaseConfig) and the copy
 * last fetched from the server (file BaseConfig.json in the app's files dir).
 */
public class LocalDataStore {

	private static final String TAG = "LocalDataStore";
	private static final String BUNDLED_CONFIG_ASSET = "data/BaseConfig";
	private static final String CACHED_CONFIG_FILE = "BaseConfig.json";

	private static LocalDataStore instance;

	private LocalDataStore() {
	}

	public static synchronized LocalDataStore getInstance() {
		if (instance == null) {
			instance = new LocalDataStore();
		}
		return instance;
	}

	/**
	 * @return the bundled config JSON, or null if the asset cannot be read
	 */
	public String readBundledConfig(Context context) {
		return FileUtils.readAssetText(context, BUNDLED_CONFIG_ASSET);
	}

	/**
	 * @return the cached config JSON, or null if none was written yet
	 */
	public synchronized String readCachedConfig(Context context) {
		File file = cachedConfigFile(context);
		if (!file.isFile()) {
			return null;
		}
		byte[] bytes = FileUtils.readFileBytes(file);
		if (bytes == null) {
			return null;
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Replaces the cached config; a null JSON removes it.
	 */
	public synchronized void writeCachedConfig(Context context, String json) {
		File file = cachedConfigFile(context);
		if (json == null) {
			file.delete();
			return;
		}
		// Written to a temporary file first, so a failed write leaves the old copy intact.
		File tmp = new File(file.getPath() + ".tmp");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			out.write(json.getBytes("UTF-8"));
			out.close();
			out = null;
			if (!tmp.renameTo(file)) {
				throw new IOException("cannot rename " + tmp);
			}
		} catch (IOException e) {
			Logger.warn(TAG, "cannot write " + file, e);
			tmp.delete();
		} finally {
			FileUtils.closeQuietly(out);
		}
	}

	private File cachedConfigFile(Context context) {
		return new File(context.getFilesDir(), CACHED_CONFIG_FILE);
	}
}
