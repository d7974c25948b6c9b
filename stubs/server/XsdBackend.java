/*
 * Stand-in for the app's backend (part of the replacement server, see XsdServer): users, SMS
 * codes, tokens, notices, coupons, the borrow state by phase, loans with their repayment plans,
 * uploads and the H5 pages. All state is in memory; every answer follows from what was sent.
 */
package server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every entry point is synchronized on the backend, so the maps, lists and counters below change
 * only under that lock, and the private helpers count on being called from those methods.
 */
class XsdBackend {

    /**
     * Fixed width, so formatted times sort correctly as strings (unread compares them that way),
     * and SMS issue times stored in this format parse back in checkCode.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Has only a no-argument constructor and public fields, unlike the library's UMessage, which
     * is built from the push's JSON.
     */
    static final DateTimeFormatter CARD_DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    /** Daily fee rate of a loan (0.05 % a day; a month counts 30 days). */
    static final double DAY_RATE = 0.0005;
    /** Management fee, taken from the amount paid out. */
    static final double MANAGE_RATE = 0.02;
    /** Daily penalty on an overdue instalment. */
    static final double PENALTY_RATE = 0.001;
    /**
     * judgeZhima passes a score of MIN_ZHIMA or more; creditFromScore clamps credit into
     * MIN_CREDIT..MAX_CREDIT; borrowCheck refuses a new loan when less than MIN_CREDIT is
     * available.
     */
    static final int MIN_ZHIMA = 600, MIN_CREDIT = 5000, MAX_CREDIT = 20000;
    /**
     * Credit added by the education grant, the e-mail grant (moxie) and the credit-card grant
     * respectively; each is added once.
     */
    static final int EDU_AMOUNT = 1000, MOXIE_AMOUNT = 2000, CARD_AUTH_AMOUNT = 3000;
    /**
     * MAX_FAILURES caps both face comparisons and liveness checks; WAIT_DAYS is how long a refusal
     * lasts before surplusDays reaches 0.
     */
    static final int MAX_FAILURES = 3, WAIT_DAYS = 30;
    /**
     * Code and label pairs that queryfee lists; the code goes out as an int there, while loans
     * keep the string the client posts.
     */
    static final String[][] PURPOSES = {{"1", "日常消费"}, {"2", "装修"}, {"3", "旅游"}, {"4", "教育"}, {"5", "医疗"}, {"6", "其他"}};
    /**
     * Bank codes offered on the signing page; h5/jd/return accepts only these codes and stores the
     * matching label as bankName.
     */
    static final String[][] BANKS = {{"ICBC", "工商银行"}, {"ABC", "农业银行"}, {"BOC", "中国银行"}, {"CCB", "建设银行"}, {"CMB", "招商银行"}};
    /**
     * With an unknown loginInfoId, api answers these paths with a not-logged-in failure; any other
     * unknown path gives null.
     */
    static final Set<String> USER_PATHS = new HashSet<>(Arrays.asList("app/umeng/device", "app/coupon/list",
            "app/my/queryindex", "app/borrow/queryindex", "app/moxie/mobilegrant", "app/borrow/check",
            "app/borrow/queryfee", "app/borrow/loan", "app/borrow/confirmloan", "app/jd/pay", "app/jd/sign",
            "app/user/saveloanmode", "app/identity/faceverify", "app/identity/query", "app/zm/grant",
            "app/identity/livingcheck", "app/identity/uploadidcard", "app/moxie/queryincrease",
            "app/moxie/creditreturn", "app/moxie/creditgrant", "app/tonglian/creditgrant",
            "app/education/grant", "app/user/querybaseinfo", "app/user/savebaseinfo", "app/repay/list"));

    /**
     * Card data preset per phone with setIdCard; validdate is a range "start-end", and only its
     * end is read by cardValidity.
     */
    static class IdCard {
        String name, idnumber, organ, validdate;
    }

    /**
     * type 1, 2 and 3 are the three lists noticeList reports; userId null makes the notice visible
     * to every user.
     */
    static class Notice {
        long id;
        int type;
        String userId, title, content, url, pictureUrl;
        LocalDateTime time;
    }

    /**
     * loanId 0 lets couponFor apply the coupon to any loan; a set useTime marks it used, and it
     * stops being usable at endTime.
     */
    static class Coupon {
        long id, loanId;
        double giveAmt;
        String periods;
        LocalDateTime endTime, useTime;
    }

    /**
     * A loan term; code is the text it was parsed from, and exactly one of months and days is
     * non-zero.
     */
    static class Term {
        String code, text;
        int months, days;

        /**
         * Accepts only 3, 6 or 12 months and 7, 14 or 21 days: "6M" gives months 6 with text 6个月,
         * while "5M", "30D" or null give null.
         */
        static Term parse(String code) {
            if (code == null || !code.matches("\\d+[MD]")) {
                return null;
            }
            Term t = new Term();
            t.code = code;
            int n = Integer.parseInt(code.substring(0, code.length() - 1));
            if (code.endsWith("M") && (n == 3 || n == 6 || n == 12)) {
                t.months = n;
                t.text = n + "个月";
            } else if (code.endsWith("D") && (n == 7 || n == 14 || n == 21)) {
                t.days = n;
                t.text = n + "天";
            } else {
                return null;
            }
            return t;
        }
    }

    /**
     * For month terms amount is principal plus that month's interest; for day terms it equals
     * principal. paidAt null means unpaid; paidAmount and derate are filled when h5/repay/return
     * pays it.
     */
    static class Instalment {
        int index;
        LocalDate due;
        double principal, amount;
        LocalDateTime paidAt;
        double paidAmount, derate;
    }

    /**
     * arrival is amount minus fee, since the fee is taken from the payout; interest totals all
     * months (0 for day terms). id stays 0 while the loan is only the user's offer.
     */
    static class Loan {
        long id;
        double amount, fee, interest, arrival;
        Term term;
        String purposeCode, bank;
        LocalDateTime created;
        List<Instalment> plan = new ArrayList<>();
    }

    /**
     * phase runs 1 (identity steps and first approval), 2 (personal info), 3 (final approval), 4
     * (credit usable); the api, refresh and the hooks move it.
     */
    static class User {
        String id, phone, password, token, deviceToken, bqsToken, referrer, channelType, deviceId, loanMode, gps;
        LocalDateTime created;
        int phase = 1;
        IdCard card;
        boolean front, back;
        /**
         * firstApproveStatus is 0 waiting, 1 passed, 2 score too low, 3 refused; zhimaStatus is 1
         * accepted, 2 too low; the failure counters are reset by a new card upload or resetGrant.
         */
        int idcardStatus, livingStatus, zhimaStatus, firstApproveStatus, zhimaScore, faceFailures, liveFailures;
        /**
         * pendingSince and approveSince start the approveDelayMillis waits that refresh checks;
         * refusedAt starts the WAIT_DAYS count of surplusDays.
         */
        LocalDateTime pendingSince, refusedAt, approveSince;
        /**
         * creditOffer comes from the first approval; creditAmount is the live limit from phase 4,
         * raised by the grants; approveStatus is 0 waiting, 1 refused.
         */
        int creditOffer, approveStatus, creditAmount;
        String bankCode, bankName, cardNo, cardType;
        /**
         * Set by app/jd/pay and cleared whenever a card is signed again; confirmLoan needs it.
         */
        boolean cardVerified;
        /**
         * The latest quote from app/borrow/loan, waiting for confirmLoan; a new quote replaces it.
         */
        Loan offer;
        List<Loan> loans = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        /**
         * Ids of notices the user has listed in noticePage; unread skips them.
         */
        Set<Long> read = new HashSet<>();
        /** Education as querybaseinfo gives it (3 大专 .. 5 硕士及以上; 0 none), marriage index (-1 none). */
        int education, marriage = -1, educationStatus, creditGrantStatus, creditAuthStatus;
        String emailId, address;
    }

    static class Version {
        String version, remark, date;
        boolean forced;
        byte[] apk;
    }

    private final XsdServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new HashMap<>(), usersByPhone = new HashMap<>();
    /**
     * Key "phone/type", value {code, issue time in TIME format}; a new request of the same type
     * replaces the earlier code.
     */
    private final Map<String, String[]> sms = new HashMap<>();
    /**
     * Preset card data by phone; uploadIdCard takes the card's fields from here, not from the
     * picture.
     */
    private final Map<String, IdCard> idCards = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Version> versions = new ArrayList<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    /**
     * Uploaded pictures keyed "userId/name", served by file().
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * nextId numbers notices, coupons and loans from one sequence; user ids start at 10001.
     */
    private long nextId = 1, nextUser = 10001;
    /**
     * How long refresh waits before deciding a pending first or final approval; volatile, so it
     * can be changed without the lock.
     */
    volatile long approveDelayMillis = 60000;
    /**
     * Added to the wall clock by now(), so code expiry, coupon ends, due dates, penalties and
     * waits all move with it.
     */
    volatile long clockOffsetMillis;
    volatile String launchIcon;

    XsdBackend(XsdServer server) {
        this.server = server;
    }

    /**
     * All times in this class come from here; an offset of 31 days, for example, ends a refusal's
     * 30-day wait and makes a 7-day loan overdue.
     */
    LocalDateTime now() {
        return LocalDateTime.now().plus(Duration.ofMillis(clockOffsetMillis));
    }

    // ------------------------------------------------------------------ hooks

    synchronized String lastSmsCode(String phone, int type) {
        // Gives the last code even after its 10 minutes; only checkCode looks at its age.
        String[] s = sms.get(phone + "/" + type);
        return s == null ? null : s[0];
    }

    /**
     * Must run before uploadIdCard for that phone, which fails without a record; the phone need
     * not be registered yet.
     */
    synchronized void setIdCard(String phone, String name, String idnumber, String organ, String validdate) {
        IdCard c = new IdCard();
        c.name = name;
        c.idnumber = idnumber;
        c.organ = organ;
        c.validdate = validdate;
        idCards.put(phone, c);
    }

    /**
     * Decides at once without waiting for approveDelayMillis; throws when the user waits on
     * neither approval.
     */
    synchronized void approve(String phone, boolean pass) {
        User u = need(phone);
        if (u.phase == 1 && firstPending(u)) {
            decideFirst(u, pass);
        } else if (u.phase == 3 && u.approveStatus == 0) {
            decideFinal(u, pass);
        } else {
            throw new IllegalStateException("nothing to approve for " + phone);
        }
    }

    /**
     * Same move as a saved base info (phase 3, approval clock restarted), without the form checks.
     */
    synchronized void finishPersonInfo(String phone) {
        User u = need(phone);
        if (u.phase != 2) {
            throw new IllegalStateException(phone + " is not in phase 2");
        }
        u.phase = 3;
        u.approveStatus = 0;
        u.approveSince = now();
    }

    /**
     * Restarts phase 1, marks both card sides, the face check and liveness done, then judges the
     * score as h5/zm/return does: 650 starts the first-approval wait, 580 refuses for WAIT_DAYS.
     */
    synchronized void setGrant(String phone, int zhimaScore) {
        User u = need(phone);
        resetGrant(u);
        u.front = u.back = true;
        u.idcardStatus = u.livingStatus = 1;
        judgeZhima(u, zhimaScore);
    }

    /** A Zhima score of MIN_ZHIMA or more waits for the first approval; a lower one refuses it. */
    private void judgeZhima(User u, int score) {
        u.zhimaScore = score;
        if (score >= MIN_ZHIMA) {
            u.zhimaStatus = 1;
            u.pendingSince = now();
        } else {
            u.zhimaStatus = 2;
            u.firstApproveStatus = 2;
            u.refusedAt = now();
        }
    }

    /**
     * Forces a phase after resetGrant: above 1 every first-stage step counts as passed and credit
     * becomes the offer; 3 starts the approval clock; 4 also makes credit the live limit.
     */
    synchronized void setPhase(String phone, int phase, int credit) {
        User u = need(phone);
        resetGrant(u);
        u.phase = phase;
        if (phase > 1) {
            u.idcardStatus = u.livingStatus = u.zhimaStatus = u.firstApproveStatus = 1;
            u.creditOffer = credit;
        }
        if (phase == 3) {
            u.approveSince = now();
        }
        if (phase == 4) {
            u.creditAmount = credit;
        }
    }

    /**
     * date is the day of adding; apk() serves the bytes as xsd-<version>.apk, and their length
     * gives sizeStr in versionUpdate.
     */
    synchronized void addVersion(String version, boolean forced, String remark, byte[] apk) {
        Version v = new Version();
        v.version = version;
        v.forced = forced;
        v.remark = remark == null ? "" : remark;
        v.apk = apk;
        v.date = now().format(DAY);
        versions.add(v);
    }

    synchronized void withdrawVersion(String version) {
        // Removes every entry with that exact version string.
        versions.removeIf(v -> v.version.equals(version));
    }

    synchronized String deviceToken(String phone) {
        return need(phone).deviceToken;
    }

    /**
     * phone null makes a broadcast notice. Without a url a type 1 or 2 notice links to its own
     * h5/notice page, while a type 3 notice keeps url null.
     */
    synchronized long addNotice(String phone, int type, String title, String content, String url, String pictureUrl) {
        Notice n = new Notice();
        n.id = nextId++;
        n.type = type;
        n.userId = phone == null ? null : need(phone).id;
        n.title = title;
        n.content = content;
        n.url = url != null || type == 3 ? url : server.baseUrl() + "h5/notice?id=" + n.id;
        n.pictureUrl = pictureUrl;
        n.time = now();
        notices.add(n);
        return n.id;
    }

    /**
     * loanId 0 makes the coupon usable for any loan; it expires days after now().
     */
    synchronized void addCoupon(String phone, double amount, String periods, int days, long loanId) {
        User u = need(phone);
        Coupon c = new Coupon();
        c.id = nextId++;
        c.loanId = loanId;
        c.giveAmt = amount;
        c.periods = periods;
        c.endTime = now().plusDays(days);
        u.coupons.add(c);
    }

    synchronized void addBanner(String imgPath, String linkUrl) {
        banners.add(obj("imgPath", imgPath, "linkUrl", linkUrl));
    }

    synchronized String userId(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.id;
    }

    private User need(String phone) {
        User u = usersByPhone.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return u;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized byte[] apk(String name) {
        for (Version v : versions) {
            if (name.equals("xsd-" + v.version + ".apk")) {
                return v.apk;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ API

    synchronized Map<String, Object> api(String path, Map<String, String> p, Map<String, byte[]> up, String appVersion) {
        // Paths in this first switch work without a login; any other path falls through to the
        // user lookup below.
        String phone = p.get("mobilePhone");
        switch (path) {
            case "launch/icon":
                // On success the icon goes beside resultCode at the top level, not inside body.
                return launchIcon == null ? fail("暂无启动图片") : with(ok("成功", null), "icon", launchIcon);
            case "app/version/update":
                return versionUpdate(appVersion);
            case "app/borrow/initmoney":
                return ok("成功", obj("initMoney", String.valueOf(MAX_CREDIT)));
            case "app/bqs/token":
                if (!validPhone(phone) || blank(p.get("tokenKey"))) {
                    return fail("设备信息获取失败，请重试");
                }
                // A token for an unregistered phone is accepted and dropped.
                if (usersByPhone.containsKey(phone)) {
                    usersByPhone.get(phone).bqsToken = p.get("tokenKey");
                }
                return ok("成功", null);
            case "app/user/messagecode":
                return messageCode(phone, p.get("businessType"));
            case "app/login": {
                User u = usersByPhone.get(phone);
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (!u.password.equals(p.get("password"))) {
                    return fail("密码错误");
                }
                // Each login issues a new token, replacing the previous one.
                return loginBody(u, "登录成功");
            }
            case "app/smslogin": {
                User u = usersByPhone.get(phone);
                if (u == null) {
                    return fail("该手机号未注册，请先注册");
                }
                // The SMS-login code (type 7) is consumed here, so it works once.
                if (!checkCode(phone, p.get("code"), true, "7")) {
                    return fail("验证码错误或已过期");
                }
                if (!blank(p.get("deviceToken"))) {
                    u.deviceToken = p.get("deviceToken");
                }
                return loginBody(u, "登录成功");
            }
            case "app/user/register":
                return register(p);
            case "app/user/resetPwd": {
                User u = usersByPhone.get(phone);
                // For an unregistered phone the code is checked but kept, so register, which also
                // accepts type 2 codes, can consume it next.
                if (!checkCode(phone, p.get("code"), u != null, "2")) {
                    return fail("验证码错误或已过期");
                }
                if (u == null) {
                    return ok("该手机号未注册，请设置密码完成注册", null);
                }
                if (!validPassword(p.get("password"))) {
                    return fail("密码须为6-20位");
                }
                u.password = p.get("password");
                return loginBody(u, "密码重置成功");
            }
            case "app/notice/noticelist":
                // loginInfoId may be missing: with a null user only broadcast notices show, all
                // counted as unread.
                return ok("成功", noticeList(usersById.get(p.get("loginInfoId")), p));
            case "app/notice/detaillist":
                return ok("成功", obj("data", noticePage(usersById.get(p.get("loginInfoId")), p)));
            default:
                break;
        }
        // From here the user is found by loginInfoId alone, and refresh applies any decision or
        // wait that has come due before the path is answered.
        User u = usersById.get(p.get("loginInfoId"));
        if (u == null) {
            return USER_PATHS.contains(path) ? fail("用户未登录，请先登录") : null;
        }
        refresh(u);
        switch (path) {
            case "app/umeng/device":
                u.deviceToken = p.get("deviceToken");
                return ok("成功", null);
            case "app/my/queryindex":
                // Counts only usable coupons (unused and not expired).
                return ok("成功", obj("couponCount", coupons(u, false).size()));
            case "app/coupon/list":
                // state "1" asks for used and expired coupons; anything else for usable ones.
                return couponList(u, "1".equals(p.get("state")));
            case "app/borrow/queryindex":
                return ok("成功", mainBody(u, p));
            case "app/borrow/check":
                return ok("成功", borrowCheck(u));
            case "app/borrow/queryfee": {
                if (u.phase != 4) {
                    return fail("您还未获得借款额度");
                }
                // Quotes fees on the whole available amount: available 10000 gives dayFee 5.0 and
                // totalFee7 3.5 times 10, 35.0.
                double a = available(u);
                List<Object> purposes = new ArrayList<>();
                for (String[] pp : PURPOSES) {
                    purposes.add(obj("purposeCode", Integer.parseInt(pp[0]), "purposeDesc", pp[1]));
                }
                return ok("成功", obj("borrowAmount", a, "dayFee", r2(a * DAY_RATE),
                        "totalFee7", r2(a * DAY_RATE * 7), "feeDetail7", money(a * DAY_RATE * 7),
                        "totalFee14", r2(a * DAY_RATE * 14), "feeDetail14", money(a * DAY_RATE * 14),
                        "totalFee21", r2(a * DAY_RATE * 21), "feeDetail21", money(a * DAY_RATE * 21),
                        "purposes", purposes));
            }
            case "app/borrow/loan":
                return loan(u, p);
            case "app/borrow/confirmloan":
                return confirmLoan(u, p);
            case "app/jd/sign":
                return ok("成功", obj("signUrl", page("h5/jd/sign", u)));
            case "app/jd/pay":
                if (u.cardNo == null) {
                    return fail("请先完成银行卡签约");
                }
                // Only marks the signed card verified, which confirmLoan and agreementStatus 2
                // need; no payment is recorded.
                u.cardVerified = true;
                return ok("扣款成功", null);
            case "app/repay/list":
                return ok("成功", repayList(u));
            case "app/moxie/mobilegrant":
                u.gps = p.get("gps");
                // borrowId is the id of the user's latest confirmed loan, or "" when there is
                // none.
                return ok("成功", obj("loginInfoId", u.id, "borrowId", u.loans.isEmpty() ? "" : String.valueOf(u.loans.get(u.loans.size() - 1).id),
                        "carrier_phone", u.phone, "carrier_idcard", u.card == null ? "" : u.card.idnumber,
                        "carrier_name", u.card == null ? "" : u.card.name));
            case "app/user/saveloanmode":
                // Only the two mode codes CCA and EDU are stored.
                if (!"CCA".equals(p.get("loanMode")) && !"EDU".equals(p.get("loanMode"))) {
                    return fail("借款方式不正确");
                }
                u.loanMode = p.get("loanMode");
                return ok("保存成功", null);
            case "app/identity/uploadidcard":
                return uploadIdCard(u, p, up);
            case "app/identity/query":
                return ok("成功", idCardInfo(u));
            case "app/identity/faceverify":
                return faceVerify(u, up);
            case "app/identity/livingcheck":
                return livingCheck(u, p, up);
            case "app/zm/grant":
                if (u.livingStatus != 1) {
                    return fail("请先完成活体检测");
                }
                u.gps = p.get("gps");
                return ok("成功", obj("zmGrantUrl", page("h5/zm/grant", u)));
            case "app/moxie/queryincrease":
                // isCreditGrant and isEducationGrant simply mirror phase 4.
                return ok("成功", obj("creditAuthStatus", u.creditAuthStatus, "creditAuthAmount", (double) CARD_AUTH_AMOUNT,
                        "creditGrantStatus", u.creditGrantStatus, "creditGrantAmount", MOXIE_AMOUNT,
                        "educationGrantStatus", u.educationStatus, "educationGrantAmount", EDU_AMOUNT,
                        "isCreditGrant", u.phase == 4 ? 1 : 0, "isEducationGrant", u.phase == 4 ? 1 : 0));
            case "app/moxie/creditgrant":
                if (u.phase != 4) {
                    // with adds resultCode 2, overriding fail's 0, for these refusals.
                    return with(fail("获得借款额度后才能提升额度"), "resultCode", 2);
                }
                if (u.creditGrantStatus == 2) {
                    return with(fail("您已完成信用卡邮箱认证"), "resultCode", 2);
                }
                // Each call starts a new task id; creditreturn must echo the latest one as
                // emainId.
                u.emailId = UUID.randomUUID().toString().replace("-", "");
                return ok("成功", obj("loginInfoId", u.id, "borrowId", "", "emailId", u.emailId));
            case "app/moxie/creditreturn":
                if (u.emailId == null || !u.emailId.equals(p.get("emainId"))) {
                    return fail("认证任务不存在，请重新认证");
                }
                if (u.creditGrantStatus == 2) {
                    return ok("成功", null);
                }
                // mxRetCode "1" raises credit once, "2" stores status 1, anything else status 3;
                // until status 2 a later return can still succeed.
                if ("1".equals(p.get("mxRetCode"))) {
                    u.creditGrantStatus = 2;
                    u.creditAmount += MOXIE_AMOUNT;
                    addNotice(u.phone, 3, "提额成功", "信用卡邮箱认证成功，额度提升" + MOXIE_AMOUNT + "元", null, null);
                } else if ("2".equals(p.get("mxRetCode"))) {
                    u.creditGrantStatus = 1;
                } else {
                    u.creditGrantStatus = 3;
                }
                return ok("成功", null);
            case "app/tonglian/creditgrant":
                if (u.phase != 4) {
                    return fail("获得借款额度后才能认证信用卡");
                }
                return ok("成功", obj("payUrl", page("h5/tonglian/pay", u)));
            case "app/user/querybaseinfo":
                return ok("成功", obj("education", u.education, "marriage", u.marriage, "address", u.address == null ? "" : u.address));
            case "app/user/savebaseinfo":
                return saveBaseInfo(u, p);
            case "app/education/grant":
                return educationGrant(u, p);
            default:
                // Unknown paths give null here as well.
                return null;
        }
    }

    /**
     * Offers the highest version by compareVersions only when it is above appVersion (null counts
     * as "0"): installed 1.9 with 1.10 published gives an offer; sizeStr turns 5242880 bytes into
     * "5.00M".
     */
    private Map<String, Object> versionUpdate(String appVersion) {
        Version latest = null;
        for (Version v : versions) {
            if (latest == null || compareVersions(v.version, latest.version) > 0) {
                latest = v;
            }
        }
        if (latest == null || compareVersions(latest.version, appVersion == null ? "0" : appVersion) <= 0) {
            return fail("已是最新版本");
        }
        return ok("发现新版本", obj("need", latest.forced ? "1" : "0", "appVersion", latest.version,
                "appUrl", server.baseUrl() + "download/xsd-" + latest.version + ".apk", "remark", latest.remark,
                "sizeStr", String.format(Locale.ROOT, "%.2fM", latest.apk.length / 1048576.0), "versionDate", latest.date, "imgUrls", ""));
    }

    /**
     * Compares dot-separated parts as numbers, a missing part counting as 0: "1.10" beats "1.9",
     * and "1.2" equals "1.2.0".
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Keeps only the leading digits: "3beta" gives 3, "rc1" gives 0.
     */
    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ------------------------------------------------------------------ users and codes

    private Map<String, Object> messageCode(String phone, String type) {
        // Type 1 is issued for new phones only, type 7 for registered ones, type 2 for either.
        if (!validPhone(phone)) {
            return fail("请输入正确的手机号码");
        }
        if (!"1".equals(type) && !"2".equals(type) && !"7".equals(type)) {
            return fail("短信类型不正确");
        }
        boolean known = usersByPhone.containsKey(phone);
        if ("1".equals(type) && known) {
            return fail("该手机号已注册，请直接登录");
        }
        if ("7".equals(type) && !known) {
            return fail("该手机号未注册，请先注册");
        }
        // Six digits, zero-padded: 42 becomes 000042.
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "/" + type, new String[]{code, now().format(TIME)});
        // Printed to standard output; lastSmsCode also gives it.
        System.out.println("[sms] " + phone + " type " + type + " code " + code);
        return ok("验证码已发送", null);
    }

    /** True when code is the live (10 minutes) code of one of the types; consume removes it. */
    private boolean checkCode(String phone, String code, boolean consume, String... types) {
        // Tries the types in order and stops at the first match; a code issued at 10:00 passes
        // until just before 10:10.
        for (String type : types) {
            String[] s = sms.get(phone + "/" + type);
            if (s != null && s[0].equals(code) && now().isBefore(LocalDateTime.parse(s[1], TIME).plusMinutes(10))) {
                if (consume) {
                    sms.remove(phone + "/" + type);
                }
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("mobilePhone");
        if (!validPhone(phone)) {
            return fail("请输入正确的手机号码");
        }
        // Checked before the code, so a duplicate phone or a bad password leaves the code unused.
        if (usersByPhone.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        if (!validPassword(p.get("password"))) {
            return fail("密码须为6-20位");
        }
        // Type 2 is accepted so that a code sent for resetPwd on an unregistered phone can finish
        // the registration.
        if (!checkCode(phone, p.get("code"), true, "1", "2")) {
            return fail("验证码错误或已过期");
        }
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.password = p.get("password");
        u.referrer = p.get("referrer");
        u.channelType = p.get("channelType");
        u.deviceId = p.get("deviceId");
        u.created = now();
        usersById.put(u.id, u);
        usersByPhone.put(phone, u);
        // Every new user starts with a welcome notice of type 3.
        addNotice(phone, 3, "注册成功", "欢迎注册，完成身份认证即可获得借款额度。", null, null);
        return loginBody(u, "注册成功");
    }

    private Map<String, Object> loginBody(User u, String message) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return ok(message, obj("loginToken", u.token, "loginInfoId", u.id));
    }

    // ------------------------------------------------------------------ notices and coupons

    private List<Notice> visible(User u, int type) {
        // Broadcast notices plus the user's own of one type; with u null only broadcasts.
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.type == type && (n.userId == null || (u != null && n.userId.equals(u.id)))) {
                list.add(n);
            }
        }
        // Newest first; equal times fall back to the higher id first, since reversed() flips both
        // keys.
        list.sort(Comparator.comparing((Notice n) -> n.time).thenComparing(n -> n.id).reversed());
        return list;
    }

    private int unread(User u, int type, String since) {
        int count = 0;
        for (Notice n : visible(u, type)) {
            // Counts a notice not yet listed by the user and newer than since; since blank counts
            // all, and TIME strings of fixed width compare like the times they encode.
            if ((u == null || !u.read.contains(n.id)) && (blank(since) || n.time.format(TIME).compareTo(since) > 0)) {
                count++;
            }
        }
        return count;
    }

    private List<Object> noticeList(User u, Map<String, String> p) {
        // since[type - 1] pairs types 1, 2, 3 with announceTime, activityTime and noticeTime.
        String[] since = {p.get("announceTime"), p.get("activityTime"), p.get("noticeTime")};
        List<Object> list = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            List<Notice> ns = visible(u, type);
            // A type with no visible notice is left out; digest and time come from its newest
            // notice.
            if (!ns.isEmpty()) {
                list.add(obj("type", type, "unreadNum", unread(u, type, since[type - 1]),
                        "digest", ns.get(0).title, "time", ns.get(0).time.format(TIME)));
            }
        }
        return list;
    }

    private List<Object> noticePage(User u, Map<String, String> p) {
        // page is zero-based: page 2 with pageSize 20 gives rows 40 to 59, a page past the end an
        // empty list; a missing type reads as 1.
        int page = intOr(p.get("page"), 0), size = intOr(p.get("pageSize"), 20);
        List<Notice> ns = visible(u, intOr(p.get("type"), 1));
        List<Object> rows = new ArrayList<>();
        for (int i = page * size; i < Math.min(ns.size(), (page + 1) * size); i++) {
            Notice n = ns.get(i);
            rows.add(obj("noticeId", String.valueOf(n.id), "title", n.title, "time", n.time.format(TIME),
                    "content", n.content, "url", n.url, "pictureUrl", n.pictureUrl));
            if (u != null) {
                // Listing a notice marks it read for unread.
                u.read.add(n.id);
            }
        }
        return rows;
    }

    /** Usable coupons (unused, not expired), or the used and expired ones. */
    private List<Coupon> coupons(User u, boolean spent) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            // A coupon stops being usable at endTime itself.
            boolean gone = c.useTime != null || !now().isBefore(c.endTime);
            if (gone == spent) {
                list.add(c);
            }
        }
        return list;
    }

    private Map<String, Object> couponList(User u, boolean spent) {
        List<Object> rows = new ArrayList<>();
        for (Coupon c : coupons(u, spent)) {
            rows.add(obj("giveAmt", c.giveAmt, "periods", c.periods, "endTime", c.endTime.format(DAY),
                    "useTime", c.useTime == null ? "" : c.useTime.format(DAY),
                    "state", c.useTime != null ? 2 : spent ? 9 : 0));
        }
        // hasUncleared is 1 while any instalment of any loan is unpaid.
        return ok("成功", obj("creditState", u.phase == 4 ? 1 : 0, "hasUncleared", unpaid(u).isEmpty() ? 0 : 1, "data", rows));
    }

    // ------------------------------------------------------------------ borrow state machine

    private boolean firstPending(User u) {
        // All three identity steps done and no first decision yet.
        return u.idcardStatus == 1 && u.livingStatus == 1 && u.zhimaStatus == 1 && u.firstApproveStatus == 0;
    }

    /** Decisions whose waiting time has passed, and refusals whose waiting days are over. */
    private void refresh(User u) {
        LocalDateTime now = now();
        if (u.phase == 1 && firstPending(u) && u.pendingSince != null
                && !now.isBefore(u.pendingSince.plus(Duration.ofMillis(approveDelayMillis)))) {
            // Passes only for an age of 18 to 60 and a card not expired; age gives -1 for a
            // missing or bad ID number, so that case is refused.
            decideFirst(u, age(u) >= 18 && age(u) <= 60 && cardValidity(u) != 3);
        }
        // >= 2 covers both the low score (2) and the refusal (3); the refusal set refusedAt, so
        // the reset comes only after WAIT_DAYS.
        if (u.phase == 1 && u.firstApproveStatus >= 2 && surplusDays(u) == 0) {
            resetGrant(u);
        }
        if (u.phase == 3 && u.approveStatus == 0 && u.approveSince != null
                && !now.isBefore(u.approveSince.plus(Duration.ofMillis(approveDelayMillis)))) {
            // The final approval passes whenever the card has not expired.
            decideFinal(u, cardValidity(u) != 3);
        }
        // After a refused final approval's wait the user is back in phase 2, where saveBaseInfo
        // can submit again; approveStatus stays 1 until then.
        if (u.phase == 3 && u.approveStatus == 1 && surplusDays(u) == 0) {
            u.phase = 2;
        }
    }

    private void decideFirst(User u, boolean pass) {
        if (pass) {
            u.phase = 2;
            u.firstApproveStatus = 1;
            // The offer is derived from the Zhima score; see creditFromScore.
            u.creditOffer = creditFromScore(u.zhimaScore);
            addNotice(u.phone, 3, "额度审核通过", "恭喜您获得初始额度" + u.creditOffer + "元，请完善个人信息。", null, null);
        } else {
            u.firstApproveStatus = 3;
            u.refusedAt = now();
            addNotice(u.phone, 3, "额度审核未通过", "很抱歉，您的额度申请未通过，" + WAIT_DAYS + "天后可重新申请。", null, null);
        }
    }

    private void decideFinal(User u, boolean pass) {
        if (pass) {
            u.phase = 4;
            // The live limit is the first approval's offer, raised later only by the grants.
            u.creditAmount = u.creditOffer;
            addNotice(u.phone, 3, "审批通过", "您的借款额度" + u.creditAmount + "元已生效，可随时借款。", null, null);
        } else {
            u.approveStatus = 1;
            u.refusedAt = now();
            addNotice(u.phone, 3, "审批未通过", "很抱歉，您的审批未通过，" + WAIT_DAYS + "天后可重新申请。", null, null);
        }
    }

    /**
     * Clears the identity steps and both approvals, but keeps the card data, bank card, loans and
     * creditAmount.
     */
    private void resetGrant(User u) {
        u.phase = 1;
        u.front = u.back = false;
        u.idcardStatus = u.livingStatus = u.zhimaStatus = u.firstApproveStatus = 0;
        u.faceFailures = u.liveFailures = 0;
        u.pendingSince = u.refusedAt = null;
        u.approveStatus = 0;
    }

    static int creditFromScore(int score) {
        // Integer steps of 1000 per 10 points above 550: 655 gives 105 * 100 / 1000 = 10, so
        // 10000; 600 gives 5000; 760 gives 21000, capped to 20000.
        return Math.max(MIN_CREDIT, Math.min(MAX_CREDIT, (score - 550) * 100 / 1000 * 1000));
    }

    private int surplusDays(User u) {
        // Days still to wait, never negative: refused 12 days ago gives 18; no refusal gives 0.
        return u.refusedAt == null ? 0 : (int) Math.max(0, WAIT_DAYS - ChronoUnit.DAYS.between(u.refusedAt, now()));
    }

    private Map<String, Object> mainBody(User u, Map<String, String> p) {
        // Total unread over all three lists, each counted from its own since time.
        int unread = unread(u, 1, p.get("announceTime")) + unread(u, 2, p.get("activityTime")) + unread(u, 3, p.get("noticeTime"));
        // Shown while in phase 4 and at least one of the three grants is not done.
        boolean canIncrease = u.phase == 4 && (u.educationStatus != 2 || u.creditGrantStatus != 2 || u.creditAuthStatus != 1);
        Map<String, Object> body = obj("phase", u.phase, "unreadNum", unread, "initMoney", String.valueOf(MAX_CREDIT),
                "banners", banners, "config", obj("canIncrease", canIncrease ? 1 : 0, "minZhimaScore", String.valueOf(MIN_ZHIMA)));
        if (u.phase == 1) {
            // uploadStatus becomes 1 only when both card sides are uploaded.
            body.put("creditGrant", obj("surplusDays", String.valueOf(surplusDays(u)), "uploadStatus", u.front && u.back ? 1 : 0,
                    "idcardStatus", u.idcardStatus, "livingStatus", u.livingStatus, "zhimaStatus", u.zhimaStatus,
                    "firstApproveStatus", u.firstApproveStatus));
        } else if (u.phase == 2) {
            // idcardStatus here is cardValidity (1 valid, 2 ends within 30 days, 3 expired); the
            // two verify statuses are always 0.
            body.put("perInfoVerify", obj("idcardStatus", cardValidity(u), "perInfoVerifyStatus", 0, "jobInfoVerifyStatus", 0,
                    "firstCreditAmount", money(u.creditOffer)));
        } else if (u.phase == 3) {
            // approveServiceTime is when refresh will decide; approveSince is set on every path
            // into phase 3.
            body.put("approve", obj("approveStatus", u.approveStatus, "surplusDays", String.valueOf(surplusDays(u)),
                    "approveServiceTime",
                    u.approveSince.plus(Duration.ofMillis(approveDelayMillis)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        } else if (u.phase == 4) {
            double a = available(u);
            body.put("borrow", obj("creditAmount", money(u.creditAmount), "borrowAmount", money(a),
                    "dayFees", money(a * DAY_RATE), "overdueCount", overdue(u).size()));
        }
        return body;
    }

    private Map<String, Object> borrowCheck(User u) {
        // checkResult 0 refuses, 4 asks for a new ID card (identityPhase 1), 3 means too little
        // available, 1 allows a loan.
        if (u.phase != 4) {
            return obj("checkResult", 0, "checkMsg", "您还未获得借款额度，请先完成认证", "identityPhase", 0);
        }
        if (cardValidity(u) == 3) {
            return obj("checkResult", 4, "checkMsg", "您的身份证已过期，请重新认证身份证", "identityPhase", 1);
        }
        if (!overdue(u).isEmpty()) {
            return obj("checkResult", 0, "checkMsg", "您有逾期未还的借款，请先还款", "identityPhase", 0);
        }
        if (available(u) < MIN_CREDIT) {
            return obj("checkResult", 3, "checkMsg", "您的可借额度为" + money(available(u)) + "元，不足" + MIN_CREDIT + "元，提升额度后可继续借款", "identityPhase", 0);
        }
        return obj("checkResult", 1, "checkMsg", "", "identityPhase", 0);
    }

    private double available(User u) {
        // Credit minus the principal of unpaid instalments: credit 10000 with one 7000 loan whose
        // first 2333.33 is paid leaves 4666.67 owed and 5333.33 available.
        double owed = 0;
        for (Loan l : u.loans) {
            for (Instalment i : l.plan) {
                if (i.paidAt == null) {
                    owed += i.principal;
                }
            }
        }
        return Math.max(0, r2(u.creditAmount - owed));
    }

    private List<Instalment> unpaid(User u) {
        List<Instalment> list = new ArrayList<>();
        for (Loan l : u.loans) {
            for (Instalment i : l.plan) {
                if (i.paidAt == null) {
                    list.add(i);
                }
            }
        }
        return list;
    }

    private List<Instalment> overdue(User u) {
        List<Instalment> list = new ArrayList<>();
        for (Instalment i : unpaid(u)) {
            // An instalment due today is not overdue yet.
            if (i.due.isBefore(now().toLocalDate())) {
                list.add(i);
            }
        }
        return list;
    }

    private Map<String, Object> loan(User u, Map<String, String> p) {
        if (u.phase != 4) {
            return fail("您还未获得借款额度");
        }
        double amount;
        try {
            amount = Double.parseDouble(p.get("borrowAmount"));
        } catch (RuntimeException e) {
            return fail("借款金额不正确");
        }
        Term term = Term.parse(p.get("periods"));
        if (term == null) {
            return fail("借款期限不正确");
        }
        u.gps = p.get("gps");
        // Checked in this order; % on the double refuses 1500 or 0.5 as not a multiple of 1000.
        String check = amount <= 0 || amount % 1000 != 0 ? "借款金额须为1000元的整数倍"
                : amount > available(u) ? "借款金额超过可借额度" + money(available(u)) + "元"
                : !overdue(u).isEmpty() ? "您有逾期未还的借款，请先还款" : null;
        if (check != null) {
            // A failed check still comes back with resultCode 1, the refusal carried as
            // checkResult 0.
            return ok("成功", obj("checkResult", 0, "checkMsg", check));
        }
        Loan l = new Loan();
        l.amount = amount;
        l.term = term;
        // A missing purposeCode falls back to the previous quote's, then "0".
        l.purposeCode = p.get("purposeCode") != null ? p.get("purposeCode") : u.offer != null ? u.offer.purposeCode : "0";
        l.created = now();
        LocalDate start = l.created.toLocalDate();
        // 7000 over 3M: fee 140, monthInterest 105, principal floor to the cent 2333.33, interest
        // 315, instalments 2438.33, 2438.33 and 2438.34.
        if (term.months > 0) {
            l.fee = r2(amount * MANAGE_RATE);
            double monthInterest = r2(amount * DAY_RATE * 30), principal = Math.floor(amount / term.months * 100) / 100;
            l.interest = r2(monthInterest * term.months);
            for (int i = 1; i <= term.months; i++) {
                // The last month takes the rounding remainder: 7000 - 2333.33 * 2 = 2333.34.
                double part = i < term.months ? principal : r2(amount - principal * (term.months - 1));
                l.plan.add(instalment(i, start.plusMonths(i), part, r2(part + monthInterest)));
            }
        } else {
            // Day terms pay the whole fee up front: 5000 over 7D gives fee 17.5 and one instalment
            // of 5000 due in 7 days.
            l.fee = r2(amount * DAY_RATE * term.days);
            l.plan.add(instalment(1, start.plusDays(term.days), amount, amount));
        }
        l.arrival = r2(amount - l.fee);
        // Only a quote: it replaces any earlier offer, and confirmLoan turns it into a loan.
        u.offer = l;
        return ok("成功", loanInfo(u, l));
    }

    private static Instalment instalment(int index, LocalDate due, double principal, double amount) {
        Instalment i = new Instalment();
        i.principal = principal;
        i.index = index;
        i.due = due;
        i.amount = amount;
        return i;
    }

    private Map<String, Object> loanInfo(User u, Loan l) {
        List<Object> plan = new ArrayList<>();
        for (Instalment i : l.plan) {
            plan.add(obj("monthIndex", i.index, "repayAmount", money(i.amount)));
        }
        // agreementStatus is 3 with no card, 1 signed but not verified, 2 verified; bankAccountNo
        // shows only the last four digits.
        return obj("checkResult", 1, "checkMsg", "", "applyAmount", l.amount, "feeDetail", money(l.fee),
                "periods", l.term.text, "firstPeriodAmount", l.plan.get(0).amount, "arrivalAmount", l.arrival,
                "agreementStatus", u.cardNo == null ? 3 : u.cardVerified ? 2 : 1,
                "cardType", u.cardType == null ? "" : u.cardType, "bankCode", u.bankCode == null ? "" : u.bankCode,
                "bankName", u.bankName == null ? "" : u.bankName, "bankAccountNo", u.cardNo == null ? "" : "****" + u.cardNo.substring(u.cardNo.length() - 4),
                "interest", l.interest, "manageFee", l.fee, "repayPlan", plan);
    }

    private Map<String, Object> confirmLoan(User u, Map<String, String> p) {
        Loan l = u.offer;
        if (l == null) {
            return fail("请先提交借款申请");
        }
        double amount;
        try {
            amount = Double.parseDouble(p.get("borrowAmount"));
        } catch (RuntimeException e) {
            return fail("借款金额不正确");
        }
        // The confirm must repeat the quoted amount and term code; a 6000 quote over 3M confirmed
        // as 6M is refused.
        if (amount != l.amount || !l.term.code.equals(p.get("periods"))) {
            return fail("借款信息已变更，请重新申请");
        }
        if (u.cardNo == null || !u.cardVerified) {
            return fail("请先完成银行卡签约和验证");
        }
        // Credit and overdue state are checked again, since they may have changed since the quote.
        if (amount > available(u)) {
            return fail("借款金额超过可借额度");
        }
        if (!overdue(u).isEmpty()) {
            return fail("您有逾期未还的借款，请先还款");
        }
        if (p.get("purposeCode") != null && !"0".equals(p.get("purposeCode"))) {
            l.purposeCode = p.get("purposeCode");
        }
        // The id comes from the sequence shared with notices and coupons; from here loanOf and
        // repayList can find it.
        l.id = nextId++;
        l.created = now();
        l.bank = u.bankName + "（****" + u.cardNo.substring(u.cardNo.length() - 4) + "）";
        u.loans.add(l);
        u.offer = null;
        addNotice(u.phone, 3, "借款成功", "您的" + money(l.amount) + "元借款已放款至" + l.bank + "，到账" + money(l.arrival) + "元。", null, null);
        // A coupon of 0.2 % of the amount, at least 10, tied to this loan for 30 days: 6000 gives
        // 12, 3000 gives 10.
        addCoupon(u.phone, Math.max(10, Math.round(l.amount * 0.002)), l.term.text, 30, l.id);
        return ok("借款申请已提交", null);
    }

    private Coupon couponFor(User u, Loan l) {
        // The first usable coupon in issue order that is general (loanId 0) or tied to this loan.
        for (Coupon c : coupons(u, false)) {
            if (c.loanId == 0 || c.loanId == l.id) {
                return c;
            }
        }
        return null;
    }

    private double penalty(Instalment i) {
        // 0.1 % of the instalment per day after its due day: 2090 three days late gives 6.27.
        long days = ChronoUnit.DAYS.between(i.due, now().toLocalDate());
        return days > 0 ? r2(i.amount * PENALTY_RATE * days) : 0;
    }

    private List<Object> repayList(User u) {
        List<Object> list = new ArrayList<>();
        for (Loan l : u.loans) {
            for (Instalment i : l.plan) {
                if (i.paidAt == null) {
                    Coupon c = couponFor(u, l);
                    // Days until the due day, negative once overdue; shown as 0 then.
                    long left = ChronoUnit.DAYS.between(now().toLocalDate(), i.due);
                    String q = "?loginInfoId=" + u.id + "&loanId=" + l.id;
                    // repayAmount includes the penalty; the coupon deduction is capped at the
                    // instalment amount without penalty.
                    list.add(obj("repayAmount", money(i.amount + penalty(i)), "derateFee", money(c == null ? 0 : Math.min(c.giveAmt, i.amount)),
                            "overdue", left < 0, "leftRepayDays", String.valueOf(Math.max(0, left)),
                            "detailUrl", server.baseUrl() + "h5/loan/detail" + q,
                            "agreementUrl", server.baseUrl() + "h5/agreement/repayment" + q + "&amount=" + (long) l.amount + "&periods=" + l.term.code,
                            "repayUrl", server.baseUrl() + "h5/repay/pay" + q + "&period=" + i.index,
                            "period", i.index + "/" + l.plan.size()));
                    // Only the first unpaid instalment of each loan is listed.
                    break;
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ identity

    private Map<String, Object> uploadIdCard(User u, Map<String, String> p, Map<String, byte[]> up) {
        byte[] f = up.get("file");
        if (f == null || f.length == 0) {
            return fail("图片上传失败，请重新拍摄");
        }
        BufferedImage img = image(f);
        // A picture that does not decode or is smaller than 300 by 180 is refused.
        if (img == null || img.getWidth() < 300 || img.getHeight() < 180) {
            return fail("图片不清晰，请重新拍摄");
        }
        // Without a record preset by setIdCard the upload is refused even with a good picture.
        IdCard rec = idCards.get(u.phone);
        if (rec == null) {
            return fail("未能识别身份证信息，请重新拍摄");
        }
        boolean front = "1".equals(p.get("filetype"));
        // Stored as idcard_1 for the front and idcard_0 for the back; any filetype other than "1"
        // counts as the back.
        files.put(u.id + "/idcard_" + (front ? 1 : 0) + ".jpg", f);
        if (front) {
            u.front = true;
        } else {
            u.back = true;
        }
        u.card = rec;
        // A new upload gives face comparison its attempts back and, in phase 1, makes it be passed
        // again.
        u.faceFailures = 0;
        if (u.phase == 1) {
            u.idcardStatus = 0;
        }
        return ok("上传成功", null);
    }

    private Map<String, Object> idCardInfo(User u) {
        IdCard c = u.card;
        // Name fields stay empty until the front is uploaded, organ and validdate until the back.
        Map<String, Object> body = obj("verifyCanAgain", u.faceFailures < MAX_FAILURES ? "1" : "0",
                "name", "", "idnumber", "", "organ", "", "validdate", "", "idNumberValidMsg", "", "vdateValidMsg", "");
        if (c != null && u.front) {
            int w = 0, h = 0;
            BufferedImage img = image(files.get(u.id + "/idcard_1.jpg"));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
            // size is read from the stored front picture, 0 by 0 when it cannot be decoded.
            body.putAll(obj("name", c.name, "idnumber", c.idnumber, "picurl", server.baseUrl() + "files/" + u.id + "/idcard_1.jpg",
                    "idNumberValidMsg", validIdNumber(c.idnumber) ? "" : "身份证号码校验未通过，请重新上传",
                    "size", "{\"width\":" + w + ",\"height\":" + h + "}",
                    // The portrait sits in the right part of the front side of a Chinese ID card.
                    "headrect", "{\"lt\":{\"x\":0.6,\"y\":0.12},\"rt\":{\"x\":0.92,\"y\":0.12},\"lb\":{\"x\":0.6,\"y\":0.78},\"rb\":{\"x\":0.92,\"y\":0.78}}"));
        }
        if (c != null && u.back) {
            body.putAll(obj("organ", c.organ, "validdate", c.validdate,
                    "vdateValidMsg", cardValidity(u) == 3 ? "身份证已过期，请使用有效身份证" : ""));
        }
        return body;
    }

    private Map<String, Object> faceVerify(User u, Map<String, byte[]> up) {
        if (!u.front || !u.back) {
            return fail("请先上传身份证正反面");
        }
        if (u.faceFailures >= MAX_FAILURES) {
            return fail("人脸比对次数已用完，请重新上传身份证");
        }
        // u.card is set by the same upload that sets front, so it is present here.
        if (!validIdNumber(u.card.idnumber) || cardValidity(u) == 3) {
            return fail("身份证信息无效，请重新上传");
        }
        byte[] f = up.get("file");
        // A missing or undecodable upload counts as a failed attempt; after the third, comparison
        // stays blocked until a new card upload.
        if (!face(image(f))) {
            u.faceFailures++;
            return fail("未检测到人脸，请重新上传（剩余" + (MAX_FAILURES - u.faceFailures) + "次）");
        }
        files.put(u.id + "/face.jpg", f);
        if (u.phase == 1) {
            u.idcardStatus = 1;
        }
        return ok("人脸比对成功", obj("verifyResult", 1, "isLiveCheck", 1, "isZMCheck", 0));
    }

    private Map<String, Object> livingCheck(User u, Map<String, String> p, Map<String, byte[]> up) {
        // Outside phase 1 the liveness check needs no face comparison first.
        if (u.phase == 1 && u.idcardStatus != 1) {
            return fail("请先完成身份证认证");
        }
        if (u.liveFailures >= MAX_FAILURES) {
            return fail("活体检测次数已用完");
        }
        byte[] best = up.get("imageBest"), env = up.get("imageEnv");
        // The pictures are stored even when the check fails.
        if (best != null) {
            files.put(u.id + "/living_best.jpg", best);
        }
        if (env != null) {
            files.put(u.id + "/living_env.jpg", env);
        }
        u.gps = p.get("gps");
        // Needs a face-like best picture, a decodable environment picture and a record showing
        // every required action.
        if (face(image(best)) && image(env) != null && actionsDone(p.get("delta"))) {
            u.livingStatus = 1;
            return ok("活体检测通过", obj("verifyResult", 1, "isLiveCheck", 1, "isZMCheck", 1));
        }
        u.liveFailures++;
        boolean again = u.liveFailures < MAX_FAILURES;
        // verifyResult 2 allows another try, 0 means the attempts are used up: the third failure
        // gives 0.
        return ok("活体检测未通过", obj("verifyResult", again ? 2 : 0, "isLiveCheck", again ? 1 : 0, "isZMCheck", 0));
    }

    /** Liveness actions the check asks for, all of which the record (delta) must show. */
    static final List<String> LIVE_ACTIONS = Arrays.asList("BLINK", "MOUTH", "POS_YAW");

    /** delta: Base64 of the detector's record {"actions":[...],"frames":n,...}. */
    static boolean actionsDone(String delta) {
        try {
            String record = new String(java.util.Base64.getDecoder().decode(delta), StandardCharsets.UTF_8);
            com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(record).getAsJsonObject();
            List<String> done = new ArrayList<>();
            o.getAsJsonArray("actions").forEach(a -> done.add(a.getAsString()));
            // Extra actions are allowed; three actions need at least 6 frames. A null delta, bad
            // Base64 or JSON, or a missing key gives false.
            return done.containsAll(LIVE_ACTIONS) && o.get("frames").getAsInt() >= LIVE_ACTIONS.size() * 2;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A face picture is not a plain surface: its luma varies (standard deviation of at least 12). */
    static boolean face(BufferedImage img) {
        if (img == null || img.getWidth() < 100 || img.getHeight() < 100) {
            return false;
        }
        double sum = 0, sq = 0;
        int n = 0;
        // Samples every fourth pixel in both directions.
        for (int y = 0; y < img.getHeight(); y += 4) {
            for (int x = 0; x < img.getWidth(); x += 4) {
                int rgb = img.getRGB(x, y);
                // Luma with the BT.601 weights.
                double l = 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                sum += l;
                sq += l * l;
                n++;
            }
        }
        double mean = sum / n;
        // Standard deviation of the sampled luma; a flat grey picture gives 0 and is refused.
        return Math.sqrt(Math.max(0, sq / n - mean * mean)) >= 12;
    }

    /** 1 valid, 2 expires within 30 days, 3 expired (no card on file counts as valid). */
    private int cardValidity(User u) {
        if (u.card == null || u.card.validdate == null || !u.card.validdate.contains("-")) {
            return 1;
        }
        // validdate is "start-end" with dates as yyyy.MM.dd; only the part after the first '-' is
        // read.
        String end = u.card.validdate.substring(u.card.validdate.indexOf('-') + 1).trim();
        if (end.contains("长期")) {
            return 1;
        }
        LocalDate until;
        try {
            until = LocalDate.parse(end, CARD_DAY);
        } catch (RuntimeException e) {
            // An end that does not parse counts as expired.
            return 3;
        }
        LocalDate today = now().toLocalDate();
        // An end 10 days ahead gives 2, one yesterday gives 3.
        return until.isBefore(today) ? 3 : until.isBefore(today.plusDays(30)) ? 2 : 1;
    }

    private int age(User u) {
        if (u.card == null || !validIdNumber(u.card.idnumber)) {
            return -1;
        }
        try {
            // Characters 7 to 14 of the ID number are the birth date as yyyyMMdd; the result is
            // whole years completed.
            LocalDate birth = LocalDate.parse(u.card.idnumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return (int) ChronoUnit.YEARS.between(birth, now().toLocalDate());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight; the sum mod 11 picks the
        // expected last character from the table, X matching in either case.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static boolean luhn(String no) {
        if (no == null || !no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            // Every second digit from the right is doubled, less 9 when over 9: 7 becomes 14, then
            // 5; the sum must end in 0.
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** Personal information of the phase-2 check; complete information moves the user on to approval. */
    private Map<String, Object> saveBaseInfo(User u, Map<String, String> p) {
        if (u.phase != 2) {
            return fail(u.phase < 2 ? "请先完成身份认证" : "个人信息已提交");
        }
        if (cardValidity(u) == 3) {
            return fail("身份证已过期，请重新认证身份证");
        }
        int education = intOr(p.get("education"), -1), marriage = intOr(p.get("marriage"), -1);
        String address = p.get("address") == null ? "" : p.get("address").trim();
        // education must be 3 to 5, marriage 0 to 3, and the trimmed address at least 5
        // characters.
        if (education < 3 || education > 5 || marriage < 0 || marriage > 3 || address.length() < 5) {
            return fail("请完整填写个人信息");
        }
        u.education = education;
        u.marriage = marriage;
        u.address = address;
        // Moves on to final approval and starts its clock; refresh decides after
        // approveDelayMillis.
        u.phase = 3;
        u.approveStatus = 0;
        u.approveSince = now();
        return ok("保存成功", null);
    }

    private Map<String, Object> educationGrant(User u, Map<String, String> p) {
        if (u.phase != 4) {
            return with(fail("获得借款额度后才能提升额度"), "resultCode", 2);
        }
        if (u.educationStatus == 1 || u.educationStatus == 2) {
            return with(fail("您已提交过学历认证"), "resultCode", 2);
        }
        int education = intOr(p.get("education"), -1);
        // education here is 1 to 3, stored as 3 to 5 to match querybaseinfo: 1 becomes 3.
        if (blank(p.get("school")) || education < 1 || education > 3 || blank(p.get("status"))) {
            return fail("请完整填写学历信息");
        }
        u.education = education + 2;
        // Granted at once; a second submit is refused.
        u.educationStatus = 2;
        u.creditAmount += EDU_AMOUNT;
        addNotice(u.phone, 3, "提额成功", "学历认证成功，额度提升" + EDU_AMOUNT + "元", null, null);
        return ok("提交成功", null);
    }

    // ------------------------------------------------------------------ H5 pages

    private String page(String path, User u) {
        // Link to an H5 page carrying the user's id, which page(String, Map) reads back.
        return server.baseUrl() + path + "?loginInfoId=" + u.id;
    }

    /** {redirect, null} or {null, html}; null when the page does not exist. */
    synchronized String[] page(String path, Map<String, String> q) {
        // Without a user or card, name and idno are empty, so the public pages still render.
        User u = usersById.get(q.get("loginInfoId"));
        String name = u != null && u.card != null ? u.card.name : "";
        String idno = u != null && u.card != null ? u.card.idnumber : "";
        String base = server.baseUrl();
        switch (path) {
            case "h5/agreement/register":
                return html("用户注册协议", "<p>一、本协议是您与本平台之间关于注册、登录和使用借款服务的协议。</p>"
                        + "<p>二、您应提供真实、准确的手机号码等信息，并妥善保管账户和密码。</p>"
                        + "<p>三、本平台依法保护您的个人信息，未经授权不向第三方提供。</p>");
            case "h5/agreement/loan":
            case "h5/agreement/repayment": {
                boolean loan = path.endsWith("loan");
                Term t = Term.parse(q.get("periods"));
                // A term code that does not parse is shown as sent, with 个月 added on the loan
                // agreement.
                String periods = t != null ? t.text : blank(q.get("periods")) ? "" : q.get("periods") + (loan ? "个月" : "");
                return html(loan ? "借款协议" : "还款协议", "<p>借款人：" + esc(name) + "</p><p>身份证号：" + esc(idno) + "</p>"
                        + "<p>借款金额：" + esc(q.getOrDefault("amount", "")) + "元</p><p>借款期限：" + esc(periods) + "</p>"
                        + "<p>借款日费率：" + pct(DAY_RATE) + "，管理费率：" + pct(MANAGE_RATE) + "（放款时扣除）。</p>"
                        + (loan ? "<p>借款人应按还款计划按期足额还款。</p>" : "<p>借款人授权平台在还款日从绑定银行卡扣收应还款项；逾期每日加收未还金额的"
                        + pct(PENALTY_RATE) + "。</p>"));
            }
            case "h5/agreement/service":
                return html("居间服务协议书", "<p>委托人：" + esc(name) + "（" + esc(idno) + "）</p><p>本平台为委托人提供借款信息居间服务，"
                        + "服务费按借款金额的" + pct(MANAGE_RATE) + "收取。</p>");
            case "h5/agreement/authorization":
            case "h5/agreement/search":
                return html(path.endsWith("search") ? "信息查询授权书" : "信息授权及使用协议", "<p>授权人：" + esc(name) + "（" + esc(idno) + "）</p>"
                        + "<p>本人授权平台查询、使用本人的身份信息、芝麻信用及借款相关信息，用于借款审核与风险管理。</p>");
            case "h5/moxie_agreement":
                return html("用户使用协议", "<p>本人授权平台通过数据服务商导入本人信用卡账单邮箱中的账单信息，用于评估和提升借款额度。</p>");
            case "h5/agreement/education":
                return html("学历信息授权协议", "<p>授权人：" + esc(name) + "</p><p>本人授权平台查询本人的学历学籍信息，用于提升借款额度。</p>");
            case "h5/loan/notes":
                return html("借款须知", "<p>1. 年满18周岁、持有效身份证的用户，完成身份认证、活体检测和芝麻信用授权（芝麻分不低于"
                        + MIN_ZHIMA + "分）后可获得" + MIN_CREDIT + "-" + MAX_CREDIT + "元额度。</p><p>2. 借款金额为1000元的整数倍，期限3、6、12个月。</p>"
                        + "<p>3. 日费率" + pct(DAY_RATE) + "，管理费" + pct(MANAGE_RATE) + "于放款时扣除；逾期每日加收" + pct(PENALTY_RATE) + "。</p>");
            case "h5/coupon/help":
                return html("红包使用说明", "<p>1. 还款红包在借款成功后发放，有效期30天。</p><p>2. 还款时自动抵扣对应借款的应还金额，每次还款使用一个红包。</p>"
                        + "<p>3. 红包过期或使用后不可再用。</p>");
            case "h5/notice": {
                // Finds the notice by id for any visitor; null when no id matches.
                for (Notice n : notices) {
                    if (String.valueOf(n.id).equals(q.get("id"))) {
                        return html(n.title, "<p>" + n.time.format(TIME) + "</p><p>" + esc(n.content) + "</p>");
                    }
                }
                return null;
            }
            default:
                break;
        }
        // The pages below need a known user.
        if (u == null) {
            return html("提示", "<p>用户不存在，请重新登录</p>");
        }
        String q0 = "?loginInfoId=" + u.id;
        switch (path) {
            case "h5/loan/records": {
                StringBuilder sb = new StringBuilder("<table border=1><tr><th>借款时间</th><th>金额</th><th>期限</th><th>状态</th></tr>");
                for (Loan l : u.loans) {
                    sb.append("<tr><td>").append(l.created.format(DAY)).append("</td><td><a href=\"").append(base).append("h5/loan/detail").append(q0)
                            .append("&loanId=").append(l.id).append("\">").append(money(l.amount)).append("</a></td><td>").append(l.term.text)
                            .append("</td><td>").append(loanDone(l) ? "已结清" : "还款中").append("</td></tr>");
                }
                return html("借款记录", u.loans.isEmpty() ? "<p>暂无借款记录</p>" : sb + "</table>");
            }
            case "h5/repay/records": {
                StringBuilder sb = new StringBuilder("<table border=1><tr><th>还款时间</th><th>期数</th><th>金额</th><th>红包抵扣</th></tr>");
                int count = 0;
                for (Loan l : u.loans) {
                    for (Instalment i : l.plan) {
                        if (i.paidAt != null) {
                            count++;
                            sb.append("<tr><td>").append(i.paidAt.format(TIME)).append("</td><td>").append(i.index).append("/").append(l.plan.size())
                                    .append("</td><td>").append(money(i.paidAmount)).append("</td><td>").append(money(i.derate)).append("</td></tr>");
                        }
                    }
                }
                return html("还款记录", count == 0 ? "<p>暂无还款记录</p>" : sb + "</table>");
            }
            case "h5/loan/detail": {
                Loan l = loanOf(u, q.get("loanId"));
                if (l == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder("<p>借款金额：" + money(l.amount) + "元，期限：" + l.term.text + "，到账：" + money(l.arrival)
                        + "元（" + esc(l.bank) + "）</p><table border=1><tr><th>期数</th><th>还款日</th><th>应还</th><th>状态</th></tr>");
                for (Instalment i : l.plan) {
                    // A paid instalment shows what was paid; an unpaid one its amount plus the
                    // penalty so far.
                    sb.append("<tr><td>").append(i.index).append("</td><td>").append(i.due.format(DAY)).append("</td><td>").append(money(i.paidAt != null ? i.paidAmount : i.amount + penalty(i)))
                            .append("</td><td>").append(i.paidAt != null ? "已还" : penalty(i) > 0 ? "已逾期" : "待还").append("</td></tr>");
                }
                return html("借款详情", sb + "</table>");
            }
            case "h5/repay/pay":
            case "h5/repay/return": {
                Loan l = loanOf(u, q.get("loanId"));
                Instalment inst = null;
                // Picks the instalment whose index equals the period parameter; with no matching
                // loan the list is empty and the page is null.
                for (Instalment i : l == null ? new ArrayList<Instalment>() : l.plan) {
                    if (String.valueOf(i.index).equals(q.get("period"))) {
                        inst = i;
                    }
                }
                if (inst == null) {
                    return null;
                }
                // self is the return URL; the pay page's confirm link points to it, so following
                // that link pays.
                String self = base + "h5/repay/return" + q0 + "&loanId=" + l.id + "&period=" + inst.index;
                // With result the page only shows the outcome, so reloading it does not pay again.
                if (path.endsWith("return") && q.get("result") != null) {
                    return html("还款结果", "1".equals(q.get("result")) ? "<p>还款成功</p>" : "<p>还款未完成</p>");
                }
                if (path.endsWith("return")) {
                    // Instalments are paid in order; an earlier unpaid one or an instalment
                    // already paid gives result 0.
                    if (inst.paidAt != null || unpaidBefore(l, inst)) {
                        return new String[]{self + "&result=0", null};
                    }
                    Coupon c = couponFor(u, l);
                    // The coupon covers at most the instalment amount, never the penalty.
                    inst.derate = c == null ? 0 : Math.min(c.giveAmt, inst.amount);
                    // 2090 with a 6.27 penalty and a 12 coupon: paidAmount 2084.27, and the coupon
                    // is used.
                    inst.paidAmount = r2(inst.amount + penalty(inst) - inst.derate);
                    inst.paidAt = now();
                    if (c != null) {
                        c.useTime = now();
                    }
                    addNotice(u.phone, 3, "还款成功", "您已还款" + money(inst.paidAmount) + "元（第" + inst.index + "/" + l.plan.size() + "期）。", null, null);
                    return new String[]{self + "&result=1", null};
                }
                Coupon c = couponFor(u, l);
                // Computed as on the return page, so the shown amount matches what is charged
                // while nothing changes in between.
                double derate = c == null ? 0 : Math.min(c.giveAmt, inst.amount);
                return html("还款", "<p>第" + inst.index + "/" + l.plan.size() + "期，还款日" + inst.due.format(DAY) + "</p><p>应还："
                        + money(inst.amount + penalty(inst)) + "元，红包抵扣：" + money(derate) + "元</p><p>实还："
                        + money(inst.amount + penalty(inst) - derate) + "元，从" + esc(l.bank) + "扣款</p><p><a href=\"" + self + "\">确认还款</a></p>");
            }
            case "h5/jd/sign": {
                // The form submits by GET to h5/jd/return with bankCode, cardType and cardNo.
                StringBuilder sb = new StringBuilder("<form method=get action=\"" + base + "h5/jd/return\"><input type=hidden name=loginInfoId value=\""
                        + u.id + "\"><p>持卡人：" + esc(name) + "</p><p>银行：<select name=bankCode>");
                for (String[] b : BANKS) {
                    sb.append("<option value=").append(b[0]).append(">").append(b[1]).append("</option>");
                }
                sb.append("</select></p><p>卡类型：<select name=cardType><option value=DC>借记卡</option><option value=CR>信用卡</option></select></p>")
                        .append("<p>卡号：<input name=cardNo></p><p><input type=submit value=\"确认签约\"></p></form>")
                        .append("<p><a href=\"").append(base).append("h5/jd/return").append(q0).append("&result=0\">取消</a></p>");
                return html("银行卡签约", sb.toString());
            }
            case "h5/jd/return": {
                if (q.get("result") != null) {
                    return html("签约结果", "1".equals(q.get("result")) ? "<p>签约成功</p>" : "<p>签约未完成</p>");
                }
                // Spaces in the entered number are dropped before the Luhn check.
                String no = q.getOrDefault("cardNo", "").replace(" ", "");
                String bank = null;
                for (String[] b : BANKS) {
                    if (b[0].equals(q.get("bankCode"))) {
                        bank = b[1];
                    }
                }
                if (bank == null || !luhn(no)) {
                    return new String[]{base + "h5/jd/return" + q0 + "&result=0", null};
                }
                u.bankCode = q.get("bankCode");
                u.bankName = bank;
                // Any cardType other than CR is stored as DC.
                u.cardType = "CR".equals(q.get("cardType")) ? "CR" : "DC";
                u.cardNo = no;
                // A newly signed card must be verified again by app/jd/pay.
                u.cardVerified = false;
                return new String[]{base + "h5/jd/return" + q0 + "&result=1", null};
            }
            case "h5/zm/grant":
                return html("芝麻信用授权", "<p>" + esc(name) + "，授权后将查询您的芝麻信用分。</p><form method=get action=\"" + base
                        + "h5/zm/return\"><input type=hidden name=loginInfoId value=\"" + u.id + "\"><p>芝麻分：<input name=score></p>"
                        + "<p><input type=submit value=\"同意授权\"></p></form><p><a href=\"" + base + "h5/zm/return" + q0 + "&result=0\">拒绝授权</a></p>");
            case "h5/zm/return": {
                if (q.get("result") != null) {
                    String r = q.get("result");
                    return html("授权结果", "1".equals(r) ? "<p>授权成功</p>" : "2".equals(r) ? "<p>芝麻分不足" + MIN_ZHIMA + "分</p>" : "<p>授权未完成</p>");
                }
                int score = intOr(q.get("score"), -1);
                // Needs liveness passed and a score from 350 to 950; otherwise result 0 with no
                // change.
                if (u.livingStatus != 1 || score < 350 || score > 950) {
                    return new String[]{base + "h5/zm/return" + q0 + "&result=0", null};
                }
                judgeZhima(u, score);
                // result 1 at or above MIN_ZHIMA, 2 below it.
                return new String[]{base + "h5/zm/return" + q0 + "&result=" + (score >= MIN_ZHIMA ? 1 : 2), null};
            }
            case "h5/tonglian/pay":
                return html("信用卡认证", "<form method=get action=\"" + base + "h5/tonglian/return\"><input type=hidden name=loginInfoId value=\""
                        + u.id + "\"><p>持卡人：" + esc(name) + "</p><p>信用卡号：<input name=cardNo></p><p>认证将扣款0.01元并退回。</p>"
                        + "<p><input type=submit value=\"确认认证\"></p></form><p><a href=\"" + base + "h5/tonglian/return" + q0 + "&result=0\">取消</a></p>");
            case "h5/tonglian/return": {
                if (q.get("result") != null) {
                    return html("认证结果", "1".equals(q.get("result")) ? "<p>信用卡认证成功，额度已提升</p>" : "<p>认证未完成</p>");
                }
                boolean good = luhn(q.getOrDefault("cardNo", "").replace(" ", ""));
                // Credit rises only once, and only in phase 4.
                boolean raised = good && u.creditAuthStatus != 1 && u.phase == 4;
                if (raised) {
                    u.creditAuthStatus = 1;
                    u.creditAmount += CARD_AUTH_AMOUNT;
                    addNotice(u.phone, 3, "提额成功", "信用卡认证成功，额度提升" + CARD_AUTH_AMOUNT + "元", null, null);
                } else if (!good) {
                    // A good card that raises nothing leaves the status as it was and still
                    // returns result 0.
                    u.creditAuthStatus = 2;
                }
                return new String[]{base + "h5/tonglian/return" + q0 + "&result=" + (raised ? 1 : 0), null};
            }
            default:
                return null;
        }
    }

    private static boolean loanDone(Loan l) {
        for (Instalment i : l.plan) {
            if (i.paidAt == null) {
                return false;
            }
        }
        return true;
    }

    private static boolean unpaidBefore(Loan l, Instalment inst) {
        // True when an instalment with a lower index is still unpaid.
        for (Instalment i : l.plan) {
            if (i.index < inst.index && i.paidAt == null) {
                return true;
            }
        }
        return false;
    }

    private static Loan loanOf(User u, String id) {
        // Matches the id as a string; a quote with id 0 is never in loans.
        for (Loan l : u.loans) {
            if (String.valueOf(l.id).equals(id)) {
                return l;
            }
        }
        return null;
    }

    private static String[] html(String title, String body) {
        // The title is escaped; the body goes in as given, so callers escape user text with esc.
        return new String[]{null, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>"};
    }

    // ------------------------------------------------------------------ small helpers

    private static Map<String, Object> ok(String message, Object body) {
        // resultCode 1 means success; body may be null.
        return obj("resultCode", 1, "message", message, "body", body);
    }

    private static Map<String, Object> fail(String message) {
        return obj("resultCode", 0, "message", message);
    }

    private static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        // Changes and returns the same map.
        map.put(key, value);
        return map;
    }

    static Map<String, Object> obj(Object... kv) {
        // Alternating keys and values; LinkedHashMap keeps them in the given order. An odd count
        // throws.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static BufferedImage image(byte[] data) {
        try {
            // Null, unreadable or unknown-format data gives null.
            return data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    static boolean validPhone(String phone) {
        // Eleven digits starting with 1.
        return phone != null && phone.matches("1\\d{10}");
    }

    static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int intOr(String s, int fallback) {
        try {
            // A null string throws inside the try and gives the fallback; " 12 " gives 12.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static double r2(double v) {
        // Rounds to cents with Math.round: 17.504 gives 17.5.
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        // Two decimals with a dot separator whatever the default locale: 5 gives "5.00".
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String pct(double rate) {
        // 0.0005 gives "0.05%", 0.02 gives "2%", 0.001 gives "0.1%".
        return java.math.BigDecimal.valueOf(rate).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }

    static String esc(String s) {
        // & is replaced first, so the entities added after it are not escaped twice; null gives
        // "".
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
