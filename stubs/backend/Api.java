// Stand-in for the app's backend server (part of the backend stand-in, see BackendServer): the
// answer of every path the app posts to, computed from the posted form and the Store. A path
// answers its data (errorCode 0) or throws ApiError (its errorCode, message and maybe data).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class Api {

    // errorCodes
    /** Unknown, missing or stale token; the app's YCNetCodeParserHelper.TOKEN_INVALID has the same value. */
    public static final int TOKEN_INVALID = 1001;
    public static final int NO_PATH = 404;
    public static final int ACCOUNT_TAKEN = 2001;
    public static final int ACCOUNT_UNKNOWN = 2002;
    public static final int WRONG_PASSWORD = 2003;
    public static final int WRONG_CODE = 2004;
    public static final int PASSWORDS_DIFFER = 2005;
    public static final int BAD_ACCOUNT = 2006;
    public static final int BAD_AREA_CODE = 2007;
    public static final int ALREADY_SIGNED_IN = 2010;
    public static final int ALREADY_AT_WORK = 2011;
    public static final int ALREADY_OFF_WORK = 2012;
    public static final int NOT_AT_WORK = 2013;
    public static final int NOT_DIETITIAN = 2015;
    public static final int NOT_AGENT = 2016;
    public static final int NO_DIETITIAN = 2070;
    public static final int DIETITIAN_UNKNOWN = 2071;
    public static final int REQUEST_PENDING = 2072;
    public static final int ALREADY_IN_SERVICE = 2073;
    public static final int NO_SUCH_VIP = 2074;
    public static final int START_AFTER_END = 2075;
    public static final int NO_WEIGHT_RECORD = 2081;
    public static final int MEMBER_UNKNOWN = 3001;
    public static final int RECORD_UNKNOWN = 4008;
    public static final int BAD_IMAGE = 6001;
    public static final int RENT_NOT_APPLIED = 7000;
    public static final int RENT_UNPAID = 7001;
    public static final int RENT_PAID = 7010;

    /** vcodeType of register and of password reset, as the app sends them. */
    private static final String VCODE_REGISTER = "1";
    private static final String VCODE_RESET = "2";
    private static final long CODE_LIFE_MILLIS = 10 * 60 * 1000L;
    private static final int SIGN_IN_GROWTH = 10;
    private static final int DEFAULT_PAGE_SIZE = 15;

    /** The WeChat app id the app registers its IWXAPI with, and the merchant of the pay orders. */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WECHAT_PARTNER_ID = "1900000109";
    private static final String WECHAT_SIGN_KEY = "backend-stand-in-sign-key";

    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{5,15}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Store store;

    private final SecureRandom random = new SecureRandom();

    Api(Store argStore) {
        store = argStore;
    }

    /**
     * Answers one POST. The token is read only on paths that need a user, so a stale token on
     * the account paths is ignored.
     */
    Object call(String argPath, Form f) {
        switch (argPath) {
            case "/common/countryList":
                return store.countries;
            case "/common/appUpdate":
                return appUpdate();
            case "/account/sendVerify":
                return sendVerify(f);
            case "/account/register":
                return register(f);
            case "/account/login":
                return login(f);
            case "/account/forgetPwd":
                return forgetPwd(f);
            case "/user/getUserinfo":
                return getUserInfo(me(f), f);
            case "/user/editUserinfo":
                return editUserInfo(me(f), f);
            case "/user/signIn":
                return signIn(me(f));
            case "/user/startWork":
                return startWork(me(f));
            case "/user/endWork":
                return endWork(me(f));
            case "/user/bindInfo":
                return bindInfo(me(f));
            case "/system/picUpload":
                return picUpload(me(f), f);
            case "/system/feedback":
                return feedback(me(f), f);
            case "/friend/friendList":
                return friendList(me(f));
            case "/friend/addFriend":
                return addFriend(me(f), f);
            case "/friend/editFriend":
                return editFriend(me(f), f);
            case "/friend/deleteFriend":
                return deleteFriend(me(f), f);
            case "/bodyfat/addBodyfat":
                return addBodyfat(me(f), f);
            case "/bodyfat/bodyfatRecord":
                return bodyfatRecord(me(f), f);
            case "/bodyfat/bodyfatDays":
                return bodyfatDays(me(f), f);
            case "/bodyfat/deleteBodyfat":
                return deleteBodyfat(me(f), f);
            case "/apply/applyInfo":
                return applyInfo(me(f));
            case "/apply/addApply":
                return addApply(me(f), f);
            case "/doctor/doctorList":
                return doctorList(me(f), f);
            case "/doctor/bindDoctor":
                return bindDoctor(me(f), f);
            case "/doctor/memberList":
                return memberList(me(f), f);
            case "/doctor/agree":
                return agree(me(f), f);
            case "/doctor/unbind":
                return unbind(me(f), f);
            case "/doctor/editServiceDate":
                return editServiceDate(me(f), f);
            case "/plan/addPlan":
                return addPlan(me(f), f);
            case "/agent/doctorList":
                return agentDoctorList(me(f), f);
            case "/card/courseList":
                return courseList(me(f), f);
            case "/card/addCourse":
                return addCourse(me(f), f);
            default:
                throw new ApiError(NO_PATH, "No such path: " + argPath);
        }
    }

    private Store.User me(Form f) {
        Store.User user = store.userByToken(f.str("token"));
        if (user == null) {
            throw new ApiError(TOKEN_INVALID, "Please log in again");
        }
        return user;
    }

    private static void needRole(Store.User argUser, String argRole) {
        if (!argRole.equals(argUser.role)) {
            if ("4".equals(argRole)) {
                throw new ApiError(NOT_AGENT, "This needs an agent account");
            }
            throw new ApiError(NOT_DIETITIAN, "This needs a dietitian account");
        }
    }

    private static JSONObject obj() {
        return new JSONObject(true);
    }

    private static double round1(double argValue) {
        return Math.round(argValue * 10.0) / 10.0;
    }

    private static String format1(double argValue) {
        return String.format(Locale.US, "%.1f", argValue);
    }

    // ------------------------------------------------------------------ common

    private JSONObject appUpdate() {
        JSONObject data = obj();
        data.put("versionCode", store.appVersion);
        data.put("url", store.baseUrl + "/common/download/" + BackendServer.apkName(store.appVersion));
        data.put("fileName", BackendServer.apkName(store.appVersion));
        return data;
    }

    // ------------------------------------------------------------------ account

    /** The account name: a phone number or an e-mail address (lower-cased). */
    private static String accountName(Form f) {
        String name = f.need("userName", "Please enter the phone number or e-mail");
        if (name.indexOf('@') >= 0) {
            name = name.toLowerCase(Locale.ROOT);
            if (!EMAIL.matcher(name).matches()) {
                throw new ApiError(BAD_ACCOUNT, "Not an e-mail address: " + name);
            }
        } else if (!PHONE.matcher(name).matches()) {
            throw new ApiError(BAD_ACCOUNT, "Not a phone number: " + name);
        }
        return name;
    }

    private static String passwordMd5(Form f, String argField) {
        String md5 = f.need(argField, "Please enter the password").toLowerCase(Locale.ROOT);
        if (!md5.matches("[0-9a-f]{32}")) {
            throw new ApiError(Form.BAD_PARAM, argField + " must be the MD5 of the password");
        }
        return md5;
    }

    private JSONObject sendVerify(Form f) {
        String name = accountName(f);
        String type = f.need("vcodeType");
        // an SMS goes to the phone number under its country's dialling code (86 when none is sent)
        String to = name;
        if (name.indexOf('@') < 0) {
            String area = f.trimmed("areaCode").isEmpty() ? "86" : f.trimmed("areaCode");
            if (!isAreaCode(area)) {
                throw new ApiError(BAD_AREA_CODE, "Unknown area code: " + area);
            }
            to = "+" + area + " " + name;
        }
        Store.User user = store.usersByName.get(name);
        if (VCODE_REGISTER.equals(type) && user != null) {
            throw new ApiError(ACCOUNT_TAKEN, "This account is already registered");
        }
        if (VCODE_RESET.equals(type) && user == null) {
            throw new ApiError(ACCOUNT_UNKNOWN, "This account is not registered");
        }
        Store.Code code = new Store.Code();
        code.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        code.expires = Store.nowMillis() + CODE_LIFE_MILLIS;
        store.codes.put(name + "|" + type, code);
        store.lastCodes.put(name, code.code);
        // printed in place of the SMS or e-mail
        System.out.println("[backend] verification code for " + to + " (vcodeType " + type + "): " + code.code);
        JSONObject data = obj();
        data.put("expires", code.expires / 1000L);
        return data;
    }

    private boolean isAreaCode(String argArea) {
        for (int i = 0; i < store.countries.size(); i++) {
            if (argArea.equals(store.countries.getJSONObject(i).getString("code"))) {
                return true;
            }
        }
        return false;
    }

    /** Checks the code sent for this account and type, and uses it up. */
    private void useCode(String argName, String argType, Form f) {
        String given = f.need("vcode", "Please enter the verification code");
        String key = argName + "|" + argType;
        Store.Code code = store.codes.get(key);
        if (code == null || code.expires < Store.nowMillis() || !code.code.equals(given)) {
            throw new ApiError(WRONG_CODE, "Wrong or expired verification code");
        }
        store.codes.remove(key);
    }

    private JSONObject register(Form f) {
        String name = accountName(f);
        if (store.usersByName.containsKey(name)) {
            throw new ApiError(ACCOUNT_TAKEN, "This account is already registered");
        }
        String password = passwordMd5(f, "password");
        useCode(name, VCODE_REGISTER, f);
        Store.User user = store.addUser(name, password);
        return userPack(user, null);
    }

    private JSONObject login(Form f) {
        String name = f.need("userName", "Please enter the phone number or e-mail");
        if (name.indexOf('@') >= 0) {
            name = name.toLowerCase(Locale.ROOT);
        }
        Store.User user = store.usersByName.get(name);
        if (user == null) {
            throw new ApiError(ACCOUNT_UNKNOWN, "This account is not registered");
        }
        if (!user.password.equals(passwordMd5(f, "password"))) {
            throw new ApiError(WRONG_PASSWORD, "Wrong password");
        }
        String token = Store.md5(user.uid + ":" + Store.nowMillis() + ":" + random.nextLong());
        store.tokens.put(token, user.uid);
        return userPack(user, token);
    }

    private JSONObject forgetPwd(Form f) {
        String name = accountName(f);
        if (!store.usersByName.containsKey(name)) {
            throw new ApiError(ACCOUNT_UNKNOWN, "This account is not registered");
        }
        String password = passwordMd5(f, "password");
        if (!password.equals(passwordMd5(f, "surePassword"))) {
            throw new ApiError(PASSWORDS_DIFFER, "The two passwords differ");
        }
        useCode(name, VCODE_RESET, f);
        store.usersByName.get(name).password = password;
        return obj();
    }

    // ------------------------------------------------------------------ user

    /** Level from the total growth: level n needs n * 100 points to reach level n + 1. */
    private static int[] level(int argGrowth) {
        int level = 1;
        int rest = argGrowth;
        while (rest >= level * 100) {
            rest -= level * 100;
            level++;
        }
        return new int[]{level, rest, level * 100};
    }

    private JSONObject userJson(Store.User u) {
        String today = Store.today().toString();
        boolean workToday = today.equals(u.workDay);
        int[] level = level(u.growth);
        JSONObject json = obj();
        json.put("uid", u.uid);
        json.put("nickName", u.nickName);
        json.put("iconUrl", u.iconUrl);
        json.put("sex", u.sex);
        json.put("height", u.height);
        json.put("birthday", u.birthday);
        json.put("isPlayer", u.isPlayer);
        json.put("isEditInfo", u.isEditInfo);
        json.put("role", u.role);
        json.put("level", level[0]);
        json.put("growNumber", level[1]);
        json.put("growPercent", level[2]);
        json.put("isSignIn", today.equals(u.signInDay) ? 1 : 0);
        json.put("startWorkDate", workToday ? u.startWorkDate : 0L);
        json.put("endWorkDate", workToday ? u.endWorkDate : 0L);
        json.put("isAuth", u.isAuth);
        json.put("jobTitle", u.jobTitle);
        json.put("photo", u.photo);
        return json;
    }

    private JSONObject userPack(Store.User u, String argToken) {
        JSONObject numbers = obj();
        numbers.put("followNumber", String.valueOf(u.followNumber));
        numbers.put("postNumber", String.valueOf(u.postNumber));
        numbers.put("collectNumber", String.valueOf(u.collectNumber));
        numbers.put("fansNumber", String.valueOf(u.fansNumber));
        JSONObject pack = obj();
        if (argToken != null) {
            pack.put("token", argToken);
        }
        pack.put("userInfo", userJson(u));
        pack.put("numbers", numbers);
        return pack;
    }

    private JSONObject getUserInfo(Store.User me, Form f) {
        String other = f.trimmed("otherUid");
        if (!other.isEmpty() && !other.equals(me.uid)) {
            Store.User user = store.users.get(other);
            if (user == null) {
                throw new ApiError(ACCOUNT_UNKNOWN, "No such user: " + other);
            }
            return userPack(user, null);
        }
        return userPack(me, f.str("token"));
    }

    private JSONObject editUserInfo(Store.User me, Form f) {
        if (f.has("nickName")) {
            me.nickName = f.need("nickName", "The nickname is empty");
        }
        if (f.has("iconUrl")) {
            me.iconUrl = f.str("iconUrl");
        }
        if (f.has("sex")) {
            me.sex = f.trimmed("sex");
        }
        if (f.has("height")) {
            me.height = f.trimmed("height");
        }
        if (f.has("birthday")) {
            me.birthday = f.trimmed("birthday");
        }
        if (f.has("isPlayer")) {
            me.isPlayer = f.intOr("isPlayer", 0);
        }
        me.isEditInfo = 1;
        return userPack(me, f.str("token"));
    }

    private JSONObject signIn(Store.User me) {
        String today = Store.today().toString();
        if (today.equals(me.signInDay)) {
            throw new ApiError(ALREADY_SIGNED_IN, "You have already signed in today");
        }
        me.signInDay = today;
        me.growth += SIGN_IN_GROWTH;
        int[] level = level(me.growth);
        JSONObject data = obj();
        data.put("addGrowth", SIGN_IN_GROWTH);
        data.put("level", level[0]);
        data.put("growNumber", level[1]);
        data.put("growPercent", level[2]);
        return data;
    }

    private JSONObject startWork(Store.User me) {
        needRole(me, "5");
        String today = Store.today().toString();
        if (today.equals(me.workDay) && me.startWorkDate != 0) {
            throw new ApiError(ALREADY_AT_WORK, "You have already clocked in today");
        }
        me.workDay = today;
        me.startWorkDate = Store.nowSeconds();
        me.endWorkDate = 0;
        JSONObject data = obj();
        data.put("startWorkDate", me.startWorkDate);
        return data;
    }

    private JSONObject endWork(Store.User me) {
        needRole(me, "5");
        String today = Store.today().toString();
        if (!today.equals(me.workDay) || me.startWorkDate == 0) {
            throw new ApiError(NOT_AT_WORK, "Please clock in first");
        }
        if (me.endWorkDate != 0) {
            throw new ApiError(ALREADY_OFF_WORK, "You have already clocked out today");
        }
        me.endWorkDate = Store.nowSeconds();
        JSONObject data = obj();
        data.put("startWorkDate", me.startWorkDate);
        data.put("endWorkDate", me.endWorkDate);
        return data;
    }

    // ------------------------------------------------------------------ system

    private String picUpload(Store.User me, Form f) {
        String text = f.need("data", "No image data");
        int comma = text.indexOf(',');
        if (text.startsWith("data:") && comma > 0) {
            text = text.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new ApiError(BAD_IMAGE, "The image data is not base64");
        }
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return store.addUpload(bytes, "image/jpeg", "jpg");
        }
        if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return store.addUpload(bytes, "image/png", "png");
        }
        if (bytes.length > 6 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return store.addUpload(bytes, "image/gif", "gif");
        }
        throw new ApiError(BAD_IMAGE, "The data is not a JPEG, PNG or GIF image");
    }

    private JSONObject feedback(Store.User me, Form f) {
        JSONObject entry = obj();
        entry.put("feedbackId", String.valueOf(store.feedbacks.size() + 1));
        entry.put("uid", me.uid);
        entry.put("content", f.need("content", "Please enter your feedback"));
        entry.put("contact", f.trimmed("contact"));
        entry.put("image", f.has("image") ? f.str("image") : "[]");
        entry.put("date", Store.nowSeconds());
        store.feedbacks.add(entry);
        System.out.println("[backend] feedback from " + me.uid + ": " + entry.getString("content"));
        JSONObject data = obj();
        data.put("feedbackId", entry.getString("feedbackId"));
        return data;
    }

    // ------------------------------------------------------------------ family members

    private Store.Member ownMember(Store.User me, String argFid) {
        Store.Member member = store.members.get(argFid);
        if (member == null || !member.owner.equals(me.uid)) {
            throw new ApiError(MEMBER_UNKNOWN, "No such family member: " + argFid);
        }
        return member;
    }

    private JSONObject memberJson(Store.Member m) {
        Store.Record latest = latestRecord(m.fid);
        JSONObject json = obj();
        json.put("fid", m.fid);
        json.put("uid", m.owner);
        json.put("nickName", m.nickName);
        json.put("iconUrl", m.iconUrl);
        json.put("sex", m.sex);
        json.put("birthday", m.birthday);
        json.put("height", m.height);
        json.put("detailData", latest == null ? "" : latest.detailData);
        json.put("date", latest == null ? "" : String.valueOf(latest.date));
        return json;
    }

    private void fillMember(Store.Member m, Form f) {
        if (f.has("nickName")) {
            m.nickName = f.need("nickName", "The name is empty");
        }
        if (f.has("iconUrl")) {
            m.iconUrl = f.str("iconUrl");
        }
        if (f.has("sex")) {
            m.sex = f.trimmed("sex");
        }
        if (f.has("birthday")) {
            m.birthday = f.trimmed("birthday");
        }
        if (f.has("height")) {
            m.height = f.trimmed("height");
        }
    }

    private JSONArray friendList(Store.User me) {
        JSONArray list = new JSONArray();
        for (Store.Member member : store.members.values()) {
            if (member.owner.equals(me.uid)) {
                list.add(memberJson(member));
            }
        }
        return list;
    }

    private JSONObject addFriend(Store.User me, Form f) {
        f.need("nickName", "The name is empty");
        Store.Member member = new Store.Member();
        member.fid = store.nextPersonId();
        member.owner = me.uid;
        fillMember(member, f);
        store.members.put(member.fid, member);
        return memberJson(member);
    }

    private JSONObject editFriend(Store.User me, Form f) {
        Store.Member member = ownMember(me, f.need("fid"));
        fillMember(member, f);
        return memberJson(member);
    }

    private JSONObject deleteFriend(Store.User me, Form f) {
        Store.Member member = ownMember(me, f.need("fid"));
        store.members.remove(member.fid);
        Iterator<Store.Record> it = store.records.values().iterator();
        while (it.hasNext()) {
            if (it.next().uid.equals(member.fid)) {
                it.remove();
            }
        }
        return obj();
    }

    // ------------------------------------------------------------------ body fat

    /** The person's records, newest first. */
    private List<Store.Record> recordsOf(String argUid) {
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record record : store.records.values()) {
            if (record.uid.equals(argUid)) {
                list.add(record);
            }
        }
        Collections.sort(list, new Comparator<Store.Record>() {
            @Override
            public int compare(Store.Record a, Store.Record b) {
                return Long.compare(b.date, a.date);
            }
        });
        return list;
    }

    private Store.Record latestRecord(String argUid) {
        List<Store.Record> list = recordsOf(argUid);
        return list.isEmpty() ? null : list.get(0);
    }

    private static JSONObject recordJson(Store.Record r) {
        JSONObject json = obj();
        json.put("bodyfatId", r.bodyfatId);
        json.put("uid", r.uid);
        json.put("date", r.date);
        json.put("detailData", r.detailData);
        json.putAll(r.fields);
        return json;
    }

    private JSONObject addBodyfat(Store.User me, Form f) {
        String fid = f.need("fid");
        if (!fid.equals(me.uid)) {
            ownMember(me, fid);
        }
        Store.Record record = new Store.Record();
        record.weight = f.needDouble("weight");
        if (record.weight <= 0) {
            throw new ApiError(Form.BAD_PARAM, "The weight must be above 0");
        }
        record.ratioOfFat = f.doubleOr("ratioOfFat", 0);
        record.weightOfFat = f.doubleOr("weightOfFat", 0);
        record.bodyfatId = store.nextRecordId();
        record.uid = fid;
        // one record per second and person, so the app's key uid_date stays unique
        Store.Record latest = latestRecord(fid);
        record.date = Math.max(Store.nowSeconds(), latest == null ? 0 : latest.date + 1);
        record.detailData = f.has("detailData") ? f.str("detailData") : "";
        for (Map.Entry<String, String> field : f.all().entrySet()) {
            String key = field.getKey();
            if (!"token".equals(key) && !"fid".equals(key) && !"detailData".equals(key)
                    && !"bodyfatId".equals(key) && !"uid".equals(key) && !"date".equals(key)) {
                record.fields.put(key, field.getValue());
            }
        }
        store.records.put(record.bodyfatId, record);
        return recordJson(record);
    }

    /** One page of rows, pages counted from 1; a page below 1 is empty. */
    private static JSONObject page(List<JSONObject> argRows, Form f) {
        int pageIndex = f.intOr("pageIndex", 1);
        int pageSize = f.intOr("pageSize", DEFAULT_PAGE_SIZE);
        if (pageSize < 1) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        JSONArray rows = new JSONArray();
        if (pageIndex >= 1) {
            long from = (long) (pageIndex - 1) * pageSize;
            for (long i = from; i < argRows.size() && i < from + pageSize; i++) {
                rows.add(argRows.get((int) i));
            }
        }
        JSONObject pageInfo = obj();
        pageInfo.put("pageIndex", pageIndex);
        pageInfo.put("pageSize", pageSize);
        pageInfo.put("pageCount", (argRows.size() + pageSize - 1) / pageSize);
        pageInfo.put("total", argRows.size());
        JSONObject data = obj();
        data.put("allData", rows);
        data.put("pageInfo", pageInfo);
        return data;
    }

    private JSONObject bodyfatRecord(Store.User me, Form f) {
        String uid = f.trimmed("uid").isEmpty() ? me.uid : f.trimmed("uid");
        long from = Long.MIN_VALUE;
        long to = Long.MAX_VALUE;
        if (!f.trimmed("date").isEmpty()) {
            LocalDate day = Store.dayOf(f.needLong("date"));
            from = Store.dayStart(day);
            to = Store.dayStart(day.plusDays(1)) - 1;
        } else if (!f.trimmed("startDate").isEmpty() && !f.trimmed("endDate").isEmpty()) {
            from = f.needLong("startDate");
            to = f.needLong("endDate");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Record record : recordsOf(uid)) {
            if (record.date >= from && record.date <= to) {
                rows.add(recordJson(record));
            }
        }
        return page(rows, f);
    }

    private JSONArray bodyfatDays(Store.User me, Form f) {
        String uid = f.trimmed("uid").isEmpty() ? me.uid : f.trimmed("uid");
        LocalDate first = Store.dayOf(f.needLong("date")).withDayOfMonth(1);
        LocalDate next = first.plusMonths(1);
        List<Long> days = new ArrayList<>();
        for (Store.Record record : recordsOf(uid)) {
            LocalDate day = Store.dayOf(record.date);
            long start = Store.dayStart(day);
            if (!day.isBefore(first) && day.isBefore(next) && !days.contains(start)) {
                days.add(start);
            }
        }
        Collections.sort(days);
        JSONArray data = new JSONArray();
        data.addAll(days);
        return data;
    }

    private JSONObject deleteBodyfat(Store.User me, Form f) {
        String id = f.need("bodyfatId");
        if (store.records.remove(id) == null) {
            throw new ApiError(RECORD_UNKNOWN, "The record does not exist");
        }
        return obj();
    }

    // ------------------------------------------------------------------ renting a scale

    private JSONObject applyJson(Store.Apply a) {
        JSONObject json = obj();
        json.put("receiveName", a.receiveName);
        json.put("phone", a.phone);
        json.put("areaAddress", a.areaAddress);
        json.put("detailAddress", a.detailAddress);
        json.put("status", a.status);
        json.put("out_trade_no", a.outTradeNo);
        json.put("express", a.express);
        json.put("expressNumber", a.expressNumber);
        json.put("money", store.rentMoney);
        json.put("date", a.date);
        return json;
    }

    /** The WeChat app-pay request of the order, signed as WeChat checks it (MD5, sorted fields, key). */
    private JSONObject payData(Store.Apply a) {
        JSONObject pay = obj();
        pay.put("appid", WECHAT_APP_ID);
        pay.put("noncestr", Store.md5(a.outTradeNo + random.nextLong()));
        pay.put("package", "Sign=WXPay");
        pay.put("partnerid", WECHAT_PARTNER_ID);
        pay.put("prepayid", a.prepayId);
        pay.put("timestamp", String.valueOf(Store.nowSeconds()));
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, Object> field : pay.entrySet()) {
            plain.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        plain.append("key=").append(WECHAT_SIGN_KEY);
        pay.put("sign", Store.md5(plain.toString()).toUpperCase(Locale.ROOT));
        return pay;
    }

    private JSONObject applyInfo(Store.User me) {
        Store.Apply apply = store.applies.get(me.uid);
        JSONObject data = obj();
        data.put("money", store.rentMoney);
        if (apply == null) {
            throw new ApiError(RENT_NOT_APPLIED, "You have not applied for a scale yet", data);
        }
        data.put("applyInfo", applyJson(apply));
        if ("0".equals(apply.status)) {
            data.put("payData", payData(apply));
            throw new ApiError(RENT_UNPAID, "Your application is waiting for payment", data);
        }
        throw new ApiError(RENT_PAID, "Your order is paid", data);
    }

    private JSONObject addApply(Store.User me, Form f) {
        Store.Apply old = store.applies.get(me.uid);
        if (old != null && !"0".equals(old.status)) {
            throw new ApiError(RENT_PAID, "Your order is already paid");
        }
        Store.Apply apply = new Store.Apply();
        apply.receiveName = f.need("receiveName", "Please enter the receiver");
        apply.phone = f.need("phone", "Please enter the receiver's phone");
        apply.areaAddress = f.need("areaAddress", "Please pick the province, city and region");
        apply.detailAddress = f.need("detailAddress", "Please enter the detailed address");
        apply.date = Store.nowSeconds();
        String time = Instant.ofEpochSecond(apply.date).atZone(Store.zone()).format(ORDER_TIME);
        apply.outTradeNo = time + String.format(Locale.US, "%06d", store.nextOrderId());
        // The prepay id is built here from the order time and an MD5 of the trade number. WeChat
        // Pay gives out real prepay ids only through its unified-order API, so the WeChat client
        // does not accept a payment request that carries this id.
        apply.prepayId = "wx" + time + Store.md5("prepay:" + apply.outTradeNo).substring(0, 18);
        store.applies.put(me.uid, apply);
        JSONObject data = obj();
        data.put("payData", payData(apply));
        data.put("applyInfo", applyJson(apply));
        return data;
    }

    /** Test hook: the order of this user is paid. */
    boolean markOrderPaid(String argUserNameOrUid) {
        Store.User user = store.users.get(argUserNameOrUid);
        if (user == null) {
            user = store.usersByName.get(argUserNameOrUid);
        }
        Store.Apply apply = user == null ? null : store.applies.get(user.uid);
        if (apply == null) {
            return false;
        }
        apply.status = "1";
        return true;
    }

    // ------------------------------------------------------------------ dietitians

    private Store.User dietitian(String argDid) {
        Store.User user = store.users.get(argDid);
        if (user == null || !"5".equals(user.role)) {
            throw new ApiError(DIETITIAN_UNKNOWN, "No such dietitian: " + argDid);
        }
        return user;
    }

    private JSONArray doctorList(Store.User me, Form f) {
        String number = f.trimmed("number");
        JSONArray list = new JSONArray();
        for (Store.User user : store.users.values()) {
            if ("5".equals(user.role) && !number.isEmpty() && number.equals(user.number)) {
                JSONObject json = obj();
                json.put("dId", user.uid);
                json.put("nickName", user.nickName);
                json.put("iconUrl", user.iconUrl);
                json.put("number", user.number);
                json.put("jobTitle", user.jobTitle);
                list.add(json);
            }
        }
        return list;
    }

    private JSONObject bindDoctor(Store.User me, Form f) {
        Store.User doctor = dietitian(f.need("dId"));
        Store.Binding old = store.bindings.get(me.uid);
        if (old != null && old.status == 1) {
            throw new ApiError(REQUEST_PENDING, "Your request is waiting for the dietitian to agree");
        }
        if (old != null && old.status == 2) {
            throw new ApiError(ALREADY_IN_SERVICE, "You already have a dietitian");
        }
        Store.Binding binding = new Store.Binding();
        binding.mId = me.uid;
        binding.dId = doctor.uid;
        binding.status = 1;
        binding.requestDate = Store.nowSeconds();
        store.bindings.put(me.uid, binding);
        // a new service starts without the plan of an ended one
        store.plans.remove(me.uid);
        return obj();
    }

    /** Weight still to lose (or gain) to reach the plan's target, from the latest record. */
    private double leaveWeight(Store.Plan p, String argUid) {
        Store.Record latest = latestRecord(argUid);
        double current = latest == null ? p.startWeight : latest.weight;
        double left = p.startWeight >= p.targetWeight ? current - p.targetWeight : p.targetWeight - current;
        return round1(Math.max(0, left));
    }

    private static int leaveDays(Store.Plan p) {
        long passed = ChronoUnit.DAYS.between(Store.dayOf(p.startDate), Store.today());
        return (int) Math.max(0, p.days - passed);
    }

    private JSONObject planJson(Store.Plan p, String argUid) {
        JSONObject json = obj();
        json.put("guidance", p.guidance);
        json.put("leaveDays", leaveDays(p));
        json.put("leaveWeight", leaveWeight(p, argUid));
        json.put("startWeight", format1(p.startWeight));
        json.put("targetWeight", format1(p.targetWeight));
        json.put("planStartDate", String.valueOf(p.startDate));
        json.put("planDays", String.valueOf(p.days));
        return json;
    }

    /** The latest weight of each day of this week, Monday to Sunday, 0 for days without one. */
    private JSONArray weekData(String argUid) {
        LocalDate monday = Store.today().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<Store.Record> list = recordsOf(argUid);
        JSONArray week = new JSONArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            double weight = 0;
            for (Store.Record record : list) {
                if (Store.dayOf(record.date).equals(day)) {
                    weight = round1(record.weight);
                    break;
                }
            }
            week.add(weight);
        }
        return week;
    }

    private static long serviceDays(Store.Binding b) {
        return Math.round((b.endDate - b.startDate) / 86400.0);
    }

    private JSONObject bindInfo(Store.User me) {
        Store.Binding binding = store.bindings.get(me.uid);
        // No message with these two: the app shows them itself (the apply or the waiting button)
        // and asks every 2 s while the tab shows, and its error hook toasts each message.
        if (binding == null || binding.status == 4) {
            throw new ApiError(NO_DIETITIAN, "");
        }
        if (binding.status == 1) {
            throw new ApiError(REQUEST_PENDING, "");
        }
        Store.User doctor = store.users.get(binding.dId);
        JSONObject doctorInfo = obj();
        doctorInfo.put("dId", doctor.uid);
        doctorInfo.put("nickName", doctor.nickName);
        doctorInfo.put("photo", doctor.photo);
        doctorInfo.put("jobTitle", doctor.jobTitle);
        doctorInfo.put("isAuth", doctor.isAuth);
        doctorInfo.put("introduction", doctor.introduction);
        doctorInfo.put("certificate", doctor.certificate);
        doctorInfo.put("startDate", String.valueOf(binding.startDate));
        doctorInfo.put("endDate", String.valueOf(binding.endDate));
        doctorInfo.put("serverdays", String.valueOf(serviceDays(binding)));
        JSONObject data = obj();
        data.put("doctorInfo", doctorInfo);
        Store.Plan plan = store.plans.get(me.uid);
        if (plan != null) {
            data.put("planInfo", planJson(plan, me.uid));
        }
        data.put("weekData", weekData(me.uid));
        return data;
    }

    private JSONObject addPlan(Store.User me, Form f) {
        Store.Binding binding = store.bindings.get(me.uid);
        if (binding == null || binding.status != 2) {
            throw new ApiError(NO_DIETITIAN, "You have no dietitian in service");
        }
        double target = f.needDouble("targetWeight");
        long days = f.needLong("days");
        if (target <= 0 || days <= 0) {
            throw new ApiError(Form.BAD_PARAM, "The target weight and the days must be above 0");
        }
        Store.Record latest = latestRecord(me.uid);
        if (latest == null) {
            throw new ApiError(NO_WEIGHT_RECORD, "No weight measured yet: please measure first");
        }
        Store.Plan plan = new Store.Plan();
        plan.targetWeight = round1(target);
        plan.startWeight = round1(latest.weight);
        plan.days = (int) days;
        plan.startDate = Store.nowSeconds();
        double change = Math.abs(plan.startWeight - plan.targetWeight);
        if (change < 0.05) {
            plan.guidance = String.format(Locale.US,
                    "Keep your weight at %.1f kg for %d days. Weigh yourself every morning before breakfast.",
                    plan.targetWeight, plan.days);
        } else {
            plan.guidance = String.format(Locale.US,
                    "%s %.1f kg in %d days: about %.2f kg a week, from %.1f kg to %.1f kg. Weigh yourself every morning before breakfast.",
                    plan.startWeight > plan.targetWeight ? "Lose" : "Gain", change, plan.days,
                    change * 7 / plan.days, plan.startWeight, plan.targetWeight);
        }
        store.plans.put(me.uid, plan);
        return planJson(plan, me.uid);
    }

    /** Weight, fat and fat ratio lost over the service: from the last record up to its start to the last one up to its end. */
    private float[] reductions(Store.Binding b) {
        long end = b.endedDate != 0 ? b.endedDate : Store.nowSeconds();
        Store.Record before = null;
        Store.Record first = null;
        Store.Record last = null;
        for (Store.Record record : recordsOf(b.mId)) {
            if (record.date <= end && last == null) {
                last = record;
            }
            if (record.date >= b.startDate && record.date <= end) {
                first = record;
            }
            if (record.date < b.startDate && before == null) {
                before = record;
            }
        }
        Store.Record base = before != null ? before : first;
        if (base == null || last == null || base == last) {
            return new float[]{0, 0, 0};
        }
        return new float[]{
                (float) round1(base.weight - last.weight),
                (float) round1(base.weightOfFat - last.weightOfFat),
                (float) round1(base.ratioOfFat - last.ratioOfFat)};
    }

    private JSONObject vipUserJson(Store.Binding b) {
        Store.User user = store.users.get(b.mId);
        Store.Plan plan = store.plans.get(b.mId);
        Store.Record latest = latestRecord(b.mId);
        JSONObject json = obj();
        json.put("mId", b.mId);
        json.put("nickName", user.nickName);
        json.put("iconUrl", user.iconUrl);
        int sex = 0;
        try {
            sex = Integer.parseInt(user.sex);
        } catch (NumberFormatException e) {
            // no sex set yet
        }
        json.put("sex", sex);
        json.put("birthday", user.birthday.isEmpty() ? "0" : user.birthday);
        json.put("height", user.height);
        json.put("status", String.valueOf(b.status));
        json.put("startDate", String.valueOf(b.startDate));
        json.put("endDate", String.valueOf(b.endDate));
        // the latest record's date, or 0 when the user has no plan
        json.put("latelyDate", plan == null || latest == null ? "0" : String.valueOf(latest.date));
        json.put("leaveDays", plan == null ? 0 : leaveDays(plan));
        json.put("leaveWeight", plan == null ? 0 : leaveWeight(plan, b.mId));
        json.put("startWeight", plan == null ? 0 : plan.startWeight);
        json.put("targetWeight", plan == null ? 0 : plan.targetWeight);
        float[] reduced = b.status == 4 ? reductions(b) : new float[]{0, 0, 0};
        json.put("reduceWeight", reduced[0]);
        json.put("reduceFat", reduced[1]);
        json.put("reduceRatioOfFat", reduced[2]);
        return json;
    }

    /** The bindings of a dietitian in one status, newest first. */
    private List<Store.Binding> bindingsOf(String argDid, int argStatus) {
        List<Store.Binding> list = new ArrayList<>();
        for (Store.Binding binding : store.bindings.values()) {
            if (binding.dId.equals(argDid) && binding.status == argStatus) {
                list.add(binding);
            }
        }
        Collections.sort(list, new Comparator<Store.Binding>() {
            @Override
            public int compare(Store.Binding a, Store.Binding b) {
                long keyA = a.status == 1 ? a.requestDate : a.startDate;
                long keyB = b.status == 1 ? b.requestDate : b.startDate;
                if (keyA != keyB) {
                    return Long.compare(keyB, keyA);
                }
                return Long.compare(Long.parseLong(a.mId), Long.parseLong(b.mId));
            }
        });
        return list;
    }

    private JSONObject memberList(Store.User me, Form f) {
        int status = (int) f.needLong("status");
        String dId = f.trimmed("dId");
        if (dId.isEmpty()) {
            needRole(me, "5");
            dId = me.uid;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Binding binding : bindingsOf(dId, status)) {
            rows.add(vipUserJson(binding));
        }
        return page(rows, f);
    }

    /** The binding of this user with the token's dietitian, in the given status. */
    private Store.Binding myBinding(Store.User me, Form f, int argStatus) {
        needRole(me, "5");
        Store.Binding binding = store.bindings.get(f.need("mId"));
        if (binding == null || !binding.dId.equals(me.uid) || binding.status != argStatus) {
            throw new ApiError(NO_SUCH_VIP, argStatus == 1 ? "No such request" : "No such user in service");
        }
        return binding;
    }

    private JSONObject agree(Store.User me, Form f) {
        Store.Binding binding = myBinding(me, f, 1);
        binding.status = 2;
        binding.startDate = Store.dayStart(Store.today());
        binding.endDate = Store.dayStart(Store.today().plusDays(store.serviceDays));
        return vipUserJson(binding);
    }

    private JSONObject unbind(Store.User me, Form f) {
        Store.Binding binding = myBinding(me, f, 2);
        binding.status = 4;
        binding.endedDate = Store.nowSeconds();
        return vipUserJson(binding);
    }

    private JSONObject editServiceDate(Store.User me, Form f) {
        Store.Binding binding = myBinding(me, f, 2);
        long start = f.needLong("startDate");
        long end = f.needLong("endDate");
        if (start > end) {
            throw new ApiError(START_AFTER_END, "The start date is after the end date");
        }
        binding.startDate = start;
        binding.endDate = end;
        return vipUserJson(binding);
    }

    private JSONObject agentDoctorList(Store.User me, Form f) {
        needRole(me, "4");
        List<JSONObject> rows = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if ("5".equals(user.role) && me.userName.equals(user.agent)) {
                JSONObject json = obj();
                json.put("dId", user.uid);
                json.put("nickName", user.nickName);
                json.put("iconUrl", user.iconUrl);
                json.put("serverNumber", String.valueOf(bindingsOf(user.uid, 2).size()));
                rows.add(json);
            }
        }
        return page(rows, f);
    }

    // ------------------------------------------------------------------ tutorials

    private JSONObject courseJson(Store.Course c) {
        JSONObject json = obj();
        json.put("cardId", c.cardId);
        json.put("dId", c.dId);
        json.put("title", c.title);
        json.put("images", c.images);
        json.put("content", c.content);
        json.put("url", store.baseUrl + "/card/page?cardId=" + c.cardId);
        json.put("date", String.valueOf(c.date));
        return json;
    }

    private JSONObject courseList(Store.User me, Form f) {
        String dId = f.trimmed("dId");
        if (dId.isEmpty()) {
            // the dietitian's own tutorials, or those of the user's dietitian in service
            Store.Binding binding = store.bindings.get(me.uid);
            if ("5".equals(me.role)) {
                dId = me.uid;
            } else if (binding != null && binding.status == 2) {
                dId = binding.dId;
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        List<Store.Course> list = new ArrayList<>(store.courses.values());
        Collections.reverse(list);
        for (Store.Course course : list) {
            if (course.dId.equals(dId)) {
                rows.add(courseJson(course));
            }
        }
        return page(rows, f);
    }

    private JSONObject addCourse(Store.User me, Form f) {
        needRole(me, "5");
        Store.Course course = new Store.Course();
        course.title = f.need("title", "Please enter the title");
        course.content = f.need("content", "Please enter the content");
        course.images = f.trimmed("images");
        course.cardId = store.nextCourseId();
        course.dId = me.uid;
        course.date = Store.nowSeconds();
        store.courses.put(course.cardId, course);
        return courseJson(course);
    }
}
