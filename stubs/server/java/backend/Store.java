// Stand-in for the app's own backend (not the real server): the in-memory data and the User/*,
// Designer/*, Works/*, Sys/*, Goods/* and News/* endpoints. Shop holds cart, addresses, orders and
// coupons. Starts with no users, works or orders; everything here is made by requests.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static backend.Catalogue.m;

/**
 * Handlers are registered by routes under their endpoint paths; each reads its parameters from a
 * Req and answers with a map built by m, or refuses by throwing Fail. Handlers that need a caller
 * go through me, which throws Fail when the request's user id matches no user; the rest use user
 * and accept an absent viewer. Every record gets its id from the single counter in next, so each
 * list stays in creation order and newest just reverses it. Lists are paged in two ways: after
 * pages by cursor, continuing past the row whose key equals lastId, and page pages by a 1-based
 * pageIndex.
 */
final class Store {

    /** A request the handler refuses: Status 0 with this text. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    interface Api {
        Object call(Req q);
    }

    interface Key<T> {
        String of(T row);
    }

    static final class User {
        String id, loginName, pwd, mail, nick, headUrl, intro = "", sign = "", platform;
        int headNo;
        long time;
        boolean designer;
        String holder = "", cardNum = "", bankName = "", typeName = "";
        float balance, sumComing, ins, outs;
    }

    static final class Follow {
        String id, userId, followUserId;
        long time;
    }

    static final class Image {
        String saveId, workId, url;
        int posType;
        long time;
    }

    static final class Work {
        String id, userId, goodsId;
        int color, sizeId, build, isOpen, state;
        long time;
        final List<Image> images = new ArrayList<Image>();
    }

    static final class Zan {
        String id, workId, userId;
        long time;
    }

    static final class Comment {
        String id, workId, userId, content;
        long time;
    }

    static final class Notice {
        String id, userId, title, sub, image;
        int type;
        long time;
    }

    static final class Deal {
        String id, userId, title;
        float fee;
        int kind;
        long time;
    }

    static final float DESIGN_FEE = 10;
    private static final Pattern MAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

    final String base;
    final Catalogue cat;
    final Shop shop;
    private long seq = 10000;
    final List<User> users = new ArrayList<User>();
    final List<Follow> follows = new ArrayList<Follow>();
    final List<Work> works = new ArrayList<Work>();
    final List<Zan> zans = new ArrayList<Zan>();
    final List<Comment> comments = new ArrayList<Comment>();
    final List<Notice> notices = new ArrayList<Notice>();
    final List<Deal> deals = new ArrayList<Deal>();
    final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> designerApplications = new ArrayList<Map<String, String>>();
    /** Last mail "sent" to each address (password reset), for tests to read. */
    final Map<String, String> mails = new LinkedHashMap<String, String>();
    /** Uploaded files by path below the base URL. */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    Store(String base) {
        this.base = base;
        this.cat = new Catalogue(base);
        this.shop = new Shop(this);
    }

    String next() {
        return String.valueOf(++seq);
    }

    static String date(long ms) {
        return "/Date(" + ms + "+0800)/";
    }

    static String text(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(new Date(ms));
    }

    // ---------------------------------------------------------------- lookups and paging

    User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    User me(Req q) {
        User u = user(q.userId());
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    Work work(String id) {
        for (Work w : works) {
            if (w.id.equals(id)) {
                return w;
            }
        }
        return null;
    }

    /** A work the viewer may see (public, or the viewer's own). */
    Work visibleWork(String id, User viewer) {
        Work w = work(id);
        if (w == null || !(w.isOpen == 1 || viewer != null && viewer.id.equals(w.userId))) {
            throw new Fail("作品不存在或未公开");
        }
        return w;
    }

    boolean follows(String userId, String otherId) {
        for (Follow f : follows) {
            if (f.userId.equals(userId) && f.followUserId.equals(otherId)) {
                return true;
            }
        }
        return false;
    }

    int fans(String userId) {
        int n = 0;
        for (Follow f : follows) {
            n += f.followUserId.equals(userId) ? 1 : 0;
        }
        return n;
    }

    int following(String userId) {
        int n = 0;
        for (Follow f : follows) {
            n += f.userId.equals(userId) ? 1 : 0;
        }
        return n;
    }

    List<Work> worksOf(String userId, boolean publicOnly) {
        List<Work> out = new ArrayList<Work>();
        for (int i = works.size() - 1; i >= 0; i--) {
            Work w = works.get(i);
            if (w.userId.equals(userId) && (!publicOnly || w.isOpen == 1)) {
                out.add(w);
            }
        }
        return out;
    }

    /** Newest first. */
    static <T> List<T> newest(List<T> rows) {
        List<T> out = new ArrayList<T>(rows);
        Collections.reverse(out);
        return out;
    }

    /** Cursor paging: the rows after the one whose key is lastId ("" = from the start). */
    static <T> List<T> after(List<T> rows, Key<T> key, String lastId, int size) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (lastId.equals(key.of(rows.get(i)))) {
                    from = i + 1;
                    break;
                }
            }
        }
        size = size <= 0 ? 20 : size;
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Map<String, Object> pageModel(int count, int size, int index) {
        return m("Count", count, "PageSize", size, "PageCount", (count + size - 1) / size, "PageIndex", index,
                "StartIndex", (index - 1) * size);
    }

    /** Page paging: {PageModel, List} for pageIndex (1-based) and pageSize. */
    static Map<String, Object> page(List<?> all, Req q, int defSize) {
        int size = q.i("pageSize", defSize);
        size = size <= 0 ? defSize : size;
        int index = Math.max(1, q.i("pageIndex", 1));
        int from = Math.min(all.size(), (index - 1) * size);
        return m("PageModel", pageModel(all.size(), size, index),
                "List", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
    }

    // ---------------------------------------------------------------- projections

    Map<String, Object> userInfo(User u) {
        return m("UserId", u.id, "HeadId", String.valueOf(u.headNo), "HeadUrl", u.headUrl, "Mail", u.mail == null ? "" : u.mail,
                "Nickname", u.nick, "CTime", text(u.time, "yyyy-MM-dd HH:mm:ss"), "IsDesigner", u.designer);
    }

    int workType(Work w) {
        User owner = user(w.userId);
        return owner != null && owner.designer && w.isOpen == 1 ? 1 : 0;
    }

    float price(Work w) {
        return workType(w) == 1 ? DESIGN_FEE : 0;
    }

    String thumb(Work w) {
        return w.images.isEmpty() ? "" : w.images.get(0).url;
    }

    List<String> imageUrls(Work w) {
        List<String> out = new ArrayList<String>();
        for (Image i : w.images) {
            out.add(i.url);
        }
        return out;
    }

    String title(Work w) {
        User owner = user(w.userId);
        Catalogue.Goods g = cat.goods(w.goodsId);
        return (owner == null ? "" : owner.nick + "设计的") + (g == null ? "作品" : g.title);
    }

    int zanCount(Work w) {
        int n = 0;
        for (Zan z : zans) {
            n += z.workId.equals(w.id) ? 1 : 0;
        }
        return n;
    }

    List<Comment> commentsOf(Work w) {
        List<Comment> out = new ArrayList<Comment>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).workId.equals(w.id)) {
                out.add(comments.get(i));
            }
        }
        return out;
    }

    Map<String, Object> worksImage(Image i, int num) {
        return m("WorksId", i.workId, "PosType", i.posType, "FileUrl", i.url, "PropagandaUrl", i.url, "SaveId", i.saveId,
                "num", num);
    }

    Map<String, Object> worksExt(Work w) {
        List<Object> source = new ArrayList<Object>();
        for (int i = 0; i < w.images.size(); i++) {
            source.add(worksImage(w.images.get(i), i + 1));
        }
        return m("WorksId", w.id, "GoodsId", w.goodsId, "UserId", w.userId, "Price", price(w), "Color", w.color,
                "SizeId", w.sizeId, "State", w.state, "WorkType", workType(w), "IsOpen", w.isOpen,
                "CommentCount", commentsOf(w).size(), "ZanCount", zanCount(w), "Source", source);
    }

    Map<String, Object> design(Work w) {
        User owner = user(w.userId);
        return m("DesignId", w.id, "UserId", w.userId, "Title", title(w), "IsDesigner", owner.designer ? 1 : 0,
                "Version", "1", "CreateTime", date(w.time), "PropagandaUrl", thumb(w), "ImgSource", thumb(w),
                "Price", price(w), "DefaultGoodsId", w.goodsId, "DefaultColorId", w.color,
                "CommentCount", commentsOf(w).size(), "UserNickName", owner.nick, "UserAvatar", owner.headUrl);
    }

    void notify(User u, String title, String sub, int type) {
        Notice n = new Notice();
        n.id = next();
        n.userId = u.id;
        n.title = title;
        n.sub = sub;
        n.type = type;
        n.image = cat.img("rect", Catalogue.tint(notices.size()), 320, 160);
        n.time = System.currentTimeMillis();
        notices.add(n);
    }

    void deal(User u, String title, float fee, int kind) {
        Deal d = new Deal();
        d.id = next();
        d.userId = u.id;
        d.title = title;
        d.fee = fee;
        d.kind = kind;
        d.time = System.currentTimeMillis();
        deals.add(d);
    }

    // ---------------------------------------------------------------- routes

    void routes(Map<String, Api> r) {
        r.put("User/Login", new Api() { public Object call(Req q) { return login(q); } });
        r.put("User/Register", new Api() { public Object call(Req q) { return register(q); } });
        r.put("User/ThirdpartyLogin", new Api() { public Object call(Req q) { return thirdpartyLogin(q); } });
        r.put("User/Head", new Api() { public Object call(Req q) { return head(q); } });
        r.put("User/ForgotPassword", new Api() { public Object call(Req q) { return forgotPassword(q); } });
        r.put("User/ChangePassword", new Api() { public Object call(Req q) { return changePassword(q); } });
        r.put("User/GetUserCenterInfo", new Api() { public Object call(Req q) { return userCenter(q); } });
        r.put("User/GetUserFollow", new Api() { public Object call(Req q) { return followList(q, false); } });
        r.put("User/GetFans", new Api() { public Object call(Req q) { return followList(q, true); } });
        r.put("User/UserFollow", new Api() { public Object call(Req q) { return follow(q); } });
        r.put("User/EditUserIntroduction", new Api() { public Object call(Req q) { return editIntro(q); } });
        r.put("User/Feed", new Api() { public Object call(Req q) { return feed(q); } });
        r.put("User/DesignerUserRecommends", new Api() { public Object call(Req q) { return recommends(q); } });
        r.put("User/GetCashAccount", new Api() { public Object call(Req q) { return cashAccount(q); } });
        r.put("User/GetCashDetails", new Api() { public Object call(Req q) { return cashDetails(q); } });
        r.put("User/ListBanks", new Api() { public Object call(Req q) { return cat.banks(); } });
        r.put("User/BankBindCheck", new Api() { public Object call(Req q) { return bankBind(q); } });
        r.put("User/Withdrawals", new Api() { public Object call(Req q) { return withdraw(q); } });
        r.put("Sys/RefreshData", new Api() { public Object call(Req q) { return cat.config; } });
        r.put("Sys/Materia", new Api() { public Object call(Req q) { return materia(q); } });
        r.put("Sys/LibraryPage", new Api() { public Object call(Req q) { return page(cat.library(q.t("typesId")), q, 15); } });
        r.put("Sys/Logistics", new Api() { public Object call(Req q) { return cat.logistics(q.t("countryId")); } });
        r.put("Sys/PayMode", new Api() { public Object call(Req q) { return Catalogue.payModes(); } });
        r.put("Sys/GetNoticeMessage", new Api() { public Object call(Req q) { return noticeList(q); } });
        r.put("Works/Add", new Api() { public Object call(Req q) { return worksAdd(q); } });
        r.put("Works/Upload", new Api() { public Object call(Req q) { return worksUpload(q); } });
        r.put("Works/List", new Api() { public Object call(Req q) { return worksList(q); } });
        r.put("Works/ListByZan", new Api() { public Object call(Req q) { return worksListByZan(q); } });
        r.put("Works/Delete", new Api() { public Object call(Req q) { return worksDelete(q); } });
        r.put("Works/SetWorkOpen", new Api() { public Object call(Req q) { return worksOpen(q); } });
        r.put("Works/Design", new Api() { public Object call(Req q) { return mallWorks(q); } });
        r.put("Designer/GetDesignList", new Api() { public Object call(Req q) { return designList(q); } });
        r.put("Designer/GetSearchInfo", new Api() { public Object call(Req q) { return m("Tags", cat.tags()); } });
        r.put("Designer/GetDesignerList", new Api() { public Object call(Req q) { return designerList(q); } });
        r.put("Designer/GetDesignDetail", new Api() { public Object call(Req q) { return designDetail(q); } });
        r.put("Designer/GetZanList", new Api() { public Object call(Req q) { return zanList(q); } });
        r.put("Designer/Zan", new Api() { public Object call(Req q) { return zan(q); } });
        r.put("Designer/GetDesignCommentList", new Api() { public Object call(Req q) { return commentList(q); } });
        r.put("Designer/DesignComment", new Api() { public Object call(Req q) { return comment(q); } });
        r.put("Designer/GetDesignCommentByUserId", new Api() { public Object call(Req q) { return myWorkComments(q); } });
        r.put("Designer/GetZanByUserId", new Api() { public Object call(Req q) { return myWorkZans(q); } });
        r.put("Designer/Register", new Api() { public Object call(Req q) { return designerRegister(q); } });
        r.put("Goods/GetGoodsSubjectPage", new Api() { public Object call(Req q) { return subjects(q); } });
        r.put("Goods/GetSubjectByDesignPage", new Api() { public Object call(Req q) { return subjectWorks(q); } });
        r.put("News/DesignerCarousels", new Api() { public Object call(Req q) { return cat.banners(q.i("SortType", 0)); } });
        shop.routes(r);
    }

    // ---------------------------------------------------------------- User/*

    private User byLogin(String name) {
        for (User u : users) {
            if (name.equalsIgnoreCase(u.loginName) || name.equalsIgnoreCase(u.mail)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String nick) {
        User u = new User();
        u.id = next();
        u.nick = nick;
        u.time = System.currentTimeMillis();
        u.headUrl = cat.img("oval", Catalogue.tint(users.size()), 200, 200);
        users.add(u);
        shop.welcomeCoupon(u);
        notify(u, "欢迎加入", "您好 " + nick + "，新人优惠券已放入您的账户", 1);
        return u;
    }

    private Object login(Req q) {
        String name = q.t("LoginName");
        String pwd = q.t("Pwd");
        if (name.isEmpty() || pwd.isEmpty()) {
            throw new Fail("请输入用户名和密码");
        }
        User u = byLogin(name);
        if (u == null || u.pwd == null) {
            throw new Fail("用户不存在");
        }
        if (!u.pwd.equals(pwd)) {
            throw new Fail("密码错误");
        }
        q.message = "登录成功";
        return userInfo(u);
    }

    private Object register(Req q) {
        String name = q.t("LoginName");
        String pwd = q.t("Pwd");
        String mail = q.t("Mail");
        if (name.length() < 4 || name.length() > 30) {
            throw new Fail("用户名长度为4-30位");
        }
        if (pwd.length() < 6 || pwd.length() > 12) {
            throw new Fail("密码长度为6-12位");
        }
        if (!MAIL.matcher(mail).matches()) {
            throw new Fail("邮箱格式不正确");
        }
        for (User u : users) {
            if (name.equalsIgnoreCase(u.loginName) || name.equalsIgnoreCase(u.mail)) {
                throw new Fail("用户名已存在");
            }
            if (mail.equalsIgnoreCase(u.mail) || mail.equalsIgnoreCase(u.loginName)) {
                throw new Fail("该邮箱已被注册");
            }
        }
        String nick = q.t("NickName");
        User u = newUser(nick.isEmpty() ? name : nick);
        u.loginName = name;
        u.pwd = pwd;
        u.mail = mail;
        q.message = "注册成功";
        return m("UserId", u.id);
    }

    private Object thirdpartyLogin(Req q) {
        String openId = q.t("openId");
        int type = q.i("usertype", 0);
        if (openId.isEmpty() || type < 5 || type > 7) {
            throw new Fail("第三方登录信息不完整");
        }
        String key = type + ":" + openId;
        for (User u : users) {
            if (key.equals(u.platform)) {
                q.message = "登录成功";
                return userInfo(u);
            }
        }
        String nick = q.t("nickName");
        User u = newUser(nick.isEmpty() ? "用户" + openId.substring(Math.max(0, openId.length() - 4)) : nick);
        u.platform = key;
        u.mail = q.t("mail");
        if (!q.t("HeadUrl").isEmpty()) {
            u.headUrl = q.t("HeadUrl");
        }
        q.message = "登录成功";
        return userInfo(u);
    }

    private Object head(Req q) {
        User u = me(q);
        byte[] data = Req.base64(q.s("FileCode"));
        if (data == null) {
            throw new Fail("头像数据无效");
        }
        u.headNo++;
        String path = "Upload/Head/" + u.id + "_" + u.headNo + (isPng(data) ? ".png" : ".jpg");
        files.put(path, data);
        u.headUrl = base + path;
        return u.headUrl;
    }

    static boolean isPng(byte[] b) {
        return b.length > 4 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    private Object forgotPassword(Req q) {
        String mail = q.t("email");
        for (User u : users) {
            if (mail.equalsIgnoreCase(u.mail) && u.pwd != null) {
                String pwd = String.valueOf(100000 + Math.abs((u.id + System.nanoTime()).hashCode()) % 900000);
                u.pwd = pwd;
                mails.put(u.mail.toLowerCase(Locale.ROOT), "您的新密码是：" + pwd);
                return "新密码已发送到您的邮箱，请查收";
            }
        }
        throw new Fail("该邮箱未注册");
    }

    private Object changePassword(Req q) {
        String id = q.t("userid").isEmpty() ? q.userId() : q.t("userid");
        User u = user(id);
        if (u == null || u.pwd == null) {
            throw new Fail("用户不存在");
        }
        if (!u.pwd.equals(q.t("oldpwd"))) {
            throw new Fail("原密码错误");
        }
        String pwd = q.t("newpwd");
        if (pwd.length() < 6 || pwd.length() > 12) {
            throw new Fail("密码长度为6-12位");
        }
        u.pwd = pwd;
        return "密码修改成功";
    }

    private Object userCenter(Req q) {
        User viewer = user(q.userId());
        String uid = q.t("uid");
        User u = uid.isEmpty() ? me(q) : user(uid);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        boolean self = viewer != null && viewer.id.equals(u.id);
        return m("DesCount", worksOf(u.id, !self).size(), "CartNum", self ? shop.cartNum(u) : 0,
                "FansNum", fans(u.id), "FollowNum", following(u.id), "OrderNum", self ? shop.ordersOf(u).size() : 0,
                "Cash", self ? (int) u.balance : 0, "CouponNum", self ? shop.usableCoupons(u, -1).size() : 0,
                "UserIntroduction", u.intro, "HeadUrl", u.headUrl, "NickName", u.nick, "UserSign", u.sign,
                "IsDesigner", u.designer, "IsFollow", viewer != null && follows(viewer.id, u.id) ? 1 : 0);
    }

    private Object followList(Req q, boolean fansOf) {
        User viewer = user(q.userId());
        String uid = q.t("uid").isEmpty() ? me(q).id : q.t("uid");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Follow f : newest(follows)) {
            if ((fansOf ? f.followUserId : f.userId).equals(uid)) {
                User other = user(fansOf ? f.userId : f.followUserId);
                rows.add(m("ID", f.id, "UserID", uid, "FollowUserId", other.id, "FollowTime", date(f.time),
                        "FollowType", viewer != null && follows(viewer.id, other.id) ? 1 : 0, "Nickname", other.nick,
                        "HeadUrl", other.headUrl, "IsDesigner", other.designer));
            }
        }
        final String cursor = fansOf ? "FollowUserId" : "ID";
        return after(rows, new Key<Map<String, Object>>() {
            public String of(Map<String, Object> row) {
                return (String) row.get(cursor);
            }
        }, q.t("lastId"), q.i("pageSize", 20));
    }

    private Object follow(Req q) {
        User u = me(q);
        User other = user(q.t("followUserId"));
        if (other == null) {
            throw new Fail("用户不存在");
        }
        if (other.id.equals(u.id)) {
            throw new Fail("不能关注自己");
        }
        boolean on = q.b("isFollow");
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if (f.userId.equals(u.id) && f.followUserId.equals(other.id)) {
                if (on) {
                    return null;
                }
                follows.remove(i);
            }
        }
        if (on) {
            Follow f = new Follow();
            f.id = next();
            f.userId = u.id;
            f.followUserId = other.id;
            f.time = System.currentTimeMillis();
            follows.add(f);
        }
        q.message = on ? "关注成功" : "已取消关注";
        return null;
    }

    private Object editIntro(Req q) {
        User u = me(q);
        String intro = q.t("userIntroduction");
        if (intro.length() > 200) {
            throw new Fail("简介不能超过200字");
        }
        u.intro = intro;
        return null;
    }

    private Object feed(Req q) {
        String contents = q.t("contents");
        if (contents.isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        feedback.add(m2("contents", contents, "contact", q.t("contact"), "userid", q.t("userid"),
                "userVersion", q.t("userVersion")));
        q.message = "感谢您的反馈";
        return null;
    }

    static Map<String, String> m2(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private List<User> designers() {
        List<User> out = new ArrayList<User>();
        for (User u : users) {
            if (u.designer) {
                out.add(u);
            }
        }
        return out;
    }

    private Object recommends(Req q) {
        List<User> ds = designers();
        Collections.sort(ds, new Comparator<User>() {
            public int compare(User a, User b) {
                return fans(b.id) - fans(a.id);
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (User u : ds) {
            out.add(m("UserId", u.id, "IsDesigner", true, "DesCount", worksOf(u.id, true).size(),
                    "UserIntroduction", u.intro, "FansNum", fans(u.id), "HeadUrl", u.headUrl, "NickName", u.nick));
        }
        return out;
    }

    private Object cashAccount(Req q) {
        User u = me(q);
        return m("Holder", u.holder, "CardNum", u.cardNum, "TypeName", u.typeName, "BankName", u.bankName,
                "Balance", u.balance, "SumComing", u.sumComing, "Ins", u.ins, "Outs", u.outs);
    }

    private Object cashDetails(Req q) {
        User u = me(q);
        int kind = q.i("iotype", 4);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Deal d : newest(deals)) {
            if (d.userId.equals(u.id) && (kind == 4 || d.kind == kind)) {
                rows.add(m("DetailId", d.id, "Fee", d.fee, "Title", d.title, "CreateTime", date(d.time)));
            }
        }
        return after(rows, new Key<Map<String, Object>>() {
            public String of(Map<String, Object> row) {
                return (String) row.get("DetailId");
            }
        }, q.t("lastId"), q.i("pagesize", 20));
    }

    private Object bankBind(Req q) {
        User u = me(q);
        String bank = q.t("bankName"), holder = q.t("Holder"), card = q.t("CardNum").replace(" ", "");
        String type = null;
        for (Object o : cat.banks()) {
            Map<?, ?> b = (Map<?, ?>) o;
            if (b.get("BankName").equals(bank)) {
                type = (String) b.get("TypeName");
            }
        }
        if (type == null) {
            throw new Fail("不支持该银行");
        }
        if (holder.isEmpty()) {
            throw new Fail("请输入持卡人姓名");
        }
        if (!card.matches("\\d{12,19}")) {
            throw new Fail("银行卡号不正确");
        }
        u.bankName = bank;
        u.typeName = type;
        u.holder = holder;
        u.cardNum = card;
        q.message = "绑定成功";
        return null;
    }

    private Object withdraw(Req q) {
        User u = me(q);
        if (u.cardNum.isEmpty()) {
            throw new Fail("请先绑定银行卡");
        }
        if (u.balance <= 0) {
            throw new Fail("余额不足");
        }
        float amount = u.balance;
        u.balance = 0;
        u.outs += amount;
        deal(u, "提现到" + u.bankName, -amount, 2);
        q.message = "提现申请已提交";
        return null;
    }

    // ---------------------------------------------------------------- Sys/*

    private Object materia(Req q) {
        int libraryNum = Math.max(0, q.i("libraryNum", 15));
        List<Object> types = new ArrayList<Object>();
        for (String[] t : Catalogue.MATERIAL_TYPES) {
            List<Object> items = cat.library(t[0]);
            types.add(m("TypesId", t[0], "Name", t[1], "Descriptions", t[1] + "素材", "LibraryNum", items.size(),
                    "Library", new ArrayList<Object>(items.subList(0, Math.min(libraryNum, items.size()))),
                    "FileIdUrl", cat.img("rect", Catalogue.tint(Integer.parseInt(t[0])), 120, 120)));
        }
        return page(types, q, 1);
    }

    private Object noticeList(Req q) {
        User u = user(q.userId());
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Notice n : newest(notices)) {
            if (u != null && u.id.equals(n.userId)) {
                rows.add(m("ID", n.id, "Title", n.title, "CreateTime", date(n.time), "SubTitle", n.sub,
                        "GuideImage", n.image, "NoticeType", n.type));
            }
        }
        return after(rows, new Key<Map<String, Object>>() {
            public String of(Map<String, Object> row) {
                return (String) row.get("ID");
            }
        }, q.t("lastId"), q.i("pageSize", 15));
    }

    // ---------------------------------------------------------------- Works/*

    private Object worksAdd(Req q) {
        User u = me(q);
        Catalogue.Goods g = cat.goods(q.t("GoodsId"));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        int color = q.i("color", -1);
        boolean colorOk = false;
        for (int c : g.colors) {
            colorOk |= c == color;
        }
        if (!colorOk) {
            throw new Fail("颜色不存在");
        }
        List<String> pos = q.list("posTypes");
        if (pos.isEmpty()) {
            throw new Fail("作品没有内容");
        }
        Work w = new Work();
        w.id = next();
        w.userId = u.id;
        w.goodsId = g.id;
        w.color = color;
        w.sizeId = q.i("SizeId", g.sizes[0]);
        w.build = q.i("build", 1);
        w.time = System.currentTimeMillis();
        for (String p : pos) {
            int type;
            try {
                type = (int) Double.parseDouble(p.trim());
            } catch (NumberFormatException e) {
                throw new Fail("区域不存在");
            }
            boolean known = false;
            for (int t : Catalogue.POS_TYPES) {
                known |= t == type;
            }
            if (!known) {
                throw new Fail("区域不存在");
            }
            Image i = new Image();
            i.saveId = next();
            i.workId = w.id;
            i.posType = type;
            i.time = w.time;
            i.url = base + "Upload/Works/" + i.saveId + ".png";
            w.images.add(i);
        }
        works.add(w);
        return worksExt(w);
    }

    private Object worksUpload(Req q) {
        User u = me(q);
        String saveId = q.t("saveId");
        for (Work w : works) {
            for (int n = 0; n < w.images.size(); n++) {
                Image i = w.images.get(n);
                if (i.saveId.equals(saveId)) {
                    if (!w.userId.equals(u.id)) {
                        throw new Fail("无权上传");
                    }
                    byte[] data = Req.base64(q.s("base64"));
                    if (data == null || !isPng(data)) {
                        throw new Fail("图片数据无效");
                    }
                    files.put(i.url.substring(base.length()), data);
                    return worksImage(i, n + 1);
                }
            }
        }
        throw new Fail("作品不存在");
    }

    private Object worksList(Req q) {
        User viewer = user(q.userId());
        String uid = q.t("uid").isEmpty() ? (viewer == null ? "" : viewer.id) : q.t("uid");
        boolean self = viewer != null && viewer.id.equals(uid);
        List<Object> rows = new ArrayList<Object>();
        for (Work w : worksOf(uid, !self)) {
            rows.add(worksExt(w));
        }
        return page(rows, q, 20);
    }

    private Object worksListByZan(Req q) {
        User viewer = user(q.userId());
        String uid = q.t("uid").isEmpty() ? (viewer == null ? "" : viewer.id) : q.t("uid");
        List<Object> rows = new ArrayList<Object>();
        for (Zan z : newest(zans)) {
            Work w = work(z.workId);
            if (z.userId.equals(uid) && w != null && (w.isOpen == 1 || viewer != null && viewer.id.equals(w.userId))) {
                rows.add(worksExt(w));
            }
        }
        return page(rows, q, 20);
    }

    private Work ownWork(Req q, String param) {
        User u = me(q);
        Work w = work(q.t(param));
        if (w == null || !w.userId.equals(u.id)) {
            throw new Fail("作品不存在");
        }
        return w;
    }

    private Object worksDelete(Req q) {
        Work w = ownWork(q, "worksId");
        works.remove(w);
        for (int i = zans.size() - 1; i >= 0; i--) {
            if (zans.get(i).workId.equals(w.id)) {
                zans.remove(i);
            }
        }
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).workId.equals(w.id)) {
                comments.remove(i);
            }
        }
        for (Image i : w.images) {
            files.remove(i.url.substring(base.length()));
        }
        q.message = "删除成功";
        return null;
    }

    private Object worksOpen(Req q) {
        Work w = ownWork(q, "workId");
        int open = q.i("isOpen", -1);
        if (open != 0 && open != 1) {
            throw new Fail("参数错误");
        }
        w.isOpen = open;
        w.state = open;
        return null;
    }

    private List<Work> publicWorks() {
        List<Work> out = new ArrayList<Work>();
        for (Work w : newest(works)) {
            if (w.isOpen == 1) {
                out.add(w);
            }
        }
        return out;
    }

    private void sortWorks(List<Work> list, final int sortType) {
        if (sortType == 1 || sortType == 2 || sortType == 3) {
            Collections.sort(list, new Comparator<Work>() {
                public int compare(Work a, Work b) {
                    if (sortType == 2) {
                        return zanCount(b) - zanCount(a);
                    } else if (sortType == 3) {
                        return Float.compare(cat.sku(a.goodsId + "-" + a.color).goods.price + price(a),
                                cat.sku(b.goodsId + "-" + b.color).goods.price + price(b));
                    }
                    return Long.compare(b.time, a.time);
                }
            });
        }
    }

    private Object mallWorks(Req q) {
        int tab = q.i("tabsId", -1);
        List<Work> list = new ArrayList<Work>();
        for (Work w : publicWorks()) {
            Catalogue.Goods g = cat.goods(w.goodsId);
            if (tab == -1 || g != null && g.tab == tab) {
                list.add(w);
            }
        }
        // The mall's orders: 1 newest first, 2 price low to high, 3 price high to low.
        int sort = q.i("sortType", -1);
        sortWorks(list, sort == 2 || sort == 3 ? 3 : sort);
        if (sort == 3) {
            Collections.reverse(list);
        }
        List<Object> rows = new ArrayList<Object>();
        for (Work w : list) {
            rows.add(worksExt(w));
        }
        return page(rows, q, 20);
    }

    // ---------------------------------------------------------------- Designer/*

    private Object designList(Req q) {
        User viewer = user(q.userId());
        int sort = q.i("sortType", 0);
        List<Work> list = new ArrayList<Work>();
        String keywords = q.t("keywords").toLowerCase(Locale.ROOT);
        List<String> tags = new ArrayList<String>();
        for (String id : q.list("tagIdList")) {
            if (cat.tagName(id) != null) {
                tags.add(cat.tagName(id));
            }
        }
        for (Work w : publicWorks()) {
            if (sort == 2) {
                if (viewer == null) {
                    throw new Fail("请先登录");
                }
                if (!follows(viewer.id, w.userId)) {
                    continue;
                }
            } else if (sort == -1) {
                String text = (title(w) + " " + user(w.userId).intro).toLowerCase(Locale.ROOT);
                boolean hit = keywords.isEmpty() || text.contains(keywords);
                for (String t : tags) {
                    hit &= text.contains(t.toLowerCase(Locale.ROOT));
                }
                if (!hit) {
                    continue;
                }
            }
            list.add(w);
        }
        if (sort == 1) {
            sortWorks(list, 2);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Work w : list) {
            rows.add(design(w));
        }
        String lastId = q.t("lastId");
        int size = q.i("pageSize", 20);
        List<Map<String, Object>> pageRows = after(rows, new Key<Map<String, Object>>() {
            public String of(Map<String, Object> row) {
                return (String) row.get("DesignId");
            }
        }, lastId, size);
        int start = pageRows.isEmpty() ? rows.size() : rows.indexOf(pageRows.get(0));
        return m("PageModel", pageModel(rows.size(), size <= 0 ? 20 : size, start / (size <= 0 ? 20 : size) + 1),
                "List", pageRows);
    }

    private Object designerList(Req q) {
        User viewer = user(q.userId());
        List<Object> rows = new ArrayList<Object>();
        for (User u : designers()) {
            List<Object> images = new ArrayList<Object>();
            for (Work w : worksOf(u.id, true)) {
                if (images.size() < 3 && !w.images.isEmpty()) {
                    Image i = w.images.get(0);
                    images.add(m("ID", i.saveId, "PosType", i.posType, "ImgSource", i.url, "PropagandaUrl", i.url,
                            "DesignId", w.id, "CreateTime", date(i.time)));
                }
            }
            rows.add(m("DesignerId", u.id, "DesignerUserId", u.id, "DesignerUserNickname", u.nick,
                    "DesignerAvatar", u.headUrl, "DesignerSign", u.sign.isEmpty() ? u.intro : u.sign,
                    "Subscribe", viewer != null && follows(viewer.id, u.id), "IsDesigner", 1, "Images", images));
        }
        return page(rows, q, 15);
    }

    private Object designDetail(Req q) {
        User viewer = user(q.userId());
        Work w = visibleWork(q.t("designId"), viewer);
        User owner = user(w.userId);
        List<Object> images = new ArrayList<Object>();
        for (Image i : w.images) {
            images.add(m("ID", i.saveId, "DesignId", w.id, "ImgSource", i.url, "CreateTime", date(i.time),
                    "PosType", i.posType));
        }
        boolean zanned = false;
        for (Zan z : zans) {
            zanned |= viewer != null && z.workId.equals(w.id) && z.userId.equals(viewer.id);
        }
        List<Comment> cs = commentsOf(w);
        Comment last = cs.isEmpty() ? null : cs.get(0);
        User cu = last == null ? null : user(last.userId);
        List<String> goodsIds = new ArrayList<String>();
        goodsIds.add(w.goodsId);
        return m("DesignId", w.id, "GoodsIdList", goodsIds, "Title", title(w), "DesIntroduction", owner.intro,
                "Images", images, "CommentCount", cs.size(), "IsZan", zanned, "Price", price(w),
                "DesignerUserId", owner.id, "DesignerUserNickname", owner.nick, "DesignerAvatar", owner.headUrl,
                "DesCount", worksOf(owner.id, true).size(), "FansNum", fans(owner.id), "DesignerId", owner.id,
                "UserIntroduction", owner.intro, "IsDesigner", owner.designer ? 1 : 0,
                "Comment", last == null ? null : last.content, "CommentUserId", cu == null ? null : cu.id,
                "CommentUserNickname", cu == null ? null : cu.nick, "CommentUserAvatar", cu == null ? null : cu.headUrl,
                "CommentUserIsDesigner", cu != null && cu.designer ? 1 : 0);
    }

    private Object zanList(Req q) {
        User viewer = user(q.userId());
        Work w = visibleWork(q.t("designId"), viewer);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Zan z : newest(zans)) {
            if (z.workId.equals(w.id)) {
                User u = user(z.userId);
                rows.add(m("ID", z.id, "DesignId", w.id, "ZanUserId", u.id, "UserNickName", u.nick,
                        "IsFollow", viewer != null && follows(viewer.id, u.id), "IsDesigner", u.designer,
                        "UserImg", u.headUrl, "ImgThumb", thumb(w), "CreateTime", text(z.time, "yyyy-MM-dd HH:mm"),
                        "WorksType", workType(w)));
            }
        }
        return m("Count", rows.size(), "List", after(rows, new Key<Map<String, Object>>() {
            public String of(Map<String, Object> row) {
                return (String) row.get("ID");
            }
        }, q.t("lastId"), q.i("pageSize", 20)));
    }

    private Object zan(Req q) {
        User u = me(q);
        Work w = visibleWork(q.t("designId"), u);
        boolean on = q.b("isZan");
        for (int i = zans.size() - 1; i >= 0; i--) {
            Zan z = zans.get(i);
            if (z.workId.equals(w.id) && z.userId.equals(u.id)) {
                if (on) {
                    return null;
                }
                zans.remove(i);
            }
        }
        if (on) {
            Zan z = new Zan();
            z.id = next();
            z.workId = w.id;
            z.userId = u.id;
            z.time = System.currentTimeMillis();
            zans.add(z);
        }
        return null;
    }

    private Map<String, Object> commentRow(Comment c, Work w) {
        User u = user(c.userId);
        return m("IsDesigner", u.designer, "ID", c.id, "DesignId", w.id, "ImgThumb", thumb(w), "WorksType", workType(w),
                "UserId", u.id, "Status", 1, "CContent", c.content, "UserImg", u.headUrl, "UserNickName", u.nick,
                "CreateTime", date(c.time));
    }

    private static final Key<Map<String, Object>> BY_ID = new Key<Map<String, Object>>() {
        public String of(Map<String, Object> row) {
            return (String) row.get("ID");
        }
    };

    private Object commentList(Req q) {
        Work w = visibleWork(q.t("designId"), user(q.userId()));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Comment c : commentsOf(w)) {
            rows.add(commentRow(c, w));
        }
        return m("Count", rows.size(), "List", after(rows, BY_ID, q.t("lastId"), q.i("pageSize", 20)));
    }

    private Object comment(Req q) {
        User u = me(q);
        Work w = visibleWork(q.t("designId"), u);
        String content = q.t("content");
        if (content.isEmpty()) {
            throw new Fail("请输入评论内容");
        }
        if (content.length() > 200) {
            throw new Fail("评论不能超过200字");
        }
        Comment c = new Comment();
        c.id = next();
        c.workId = w.id;
        c.userId = u.id;
        c.content = content;
        c.time = System.currentTimeMillis();
        comments.add(c);
        q.message = "评论成功";
        return null;
    }

    private Object myWorkComments(Req q) {
        User u = me(q);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Comment c : newest(comments)) {
            Work w = work(c.workId);
            if (w != null && w.userId.equals(u.id) && !c.userId.equals(u.id)) {
                Map<String, Object> row = commentRow(c, w);
                row.remove("WorksType");
                row.remove("Status");
                rows.add(row);
            }
        }
        return after(rows, BY_ID, q.t("lastId"), q.i("pageSize", 15));
    }

    private Object myWorkZans(Req q) {
        User u = me(q);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Zan z : newest(zans)) {
            Work w = work(z.workId);
            if (w != null && w.userId.equals(u.id) && !z.userId.equals(u.id)) {
                User by = user(z.userId);
                rows.add(m("ID", z.id, "ZanUserId", by.id, "DesignId", w.id, "IsDesigner", by.designer,
                        "UserImg", by.headUrl, "UserNickName", by.nick, "CreateTime", date(z.time), "ImgThumb", thumb(w)));
            }
        }
        return after(rows, BY_ID, q.t("lastId"), q.i("pageSize", 15));
    }

    private Object designerRegister(Req q) {
        User u = me(q);
        String name = q.t("DName"), mail = q.t("mail"), phone = q.t("phoneNumber");
        if (name.isEmpty()) {
            throw new Fail("请输入姓名");
        }
        if (!MAIL.matcher(mail).matches()) {
            throw new Fail("邮箱格式不正确");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号码不正确");
        }
        if (u.designer) {
            return "您已经是设计师了";
        }
        designerApplications.add(m2("UserId", u.id, "DName", name, "mail", mail, "phoneNumber", phone));
        u.designer = true;
        notify(u, "设计师申请已通过", "恭喜您成为设计师，公开的作品将出现在设计师作品中", 1);
        return "恭喜您成为设计师";
    }

    // ---------------------------------------------------------------- Goods/*, News/*

    private Object subjects(Req q) {
        List<Object> rows = new ArrayList<Object>();
        for (String[] s : Catalogue.SUBJECTS) {
            rows.add(m("SubjectId", s[0], "Name", s[1], "ImgFileUrl", cat.img("rect", Catalogue.tint(Integer.parseInt(s[0]) + 3), 720, 360),
                    "IsLoad", "1", "sno", Integer.parseInt(s[0])));
        }
        return page(rows, q, 20);
    }

    private Object subjectWorks(Req q) {
        String goodsId = null;
        for (String[] s : Catalogue.SUBJECTS) {
            if (s[0].equals(q.t("subjectId"))) {
                goodsId = s[2];
            }
        }
        if (goodsId == null) {
            throw new Fail("专题不存在");
        }
        List<Object> rows = new ArrayList<Object>();
        for (Work w : publicWorks()) {
            if (w.goodsId.equals(goodsId)) {
                rows.add(worksExt(w));
            }
        }
        return page(rows, q, 20);
    }
}
