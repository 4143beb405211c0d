// Stand-in for the school API server's logic: the in-memory state loaded from seed.json and one
// method per endpoint the teacher app posts to, answering JSON with the keys the app's beans read.
// Status 0 is success; a missing or unknown token answers 2009.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class SchoolData {

    /** name_type 1..7, as AddNumberActivity numbers them. */
    private static final String[] RELATIONS = {"", "爸爸", "妈妈", "爷爷", "奶奶", "姥姥", "姥爷", "家人"};
    private static final Pattern TEL = Pattern.compile("1\\d{10}");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
    private static final int PAGE_SIZE = 10;

    private final Seed db;
    private final LocalDate today;
    private final SecureRandom random = new SecureRandom();
    /** Access token to teacher id. */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Chat user id to chat token. */
    private final Map<String, String> imTokens = new HashMap<>();
    /** Phone number to the last SMS code sent to it. */
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private long handledCount;

    SchoolData(Seed db, LocalDate today) {
        this.db = db;
        this.today = today;
    }

    String lastCode(String tel) {
        return codes.get(tel);
    }

    List<String> feedback() {
        return feedback;
    }

    void setVersion(int version) {
        db.version = version;
    }

    /**
     * Answers one endpoint, named by the last segment of the request path. base is this server's
     * own address for the image and file URLs it hands out. Null means no such endpoint.
     */
    JsonObject answer(String endpoint, Map<String, String> p, String base) {
        switch (endpoint) {
            case "duanxin": return duanxin(p);
            case "register": return register(p);
            case "teaclogin": return teaclogin(p);
            case "getimtoken": return getimtoken(p);
            case "getcity": return getcity(p);
            case "forgetpwd": return forgetpwd(p);
            case "inbox": return inbox(p);
            case "inboxcont": return message(db.inbox, p);
            case "outboxcont": return message(db.outbox, p);
            case "upgrade": return upgrade(base);
            case "loginout": return loginout(p);
            default: break;
        }
        Seed.Teacher t = teacher(p);
        switch (endpoint) {
            case "getuser": case "getschool": case "getclass": case "boundclass": case "qieclass":
            case "updatepwd": case "updatetel": case "upname": case "suggest": case "index":
            case "notice": case "getnotice": case "getcolumn": case "totalclassstu": case "stulist":
            case "fenban": case "stumsg": case "addtel": case "qingjiadsh": case "qingjiaxq":
            case "qingjiacz": case "qingjiaysh": case "safecardhz": case "monthsafa": case "safacont":
            case "teacparlist": case "outbox":
                if (t == null) {
                    JsonObject o = fail(2009, "登录已过期，请重新登录");
                    if (endpoint.equals("updatetel")) {
                        // PhoneNumberActivity shows info for any status but "0"
                        o.addProperty("info", "登录已过期，请重新登录");
                    }
                    return o;
                }
                break;
            default:
                return null;
        }
        switch (endpoint) {
            case "getuser": return getuser(t);
            case "getschool": return getschool(p);
            case "getclass": return getclass(p);
            case "boundclass": return boundclass(t, p);
            case "qieclass": return qieclass(t);
            case "updatepwd": return updatepwd(t, p);
            case "updatetel": return updatetel(t, p);
            case "upname": return upname(t, p);
            case "suggest": return suggest(t, p);
            case "index": return index(p, base);
            case "notice": return notice(p);
            case "getnotice": return getnotice(p);
            case "getcolumn": return getcolumn(p);
            case "totalclassstu": return totalclassstu(p);
            case "stulist": return stulist(p);
            case "fenban": return fenban(p);
            case "stumsg": return stumsg(p);
            case "addtel": return addtel(p);
            case "qingjiadsh": return qingjiadsh(p);
            case "qingjiaxq": return qingjiaxq(p);
            case "qingjiacz": return qingjiacz(p);
            case "qingjiaysh": return qingjiaysh(p);
            case "safecardhz": return safecardhz(p);
            case "monthsafa": return monthsafa(p);
            case "safacont": return safacont(p);
            case "teacparlist": return teacparlist(p);
            default: return outbox(t, p);
        }
    }

    // ---- accounts ----

    private JsonObject duanxin(Map<String, String> p) {
        String tel = str(p, "tel");
        boolean forgotten = str(p, "type").equals("1");
        if (!TEL.matcher(tel).matches()) {
            return fail(1, "手机号格式不正确");
        }
        if (forgotten && byTel(tel) == null) {
            return fail(1, "该手机号尚未注册");
        }
        if (!forgotten && byTel(tel) != null) {
            return fail(1, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("[SMS] to " + tel + ": 您的验证码是 " + code);
        JsonObject o = ok();
        o.addProperty("info", "success");
        return o;
    }

    private JsonObject register(Map<String, String> p) {
        String name = str(p, "name");
        String tel = str(p, "tel");
        String password = str(p, "password");
        String yzm = str(p, "yzm");
        JsonObject error = new JsonObject();
        if (tel.isEmpty()) {
            addError(error, "tel", "手机号不能为空");
        } else if (!TEL.matcher(tel).matches()) {
            addError(error, "tel", "手机号格式不正确");
        } else if (byTel(tel) != null) {
            addError(error, "tel", "该手机号已注册");
        }
        if (password.isEmpty()) {
            addError(error, "password", "密码不能为空");
        } else if (!password.equals(str(p, "password_confirmation"))) {
            addError(error, "password", "两次输入的密码不一致");
        }
        checkCode(error, tel, yzm);
        if (name.isEmpty()) {
            addError(error, "name", "姓名不能为空");
        }
        if (error.size() > 0) {
            JsonObject o = fail(1, "注册失败");
            o.add("error", error);
            return o;
        }
        Seed.Teacher t = new Seed.Teacher();
        t.id = db.teachers.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        t.name = name;
        t.tel = tel;
        t.password = password;
        db.teachers.add(t);
        codes.remove(tel);
        JsonObject o = ok();
        o.addProperty("info", "注册成功");
        return o;
    }

    private JsonObject teaclogin(Map<String, String> p) {
        Seed.Teacher t = byTel(str(p, "tel"));
        if (t == null || !t.password.equals(str(p, "password"))) {
            return fail(1001, "手机号或密码错误");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), t.id);
        JsonObject o = ok();
        o.addProperty("access_token", token.toString());
        o.addProperty("msg", "登录成功");
        return o;
    }

    private JsonObject getuser(Seed.Teacher t) {
        Seed.SchoolClass c = schoolClass(t.current);
        Seed.School s = c == null ? null : school(c.school);
        JsonObject info = new JsonObject();
        info.addProperty("user_id", t.id);
        info.addProperty("name", t.name);
        info.addProperty("tel", t.tel);
        info.addProperty("school_id", s == null ? "" : String.valueOf(s.id));
        info.addProperty("school_name", s == null ? "" : s.name);
        info.addProperty("class_id", c == null ? 0 : c.id);
        info.addProperty("class_name", c == null ? "" : c.name);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private JsonObject getimtoken(Map<String, String> p) {
        String userId = str(p, "userId");
        if (userId.isEmpty()) {
            return fail(1, "userId不能为空");
        }
        String token = imTokens.computeIfAbsent(userId, k -> {
            byte[] bytes = new byte[12];
            random.nextBytes(bytes);
            return "im" + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        });
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        JsonObject o = ok();
        o.addProperty("token", token);
        o.add("info", info);
        return o;
    }

    private JsonObject updatepwd(Seed.Teacher t, Map<String, String> p) {
        String old = str(p, "oldpwd");
        String password = str(p, "password");
        if (!t.password.equals(old)) {
            return fail(1090, "旧密码不正确");
        }
        if (!password.equals(str(p, "password_confirmation"))) {
            return fail(1001, "两次输入的密码不一致");
        }
        if (password.isEmpty()) {
            return fail(1, "新密码不能为空");
        }
        if (password.equals(old)) {
            return fail(2001, "新密码不能和旧密码相同");
        }
        t.password = password;
        JsonObject o = ok();
        o.addProperty("msg", "修改成功");
        return o;
    }

    private JsonObject forgetpwd(Map<String, String> p) {
        String tel = str(p, "tel");
        String password = str(p, "password");
        String yzm = str(p, "yzm");
        JsonObject error = new JsonObject();
        if (tel.isEmpty()) {
            addError(error, "tel", "手机号不能为空");
        } else if (byTel(tel) == null) {
            addError(error, "tel", "该手机号尚未注册");
        }
        checkCode(error, tel, yzm);
        if (password.isEmpty()) {
            addError(error, "password", "密码不能为空");
        }
        if (!password.equals(str(p, "password_confirmation"))) {
            addError(error, "password_confirmation", "两次输入的密码不一致");
        }
        if (error.size() > 0) {
            JsonObject o = fail(1, "修改失败");
            o.add("error", error);
            return o;
        }
        byTel(tel).password = password;
        codes.remove(tel);
        JsonObject o = ok();
        o.addProperty("info", "密码修改成功，请重新登录");
        return o;
    }

    /** Field errors answer status 0 and the outcome a non-zero status, as PhoneNumberActivity reads them. */
    private JsonObject updatetel(Seed.Teacher t, Map<String, String> p) {
        String tel = str(p, "tel");
        String yzm = str(p, "yzm");
        JsonObject error = new JsonObject();
        if (tel.isEmpty()) {
            addError(error, "tel", "手机号不能为空");
        } else if (!TEL.matcher(tel).matches()) {
            addError(error, "tel", "手机号格式不正确");
        } else if (byTel(tel) != null) {
            addError(error, "tel", "该手机号已注册");
        }
        checkCode(error, tel, yzm);
        if (error.size() > 0) {
            JsonObject o = ok();
            o.add("error", error);
            return o;
        }
        t.tel = tel;
        codes.remove(tel);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("info", "手机号修改成功");
        return o;
    }

    private JsonObject upname(Seed.Teacher t, Map<String, String> p) {
        String name = str(p, "name");
        if (name.isEmpty()) {
            return fail(1, "姓名不能为空");
        }
        t.name = name;
        JsonObject o = ok();
        o.addProperty("msg", "修改成功");
        return o;
    }

    private JsonObject suggest(Seed.Teacher t, Map<String, String> p) {
        String content = str(p, "content");
        if (content.isEmpty()) {
            return fail(1, "反馈内容不能为空");
        }
        feedback.add(content);
        System.out.println("[FEEDBACK] from " + t.name + " (" + t.tel + "): " + content);
        JsonObject o = ok();
        o.addProperty("msg", "提交成功，感谢您的反馈！");
        return o;
    }

    private JsonObject loginout(Map<String, String> p) {
        tokens.remove(str(p, "token"));
        JsonObject o = ok();
        o.addProperty("msg", "退出成功");
        return o;
    }

    // ---- school and class binding ----

    private JsonObject getcity(Map<String, String> p) {
        String parent = str(p, "city_id");
        JsonArray list = new JsonArray();
        for (Seed.City c : db.cities) {
            if (parent.isEmpty() || parent.equals(c.parent)) {
                JsonObject e = new JsonObject();
                e.addProperty("name", c.name);
                e.addProperty("code", c.code);
                list.add(e);
            }
        }
        return ok(list);
    }

    private JsonObject getschool(Map<String, String> p) {
        String city = str(p, "city_id");
        JsonArray list = new JsonArray();
        for (Seed.School s : db.schools) {
            if (s.city.equals(city)) {
                JsonObject e = new JsonObject();
                e.addProperty("school_id", String.valueOf(s.id));
                e.addProperty("school_name", s.name);
                list.add(e);
            }
        }
        return ok(list);
    }

    private JsonObject getclass(Map<String, String> p) {
        int school = num(p, "school_id");
        JsonArray list = new JsonArray();
        for (Seed.SchoolClass c : db.classes) {
            if (c.school == school) {
                JsonObject e = new JsonObject();
                e.addProperty("class_id", c.id);
                e.addProperty("name", c.name);
                list.add(e);
            }
        }
        return ok(list);
    }

    private JsonObject boundclass(Seed.Teacher t, Map<String, String> p) {
        Seed.SchoolClass c = schoolClass(num(p, "class_id"));
        if (c == null) {
            return fail(1, "班级不存在");
        }
        String role = str(p, "role");
        Seed.Binding bound = null;
        for (Seed.Binding b : t.classes) {
            if (b.class_id == c.id) {
                bound = b;
            }
        }
        if (bound == null) {
            bound = new Seed.Binding();
            bound.class_id = c.id;
            t.classes.add(bound);
        }
        bound.role = role;
        t.current = c.id;
        Seed.School s = school(c.school);
        JsonObject info = new JsonObject();
        info.addProperty("uid", String.valueOf(t.id));
        info.addProperty("name", t.name);
        info.addProperty("tel", t.tel);
        info.addProperty("last_sid", String.valueOf(s.id));
        info.addProperty("school_name", s.name);
        info.addProperty("last_cid", String.valueOf(c.id));
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private JsonObject qieclass(Seed.Teacher t) {
        JsonArray list = new JsonArray();
        for (Seed.Binding b : t.classes) {
            Seed.SchoolClass c = schoolClass(b.class_id);
            Seed.School s = school(c.school);
            JsonObject e = new JsonObject();
            e.addProperty("user_id", t.id);
            e.addProperty("name", t.name);
            e.addProperty("tel", t.tel);
            e.addProperty("school_id", String.valueOf(s.id));
            e.addProperty("school_name", s.name);
            e.addProperty("class_id", c.id);
            e.addProperty("class_name", c.name);
            list.add(e);
        }
        return ok(list);
    }

    // ---- home, notices, news, columns ----

    private JsonObject index(Map<String, String> p, String base) {
        Seed.School s = school(num(p, "school_id"));
        JsonArray banner = new JsonArray();
        if (s != null) {
            for (String b : s.banners) {
                banner.add(base + "/uploads/" + b);
            }
        }
        JsonArray column = new JsonArray();
        for (Seed.Column c : db.columns) {
            if (s != null && c.school == s.id) {
                JsonObject e = new JsonObject();
                e.addProperty("id", c.id);
                e.addProperty("img", c.img == null || c.img.isEmpty() ? "" : base + "/uploads/" + c.img);
                e.addProperty("title", c.title);
                e.addProperty("name", c.name);
                e.addProperty("introduction", c.introduction);
                column.add(e);
            }
        }
        JsonObject info = new JsonObject();
        info.add("banner", banner);
        info.add("gonggao", latest(s, 1));
        info.add("dongtai", latest(s, 2));
        info.add("column", column);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    /** The newest notice (1) or news (2) of the school; id 0 and title "null" when there is none. */
    private JsonObject latest(Seed.School s, int type) {
        List<Seed.Notice> list = notices(s, type);
        JsonObject e = new JsonObject();
        e.addProperty("id", list.isEmpty() ? 0 : list.get(0).id);
        e.addProperty("title", list.isEmpty() ? "null" : list.get(0).title);
        return e;
    }

    private JsonObject notice(Map<String, String> p) {
        List<Seed.Notice> list = notices(school(num(p, "school_id")), num(p, "type"));
        int page = Math.max(1, num(p, "page"));
        JsonArray info = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Seed.Notice n = list.get(i);
            JsonObject e = new JsonObject();
            e.addProperty("id", n.id);
            e.addProperty("title", n.title);
            e.addProperty("created_at", stamp(n.when));
            info.add(e);
        }
        return ok(info);
    }

    private JsonObject getnotice(Map<String, String> p) {
        int id = num(p, "id");
        for (Seed.Notice n : db.notices) {
            if (n.id == id) {
                return page(n.title, n.when, n.content);
            }
        }
        return fail(1, "内容不存在");
    }

    private JsonObject getcolumn(Map<String, String> p) {
        int id = num(p, "id");
        for (Seed.Column c : db.columns) {
            if (c.id == id) {
                return page(c.title, c.when, c.content);
            }
        }
        return fail(1, "内容不存在");
    }

    // ---- students ----

    private JsonObject totalclassstu(Map<String, String> p) {
        List<Seed.Student> list = students(num(p, "class_id"));
        JsonObject tj = new JsonObject();
        tj.addProperty("total", String.valueOf(list.size()));
        tj.addProperty("total_qq", String.valueOf(list.stream().filter(s -> s.qq == 0).count()));
        tj.addProperty("total_ck", String.valueOf(list.stream().filter(s -> s.ck == 0).count()));
        tj.addProperty("total_jx", String.valueOf(list.stream().filter(s -> s.jx == 0).count()));
        tj.addProperty("total_pa", String.valueOf(list.stream().filter(s -> s.pa == 0).count()));
        JsonObject info = new JsonObject();
        info.add("tj", tj);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private JsonObject stulist(Map<String, String> p) {
        String name = str(p, "stuname");
        JsonArray info = new JsonArray();
        for (Seed.Student s : students(num(p, "class_id"))) {
            if (name.isEmpty() || s.name.contains(name)) {
                JsonObject e = new JsonObject();
                e.addProperty("stuname", s.name);
                e.addProperty("stunoo", s.stunoo);
                e.addProperty("is_qq", s.qq);
                e.addProperty("is_jx", s.jx);
                e.addProperty("is_ck", s.ck);
                e.addProperty("is_pa", s.pa);
                info.add(e);
            }
        }
        return ok(info);
    }

    private JsonObject fenban(Map<String, String> p) {
        Seed.Student s = student(str(p, "stunoo"));
        Seed.SchoolClass c = schoolClass(num(p, "class_id"));
        if (s == null) {
            return fail(1, "学生不存在");
        }
        if (c == null) {
            return fail(1, "班级不存在");
        }
        if (s.class_id == c.id) {
            return fail(1, "该学生已在此班级");
        }
        s.class_id = c.id;
        return fail(1099, "分班成功");
    }

    private JsonObject stumsg(Map<String, String> p) {
        Seed.Student s = student(str(p, "stunoo"));
        if (s == null) {
            return fail(1, "学生不存在");
        }
        JsonObject student = new JsonObject();
        student.addProperty("stuname", s.name);
        student.addProperty("stunoo", s.stunoo);
        JsonArray qqtel = new JsonArray();
        for (Seed.Family f : db.family) {
            if (f.stunoo.equals(s.stunoo)) {
                JsonObject e = new JsonObject();
                e.addProperty("name_type", RELATIONS[f.type]);
                e.addProperty("tel", f.tel);
                qqtel.add(e);
            }
        }
        JsonObject info = new JsonObject();
        info.add("student", student);
        info.add("qqtel", qqtel);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private JsonObject addtel(Map<String, String> p) {
        Seed.Student s = student(str(p, "stunoo"));
        String tel = str(p, "tel");
        int type = num(p, "name_type");
        if (s == null) {
            return fail(1, "学生不存在");
        }
        if (!TEL.matcher(tel).matches()) {
            return fail(1, "手机号格式不正确");
        }
        if (type < 1 || type >= RELATIONS.length) {
            return fail(1, "请选择关系");
        }
        for (Seed.Family f : db.family) {
            if (f.stunoo.equals(s.stunoo) && f.tel.equals(tel)) {
                return fail(1, "该号码已添加");
            }
        }
        Seed.Family f = new Seed.Family();
        f.stunoo = s.stunoo;
        f.type = type;
        f.tel = tel;
        db.family.add(f);
        return fail(1075, "添加成功");
    }

    // ---- leave requests ----

    private JsonObject qingjiadsh(Map<String, String> p) {
        JsonArray info = new JsonArray();
        for (Seed.Leave l : leaves(num(p, "class_id"), 0)) {
            JsonObject e = new JsonObject();
            e.addProperty("id", l.id);
            e.addProperty("stuname", student(l.stunoo).name);
            e.addProperty("created_at", stamp(l.created));
            e.addProperty("begin_time", stamp(l.begin));
            e.addProperty("stop_time", stamp(l.stop));
            info.add(e);
        }
        return ok(info);
    }

    private JsonObject qingjiaxq(Map<String, String> p) {
        Seed.Leave l = leave(num(p, "id"));
        if (l == null) {
            return fail(1, "请假不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("stu_name", student(l.stunoo).name);
        info.addProperty("ctime", stamp(l.created));
        info.addProperty("begin_time", stamp(l.begin));
        info.addProperty("stop_time", stamp(l.stop));
        info.addProperty("reason", l.reason);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private JsonObject qingjiacz(Map<String, String> p) {
        Seed.Leave l = leave(num(p, "id"));
        String type = str(p, "type");
        if (l == null) {
            return fail(1, "请假不存在");
        }
        if (!type.equals("1") && !type.equals("2")) {
            return fail(1, "操作类型错误");
        }
        if (l.state != 0) {
            return fail(1, "该请假已处理");
        }
        l.state = Integer.parseInt(type);
        l.handled = ++handledCount;
        JsonObject o = ok();
        o.addProperty("info", "success");
        return o;
    }

    private JsonObject qingjiaysh(Map<String, String> p) {
        String name = str(p, "stuname");
        boolean all = name.isEmpty() || name.equals("null");
        List<Seed.Leave> list = leaves(num(p, "class_id"), -1);
        list.sort(Comparator.comparingLong((Seed.Leave l) -> l.handled).reversed());
        JsonArray info = new JsonArray();
        for (Seed.Leave l : list) {
            Seed.Student s = student(l.stunoo);
            if (all || s.name.contains(name)) {
                JsonObject e = new JsonObject();
                e.addProperty("stuname", s.name);
                e.addProperty("begin_time", stamp(l.begin));
                e.addProperty("stop_time", stamp(l.stop));
                e.addProperty("type", String.valueOf(l.state));
                info.add(e);
            }
        }
        return ok(info);
    }

    // ---- safety notices (card swipes) ----

    private JsonObject safecardhz(Map<String, String> p) {
        LocalDate day;
        try {
            String[] ymd = str(p, "shijian").split("-");
            day = LocalDate.of(Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()),
                    Integer.parseInt(ymd[2].trim()));
        } catch (RuntimeException e) {
            return fail(1, "日期格式不正确");
        }
        List<Seed.Student> list = students(num(p, "class_id"));
        JsonArray allstu = new JsonArray();
        int swiped = 0;
        for (Seed.Student s : list) {
            LocalDateTime first = null;
            for (Seed.Card c : db.cards) {
                LocalDateTime at = time(c.when);
                if (c.stunoo.equals(s.stunoo) && at.toLocalDate().equals(day) && (first == null || at.isBefore(first))) {
                    first = at;
                }
            }
            if (first != null) {
                swiped++;
            }
            JsonObject e = new JsonObject();
            e.addProperty("stuname", s.name);
            e.addProperty("dktime", first == null ? "未打卡" : first.format(CLOCK));
            allstu.add(e);
        }
        JsonObject tongji = new JsonObject();
        tongji.addProperty("total", list.size());
        tongji.addProperty("dkrs", swiped);
        tongji.addProperty("wdkrs", list.size() - swiped);
        tongji.addProperty("daoxiaolv", (list.isEmpty() ? 0 : Math.round(swiped * 100.0 / list.size())) + "%");
        JsonObject info = new JsonObject();
        info.add("tongji", tongji);
        info.add("allstu", allstu);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private JsonObject monthsafa(Map<String, String> p) {
        JsonArray info = new JsonArray();
        for (Seed.Student s : students(num(p, "class_id"))) {
            JsonObject e = new JsonObject();
            e.addProperty("stunoo", s.stunoo);
            e.addProperty("stuname", s.name);
            info.add(e);
        }
        return ok(info);
    }

    /** type 1: the last 7 days, today included; otherwise the last 30. Newest first. */
    private JsonObject safacont(Map<String, String> p) {
        Seed.Student s = student(str(p, "stunoo"));
        if (s == null) {
            return fail(1, "学生不存在");
        }
        LocalDate from = today.minusDays(str(p, "type").equals("1") ? 6 : 29);
        List<Seed.Card> list = new ArrayList<>();
        for (Seed.Card c : db.cards) {
            LocalDate day = time(c.when).toLocalDate();
            if (c.stunoo.equals(s.stunoo) && !day.isBefore(from) && !day.isAfter(today)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((Seed.Card c) -> time(c.when)).reversed());
        JsonArray info = new JsonArray();
        for (Seed.Card c : list) {
            JsonObject e = new JsonObject();
            e.addProperty("stu_name", s.name);
            e.addProperty("time", stamp(c.when));
            e.addProperty("info", c.info);
            info.add(e);
        }
        return ok(info);
    }

    // ---- address book and messages ----

    private JsonObject teacparlist(Map<String, String> p) {
        Seed.SchoolClass c = schoolClass(num(p, "class_id"));
        if (c == null) {
            return fail(1, "班级不存在");
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "class" + c.id);
        group.addProperty("groupName", c.name);
        JsonArray painfo = new JsonArray();
        for (Seed.Student s : students(c.id)) {
            for (Seed.Family f : db.family) {
                if (f.stunoo.equals(s.stunoo)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("userId", f.tel);
                    e.addProperty("name", s.name + RELATIONS[f.type]);
                    e.addProperty("tel", f.tel);
                    painfo.add(e);
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("group", group);
        info.add("painfo", painfo);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private JsonObject inbox(Map<String, String> p) {
        int uid = num(p, "uid");
        if (db.teachers.stream().noneMatch(t -> t.id == uid)) {
            return fail(1, "用户不存在");
        }
        JsonArray info = new JsonArray();
        for (Seed.Message m : newest(db.inbox)) {
            if (m.to == uid) {
                JsonObject e = new JsonObject();
                e.addProperty("id", m.id);
                e.addProperty("title", m.title);
                e.addProperty("sender", m.sender);
                e.addProperty("created_at", stamp(m.when));
                info.add(e);
            }
        }
        return ok(info);
    }

    /** The teacher's sent messages, those to the given class when class_id is set. */
    private JsonObject outbox(Seed.Teacher t, Map<String, String> p) {
        int classId = num(p, "class_id");
        JsonArray info = new JsonArray();
        for (Seed.Message m : newest(db.outbox)) {
            if (m.from == t.id && (classId == 0 || m.class_id == classId)) {
                JsonObject e = new JsonObject();
                e.addProperty("id", m.id);
                e.addProperty("title", m.title);
                e.addProperty("created_at", stamp(m.when));
                info.add(e);
            }
        }
        return ok(info);
    }

    private JsonObject message(List<Seed.Message> box, Map<String, String> p) {
        String id = str(p, "id");
        for (Seed.Message m : box) {
            if (m.id.equals(id)) {
                return page(m.title, m.when, m.content);
            }
        }
        return fail(1, "消息不存在");
    }

    private JsonObject upgrade(String base) {
        JsonObject info = new JsonObject();
        info.addProperty("version", db.version);
        info.addProperty("bburl", base + "/uploads/" + db.update_file);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    // ---- lookups ----

    private Seed.Teacher teacher(Map<String, String> p) {
        Integer id = tokens.get(str(p, "token"));
        for (Seed.Teacher t : db.teachers) {
            if (id != null && t.id == id) {
                return t;
            }
        }
        return null;
    }

    private Seed.Teacher byTel(String tel) {
        for (Seed.Teacher t : db.teachers) {
            if (t.tel.equals(tel)) {
                return t;
            }
        }
        return null;
    }

    private Seed.School school(int id) {
        for (Seed.School s : db.schools) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    private Seed.SchoolClass schoolClass(int id) {
        for (Seed.SchoolClass c : db.classes) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Seed.Student student(String stunoo) {
        for (Seed.Student s : db.students) {
            if (s.stunoo.equals(stunoo)) {
                return s;
            }
        }
        return null;
    }

    private List<Seed.Student> students(int classId) {
        List<Seed.Student> list = new ArrayList<>();
        for (Seed.Student s : db.students) {
            if (s.class_id == classId) {
                list.add(s);
            }
        }
        return list;
    }

    private Seed.Leave leave(int id) {
        for (Seed.Leave l : db.leaves) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    /** Leave requests of the class's students, newest first: state 0 pending, -1 any handled. */
    private List<Seed.Leave> leaves(int classId, int state) {
        List<Seed.Leave> list = new ArrayList<>();
        for (Seed.Leave l : db.leaves) {
            Seed.Student s = student(l.stunoo);
            if (s != null && s.class_id == classId && (state == 0 ? l.state == 0 : l.state != 0)) {
                list.add(l);
            }
        }
        list.sort(Comparator.comparing((Seed.Leave l) -> time(l.created)).reversed());
        return list;
    }

    /** The school's notices (type 1) or news (type 2), newest first. */
    private List<Seed.Notice> notices(Seed.School s, int type) {
        List<Seed.Notice> list = new ArrayList<>();
        for (Seed.Notice n : db.notices) {
            if (s != null && n.school == s.id && n.type == type) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((Seed.Notice n) -> time(n.when)).reversed());
        return list;
    }

    private List<Seed.Message> newest(List<Seed.Message> box) {
        List<Seed.Message> list = new ArrayList<>(box);
        list.sort(Comparator.comparing((Seed.Message m) -> time(m.when)).reversed());
        return list;
    }

    // ---- answers and values ----

    private JsonObject page(String title, String when, String content) {
        JsonObject info = new JsonObject();
        info.addProperty("title", title);
        info.addProperty("created_at", stamp(when));
        info.addProperty("content", content);
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        return o;
    }

    private static JsonObject ok(JsonArray info) {
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** Adds a yzm error unless yzm is the last code sent to tel. */
    private void checkCode(JsonObject error, String tel, String yzm) {
        if (yzm.isEmpty()) {
            addError(error, "yzm", "验证码不能为空");
        } else if (!yzm.equals(codes.get(tel))) {
            addError(error, "yzm", "验证码错误");
        }
    }

    private static void addError(JsonObject error, String field, String message) {
        JsonArray list = new JsonArray();
        list.add(message);
        error.add(field, list);
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A seed "D HH:mm" value: D days before today at that time. */
    private LocalDateTime time(String when) {
        String[] parts = when.trim().split(" ");
        return LocalDateTime.of(today.minusDays(Integer.parseInt(parts[0])), LocalTime.parse(parts[1]));
    }

    private String stamp(String when) {
        return time(when).format(STAMP);
    }
}
