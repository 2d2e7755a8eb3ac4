// Stand-in for the company's server, which can't be had here: the data it holds, seeded from seed.json.
package companyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Everything the server knows. Not thread safe by itself: the server holds the store's lock
 * while an endpoint runs.
 */
final class Store {

    static final long CODE_VALID_MS = 5 * 60 * 1000L;

    /** Each area's data: seed-AREA.json beside seed.json, merged into {@link #seed}. */
    static final String[] AREAS = {"home", "mine", "statistic", "product", "order", "enquiry", "customer",
            "question", "message", "signin"};

    final Map<Integer, Company> companies = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final List<JSONObject> experienceCompanies = new ArrayList<>();
    /** App configuration, key -> value, in seed order. */
    final Map<String, String> config = new LinkedHashMap<>();
    /** Other config lists (QUESTION_TYPE, REPORT_CLASS_TYPE) as [{cd, decode, ...}]. */
    final JSONObject configLists;
    final List<JSONObject> popUpAds = new ArrayList<>();
    final List<JSONObject> appVersions = new ArrayList<>();
    /** customers, products, orders, enquiries, questions, evaluations, coupons, messages. */
    final JSONObject seed;

    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<SentCode> codes = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long clockOffsetMs;

    Store(String seedText, int port) {
        seed = JSON.parseObject(seedText.replace("{port}", String.valueOf(port)), Feature.OrderedField);
        for (String area : AREAS) {
            try {
                String text = readSeed("seed-" + area + ".json");
                seed.putAll(JSON.parseObject(text.replace("{port}", String.valueOf(port)), Feature.OrderedField));
            } catch (FileNotFoundException e) {
                // this area has no data of its own
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (JSONObject c : objects(seed.getJSONArray("companies"))) {
            Company company = new Company(c);
            companies.put(company.compId, company);
        }
        for (JSONObject a : objects(seed.getJSONArray("accounts"))) {
            accounts.add(new Account(a));
        }
        experienceCompanies.addAll(objects(seed.getJSONArray("experienceCompanies")));
        JSONObject configSeed = seed.getJSONObject("config");
        if (configSeed != null) {
            for (Map.Entry<String, Object> e : configSeed.entrySet()) {
                // Structured values (app_feedback_settings) are handed out as JSON text.
                Object value = e.getValue();
                config.put(e.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
        JSONObject lists = seed.getJSONObject("configLists");
        configLists = lists == null ? new JSONObject() : lists;
        popUpAds.addAll(objects(seed.getJSONArray("popUpAds")));
        appVersions.addAll(objects(seed.getJSONArray("appVersions")));
    }

    /**
     * Reads the seed: the file named by the system property companyserver.seed, else the class
     * path resource /companyserver/seed.json, else stubs/companyserver/seed.json under the
     * working directory.
     */
    static String readSeed() throws IOException {
        String named = System.getProperty("companyserver.seed");
        if (named != null && !named.isEmpty()) {
            return new String(Files.readAllBytes(Paths.get(named)), StandardCharsets.UTF_8);
        }
        return readSeed("seed.json");
    }

    /**
     * Reads one seed file of this folder: the class path resource /companyserver/NAME, else
     * stubs/companyserver/NAME under the working directory.
     */
    static String readSeed(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/companyserver/" + name);
        if (in != null) {
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }
        Path file = Paths.get("stubs", "companyserver", name);
        if (!Files.exists(file)) {
            throw new FileNotFoundException(name + ": not on the class path as /companyserver/" + name
                    + ", not at " + file.toAbsolutePath() + ", and -Dcompanyserver.seed not set");
        }
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    // ---- clock ----

    long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    void advanceClock(long ms) {
        clockOffsetMs += ms;
    }

    // ---- accounts and companies ----

    /** The account whose user name, phone or e-mail is the given text, or null. */
    Account findAccount(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String n = name.trim();
        for (Account a : accounts) {
            if (n.equals(a.userNm) || n.equals(a.phone) || n.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    /** The company's account with that userId, or null. */
    Account account(int compId, int userId) {
        for (Account a : accounts) {
            if (a.userId == userId && a.compId == compId) {
                return a;
            }
        }
        return null;
    }

    /** A buyer's IM account: its imUserId, else userId + "_lky" (the staff accounts' naming). */
    static String imUserId(JSONObject person) {
        String id = person.getString("imUserId");
        return id == null || id.isEmpty() ? person.getIntValue("userId") + "_lky" : id;
    }

    Company company(int compId) {
        return companies.get(compId);
    }

    JSONObject experienceCompany(String expCode) {
        for (JSONObject e : experienceCompanies) {
            if (expCode.equals(e.getString("exp_code"))) {
                return e;
            }
        }
        return null;
    }

    // ---- sessions ----

    String openSession(Account account) {
        String id = randomHex(16);
        sessions.put(id, account.userId);
        return id;
    }

    Account sessionUser(String sessionId) {
        Integer userId = sessionId == null ? null : sessions.get(sessionId);
        if (userId == null) {
            return null;
        }
        for (Account a : accounts) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    // ---- verification codes (SMS and e-mail) ----

    /** Makes a new 6-digit code for the target, replacing an earlier one for the same purpose. */
    SentCode newCode(String target, String purpose) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            SentCode c = codes.get(i);
            if (c.target.equals(target) && c.purpose.equals(purpose)) {
                codes.remove(i);
            }
        }
        SentCode code = new SentCode();
        code.target = target;
        code.purpose = purpose;
        code.code = String.format("%06d", random.nextInt(1000000));
        code.sentAt = now();
        code.expiresAt = code.sentAt + CODE_VALID_MS;
        codes.add(code);
        return code;
    }

    /** The latest code sent to the target (for the purpose, if one is given), or null. */
    SentCode lastCode(String target, String purpose) {
        if (target == null || target.isEmpty()) {
            return null;
        }
        for (int i = codes.size() - 1; i >= 0; i--) {
            SentCode c = codes.get(i);
            if (c.target.equalsIgnoreCase(target) && (purpose == null || c.purpose.equals(purpose))) {
                return c;
            }
        }
        return null;
    }

    /** 0 when the code given matches the one sent and is still valid, else the failure code. */
    String checkCode(SentCode sent, String given) {
        if (sent == null) {
            return Reply.NO_CODE;
        }
        if (!sent.code.equals(given == null ? "" : given.trim())) {
            return Reply.WRONG_CODE;
        }
        if (now() > sent.expiresAt) {
            return Reply.CODE_EXPIRED;
        }
        return Reply.OK;
    }

    void useCode(SentCode sent) {
        codes.remove(sent);
    }

    // ---- uploads ----

    String saveUpload(String type, String extension, String contentType, byte[] bytes, Account by) {
        String safeType = type.replaceAll("[^A-Za-z0-9_]", "");
        String name = (safeType.isEmpty() ? "file" : safeType) + "_" + randomHex(8) + extension;
        Upload upload = new Upload();
        upload.name = name;
        upload.type = type;
        upload.contentType = contentType;
        upload.bytes = bytes;
        upload.userId = by == null ? 0 : by.userId;
        upload.time = now();
        uploads.put(name, upload);
        return name;
    }

    Upload upload(String name) {
        return uploads.get(name);
    }

    // ---- helpers ----

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String md5Hex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return hex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Epoch ms of a seed date "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" (China time); 0 when absent. */
    static long time(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date in seed: " + text, e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The objects of a JSON array (none for a missing array). */
    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /** The first item whose key holds the value (compared as text), or null. */
    static JSONObject find(List<JSONObject> items, String key, String value) {
        for (JSONObject o : items) {
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    static final class Company {
        final int compId;
        final String name;
        final String logo;
        final JSONObject area;
        final String address;
        final String tel;
        final String industryId;
        final String industryName;
        final String businessModel;
        final String businessScope;
        final int vipLevel;
        final String vipName;
        boolean serviceActive;
        int daysLeft;
        final Set<String> permissions = new HashSet<>();

        Company(JSONObject c) {
            compId = c.getIntValue("compId");
            name = c.getString("name");
            logo = c.getString("logo");
            JSONObject a = c.getJSONObject("area");
            area = a == null ? new JSONObject() : a;
            address = c.getString("address");
            tel = c.getString("tel");
            industryId = c.getString("industryId");
            industryName = c.getString("industryName");
            businessModel = c.getString("businessModel");
            businessScope = c.getString("businessScope");
            vipLevel = c.getIntValue("vipLevel");
            vipName = c.getString("vipName");
            serviceActive = c.getBooleanValue("serviceActive");
            daysLeft = c.getIntValue("daysLeft");
        }
    }

    static final class Account {
        final int userId;
        final int accountId;
        final String userNm;
        String phone;
        String email;
        /** The seed's plain password; null once the password has been changed. */
        String password;
        /** Lowercase hex MD5 of the password once changed; null before. */
        String passwordMd5;
        final String realName;
        final int role;
        final String position;
        final int compId;
        final String imUserId;
        final String imToken;
        final boolean activated;
        final long createDate;
        /** Profile fields the user changed (updateUserInfoForComp.do), laid over getAccountInfo's answer. */
        final JSONObject profile = new JSONObject(true);

        Account(JSONObject a) {
            userId = a.getIntValue("userId");
            accountId = a.getIntValue("accountId");
            userNm = a.getString("userNm");
            phone = text(a.getString("phone"));
            email = text(a.getString("email"));
            password = a.getString("password");
            realName = a.getString("realName");
            role = a.getIntValue("role");
            position = a.getString("position");
            compId = a.getIntValue("compId");
            imUserId = a.getString("imUserId");
            imToken = a.getString("imToken");
            activated = "active".equals(a.getString("status"));
            createDate = time(a.getString("createDate"));
        }

        /** Whether the sent value (the app sends MD5 hex of the password) is this password. */
        boolean passwordMatches(String sentMd5) {
            String expected = passwordMd5 != null ? passwordMd5 : md5Hex(password == null ? "" : password);
            return sentMd5 != null && expected.equalsIgnoreCase(sentMd5.trim());
        }

        void changePassword(String newMd5) {
            passwordMd5 = newMd5.toLowerCase();
            password = null;
        }

        private static String text(String s) {
            return s == null ? "" : s;
        }
    }

    static final class SentCode {
        String target;
        /** The sendSms "from" value, or "EMAIL" for e-mailed codes. */
        String purpose;
        String code;
        long sentAt;
        long expiresAt;
    }

    static final class Upload {
        String name;
        String type;
        String contentType;
        byte[] bytes;
        int userId;
        long time;
    }
}
