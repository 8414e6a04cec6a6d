/*
 * Static file helpers: registering images with the media store, locating and clearing cache
 * folders, reading whole files and assets, copying, and extracting zip streams with progress
 * reports. Extraction combines isWithinDirectory, ensureDirectory, copyStream and closeQuietly.
 * Many methods swallow or print exceptions and signal failure with null or silence rather than by
 * throwing.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cz.msebera.android.httpclient.util.EncodingUtils;
import app.ui.callback.LongPairCallback;

public final class FileUtils {

	public static Uri insertImageToMediaStore(Context context, String path) {
		Uri uri = null;
		try {
			ContentValues values = new ContentValues(2);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, path);
			// Inserts a media row that points at the path as a JPEG, then broadcasts a scan of the
			// file; any failure is swallowed and null is returned.
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
		} catch (Exception e) {
		}
		return uri;
	}
	
	/**
	 * @return true if external storage is mounted
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * delete files in directory dirPath
	 */
	public static void deleteFilesInDir(Context context, String baseDir,
			String dirPath) {
		String cacheDirString = baseDir + File.separator + dirPath;
		File cacheDir = new File(cacheDirString);
		if (cacheDir.exists()) {
			File[] filesList = cacheDir.listFiles();
			if (filesList != null) {
				// Only direct entries are deleted; File.delete leaves non-empty subfolders in
				// place.
				for (File file : filesList) {
					file.delete();
				}
			}
		}
	}

	public static File getOrCreateCacheDir(Context context, String dirName) {
		// The folder is created under the cache directory from StorageUtils on first use; a
		// failure of mkdirs is not reported here.
		File dir = new File(StorageUtils.getCacheDirectory(context), dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getCacheFile(Context context, String name) {
		File dir = StorageUtils.getCacheDirectory(context);
    	return createFileIfAbsent(dir, name);
	}
	
	public static File getCacheFileInDir(Context context, String dirName, String name) {
		File dir = getOrCreateCacheDir(context, dirName);
		return createFileIfAbsent(dir, name);
	}
	
	public static File createFileIfAbsent(File dir, String name)
	{
		File file = new File(dir, name);
		if (!file.exists())
			try {
				file.createNewFile();
			} catch (IOException e) {
				// Null signals that the file could not be created, so callers must check the
				// result.
				file = null;
			}
		return file;
	}
	
	public static void clearCacheDir(Context context, String dirName)
	{
		File dir = new File(StorageUtils.getCacheDirectory(context), dirName);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null)
				for (File file : files)
					file.delete();
		}
	}

	/**
	 * 读取文件内容
	 */
	public static byte[] readFileBytes(File file) {
		FileInputStream fin = null;
		if (file == null || !file.exists())
			return null;
		try {
			fin = new FileInputStream(file);
			// The buffer is sized from available(); a missing or empty file and any read error all
			// yield null.
			int length = fin.available();
			if (length > 0) {
				byte[] buffer = new byte[length];
				fin.read(buffer);
				fin.close();
				return buffer;
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			closeQuietly(fin);
		}
	}

	public static void unzipTo(InputStream is, File dstFile, LongPairCallback callback) {

		if (is == null)
			return;

		BufferedInputStream bis = new BufferedInputStream(is);
		ZipInputStream zis = new ZipInputStream(bis);
		ZipEntry entry;
		FileOutputStream fos = null;
		try {
			long progress = 0;
			// totalBytes is what the buffered input reports as readable at the start, while
			// progress counts uncompressed bytes written, so the two values need not meet.
			long totalBytes = bis.available();
			while ((entry = zis.getNextEntry()) != null) {
				try {
					if (entry.getName() != null) {
						File file = new File(dstFile, entry.getName());
						// Canonical paths resolve ".." and links, so an entry such as "../x" that
						// would land outside dstFile is skipped.
						if (!isWithinDirectory(dstFile, file)) {
							continue;
						}
						if (entry.isDirectory()) {
							ensureDirectory(file);
						} else {
							ensureDirectory(file.getParentFile());
						}
						fos = new FileOutputStream(new File(dstFile, entry.getName()));
						progress += copyStream(zis, fos);
					}
				} catch (IOException ioe) {
				} catch (Exception e) {
				} finally {
					// The entry's output stream is closed and progress is reported after every
					// entry, including skipped or failed ones; an error in one entry does not stop
					// the loop.
					closeQuietly(fos);
					if(callback != null)
						callback.onProgress(progress, totalBytes);
				}
			}
		} catch (Exception e) {
			
		} finally {
			closeQuietly(zis);
			closeQuietly(bis);
		}
	}
	
	private static boolean isWithinDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Comparing against the directory plus a separator keeps a sibling such as "/out2/a" from
		// passing as inside "/out".
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.equals(dirPath) || filePath.startsWith(prefix);
	}
	
	public static String readAssetText(Context context, String asset)
	{
		InputStream is = null;
		try {
			is = context.getAssets().open(asset);
			byte[] buf = new byte[is.available()];
			is.read(buf);
			// Reads available() bytes in one call and decodes them as UTF-8; null is returned on
			// any failure.
			return EncodingUtils.getString(buf, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;
	}
	
	public static void copyFile(File src, File dst)
	{
		FileInputStream in = null;
		FileOutputStream out = null;
		FileChannel fic = null;
		FileChannel foc = null;
		try
		{
			in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            fic = in.getChannel();
            foc = out.getChannel();
            // Copies the whole source through channels in one transferTo call, overwriting dst;
            // errors are only printed.
            fic.transferTo(0, fic.size() , foc);
        }catch(IOException e)
		{
            e.printStackTrace();
        }finally
		{
            try
			{
                if (in != null)
                    in.close();
                if (fic != null)
                    fic.close();
                if (out != null)
                    out.close();
                if (foc != null)
                    foc.close();
            } catch (IOException e)
			{
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Copies in 2048-byte chunks until end of stream and returns the byte count; neither stream is
	 * closed.
	 */
	public static int copyStream(InputStream inputStream, OutputStream os) throws IOException {
		byte[] buffer = new byte[2048];
		int count = 0;
		int n = 0;
		while(-1 != (n = inputStream.read(buffer)))
		{
			os.write(buffer, 0, n);
			count += n;
		}
		return count;
	}
	
	public static void ensureDirectory(File directory) throws IOException
	{
        // Succeeds when the directory already exists or is created together with its parents; a
        // plain file at that path or a failed mkdirs throws IOException.
        if(!directory.exists())
        {
            if(!directory.mkdirs())
            {
                String errorMessage = "Unable to create directory " + directory;
                throw new IOException(errorMessage);
            }
        } else if(directory.isFile())
        {
            String errorMessage = "File " + directory + " exists and is not a directory. Unable to create directory.";
            throw new IOException(errorMessage);
        }
    }
	
	public static void closeQuietly(InputStream stream) {
		if (stream != null)
			try {
				stream.close();
			} catch (IOException e) {
			}
	}
	
	public static void closeQuietly(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}
}
