/*
 * Caches bitmaps decoded from raw resources or assets in one process-wide table keyed by int id.
 * Each bitmap is held only through a soft reference, so the collector can reclaim it under memory
 * pressure. Both getters check the shared table first and decode only on a miss. putBitmap purges
 * entries whose bitmaps were already collected before adding a new one. Raw and asset lookups
 * share keys, so an id cached by one getter is returned by the other.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class BitmapCache {
	
	private static BitmapCache instance = null;
	
	// 图片缓存 key - bitmap
	private Hashtable<Integer, Entry> cache = new Hashtable<Integer, Entry>();

	// SoftReference队列
	private ReferenceQueue<Bitmap> queue = new ReferenceQueue<Bitmap>();

	private AssetManager assets;

	private BitmapCache() {

	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * 设置图片到缓存
	 * 
	 * @param bitmap
	 * @param id
	 */
	private void putBitmap(Bitmap bitmap, Integer id) {
		removeCollected();
		Entry entry = new Entry(bitmap, queue, id);
		cache.put(id, entry);
	}

	/**
	 * 获取raw目录下的图片 没有则创建缓存 读取的是raw目录下的图片
	 * 
	 * @param id
	 * @param context
	 * @return
	 */
	public Bitmap getRawBitmap(int id, Context context) {
		Bitmap bitmap = null;
		// 先找缓存
		if (cache.get(id) != null) {
			bitmap = cache.get(id).get();
		}
		// 没有则读取raw目录
		if (bitmap == null) {
			InputStream is = context.getResources().openRawResource(id);
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			putBitmap(bitmap, id);
		}
		return bitmap;
	}

	/**
	 * 获取assets目录下的图片 没有则创建缓存
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public Bitmap getAssetBitmap(Context context, int id) {
		Bitmap bitmap = null;
		if (cache.containsKey(id)) {
			bitmap = cache.get(id).get();
		}
		if (bitmap == null) {
			if (assets == null) {
				assets = context.getResources().getAssets();
			}
			InputStream is = null;
			try {
				is = assets.open("group-hdpi" + String.valueOf(id));
				bitmap = BitmapFactory.decodeStream(is);
				putBitmap(bitmap, id);
			} catch (IOException e) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 移除图片已被回收的缓存项
	 */
	private void removeCollected() {
		Entry bitmapRef;
		while ((bitmapRef = (Entry) queue.poll()) != null) {
			cache.remove(bitmapRef.key);
		}
	}

	public void clear() {
		if (assets != null) {
			assets = null;
		}
		removeCollected();
		cache.clear();
		System.gc();
		System.runFinalization();
	}

	/**
	 * 带key的SoftReference
	 * 
	 */
	private class Entry extends SoftReference<Bitmap> {
		private Integer key = 0;

		public Entry(Bitmap bitmap, ReferenceQueue<Bitmap> queue, int id) {
			super(bitmap, queue);
			this.key = id;
		}
	}

}
