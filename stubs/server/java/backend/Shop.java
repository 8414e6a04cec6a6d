// Stand-in for the app's own backend (not the real server): the Cart/*, Address/*, Order/* and Pay/*
// endpoints and their in-memory data. Orders stay unpaid unless a test calls BackendServer.markPaid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Catalogue.m;

final class Shop {

    static final class Address {
        String id, userId;
        boolean isDefault;
        final Map<String, String> f = new LinkedHashMap<String, String>();
    }

    static final class CartRow {
        String id, userId, workId;
        Catalogue.Sku sku;
        int num;
    }

    static final class Coupon {
        String id, code, userId, title;
        int type, consumption, status;
        float reduction;
        long created, end;
    }

    static final class Line {
        Catalogue.Sku sku;
        String workId, title;
        int num;
        float price, designPrice;
        List<String> images;
    }

    static final class Order {
        String id, serial, userId, payMode = "", coupon = "", company = "", number = "";
        long time;
        float orderMoney, payMoney, postage, reduction;
        int status;
        Map<String, Object> logistics;
        final List<Line> lines = new ArrayList<Line>();
        /** Tracking entries: {time, text}. */
        final List<Object[]> track = new ArrayList<Object[]>();
    }

    /** Address fields: reply name, then the request names (A1 and A2 spellings) it comes from. */
    private static final String[][] ADDRESS_FIELDS = {{"CountryId", "countryId"}, {"CompanyName", "companyName"},
            {"FirstName", "FirstName"}, {"LastName", "LastName"}, {"Address1", "Address1"}, {"Address2", "Address2"},
            {"ZipCode", "zipCode"}, {"Area", "Area"}, {"City", "City"}, {"Villages", "Villages"},
            {"Telephone", "TelePhone"}, {"Phone", "Phone"}};

    private final Store s;
    final List<Address> addresses = new ArrayList<Address>();
    final List<CartRow> cart = new ArrayList<CartRow>();
    final List<Coupon> coupons = new ArrayList<Coupon>();
    final List<Order> orders = new ArrayList<Order>();

    Shop(Store s) {
        this.s = s;
    }

    void routes(Map<String, Store.Api> r) {
        r.put("Address/Add", new Store.Api() { public Object call(Req q) { return addressSave(q, true); } });
        r.put("Address/Edit", new Store.Api() { public Object call(Req q) { return addressSave(q, false); } });
        r.put("Address/Delete", new Store.Api() { public Object call(Req q) { return addressDelete(q); } });
        r.put("Address/List", new Store.Api() { public Object call(Req q) { return addressList(s.me(q)); } });
        r.put("Address/IsDefault", new Store.Api() { public Object call(Req q) { return addressDefault(q); } });
        r.put("Cart/List", new Store.Api() { public Object call(Req q) { return cartList(q); } });
        r.put("Cart/Add", new Store.Api() { public Object call(Req q) { return cartAdd(q); } });
        r.put("Cart/Edit", new Store.Api() { public Object call(Req q) { return cartEdit(q); } });
        r.put("Cart/BatchDelete", new Store.Api() { public Object call(Req q) { return cartDelete(q); } });
        r.put("Cart/CartNum", new Store.Api() { public Object call(Req q) { return cartNum(s.me(q)); } });
        r.put("Order/GetCouponMoney", new Store.Api() { public Object call(Req q) { return couponMoney(q); } });
        r.put("Order/GeneratePrimary", new Store.Api() { public Object call(Req q) { return createOrder(q); } });
        r.put("Order/EditOrderMode", new Store.Api() { public Object call(Req q) { return payMode(q); } });
        r.put("Order/IsPaid", new Store.Api() { public Object call(Req q) { return isPaid(ownOrder(q).status); } });
        r.put("Order/Detailed", new Store.Api() { public Object call(Req q) { return bjson(ownOrder(q)); } });
        r.put("Order/PageList", new Store.Api() { public Object call(Req q) { return orderList(q); } });
        r.put("Order/DoClose", new Store.Api() { public Object call(Req q) { return closeOrder(q); } });
        r.put("Order/GetOrderLogistics", new Store.Api() { public Object call(Req q) { return shipment(ownOrder(q)); } });
        r.put("Order/GetUserCoupon", new Store.Api() { public Object call(Req q) { return couponList(q); } });
        r.put("Pay/PayAiPayRequestData", new Store.Api() { public Object call(Req q) { return alipayData(q); } });
        r.put("Pay/WechatUnifiedOrder", new Store.Api() { public Object call(Req q) { return wechatOrder(q); } });
        r.put("Pay/UnifiedRequestData", new Store.Api() { public Object call(Req q) { return alipayData(q); } });
    }

    // ---------------------------------------------------------------- addresses

    private Map<String, Object> address(Address a) {
        Map<String, Object> out = m("AddressId", a.id, "UserId", a.userId);
        out.putAll(a.f);
        return out;
    }

    List<Object> addressList(Store.User u) {
        List<Object> out = new ArrayList<Object>();
        for (Address a : Store.newest(addresses)) {
            if (a.userId.equals(u.id)) {
                out.add(a.isDefault ? 0 : out.size(), address(a));
            }
        }
        return out;
    }

    private Address ownAddress(Store.User u, String id) {
        for (Address a : addresses) {
            if (a.id.equals(id) && a.userId.equals(u.id)) {
                return a;
            }
        }
        throw new Store.Fail("地址不存在");
    }

    private Object addressSave(Req q, boolean add) {
        Store.User u = s.me(q);
        Address a;
        if (add) {
            a = new Address();
        } else {
            a = ownAddress(u, q.t("addressId"));
        }
        Map<String, String> f = new LinkedHashMap<String, String>(a.f);
        for (String[] k : ADDRESS_FIELDS) {
            String v = q.s(k[1]);
            if (v != null) {
                f.put(k[0], v.trim());
            } else if (!f.containsKey(k[0])) {
                f.put(k[0], "");
            }
        }
        if (f.get("CountryId").isEmpty() || s.cat.logistics(f.get("CountryId")).isEmpty()) {
            throw new Store.Fail("请选择国家");
        }
        if (f.get("FirstName").isEmpty()) {
            throw new Store.Fail("请输入收货人姓名");
        }
        if (f.get("Address1").isEmpty()) {
            throw new Store.Fail("请输入详细地址");
        }
        if (f.get("Phone").isEmpty() && f.get("Telephone").isEmpty()) {
            throw new Store.Fail("请输入联系电话");
        }
        a.f.putAll(f);
        if (add) {
            a.id = s.next();
            a.userId = u.id;
            a.isDefault = addressList(u).isEmpty();
            addresses.add(a);
        }
        return address(a);
    }

    private Object addressDelete(Req q) {
        Store.User u = s.me(q);
        Address a = ownAddress(u, q.t("AddressId"));
        addresses.remove(a);
        if (a.isDefault) {
            for (int i = addresses.size() - 1; i >= 0; i--) {
                if (addresses.get(i).userId.equals(u.id)) {
                    addresses.get(i).isDefault = true;
                    break;
                }
            }
        }
        return null;
    }

    private Object addressDefault(Req q) {
        Store.User u = s.me(q);
        Address a = ownAddress(u, q.t("addressId"));
        for (Address b : addresses) {
            if (b.userId.equals(u.id)) {
                b.isDefault = b == a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cart

    int cartNum(Store.User u) {
        int n = 0;
        for (CartRow c : cart) {
            n += c.userId.equals(u.id) ? c.num : 0;
        }
        return n;
    }

    private Object cartList(Req q) {
        Store.User u = s.me(q);
        List<Object> out = new ArrayList<Object>();
        for (CartRow c : Store.newest(cart)) {
            if (c.userId.equals(u.id)) {
                Store.Work w = s.work(c.workId);
                out.add(m("CartId", c.id, "UserId", u.id, "GoodsId", c.sku.goods.id, "SkuId", c.sku.id,
                        "DesignPrice", w == null ? 0f : s.price(w), "Price", c.sku.goods.price, "Num", c.num,
                        "ColorId", c.sku.colorId, "SizeId", c.sku.sizeId,
                        "ImgList", w == null ? new ArrayList<String>() : s.imageUrls(w), "Weight", (float) c.sku.goods.weight,
                        "WorksId", c.workId));
            }
        }
        return out;
    }

    private Catalogue.Sku sku(String id) {
        Catalogue.Sku k = s.cat.sku(id);
        if (k == null) {
            throw new Store.Fail("商品规格不存在");
        }
        return k;
    }

    private Object cartAdd(Req q) {
        Store.User u = s.me(q);
        Catalogue.Sku k = sku(q.t("skuId"));
        Store.Work w = s.visibleWork(q.t("worksId"), u);
        int num = q.i("num", 1);
        if (num < 1 || num > 999) {
            throw new Store.Fail("数量不正确");
        }
        for (CartRow c : cart) {
            if (c.userId.equals(u.id) && c.sku == k && c.workId.equals(w.id)) {
                c.num = Math.min(999, c.num + num);
                return c.id;
            }
        }
        CartRow c = new CartRow();
        c.id = s.next();
        c.userId = u.id;
        c.sku = k;
        c.workId = w.id;
        c.num = num;
        cart.add(c);
        q.message = "已加入购物车";
        return c.id;
    }

    private CartRow ownCart(Store.User u, String id) {
        for (CartRow c : cart) {
            if (c.id.equals(id) && c.userId.equals(u.id)) {
                return c;
            }
        }
        throw new Store.Fail("购物车中没有该商品");
    }

    private Object cartEdit(Req q) {
        CartRow c = ownCart(s.me(q), q.t("CartId"));
        int num = q.i("num", 0);
        if (num < 1 || num > 999) {
            throw new Store.Fail("数量不正确");
        }
        c.num = num;
        return null;
    }

    private Object cartDelete(Req q) {
        Store.User u = s.me(q);
        List<String> ids = q.list("listCartId");
        if (ids.isEmpty()) {
            throw new Store.Fail("请选择要删除的商品");
        }
        for (String id : ids) {
            cart.remove(ownCart(u, id.trim()));
        }
        return null;
    }

    // ---------------------------------------------------------------- coupons

    void welcomeCoupon(Store.User u) {
        giveCoupon(u, "NEW" + u.id, "新人满减券", 10, 100);
    }

    /** A coupon of the shop for a user: reduction off a goods total of at least consumption. */
    String giveCoupon(Store.User u, String code, String title, float reduction, int consumption) {
        Coupon c = new Coupon();
        c.id = s.next();
        c.code = code;
        c.userId = u.id;
        c.title = title;
        c.type = 1;
        c.reduction = reduction;
        c.consumption = consumption;
        c.status = 1;
        c.created = System.currentTimeMillis();
        c.end = c.created + 30L * 24 * 3600 * 1000;
        coupons.add(c);
        return c.code;
    }

    /** Unused, unexpired coupons of the user that a goods total allows (total < 0: any total). */
    List<Coupon> usableCoupons(Store.User u, float total) {
        List<Coupon> out = new ArrayList<Coupon>();
        long now = System.currentTimeMillis();
        for (Coupon c : Store.newest(coupons)) {
            if (c.userId.equals(u.id) && c.status == 1 && c.end > now && (total < 0 || total >= c.consumption)) {
                out.add(c);
            }
        }
        return out;
    }

    private static float discount(Coupon c, float total) {
        return Math.min(c.reduction, total);
    }

    private static String amount(float f) {
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }

    private Object couponList(Req q) {
        Store.User u = s.me(q);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Coupon c : usableCoupons(u, -1)) {
            String money = amount(c.reduction);
            rows.add(m("ReductionFormat", "¥" + money, "ConsumptionFormat", "满" + c.consumption + "元可用",
                    "EndTime", Store.date(c.end), "CreatedTime", Store.date(c.created), "CouponCode", c.code,
                    "RelationID", c.id, "TypeTitle", "满减券",
                    "ReductionPositions", java.util.Arrays.asList(m("Index", 1, "Length", money.length()))));
        }
        return Store.after(rows, new Store.Key<Map<String, Object>>() {
            public String of(Map<String, Object> row) {
                return (String) row.get("RelationID");
            }
        }, q.t("lastId"), q.i("pagesize", 20));
    }

    /** The goods lines of a checkout: cart rows (with their new counts) or one buy-now line. */
    private List<Line> lines(Store.User u, Map<String, Integer> cartCounts, String skuId, String worksId) {
        List<Line> out = new ArrayList<Line>();
        if (!cartCounts.isEmpty()) {
            for (Map.Entry<String, Integer> e : cartCounts.entrySet()) {
                CartRow c = ownCart(u, e.getKey());
                out.add(line(u, c.sku, c.workId, e.getValue() > 0 ? e.getValue() : c.num));
            }
        } else if (!skuId.isEmpty()) {
            out.add(line(u, sku(skuId), worksId, 1));
        }
        if (out.isEmpty()) {
            throw new Store.Fail("没有要结算的商品");
        }
        return out;
    }

    private Line line(Store.User u, Catalogue.Sku k, String worksId, int num) {
        Store.Work w = s.visibleWork(worksId, u);
        Line l = new Line();
        l.sku = k;
        l.workId = w.id;
        l.num = num;
        l.price = k.goods.price;
        l.designPrice = s.price(w);
        l.images = s.imageUrls(w);
        l.title = k.goods.title;
        return l;
    }

    private static float total(List<Line> lines) {
        float t = 0;
        for (Line l : lines) {
            t += (l.price + l.designPrice) * l.num;
        }
        return t;
    }

    private Coupon pick(Store.User u, String code, float total) {
        Coupon best = null;
        for (Coupon c : usableCoupons(u, total)) {
            if (code.isEmpty() ? best == null || discount(c, total) > discount(best, total) : c.code.equals(code)) {
                best = c;
            }
        }
        return best;
    }

    private Object couponMoney(Req q) {
        Store.User u = s.me(q);
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        String code = "";
        for (JsonElement e : q.array("list")) {
            JsonObject o = e.getAsJsonObject();
            String cartId = str(o, "CartId");
            if (!cartId.isEmpty()) {
                counts.put(cartId, o.has("Num") ? o.get("Num").getAsInt() : 0);
            }
            code = str(o, "CouponCode");
        }
        float total = total(lines(u, counts, q.t("SkuId"), q.t("WorksId")));
        Coupon c = pick(u, code, total);
        Map<String, Float> money = new LinkedHashMap<String, Float>();
        if (c != null) {
            money.put(c.code, discount(c, total));
        }
        List<Object> list = new ArrayList<Object>();
        for (Coupon k : usableCoupons(u, total)) {
            list.add(m("CouponCode", k.code, "UserId", u.id, "Type", k.type, "Reduction", k.reduction, "Discount", 0f,
                    "Consumption", k.consumption, "LimitNum", 1, "UseNum", 1, "CreatedTime", Store.date(k.created),
                    "EndTime", Store.date(k.end), "Title", k.title,
                    "CouponDescription", "满" + k.consumption + "元减" + amount(k.reduction) + "元", "IsLoad", "",
                    "Status", k.status));
        }
        return m("ShareDescription", "每笔订单可使用一张优惠券", "CouponMoney", money, "Coupon", list,
                "UserCouponCnt", usableCoupons(u, -1).size());
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    // ---------------------------------------------------------------- orders

    List<Order> ordersOf(Store.User u) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : Store.newest(orders)) {
            if (o.userId.equals(u.id)) {
                out.add(o);
            }
        }
        return out;
    }

    private static String tip(int status) {
        switch (status) {
            case 1: return "待付款";
            case 2: return "已付款";
            case 4: return "已发货";
            case 5: return "已完成";
            case 7: return "已关闭";
            default: return "处理中";
        }
    }

    static boolean isPaid(int status) {
        return status == 2 || status == 3 || status == 4 || status == 5 || status == 8;
    }

    void track(Order o, String text) {
        o.track.add(new Object[]{System.currentTimeMillis(), text});
    }

    private Object createOrder(Req q) {
        Store.User u = s.me(q);
        boolean currencyOk = q.t("payCurrencyId").equals("1") || q.t("payCurrencyId").equals("2");
        if (!currencyOk) {
            throw new Store.Fail("币种不正确");
        }
        Address a = ownAddress(u, q.t("addressId"));
        Map<String, Object> carrier = null;
        for (Map<String, Object> l : s.cat.logistics(a.f.get("CountryId"))) {
            if (l.get("ConfigId").equals(q.t("logisticsConfgId"))) {
                carrier = l;
            }
        }
        if (carrier == null) {
            throw new Store.Fail("请选择物流方式");
        }
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        JsonArray list = q.array("CartList");
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            counts.put(str(o, "Key"), o.has("Value") ? o.get("Value").getAsInt() : 0);
        }
        List<Line> lines = lines(u, counts, q.t("SkuId"), q.t("WorksId"));
        float goods = total(lines);
        float weight = 0;
        for (Line l : lines) {
            weight += l.sku.goods.weight * l.num;
        }
        Order o = new Order();
        o.id = s.next();
        o.serial = Store.text(System.currentTimeMillis(), "yyyyMMdd") + String.format("%010d", Long.parseLong(o.id));
        o.userId = u.id;
        o.time = System.currentTimeMillis();
        o.postage = Catalogue.freight(weight, carrier);
        String code = q.t("coupon");
        if (!code.isEmpty()) {
            Coupon c = pick(u, code, goods);
            if (c == null) {
                throw new Store.Fail("优惠券不可用");
            }
            c.status = 0;
            o.coupon = c.code;
            o.reduction = discount(c, goods);
        }
        o.orderMoney = goods + o.postage;
        o.payMoney = o.orderMoney - o.reduction;
        o.status = 1;
        o.lines.addAll(lines);
        Map<String, Object> l = m("UserId", u.id, "ConfigTitle", carrier.get("Title"));
        for (String k : new String[]{"FirstName", "LastName", "Phone", "Address1", "Address2", "Area", "City", "Villages",
                "CountryId"}) {
            l.put(k, a.f.get(k));
        }
        o.logistics = l;
        for (String id : counts.keySet()) {
            cart.remove(ownCart(u, id));
        }
        track(o, "订单已提交，等待付款");
        orders.add(o);
        return bjson(o);
    }

    private Map<String, Object> primary(Order o) {
        return m("PrimaryId", o.id, "Serial", o.serial, "UserId", o.userId, "PostTime", Store.date(o.time),
                "OrderMoney", o.orderMoney, "PayMoney", o.payMoney, "PayPostage", o.postage, "Reduction", o.reduction,
                "Status", o.status, "Tip", tip(o.status));
    }

    Map<String, Object> bjson(Order o) {
        List<Object> detailed = new ArrayList<Object>();
        for (Line l : o.lines) {
            detailed.add(m("GoodsId", l.sku.goods.id, "SkuId", l.sku.id, "Num", l.num, "Price", l.price,
                    "DesignPrice", l.designPrice, "SourceImgList", l.images, "ColorId", l.sku.colorId,
                    "SizeId", l.sku.sizeId, "Title", l.title, "UserId", o.userId, "WorksId", l.workId));
        }
        Object[] last = o.track.get(o.track.size() - 1);
        long t = (Long) last[0];
        return m("Primary", primary(o), "Logistics", o.logistics, "Detailed", detailed,
                "RecentExpress", m("OrderId", o.id, "Ftime", Store.date(t), "Time", Store.text(t, "yyyy-MM-dd HH:mm:ss"),
                        "Context", last[1], "Version", "1", "DetailsId", String.valueOf(o.track.size())));
    }

    Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Order ownOrder(Req q) {
        Store.User u = s.me(q);
        Order o = order(q.t("primaryId"));
        if (o == null || !o.userId.equals(u.id)) {
            throw new Store.Fail("订单不存在");
        }
        return o;
    }

    private Object orderList(Req q) {
        Store.User u = s.me(q);
        boolean unfinished = q.i("isUnComplete", 0) == 1;
        List<Object> rows = new ArrayList<Object>();
        for (Order o : ordersOf(u)) {
            if (!unfinished || o.status == 0 || o.status == 1) {
                rows.add(bjson(o));
            }
        }
        return Store.page(rows, q, 20);
    }

    private Object payMode(Req q) {
        Order o = ownOrder(q);
        if (o.status != 1) {
            throw new Store.Fail("订单状态不允许支付");
        }
        String mode = q.t("modeId");
        boolean known = false;
        for (Object p : Catalogue.payModes()) {
            known |= ((Map<?, ?>) p).get("PayModeId").equals(mode);
        }
        if (!known) {
            throw new Store.Fail("不支持该支付方式");
        }
        o.payMode = mode;
        return primary(o);
    }

    private Object closeOrder(Req q) {
        Order o = ownOrder(q);
        if (o.status != 0 && o.status != 1) {
            throw new Store.Fail("该订单不能关闭");
        }
        o.status = 7;
        for (Coupon c : coupons) {
            if (c.code.equals(o.coupon)) {
                c.status = 1;
            }
        }
        track(o, "订单已关闭");
        q.message = "订单已关闭";
        return null;
    }

    private Object shipment(Order o) {
        List<Object> details = new ArrayList<Object>();
        if (!o.company.isEmpty()) {
            for (int i = o.track.size() - 1; i >= 0; i--) {
                long t = (Long) o.track.get(i)[0];
                details.add(m("DetailsId", String.valueOf(i + 1), "OrderId", o.id, "Context", o.track.get(i)[1],
                        "Time", Store.text(t, "yyyy-MM-dd HH:mm:ss"), "Ftime", Store.text(t, "yyyy-MM-dd HH:mm:ss"),
                        "IsLoad", "1"));
            }
        }
        Map<String, Object> l = o.logistics;
        String to = l.get("Area") + " " + l.get("City") + " " + l.get("Villages") + " " + l.get("Address1") + " "
                + l.get("FirstName");
        String shipped = o.company.isEmpty() ? "0" : "1";
        return m("OrderId", o.id, "OrderCode", o.serial, "Status", shipped, "Message", "", "FromAddress", "",
                "ToAddress", to.replace("null", "").trim(), "Company", o.company, "Number", o.number, "Remark", "",
                "IsState", shipped, "State", shipped, "IsLoad", shipped, "IsSubscibe", "0",
                "CreateTime", Store.text(o.time, "yyyy-MM-dd HH:mm:ss"), "Details", details);
    }

    private Order payable(Req q) {
        Order o = ownOrder(q);
        if (o.status != 1) {
            throw new Store.Fail("订单状态不允许支付");
        }
        return o;
    }

    /** The Alipay order text, Base64-encoded as the app decodes it before PayTask.pay. */
    private Object alipayData(Req q) {
        Order o = payable(q);
        // The order text has no sign or sign_type field, while Alipay's PayTask.pay needs an order
        // string signed with the merchant's key, so no real payment can complete with it; the
        // order keeps status 1 until markPaid is called.
        String info = "partner=\"YOUR_ALIPAY_PARTNER\"&out_trade_no=\"" + o.serial + "\"&subject=\"订单" + o.serial
                + "\"&total_fee=\"" + String.format("%.2f", o.payMoney) + "\"";
        return java.util.Base64.getEncoder().encodeToString(info.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Object wechatOrder(Req q) {
        Order o = payable(q);
        // A real WeChat Pay unified-order reply carries a prepay_id issued by WeChat and a sign
        // computed over its fields with the merchant key; here prepay_id is just "wx" plus the
        // serial and sign is the hex hash code of the serial, so WeChat cannot start a payment
        // with them.
        Map<String, Object> xml = m("return_code", "SUCCESS", "return_msg", "OK", "appid", "YOUR_WECHAT_APP_ID",
                "mch_id", "YOUR_MCH_ID", "nonce_str", Long.toHexString(o.time), "sign", Integer.toHexString(o.serial.hashCode()),
                "result_code", "SUCCESS", "trade_type", "APP", "prepay_id", "wx" + o.serial);
        return BackendServer.GSON.toJson(m("xml", xml));
    }

    // ---------------------------------------------------------------- test hooks

    boolean markPaid(String orderId) {
        Order o = order(orderId);
        if (o == null || o.status != 1) {
            return false;
        }
        o.status = 2;
        track(o, "订单已付款，等待发货");
        Store.User buyer = s.user(o.userId);
        for (Line l : o.lines) {
            Store.Work w = s.work(l.workId);
            Store.User owner = w == null ? null : s.user(w.userId);
            float income = l.designPrice * l.num;
            if (owner != null && owner != buyer && income > 0) {
                owner.balance += income;
                owner.sumComing += income;
                owner.ins += income;
                s.deal(owner, "作品收益：" + s.title(w), income, 5);
            }
        }
        s.notify(buyer, "订单已付款", "订单 " + o.serial + " 已付款，我们将尽快为您发货", 2);
        return true;
    }

    boolean markShipped(String orderId, String company, String number) {
        Order o = order(orderId);
        if (o == null || o.status != 2) {
            return false;
        }
        o.status = 4;
        o.company = company;
        o.number = number;
        track(o, "快件已由" + company + "揽收，运单号 " + number);
        s.notify(s.user(o.userId), "订单已发货", "订单 " + o.serial + " 已由" + company + "发出", 2);
        return true;
    }
}
