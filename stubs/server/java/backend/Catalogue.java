// Stand-in for the app's own backend (not the real server): the seeded catalogue and nothing else —
// config (currencies, areas, builds, colours, sizes, tabs, fonts/filters, goods with SKUs and print
// regions, styles, star evaluations), logistics for every country, banks, pay modes, materials,
// search tags, subjects and banners. Images are named for Png to draw.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    /** One goods: ids, names, price, weight (g), colours, sizes, print region (X, Y, W, H) and its Dpi. */
    static final class Goods {
        final String id, title, desc, dpi;
        final float price;
        final int weight, tab;
        final int[] colors, sizes, region;

        Goods(String id, String title, String desc, float price, int weight, int tab, int[] colors, int[] sizes,
              int[] region, String dpi) {
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.price = price;
            this.weight = weight;
            this.tab = tab;
            this.colors = colors;
            this.sizes = sizes;
            this.region = region;
            this.dpi = dpi;
        }
    }

    /** A size-level SKU, the id the cart and orders use. */
    static final class Sku {
        final Goods goods;
        final String id;
        final int colorId, sizeId;

        Sku(Goods goods, String id, int colorId, int sizeId) {
            this.goods = goods;
            this.id = id;
            this.colorId = colorId;
            this.sizeId = sizeId;
        }
    }

    static final int[] POS_TYPES = {1, 2};
    static final String[][] COLORS = {{"1", "白色", "FFFFFF"}, {"2", "黑色", "000000"}, {"3", "红色", "E53935"},
            {"4", "蓝色", "1E88E5"}};
    static final String[] SIZES = {"", "S", "M", "L", "XL", "XXL"};
    static final Goods[] GOODS = {
            new Goods("1", "经典圆领T恤", "100%纯棉，舒适透气", 59, 250, 1, new int[]{1, 2, 3, 4},
                    new int[]{1, 2, 3, 4, 5}, new int[]{250, 200, 300, 400}, "1"),
            new Goods("2", "连帽卫衣", "加厚保暖，宽松版型", 129, 600, 2, new int[]{1, 2},
                    new int[]{2, 3, 4}, new int[]{260, 260, 280, 300}, "1.5")};
    static final String[][] MATERIAL_TYPES = {{"1", "图案", "24"}, {"2", "形状", "18"}, {"3", "纹理", "10"}};
    static final String[][] TAGS = {{"1", "T恤"}, {"2", "卫衣"}, {"3", "简约"}, {"4", "设计"}};
    /** Subjects: id, name, the goods whose public works they show. */
    static final String[][] SUBJECTS = {{"1", "夏日T恤专题", "1"}, {"2", "秋冬卫衣专题", "2"}};

    final String base;
    final Map<String, Sku> skus = new LinkedHashMap<String, Sku>();
    final Object config;

    Catalogue(String base) {
        this.base = base;
        for (Goods g : GOODS) {
            for (int c : g.colors) {
                for (int s : g.sizes) {
                    String id = g.id + "-" + c + "-" + s;
                    skus.put(id, new Sku(g, id, c, s));
                }
            }
        }
        config = buildConfig();
    }

    String img(String shape, String color, int w, int h) {
        return base + "Res/Img/" + Png.name(shape, color, w, h);
    }

    /** A colour from the palette, for images that only need to differ. */
    static String tint(int n) {
        String[] p = {"E53935", "1E88E5", "43A047", "FB8C00", "8E24AA", "00ACC1", "FDD835", "6D4C41"};
        return p[Math.abs(n) % p.length];
    }

    Goods goods(String id) {
        for (Goods g : GOODS) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** A size-level SKU by its id; a colour-level id ("goods-colour") gives its first size. */
    Sku sku(String id) {
        Sku s = id == null ? null : skus.get(id);
        if (s == null && id != null) {
            for (Sku k : skus.values()) {
                if ((k.goods.id + "-" + k.colorId).equals(id)) {
                    return k;
                }
            }
        }
        return s;
    }

    static String colorName(int id) {
        for (String[] c : COLORS) {
            if (c[0].equals(String.valueOf(id))) {
                return c[1];
            }
        }
        return "";
    }

    static String colorHex(int id) {
        for (String[] c : COLORS) {
            if (c[0].equals(String.valueOf(id))) {
                return c[2];
            }
        }
        return "CCCCCC";
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> section(Object value) {
        return m("Status", 1, "ErrorSimple", "", "ErrorDetailed", "", "Value", value);
    }

    private Object buildConfig() {
        List<Object> currencies = Arrays.<Object>asList(m("CurrencyCodeId", 1, "Name", "人民币", "Symbol", "¥", "IsStandard", 1),
                m("CurrencyCodeId", 2, "Name", "美元", "Symbol", "$", "IsStandard", 0));
        List<Object> areas = new ArrayList<Object>();
        String[][] area = {{"44", "中国", "-1"}, {"1", "美国", "-1"}, {"101", "加利福尼亚州", "1"}, {"102", "纽约州", "1"},
                {"2", "英国", "-1"}, {"3", "日本", "-1"}};
        for (String[] a : area) {
            areas.add(m("AreaId", a[0], "Name", a[1], "SuperiorsId", a[2]));
        }
        List<Object> builds = Arrays.<Object>asList(m("DelimitId", 1, "Name", "数码直喷", "ColorVal", null, "ColorFileUrl", null),
                m("DelimitId", 2, "Name", "热转印", "ColorVal", null, "ColorFileUrl", null));
        List<Object> colors = new ArrayList<Object>();
        for (String[] c : COLORS) {
            colors.add(m("DelimitId", Integer.parseInt(c[0]), "Name", c[1], "ColorVal", "#" + c[2],
                    "ColorFileUrl", img("oval", c[2], 64, 64)));
        }
        List<Object> sizes = new ArrayList<Object>();
        for (int i = 1; i < SIZES.length; i++) {
            sizes.add(m("DelimitId", i, "Name", SIZES[i], "ColorVal", null, "ColorFileUrl", null));
        }
        List<Object> tabs = new ArrayList<Object>();
        List<Object> goods = new ArrayList<Object>();
        List<Object> styles = new ArrayList<Object>();
        for (Goods g : GOODS) {
            tabs.add(m("TabsId", g.tab, "Name", g.tab == 1 ? "T恤" : "卫衣", "TabsImgUrl", img("shirt", tint(g.tab), 96, 96),
                    "List", Arrays.asList(g.id)));
            List<Object> skuList = new ArrayList<Object>();
            for (int c : g.colors) {
                List<Object> sizeList = new ArrayList<Object>();
                for (int s : g.sizes) {
                    sizeList.add(m("SkuId", g.id + "-" + c + "-" + s, "SizeId", s));
                }
                List<Object> regions = new ArrayList<Object>();
                int[] r = g.region;
                for (int pos : POS_TYPES) {
                    regions.add(m("PosType", pos, "X", r[0], "Y", r[1], "W", r[2], "H", r[3], "Dpi", g.dpi,
                            "ShapeFileUrl", img("none", "00000000", 800, 800),
                            "MaskFileUrl", img("rect", "FFFFFF", r[2], r[3]),
                            "ImgFileUrl", img("shirt", colorHex(c), 800, 800),
                            "CoverFileUrl", img("frame", "80888888", r[2], r[3]), "Margin", 2));
                }
                skuList.add(m("SkuId", g.id + "-" + c, "Name", g.title + " " + colorName(c), "Price", g.price,
                        "Weight", g.weight, "GoodsId", g.id, "ColorId", c, "BuildId", 1, "SizeId", g.sizes[0],
                        "SizeList", sizeList, "Workspaces", regions));
            }
            goods.add(m("GoodsId", g.id, "Title", g.title, "Description", g.desc, "Sku", skuList,
                    "GoodsImageUrl", img("shirt", colorHex(g.colors[0]), 400, 400),
                    "GoodsFocusImageUrl", img("shirt", tint(g.tab), 400, 400), "W", 800, "H", 800));
            styles.addAll(styles(g));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("GoodsCurrency", section(currencies));
        data.put("GoodsArea", section(areas));
        data.put("GoodsBuild", section(builds));
        data.put("GoodsColor", section(colors));
        data.put("GoodsSize", section(sizes));
        data.put("GoodsTabs", section(tabs));
        data.put("SysTypeFaceAndFilter", section(m("Filter", Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12),
                "Typeface", Arrays.asList("Janis", "Pacifico-Regular", "BebasNeue", "Typewriter"))));
        data.put("GoodsGoods", section(m("List", goods)));
        data.put("StyleList", section(m("List", styles)));
        data.put("SysEvaluationList", section(Arrays.asList(m("key", 5, "value", 1.0), m("key", 4, "value", 0.8),
                m("key", 3, "value", 0.6), m("key", 2, "value", 0.4), m("key", 1, "value", 0.2))));
        return m("Data", data, "CurrentTime", Store.text(System.currentTimeMillis(), "yyyyMMddHHmmss"));
    }

    /** Three layouts for one goods' print region: one photo; photo and text; two photos and a badge. */
    private List<Object> styles(Goods g) {
        int w = g.region[2], h = g.region[3];
        List<Object> out = new ArrayList<Object>();
        for (int n = 1; n <= 3; n++) {
            List<Object> pics = new ArrayList<Object>();
            List<Object> txts = new ArrayList<Object>();
            List<Object> minis = new ArrayList<Object>();
            if (n == 1) {
                pics.add(pic(0, 0, w, h));
            } else if (n == 2) {
                pics.add(pic(0, 0, w, h * 2 / 3));
                txts.add(m("ContentTxt", "我的设计", "FontSize", 36, "IsItalics", 0, "IsUnderline", 0, "IsBlob", 1,
                        "Alignment", 1, "W", w, "H", h / 3, "X", 0, "Y", h * 2 / 3));
            } else {
                pics.add(pic(0, 0, w, h / 2));
                pics.add(pic(0, h / 2, w, h - h / 2));
                minis.add(m("X", w - 60, "Y", h - 60, "W", 48, "H", 48, "ImgFlieUrl", img("diamond", "FDD835", 48, 48)));
            }
            out.add(m("StyleId", g.id + "-" + n, "W", w, "H", h, "X", 0, "Y", 0, "Dpi", g.dpi,
                    "MaskFileUrl", img("rect", "FFFFFF", w, h), "ContourUrl", img("frame", "FF9E9E9E", w, h),
                    "ProductUrl", img(n == 1 ? "rect" : n == 2 ? "oval" : "diamond", tint(n + 2), 120, 160),
                    "OverlayOutUrl", img("none", "00000000", w, h), "PicList", pics, "TxtList", txts, "MiniImgList", minis));
        }
        return out;
    }

    private Object pic(int x, int y, int w, int h) {
        return m("X", x, "Y", y, "W", w, "H", h, "MaskFileUrl", img("rect", "FFFFFF", w, h));
    }

    /** Carriers for a country: every country id gets options; China has its own. */
    List<Map<String, Object>> logistics(String countryId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if ("44".equals(countryId)) {
            out.add(carrier("1", "顺丰速运", "顺丰速运", "1-3个工作日送达", 12, 6, 2));
            out.add(carrier("2", "EMS", "EMS 邮政特快", "3-7个工作日送达", 10, 5, 0));
        } else {
            out.add(carrier("3", "DHL", "DHL 国际快递", "5-10个工作日送达", 80, 30, 5));
            out.add(carrier("4", "UPS", "UPS 国际快递", "7-14个工作日送达", 70, 25, 5));
        }
        return out;
    }

    private static Map<String, Object> carrier(String id, String name, String title, String explain, float first,
                                               float cont, float opExp) {
        return m("ConfigId", id, "Name", name, "Title", title, "Explain", explain, "First", 1000, "Rate", 1,
                "OpExp", opExp, "FirstPrice", first, "ContinuePrice", cont, "ContinueEach", 500);
    }

    /** The app's own freight formula (FormatUtils.calculateFreight). */
    static float freight(float weight, Map<String, Object> l) {
        float first = f(l.get("First")), each = f(l.get("ContinueEach"));
        float r = 0;
        if (weight > first && each != 0) {
            r = (int) Math.ceil((weight - first) / each) * f(l.get("ContinuePrice"));
        }
        return (r + f(l.get("FirstPrice")) + f(l.get("OpExp"))) * f(l.get("Rate"));
    }

    private static float f(Object o) {
        return ((Number) o).floatValue();
    }

    List<Object> banks() {
        String[] names = {"中国工商银行", "中国建设银行", "中国农业银行", "招商银行"};
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < names.length; i++) {
            out.add(m("CardId", String.valueOf(i + 1), "BankName", names[i], "TypeName", "储蓄卡", "CardType", 1));
        }
        return out;
    }

    static List<Object> payModes() {
        return Arrays.<Object>asList(m("PayModeId", "Alipay", "Name", "支付宝", "Des", "推荐支付宝用户使用"),
                m("PayModeId", "WechatPay", "Name", "微信支付", "Des", "推荐微信用户使用"),
                m("PayModeId", "WebPay", "Name", "网页支付", "Des", "在网页中完成支付"));
    }

    /** Material items of one category, all of them. */
    List<Object> library(String typesId) {
        List<Object> out = new ArrayList<Object>();
        for (String[] t : MATERIAL_TYPES) {
            if (t[0].equals(typesId)) {
                String[] shapes = {"oval", "diamond", "rect"};
                int n = Integer.parseInt(t[2]);
                for (int i = 1; i <= n; i++) {
                    String shape = shapes[(i + Integer.parseInt(t[0])) % 3];
                    out.add(m("LibraryId", t[0] + "-" + i, "Name", t[1] + i, "FileIdUrl", img(shape, tint(i), 300, 300),
                            "MiniFileIdUrl", img(shape, tint(i), 100, 100)));
                }
            }
        }
        return out;
    }

    List<Object> tags() {
        List<Object> out = new ArrayList<Object>();
        for (String[] t : TAGS) {
            out.add(m("ID", t[0], "TagName", t[1], "TagHot", 10 - Integer.parseInt(t[0]), "TagIcon", "",
                    "TagIconUrl", img("oval", tint(Integer.parseInt(t[0])), 64, 64), "IsLoad", true));
        }
        return out;
    }

    String tagName(String id) {
        for (String[] t : TAGS) {
            if (t[0].equals(id)) {
                return t[1];
            }
        }
        return null;
    }

    List<Object> banners(int sortType) {
        return Arrays.<Object>asList(
                m("DataId", sortType + "-1", "Url", base + "Res/Pages/ProductInfo.html", "Type", 3,
                        "ImgFileUrl", img("rect", tint(sortType), 720, 300), "IsLoad", true, "Sno", 1, "EntityId", ""),
                m("DataId", sortType + "-2", "Url", base + "Res/Pages/PrintEffect.html", "Type", 3,
                        "ImgFileUrl", img("rect", tint(sortType + 1), 720, 300), "IsLoad", true, "Sno", 2, "EntityId", ""));
    }
}
