/*
 * Process-wide keyed hand-off store: put parks an object under an int key and take removes it on
 * read, so each stored value is delivered once. A stored null reads as absent.
 */
package app.util;

import android.util.SparseArray;

public class ObjectSlots {

	private static SparseArray<Object> slots = new SparseArray<Object>();

	public static Object take(int key)
	{
		return takeOrDefault(key, null);
	}
	
	public static Object takeOrDefault(int key, Object defaultValue)
	{
		Object o = slots.get(key);
		slots.remove(key);
		if (o == null)
			return defaultValue;
		
		return o;
	}
	
	public static void put(int key, Object o)
	{
		slots.put(key, o);
	}
	
	public static boolean contains(int key)
	{
		Object o = slots.get(key);
		return o != null;
	}
}
