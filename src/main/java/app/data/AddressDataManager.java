/*
 * Holds process-wide address state behind a singleton that is created on first use. It keeps an
 * in-memory address list that is edited by AddressId, a map from address id to that address's
 * logistics options, and a three-level area tree parsed from a bundled asset. The area tree is
 * held through a soft reference, so the garbage collector may reclaim it under memory pressure;
 * the next call then parses the asset again. clearAll empties the address list and the logistics
 * map but leaves the area cache and the HTTP client in place. None of the methods synchronize.
 */
package app.data;

import android.content.Context;

import app.util.FileUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.lanvinor.mtdesign.http.model.AddressInfo;
import com.lanvinor.mtdesign.http.model.AreaCN;
import com.lanvinor.mtdesign.http.model.Logistics;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressDataManager {
	// Web请求客户端
	private AsyncHttpClient httpClient = new AsyncHttpClient();
	private ArrayList<AddressInfo> addresses = new ArrayList<AddressInfo>();
	private HashMap<String, ArrayList<Logistics>> logisticsCache = new HashMap<String, ArrayList<Logistics>>();

	private SoftReference<ArrayList<AreaCN>> areaCache;

	private AddressDataManager() {
	}

	public static AddressDataManager getInstance() {
		return AddressDataManagerHolder.instance;
	}

	/**
	 * Creates a new client if the field is null, so a caller of this accessor always gets a
	 * non-null client.
	 */
	public AsyncHttpClient getHttpClient() {
		if (httpClient == null)
			httpClient = new AsyncHttpClient();
		return httpClient;
	}

	/**
	 * Cancels the requests started with this context, and the true flag allows requests that are
	 * already running to be interrupted.
	 */
	public void cancelRequests2(Context context){
		getHttpClient().cancelRequests(context, true);
	}

	/**
	 * Copies the entries into the list this manager owns, so later edits to the caller's list do
	 * not reach it, and getAddresses keeps returning the same list instance.
	 */
	public void setAddresses(ArrayList<AddressInfo> info) {
		addresses.clear();
		addresses.addAll(info);
	}

	public ArrayList<AddressInfo> getAddresses() {
		return addresses;
	}

	public AddressInfo getAddress(int index) {
		// Returns null instead of throwing when index is at or past the end; for example, index 3
		// on a two-entry list gives null.
		return addresses.size() > index ? addresses.get(index) : null;
	}

	public int getAddressCount() {
		return addresses.size();
	}

	public void removeAddressAt(int index) {
		addresses.remove(index);
	}

	/**
	 * 根据addressId去删除ArrayList内容
	 * @param address
	 */
	public void removeAddress(AddressInfo address) {
		// Removes only the first entry whose AddressId is equal; the break also stops the loop
		// from reading past the list after it has shrunk.
		String addressId = address.AddressId;
		int size = addresses.size();
		for (int i = 0; i < size; i++) {
			if (addressId.equals(addresses.get(i).AddressId)) {
				addresses.remove(i);
				break;
			}
		}
	}

	public void addFirstAddress(AddressInfo address) {
		addresses.add(0, address);
	}

	public void updateAddress(AddressInfo address) {
		String addressId = address.AddressId;
		int size = addresses.size();
		for (int i = 0; i < size; i++) {
			// Replaces the entry in place, so it keeps its position in the list; if no AddressId
			// matches, the list is left unchanged.
			if (addressId.equals(addresses.get(i).AddressId)) {
				addresses.set(i, address);
				break;
			}
		}
	}

	public void clearAddresses() {
		addresses.clear();
	}

	// 相关物流方式
	public Logistics getLogistics(String addressId, int index) {
		// Returns null when nothing is cached for the address or when index is past the end of its
		// list.
		ArrayList<Logistics> list = logisticsCache.get(addressId);
		return (list != null && list.size() > index) ? list.get(index) : null;
	}

	public ArrayList<Logistics> getLogisticsList(String addressId) {
		return logisticsCache.get(addressId);
	}

	/**
	 * Returns the position of the first option whose ConfigId equals configId, or -1 when nothing
	 * matches or nothing is cached for the address.
	 */
	public int indexOfLogistics(String addressId, String configId) {
		ArrayList<Logistics> list = logisticsCache.get(addressId);
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (configId.equals(list.get(i).ConfigId))
					return i;
			}
		}
		return -1;
	}

	public void putLogistics(String addressId, ArrayList<Logistics> logistics) {
		// Stores the caller's list object itself under the address id and replaces any list stored
		// there before.
		logisticsCache.put(addressId, logistics);
	}

	// 加载地区树，三层
	public ArrayList<AreaCN> loadAreaTree(Context context) {
		// A cached tree that is empty counts as missing and is parsed again.
		ArrayList<AreaCN> cached = areaCache != null ? areaCache.get() : null;
		if (cached != null && cached.size() > 0)
			return cached;

		ArrayList<AreaCN> roots = null;

		try {
			roots = new ArrayList<AreaCN>();
			// The asset is a JSON array of nodes; each node has a name and an optional sub array,
			// and nesting is read to three levels, so anything deeper is ignored.
			String jsonString = FileUtils.readAssetText(context, "data/areacn");
			if (jsonString != null) {
				JSONArray array = new JSONArray(jsonString);
				int size = array.length();
				for (int i = 0; i < size; i++) {
					JSONObject object = array.optJSONObject(i);
					if (object != null) {
						AreaCN pa = new AreaCN();
						pa.name = object.optString("name");

						JSONArray parray = object.optJSONArray("sub");
						if (parray != null) {
							int psize = parray.length();
							// sub stays null when the sub array is empty, so a null sub marks a
							// node without children.
							if (psize > 0)
								pa.sub = new ArrayList<AreaCN>(psize);

							for (int ip = 0; ip < psize; ip++) {
								JSONObject pobject = parray.optJSONObject(ip);
								AreaCN pap = new AreaCN();
								pap.name = pobject.optString("name");

								JSONArray pparray = pobject.optJSONArray("sub");
								if (pparray != null) {
									int ppsize = pparray.length();
									if (ppsize > 0)
										pap.sub = new ArrayList<AreaCN>(ppsize);

									for (int ipp = 0; ipp < ppsize; ipp++) {
										JSONObject ppobject = pparray.optJSONObject(ipp);
										AreaCN pppa = new AreaCN();
										pppa.name = ppobject.optString("name");
										pap.sub.add(pppa);
									}
								}
								pa.sub.add(pap);
							}
						}
						roots.add(pa);
					}
				}

				// Only a completed parse is cached; null asset text or a JSONException returns
				// null and leaves the earlier cache as it was.
				areaCache = new SoftReference<ArrayList<AreaCN>>(roots);
				return roots;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void clearAll() {
		addresses.clear();
		logisticsCache.clear();
	}

	// private instance holder /////////////////////////////////
	private static class AddressDataManagerHolder {
		/**
		 * The instance is built the first time getInstance touches the holder class, and JVM class
		 * initialization runs this only once, even under concurrent first calls.
		 */
		static final AddressDataManager instance = new AddressDataManager();
	}
}
