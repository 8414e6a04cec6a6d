/*
 * Keeps one client configuration in memory and answers typed lookups into it: areas, currencies,
 * goods and SKUs, tabs, styles, build, color and size properties, evaluations and fonts. The
 * configuration comes either from a server JSON string through loadConfig, or from the cached or
 * bundled copy through ensureLoaded and loadLocalConfig. loadConfig merges each non-null section
 * into the cached copy and writes the result back through LocalDataStore. Every public lookup
 * calls ensureLoaded first, so after clear the next lookup re-reads the cached JSON. Typefaces are
 * created from assets and held through weak references, with access to the cache map locked.
 */
package app.data;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import app.storage.LocalDataStore;

import app.http.JsonResponseHandler;

import com.google.gson.Gson;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AreaNode;
import com.lanvinor.mtdesign.http.model.BaseConfig;
import com.lanvinor.mtdesign.http.model.Currency;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.GoodsStyle;
import com.lanvinor.mtdesign.http.model.GoodsType;
import com.lanvinor.mtdesign.http.model.response.IConfigRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ConfigManager {
	// cache for loaded typefaces
	private HashMap<String, WeakReference<Typeface>> typefaceCache = new HashMap<String, WeakReference<Typeface>>();
	// font name -> font file name
	private HashMap<String, String> fontFileNames = new HashMap<String, String>();

	// client config
	private BaseConfig config;

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return ConfigManagerHolder.instance;
	}

	// public load/save methods ///////////////////////////////////////
	public IConfigRes loadConfig(Context context, String jsonConfig) {
		if (jsonConfig == null)
			return null;

		// A parse error yields null after a toast. A response without Data goes back to the caller
		// without touching the in-memory or stored config.
		IConfigRes ret = parseConfig(context, jsonConfig);
		if (ret == null || ret.Value == null || ret.Value.Data == null || ret.Value.Data.isNULL()) {
			return ret;
		}

		// When nothing is loaded yet, the new response becomes the whole config and its raw JSON
		// is stored unchanged.
		if (!ensureLoaded(context)) {
			// 首次启动，没有加载缓存
			this.config = ret.Value;
			storeConfigJson(context, jsonConfig);
			return ret;
		}

		// merge config
		if (ret.Value.CurrentTime != null)
			config.CurrentTime = ret.Value.CurrentTime;

		// Each section replaces the cached one only when the response carries it. A response with
		// just GoodsArea and GoodsTabs therefore updates those two sections, and every other
		// section keeps its cached value.
		if (ret.Value.Data.GoodsArea != null)
			config.Data.GoodsArea = ret.Value.Data.GoodsArea;

		if (ret.Value.Data.GoodsCurrency != null)
			config.Data.GoodsCurrency = ret.Value.Data.GoodsCurrency;

		if (ret.Value.Data.GoodsBuild != null)
			config.Data.GoodsBuild = ret.Value.Data.GoodsBuild;

		if (ret.Value.Data.GoodsColor != null)
			config.Data.GoodsColor = ret.Value.Data.GoodsColor;

		if (ret.Value.Data.GoodsSize != null)
			config.Data.GoodsSize = ret.Value.Data.GoodsSize;

		if (ret.Value.Data.GoodsTabs != null)
			config.Data.GoodsTabs = ret.Value.Data.GoodsTabs;

		if (ret.Value.Data.SysTypeFaceAndFilter != null)
			config.Data.SysTypeFaceAndFilter = ret.Value.Data.SysTypeFaceAndFilter;

		if (ret.Value.Data.GoodsGoods != null)
			config.Data.GoodsGoods = ret.Value.Data.GoodsGoods;

		if (ret.Value.Data.StyleList != null)
			config.Data.StyleList = ret.Value.Data.StyleList;

		if (ret.Value.Data.SysEvaluationList != null)
			config.Data.SysEvaluationList = ret.Value.Data.SysEvaluationList;

		// save merged config
		IConfigRes merged = new IConfigRes();
		// What gets stored is the merged config serialized again, not the raw response, while the
		// caller still receives the unmerged response.
		merged.Status = ret.Status;
		merged.Value = config;

		saveConfig(context, merged);

		return ret;
	}

	public void loadLocalConfig(Context context) {
		// 加载本地自带的config
		if (config == null || config.Data == null) {
			// Reads the bundled JSON only when no usable config is present, so a config that is
			// already loaded is not replaced by the bundled one.
			IConfigRes res = parseConfig(context, LocalDataStore.getInstance().readBundledConfig(context));
			if (res != null)
				config = res.Value;
		}
	}

	public boolean ensureLoaded(Context context) {
		// Returns true when a config is already present. Otherwise it tries the cached JSON and
		// returns false only if config is still null afterwards.
		boolean ret = true;
		if (config == null || config.Data == null) {
			// 加载缓存的config
			IConfigRes res = parseConfig(context, LocalDataStore.getInstance().readCachedConfig(context));
			if (res != null)
				config = res.Value;

			if (config == null) {
				ret = false;
			}
		}
		return ret;
	}

	private void saveConfig(Context context, Object res) {
		// Serializes with the same shared Gson that parseConfig uses, so the stored JSON reads
		// back with the same settings.
		Gson gson = JsonResponseHandler.getGson();
		String jsonConfig = gson.toJson(res);
		storeConfigJson(context, jsonConfig);
	}

	private void storeConfigJson(Context context, String jsonConfig) {
		LocalDataStore.getInstance().writeCachedConfig(context, jsonConfig);
	}

	private IConfigRes parseConfig(Context context, String jsonConfig) {
		// Any parse failure, malformed JSON included, is caught, shown in a long toast and turned
		// into null; the toast call needs a thread with a Looper.
		try {
			return (jsonConfig == null) ?
				null :
				JsonResponseHandler.getGson().fromJson(jsonConfig, IConfigRes.class);
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			return null;
		}
	}

	/**
	 * 清除缓存的数据	
	 */
	public void clear() {
		// With config set to null, the next lookup reloads the cached JSON through ensureLoaded;
		// initFontNames fills the font table again when it is next needed.
		typefaceCache.clear();
		fontFileNames.clear();
		config = null;
	}

	// region methods ///////////////////////////////////////////
	public ArrayList<AreaNode> getSubAreas(Context context, String superiorId) {
		// Collects every area whose SuperiorsId equals superiorId, in list order. An empty list
		// means no children; null means no config or no area data.
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsArea == null || config.Data.GoodsArea.Value == null)
			return null;
		ArrayList<AreaNode> list = config.Data.GoodsArea.Value;

		ArrayList<AreaNode> ret = new ArrayList<AreaNode>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			AreaNode aNode = list.get(i);
			if (superiorId.equals(aNode.SuperiorsId))
				ret.add(aNode);
		}

		return ret;
	}

	public AreaNode findArea(Context context, String areaId) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsArea == null || config.Data.GoodsArea.Value == null)
			return null;
		ArrayList<AreaNode> list = config.Data.GoodsArea.Value;

		int size = list.size();
		for (int i = 0; i < size; i++) {
			// Linear scan that returns the first area with a matching AreaId.
			if (areaId.equals(list.get(i).AreaId))
				return list.get(i);
		}
		return null;
	}

	public ArrayList<Currency> getCurrencies(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsCurrency == null)
			return null;

		return config.Data.GoodsCurrency.Value;
	}

	public Currency getStandardCurrency(Context context) {
		// Returns the first currency for which isStandard is true, or null when none is or the
		// currencies are unavailable.
		ArrayList<Currency> currencies = getCurrencies(context);
		if (currencies != null) {
			int size = currencies.size();
			for (int i = 0; i < size; i++) {
				Currency currency = currencies.get(i);
				if (currency.isStandard())
					return currency;
			}
			return null;
		}
		return null;
	}

	public String getCurrencySymbol(Context context) {
		Currency currency = getStandardCurrency(context);
		// Falls back to the app's currency_symbol string resource when no standard currency is
		// found.
		return currency != null ? currency.Symbol : context.getString(R.string.currency_symbol);
	}

	public ArrayList<GoodsType> getGoodsTabs(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsTabs == null)
			return null;

		return config.Data.GoodsTabs.Value;
	}

	public ArrayList<GoodsStyle> getStyles(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.StyleList == null || config.Data.StyleList.Value == null)
			return null;

		return config.Data.StyleList.Value.List;
	}

	public ArrayList<Goods> getGoods(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsGoods == null || config.Data.GoodsGoods.Value == null)
			return null;

		return config.Data.GoodsGoods.Value.List;
	}

	public Goods findGoods(Context context, String goodsId) {
		// Returns the first goods whose GoodsId equals goodsId; the call is made on the listed
		// entry, so a null GoodsId in the list would throw.
		ArrayList<Goods> goods = getGoods(context);
		if (goods != null) {
			int size = goods.size();
			for (int i = 0; i < size; i++) {
				if (goods.get(i).GoodsId.equals(goodsId))
					return goods.get(i);
			}
			return null;
		}
		return null;
	}

	public GoodsSku findSkuByColor(Context context, String goodsId, int colorId) {
		ArrayList<Goods> goodsArray = getGoods(context);
		if (goodsArray != null) {
			int size = goodsArray.size();
			for (int i = 0; i < size; i++) {
				Goods goods = goodsArray.get(i);
				if (goods.GoodsId.equals(goodsId)) {
					// When the matching goods has no SKU for colorId, the result falls back to
					// whatever getGoodsSku(0) returns for that goods.
					GoodsSku ret = goods.getSkuFromColorId(colorId);

					if (ret == null)
						ret = goods.getGoodsSku(0);
					return ret;
				}
			}
			return null;
		}
		return null;
	}

	public GoodsSku findSku(Context context, String goodsId, String skuId) {
		ArrayList<Goods> goodsArray = getGoods(context);
		if (goodsArray != null) {
			int size = goodsArray.size();
			for (int i = 0; i < size; i++) {
				Goods goods = goodsArray.get(i);
				if (goods.GoodsId.equals(goodsId)) {
					// Only the first goods with a matching GoodsId is consulted; the SKU lookup
					// itself is handed to that goods.
					return goods.getGoodsSku(skuId);
				}
			}
			return null;
		}
		return null;
	}

	public int getTypefaceCount(Context context) {
		// Counts only the configured font names; getTypeface additionally reserves index 0 for the
		// default font.
		if (!ensureLoaded(context))
			return 0;

		if (config.Data.SysTypeFaceAndFilter == null || config.Data.SysTypeFaceAndFilter.Value == null
				|| config.Data.SysTypeFaceAndFilter.Value.Typeface == null)
			return 0;

		return config.Data.SysTypeFaceAndFilter.Value.Typeface.size();
	}

	public Typeface getTypeface(Context context, int i) {
		// Index 0 stands for the default font and gives null through loadTypeface. Index n from 1
		// upward maps to configured name n-1, which the fontFileNames table turns into a file
		// name. For example, with three configured names, i = 3 loads the file for
		// Typeface.get(2). A name missing from the table gives a null file name and therefore a
		// null typeface.
		if (!ensureLoaded(context))
			return null;

		if (config.Data.SysTypeFaceAndFilter == null || config.Data.SysTypeFaceAndFilter.Value == null
				|| config.Data.SysTypeFaceAndFilter.Value.Typeface == null)
			return null;

		if (i > config.Data.SysTypeFaceAndFilter.Value.Typeface.size())
			return null;

		if (i == 0)
			return loadTypeface(context, "Default");

		initFontNames();

		i -= 1; // !!important!! zero reserved for default font
		// After the shift, the i >= 0 test is what turns a negative argument into null, since the
		// earlier size check already capped i from above.
		if (i >= 0 && config.Data.SysTypeFaceAndFilter.Value.Typeface.size() > i)
			return loadTypeface(context, fontFileNames.get(config.Data.SysTypeFaceAndFilter.Value.Typeface.get(i)));
		else
			return null;
	}

	public Typeface loadTypeface(Context context, String fontName) {
		// Both null and "Default" give null, which is how index 0 in getTypeface ends up without a
		// font.
		if (fontName == null)
			return null;

		if (fontName.equals("Default"))
			return null;

		Typeface ret = null;
		// The lock keeps the get, create and put steps together across threads. A cleared weak
		// reference counts as a miss, and the font is created again from assets/fonts/ plus the
		// name passed in.
		synchronized (typefaceCache) {
			WeakReference<Typeface> ref = typefaceCache.get(fontName);
			if (ref != null)
				ret = ref.get();

			if (ret == null) {
				ret = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
				typefaceCache.put(fontName, new WeakReference<Typeface>(ret));
			}
		}

		return ret;
	}

	public ArrayList<GoodsProperty> getBuildProperties(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsBuild == null)
			return null;

		return config.Data.GoodsBuild.Value;
	}

	public ArrayList<GoodsProperty> getColorProperties(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsColor == null)
			return null;

		return config.Data.GoodsColor.Value;
	}

	public ArrayList<GoodsProperty> getSizeProperties(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.GoodsSize == null)
			return null;

		return config.Data.GoodsSize.Value;
	}

	public HashMap<Integer, com.lanvinor.mtdesign.http.model.GoodsProperty> getSizePropertyMap(Context context) {
		// Builds a DelimitId-to-property map from the size list. A later property with the same
		// DelimitId replaces an earlier one, and an empty or missing list gives null rather than
		// an empty map.
		ArrayList<GoodsProperty> arr = ConfigManager.getInstance().getSizeProperties(context);
		if (arr == null || arr.size() == 0) {
			return null;
		}
		int size = arr.size();
		HashMap<Integer, com.lanvinor.mtdesign.http.model.GoodsProperty> sizeMap = new HashMap<Integer, com.lanvinor.mtdesign.http.model.GoodsProperty>(size);
		for (int i = 0; i < size; i++) {
			com.lanvinor.mtdesign.http.model.GoodsProperty property = arr.get(i);
			sizeMap.put(property.DelimitId, property);
		}
		return sizeMap;
	}

	public HashMap<Integer, com.lanvinor.mtdesign.http.model.GoodsProperty> getColorPropertyMap(Context context) {
		// Works like getSizePropertyMap, but over the color properties: duplicates keep the last
		// entry, and an empty list gives null.
		ArrayList<GoodsProperty> arr = ConfigManager.getInstance().getColorProperties(context);
		if (arr == null || arr.size() == 0) {
			return null;
		}
		int size = arr.size();
		HashMap<Integer, com.lanvinor.mtdesign.http.model.GoodsProperty> colorMap = new HashMap<Integer, com.lanvinor.mtdesign.http.model.GoodsProperty>(size);
		for (int i = 0; i < size; i++) {
			com.lanvinor.mtdesign.http.model.GoodsProperty property = arr.get(i);
			colorMap.put(property.DelimitId, property);
		}
		return colorMap;
	}

	public GoodsProperty findColorProperty(Context context, int delimitId) {
		// Linear scan that returns the first color property whose DelimitId equals delimitId, or
		// null.
		ArrayList<GoodsProperty> properties = getColorProperties(context);
		if (properties != null) {
			int size = properties.size();
			for (int i = 0; i < size; i++) {
				if (properties.get(i).DelimitId == delimitId)
					return properties.get(i);
			}
			return null;
		}
		return null;
	}

	public GoodsProperty findSizeProperty(Context context, int delimitId) {
		// Linear scan that returns the first size property whose DelimitId equals delimitId, or
		// null.
		ArrayList<GoodsProperty> properties = getSizeProperties(context);
		if (properties != null) {
			int size = properties.size();
			for (int i = 0; i < size; i++) {
				if (properties.get(i).DelimitId == delimitId)
					return properties.get(i);
			}
			return null;
		}
		return null;
	}

	public ArrayList<BaseConfig.SysEvaluation> getEvaluations(Context context) {
		if (!ensureLoaded(context))
			return null;

		if (config.Data.SysEvaluationList == null)
			return null;

		return config.Data.SysEvaluationList.Value;
	}

	// region private methods ///////////////////////////////////////////
	private void initFontNames() {
		// The table is filled on the first getTypeface call with a non-zero index, and the size
		// check skips refilling it until clear empties it. Keys are the font names the config
		// uses; values are file names under assets/fonts.
		if (fontFileNames.size() > 0)
			return;

		// create font names
		fontFileNames.put("Typewriter", "TYPEWR.TTF");
		fontFileNames.put("TypewriterBold", "TYPEWR_B.TTF");
		fontFileNames.put("DiscipuliBritannica", "Discipuli_Britannica.ttf");
		fontFileNames.put("Fabada", "Fabada_regular.ttf");
		fontFileNames.put("Brown-Regular", "Brown_Regular.otf");
		fontFileNames.put("FetteUNZFraktur", "FetteUNZFraktur.ttf");
		fontFileNames.put("Fixton-Gothic", "fixton_gothic.ttf");
		fontFileNames.put("FORQUE", "Forque.ttf");
		fontFileNames.put("Freshman", "Freshman.ttf");
		fontFileNames.put("Gizmo-Shade", "GIZMOS_Shade.ttf");
		fontFileNames.put("HalvettBlack", "HalvettBlack.ttf");
		fontFileNames.put("Janis", "JANIS.TTF");
		fontFileNames.put("Mabella", "mabella.TTF");
		fontFileNames.put("MabellaItalic", "mabellaIT.TTF");
		fontFileNames.put("Newtown", "NEWTOW.TTF");
		fontFileNames.put("NewtownBold", "NEWTOW_B.TTF");
		fontFileNames.put("NewtownBoldItalic", "NEWTOW_BI.TTF");
		fontFileNames.put("NewtownItalic", "NEWTOW_I.TTF");
		fontFileNames.put("Pacifico-Regular", "Pacifico.ttf");
		fontFileNames.put("Parisian", "Parisian.ttf");
		fontFileNames.put("RegencieLight", "RegencieLight.ttf");
		fontFileNames.put("RegencieLightAlt", "RegencieLightAlt.ttf");
		fontFileNames.put("SeasideResortNF", "SeasideResortNF.ttf");
		fontFileNames.put("Swansea", "SWANSE.TTF");
		fontFileNames.put("SwanseaBoldItalic", "SWANSE_BI.TTF");
		fontFileNames.put("SwanseaItalic", "SWANSE_I.TTF");
		fontFileNames.put("HighSchoolUSASans", "HighSchoolUSA_Sans.ttf");
		fontFileNames.put("HighSchoolUSASerif", "HighSchoolUSA_Serif.ttf");
		fontFileNames.put("CollegiateHeavyOutline-Medium", "collegiateHeavyOutline_Medium.ttf");
		fontFileNames.put("Beantown", "Beantown.ttf");
		fontFileNames.put("FargoFaroNF", "FargoFaroNF.ttf");
		fontFileNames.put("Dosis-Bold", "Dosis_Bold.ttf");
		fontFileNames.put("UACadet", "UA_Cadet.ttf");
		fontFileNames.put("WagnerZip-ChangeCondensed", "WagnerZip_ChangeCondensed.ttf");
		fontFileNames.put("Two-TurtleDoves", "Two_TurtleDoves.TTF");
		fontFileNames.put("TeamSpirit", "TEAMSPIR.TTF");
		fontFileNames.put("AmericanaBT-Bold", "amrcanab.ttf");
		fontFileNames.put("BebasNeue", "BebasNeue.otf");
		fontFileNames.put("BItCHMUSTDiE", "BItCHMUSTDiE.ttf");
		fontFileNames.put("Brown-Bold", "Brown_Bold.otf");
		fontFileNames.put("Brown-Light", "Brown_Light.otf");
	}

	// private Singleton class ///////////////////////////////////////////
	private static class ConfigManagerHolder {
		/**
		 * The instance is built once, when getInstance first touches this holder class.
		 */
		static final ConfigManager instance = new ConfigManager();
	}
}
