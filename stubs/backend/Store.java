// Stand-in for the app's backend server (part of the backend stand-in, see BackendServer): the
// server's state in memory - accounts, sessions, verification codes, family members, body-fat
// records, uploads, dietitian bindings, plans, tutorials, rent applications - plus the data files
// read at start (countries.json, seed.json and the seed images) and the server clock.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** System property naming the directory of the data files. */
    public static final String DATA_DIR_PROPERTY = "backend.dataDir";

    /** Where the data files are looked for when the property is not set (relative to the working directory). */
    public static final String DEFAULT_DATA_DIR = "stubs/backend";

    // ------------------------------------------------------------------ entities

    public static class User {
        String uid;
        String userName;
        /** MD5 of the password, lower-case hex, as the app sends it. */
        String password;
        String nickName = "";
        String iconUrl = "";
        String sex = "";
        String height = "";
        String birthday = "";
        int isPlayer;
        int isEditInfo;
        /** "3" user, "4" agent, "5" dietitian. */
        String role = "3";
        int growth;
        /** Day (yyyy-MM-dd) of the last sign-in. */
        String signInDay;
        /** Day of the clock-in and clock-out below. */
        String workDay;
        long startWorkDate;
        long endWorkDate;
        // dietitian profile
        String number = "";
        String jobTitle = "";
        String introduction = "";
        String certificate = "";
        String photo = "";
        int isAuth;
        /** userName of the agent a dietitian belongs to. */
        String agent = "";
        // forum counters
        int followNumber;
        int postNumber;
        int collectNumber;
        int fansNumber;
    }

    public static class Member {
        String fid;
        String owner;
        String nickName = "";
        String iconUrl = "";
        String sex = "";
        String birthday = "";
        String height = "";
    }

    public static class Record {
        String bodyfatId;
        /** The measured person: a user's uid or a member's fid. */
        String uid;
        /** Epoch seconds. */
        long date;
        String detailData = "";
        double weight;
        double weightOfFat;
        double ratioOfFat;
        /** The summary fields as posted. */
        JSONObject fields = new JSONObject(true);
    }

    public static class Binding {
        /** The user's uid; one binding per user. */
        String mId;
        /** The dietitian's uid. */
        String dId;
        /** 1 requested, 2 in service, 4 ended. */
        int status;
        long requestDate;
        long startDate;
        long endDate;
        long endedDate;
    }

    public static class Plan {
        double targetWeight;
        double startWeight;
        int days;
        long startDate;
        String guidance;
    }

    public static class Course {
        String cardId;
        String dId;
        String title;
        String images = "";
        String content = "";
        long date;
    }

    public static class Apply {
        String receiveName;
        String phone;
        String areaAddress;
        String detailAddress;
        /** "0" unpaid, "1" paid. */
        String status = "0";
        String outTradeNo;
        String prepayId;
        String express = "";
        String expressNumber = "";
        long date;
    }

    public static class Code {
        String code;
        long expires;
    }

    public static class Upload {
        byte[] bytes;
        String contentType;
    }

    // ------------------------------------------------------------------ state

    final String baseUrl;
    final String appVersion;

    /** Users and members share one id sequence, so a record's uid names exactly one person. */
    private long nextPersonId = 10001;
    private long nextRecordId = 1;
    private long nextCourseId = 1;
    private long nextUploadId = 1;
    private long nextOrderId = 1;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByName = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Keyed by userName + "|" + vcodeType. */
    final Map<String, Code> codes = new HashMap<>();
    /** The last code sent to each userName, for tests. */
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Record> records = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final Map<String, Binding> bindings = new LinkedHashMap<>();
    final Map<String, Plan> plans = new HashMap<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Apply> applies = new HashMap<>();

    JSONArray countries;
    String rentMoney = "0.00";
    int serviceDays = 30;

    Store(String argBaseUrl, String argAppVersion) {
        baseUrl = argBaseUrl;
        appVersion = argAppVersion;
    }

    String nextPersonId() {
        return String.valueOf(nextPersonId++);
    }

    String nextRecordId() {
        return String.valueOf(nextRecordId++);
    }

    String nextCourseId() {
        return String.valueOf(nextCourseId++);
    }

    long nextOrderId() {
        return nextOrderId++;
    }

    String uploadUrl(String argName) {
        return baseUrl + "/upload/" + argName;
    }

    /** Keeps an uploaded image and answers the URL this server serves it at. */
    String addUpload(byte[] argBytes, String argContentType, String argExtension) {
        String name = (nextUploadId++) + "." + argExtension;
        Upload upload = new Upload();
        upload.bytes = argBytes;
        upload.contentType = argContentType;
        uploads.put(name, upload);
        return uploadUrl(name);
    }

    User userByToken(String argToken) {
        if (argToken == null) {
            return null;
        }
        String uid = tokens.get(argToken);
        return uid == null ? null : users.get(uid);
    }

    User addUser(String argUserName, String argPasswordMd5) {
        User user = new User();
        user.uid = nextPersonId();
        user.userName = argUserName;
        user.password = argPasswordMd5;
        users.put(user.uid, user);
        usersByName.put(argUserName, user);
        return user;
    }

    // ------------------------------------------------------------------ clock

    /**
     * The server clock: the wall clock through java.time. System.currentTimeMillis is not used
     * on purpose: under Robolectric it is rewritten to the paused looper clock (near 0), which
     * would date everything 1970-01-01 and make "0 = not set" fields look unset.
     */
    static long nowMillis() {
        return Instant.now().toEpochMilli();
    }

    static long nowSeconds() {
        return nowMillis() / 1000L;
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static LocalDate dayOf(long argSeconds) {
        return Instant.ofEpochSecond(argSeconds).atZone(zone()).toLocalDate();
    }

    static LocalDate today() {
        return dayOf(nowSeconds());
    }

    /** Epoch seconds of the day's local midnight. */
    static long dayStart(LocalDate argDay) {
        return argDay.atStartOfDay(zone()).toEpochSecond();
    }

    // ------------------------------------------------------------------ helpers

    static String md5(String argText) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(argText.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ data files

    /**
     * Reads a data file: from the directory named by the system property backend.dataDir, else
     * from stubs/backend under the working directory, else from the class path at backend/.
     */
    static byte[] readData(String argName) throws IOException {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        File file = new File(dir != null ? dir : DEFAULT_DATA_DIR, argName);
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/" + argName);
        if (in == null) {
            throw new IOException("Backend data file " + argName + " not found in "
                    + file.getParentFile().getAbsolutePath() + " nor on the class path at backend/"
                    + " (set -D" + DATA_DIR_PROPERTY + "=<dir>)");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static String readText(String argName) throws IOException {
        return new String(readData(argName), StandardCharsets.UTF_8);
    }

    /** Loads countries.json and seed.json. */
    void load() throws IOException {
        countries = JSON.parseArray(readText("countries.json"));
        JSONObject seed = JSON.parseObject(readText("seed.json"));
        if (seed.containsKey("rentMoney")) {
            rentMoney = seed.getString("rentMoney");
        }
        if (seed.containsKey("serviceDays")) {
            serviceDays = seed.getIntValue("serviceDays");
        }
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; seedUsers != null && i < seedUsers.size(); i++) {
            loadUser(seedUsers.getJSONObject(i));
        }
    }

    private void loadUser(JSONObject argSeed) throws IOException {
        User user = addUser(argSeed.getString("userName"), md5(argSeed.getString("password")));
        user.role = argSeed.getString("role");
        user.nickName = text(argSeed, "nickName");
        user.sex = text(argSeed, "sex");
        user.height = text(argSeed, "height");
        user.birthday = text(argSeed, "birthday");
        user.isEditInfo = 1;
        user.iconUrl = image(text(argSeed, "iconUrl"));
        user.number = text(argSeed, "number");
        user.jobTitle = text(argSeed, "jobTitle");
        user.introduction = text(argSeed, "introduction");
        user.certificate = image(text(argSeed, "certificate"));
        user.photo = image(text(argSeed, "photo"));
        user.isAuth = argSeed.getIntValue("isAuth");
        user.agent = text(argSeed, "agent");
        JSONArray seedCourses = argSeed.getJSONArray("courses");
        long now = nowSeconds();
        for (int i = 0; seedCourses != null && i < seedCourses.size(); i++) {
            JSONObject seedCourse = seedCourses.getJSONObject(i);
            Course course = new Course();
            course.cardId = nextCourseId();
            course.dId = user.uid;
            course.title = text(seedCourse, "title");
            course.content = text(seedCourse, "content");
            course.images = image(text(seedCourse, "images"));
            // older first, a day apart
            course.date = now - (seedCourses.size() - i) * 86400L;
            courses.put(course.cardId, course);
        }
    }

    private static String text(JSONObject argObject, String argKey) {
        String value = argObject.getString(argKey);
        return value == null ? "" : value;
    }

    /** A seed image is a file of the data directory, served under its own name. */
    private String image(String argFile) throws IOException {
        if (argFile.isEmpty() || argFile.startsWith("http")) {
            return argFile;
        }
        if (!uploads.containsKey(argFile)) {
            Upload upload = new Upload();
            upload.bytes = readData(argFile);
            upload.contentType = argFile.endsWith(".png") ? "image/png" : "image/jpeg";
            uploads.put(argFile, upload);
        }
        return uploadUrl(argFile);
    }
}
