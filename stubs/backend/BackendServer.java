// Stand-in for the app's backend server (NetUtils.BASE_URL: wechat/..., uploadFile, getPic,
// downloadFile) and for Baidu's reverse-geocoding web API (geocoder/v2/), written from the app's
// callers. It listens on 127.0.0.1, keeps its state in memory and starts from data.json
// (stubs/backend/data.json under the working directory, or the system property gxqcdc.backend_data,
// or the second argument of main). Every answer is {"code","message","count","totalPage","entity"}.
package backend;

import backend.Data.Booking;
import backend.Data.Box;
import backend.Data.City;
import backend.Data.Ride;
import backend.Data.TakeBack;
import backend.Data.Trade;
import backend.Data.User;
import backend.Data.Vehicle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class BackendServer {
    public static final String DATA_PROPERTY = "gxqcdc.backend_data";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> POSTS = Set.of("login", "bindMobile", "idcardAudit", "dirverLicense",
            "signAlipayOrder", "book", "uploadFile");
    private static final Set<String> ALIPAY_TRADES = Set.of("CHARGE", "YAJIN", "BAOZHENGJIN");

    private final File dataFile;
    private final File pictures;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private Data data;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> orderNos = new HashSet<>();
    private int orderSeq;

    /** A refusal: answered as {"code": code, "message": message}. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port, File dataFile) throws IOException, GeneralSecurityException {
        this.dataFile = dataFile;
        this.pictures = new File(dataFile.getAbsoluteFile().getParentFile(), "pics");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.keys = generator.generateKeyPair();
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) with the data file named by gxqcdc.backend_data. */
    public static BackendServer start(int port) {
        File file = new File(System.getProperty(DATA_PROPERTY, "stubs/backend/data.json"));
        try {
            return new BackendServer(port, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        if (args.length > 1) {
            System.setProperty(DATA_PROPERTY, args[1]);
        }
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + server.baseUrl() + " (data " + server.dataFile + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reloads the starting data and forgets tokens, codes, order numbers and uploads. */
    public synchronized void reset() {
        try {
            data = Data.load(dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        codes.clear();
        uploads.clear();
        orderNos.clear();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- accessors for tests ----

    public synchronized User user(String mobile) {
        return data.users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    /** Logs the user in without a code, as a test's starting state: the token the app stores. */
    public synchronized String issueToken(String mobile) {
        User user = user(mobile);
        user.token = randomHex(16);
        tokens.put(user.token, user);
        return user.token;
    }

    /** The code last sent to the mobile and not yet used. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized List<Booking> bookings(String mobile) {
        return data.bookings.stream().filter(b -> b.ownerMobile.equals(mobile)).toList();
    }

    public synchronized List<Trade> trades(String mobile) {
        return data.trades.stream().filter(t -> t.mobile.equals(mobile)).toList();
    }

    public synchronized List<Trade> pendingTrades() {
        return new ArrayList<>(data.pendingTrades);
    }

    public synchronized List<TakeBack> takeBacks(String mobile) {
        return data.takeBacks.stream().filter(t -> t.userMobile.equals(mobile)).toList();
    }

    public synchronized List<Ride> rides() {
        return new ArrayList<>(data.rides);
    }

    /** The status of a bike or car by its number. */
    public synchronized String vehicleStatus(String no) {
        return Stream.concat(data.bikes.stream(), data.cars.stream()).filter(v -> v.no().equals(no))
                .map(v -> v.status).findFirst().orElse(null);
    }

    /** Whether getPic/downloadFile serve this name (an upload or a starting picture). */
    public synchronized boolean hasFile(String name) {
        return file(name) != null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        System.out.println("BACKEND " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] segments = path.split("/", 3);
            String name = segments[0].equals("wechat") && segments.length > 1 ? segments[1] : segments[0];
            synchronized (this) {
                if (path.equals("getPic") || path.equals("downloadFile")) {
                    String file = query.get("file");
                    byte[] bytes = file(file);
                    if (bytes == null) {
                        send(exchange, safe(file) ? 404 : 403, "text/plain", "no such file".getBytes());
                    } else {
                        String type = URLConnection.guessContentTypeFromName(file);
                        send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
                    }
                } else if (path.equals("geocoder/v2/") || path.equals("geocoder/v2")) {
                    // Only the location parameter is read here. Baidu's service also requires an
                    // ak key and answers a missing or invalid key with an error status, which this
                    // code never does.
                    json(exchange, 200, geocode(query.get("location")));
                } else if (!segments[0].equals("wechat") && !path.equals("uploadFile")) {
                    json(exchange, 404, fail(-404, "没有这个接口"));
                } else if (exchange.getRequestMethod().equals("POST") != POSTS.contains(name)) {
                    json(exchange, 405, fail(-405, "请求方法错误"));
                } else {
                    Object answer = answer(exchange, name, segments.length > 2 ? segments[2] : "", query, body);
                    json(exchange, answer == null ? 404 : 200, answer == null ? fail(-404, "没有这个接口") : answer);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(exchange, 500, fail(-500, "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    private Object answer(HttpExchange exchange, String name, String arg, Map<String, String> q, byte[] bytes) {
        try {
            if (name.equals("uploadFile")) {
                return upload(exchange.getRequestHeaders().getFirst("Content-Type"), bytes);
            }
            JsonObject body = POSTS.contains(name) ? JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8))
                    .getAsJsonObject() : null;
            String token = exchange.getRequestHeaders().getFirst("Token");
            return wechat(name, arg, q, body, token);
        } catch (Refusal r) {
            return fail(r.code, r.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            return fail(-2, "请求参数错误");
        }
    }

    private Object wechat(String name, String arg, Map<String, String> q, JsonObject body, String token) {
        return switch (name) {
            case "getServiceConfig" -> ok(List.of(data.serviceConfig));
            case "getRegionPromotion" -> ok(data.regionPromotions);
            case "getOpenedCity" -> ok(data.openedCities);
            case "getPayAccount" -> ok(List.of(data.payAccount));
            case "sendIdentifyCode" -> sendCode("SMS", arg);
            case "sendVoiceIdentifyCode" -> sendCode("VOICE", arg);
            case "login" -> login(body);
            case "getOpenId" -> openId(arg);
            case "generateOrderNo" -> generateOrderNo();
            case "searchBike" -> search(data.bikes, q);
            case "searchCar" -> search(data.cars, q);
            case "getBikeDetail" -> ok(List.of(row(vehicle(data.bikes, arg))));
            case "getCarDetail" -> ok(List.of(row(vehicle(data.cars, arg))));
            case "logout" -> logout(me(token), token);
            case "getUserInfo" -> ok(List.of(me(token)));
            case "bindMobile" -> bindMobile(me(token), body);
            case "idcardAudit" -> idcardAudit(me(token), body);
            case "dirverLicense" -> dirverLicense(me(token), body);
            case "signAlipayOrder" -> signAlipayOrder(me(token), body);
            case "book" -> book(me(token), body);
            case "getBookOrders" -> page(myBookings(me(token), q.get("status")), q);
            case "getBookOrderDetail" -> ok(List.of(booking(me(token), arg)));
            case "cancelBookOrder" -> cancelBookOrder(booking(me(token), arg));
            case "getTradeJournal" -> page(myTrades(me(token), q.get("tradeType")), q);
            case "getTradeJournalDetail" -> ok(List.of(trade(me(token), arg)));
            case "takeBackDepodit" -> takeBackDepodit(me(token));
            case "getDepoditTakeBack" -> depoditTakeBack(me(token));
            case "startUseBike" -> startUseBike(me(token), arg);
            case "startUseCar" -> startUseCar(me(token), arg);
            case "suspendBike" -> toggle(me(token), false, "IN_USE", "SUSPEND", "已暂停使用");
            case "resumeBike" -> toggle(me(token), false, "SUSPEND", "IN_USE", "已继续使用");
            case "suspendCar" -> toggle(me(token), true, "IN_USE", "SUSPEND", "已暂停使用");
            case "resumeCar" -> toggle(me(token), true, "SUSPEND", "IN_USE", "已继续使用");
            case "getInUseBike" -> inUse(me(token), false);
            case "getInUseCar" -> inUse(me(token), true);
            case "getUnfishedOrder" -> unfinishedOrder(me(token));
            case "finishBike" -> finish(me(token), false);
            case "finishCar" -> finish(me(token), true);
            default -> null;
        };
    }

    // ---- users and codes ----

    private User me(String token) {
        User user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw new Refusal(-1, "请先登录");
        }
        return user;
    }

    private Object sendCode(String kind, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(-2, "手机号码格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println(kind + " " + mobile + ": " + code);
        return ok("验证码已发送", List.of());
    }

    /** Checks the code last sent to the mobile; a matching code is used up. */
    private void checkCode(String mobile, String code) {
        if (mobile == null || !codes.containsKey(mobile)) {
            throw new Refusal(-2, "请先获取验证码");
        }
        if (!codes.get(mobile).equals(code)) {
            throw new Refusal(-2, "验证码错误");
        }
        codes.remove(mobile);
    }

    private Object login(JsonObject body) {
        String mobile = text(body, "mobile");
        checkCode(mobile, text(body, "indentifyCode"));
        User user = user(mobile);
        if (user == null) {
            user = new User();
            user.id = data.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
            user.mobile = mobile;
            user.createdDate = System.currentTimeMillis();
            data.users.add(user);
        }
        issueToken(mobile);
        user.lastLoginDate = System.currentTimeMillis();
        return ok("登录成功", List.of(user));
    }

    private Object logout(User user, String token) {
        tokens.remove(token);
        user.token = null;
        return ok("已退出", List.of());
    }

    private Object bindMobile(User user, JsonObject body) {
        String mobile = text(body, "mobile");
        checkCode(mobile, text(body, "indentifyCode"));
        User other = user(mobile);
        if (other != null && other != user) {
            throw new Refusal(-2, "该手机号已绑定其他账户");
        }
        user.mobile = mobile;
        return ok("绑定成功", List.of(user));
    }

    /** The sign-in service's user id, derived from the code. */
    private Object openId(String code) {
        if (code.isEmpty()) {
            throw new Refusal(-2, "缺少code");
        }
        String openId = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return ok(List.of(Map.of("openId", openId)));
    }

    private Object idcardAudit(User user, JsonObject body) {
        String name = text(body, "realame"), idCardNo = text(body, "idCardNo");
        if (empty(name) || empty(idCardNo)) {
            throw new Refusal(-2, "请填写姓名和身份证号");
        }
        user.realName = name;
        user.idCardNo = idCardNo;
        user.idcardAuditStatus = "NOT_START";
        user.idcardAuditFailMsg = null;
        return ok("提交成功，请等待审核", List.of(user));
    }

    private Object dirverLicense(User user, JsonObject body) {
        String byHand = text(body, "dirverLicenseByHand"), front = text(body, "dirverLicenseFrontSheet"),
                second = text(body, "dirverLicenseSecondSheet");
        if (file(byHand) == null || file(front) == null || file(second) == null) {
            throw new Refusal(-2, "请先上传三张驾照照片");
        }
        user.dirverLicenseByHand = byHand;
        user.dirverLicenseFrontSheet = front;
        user.dirverLicenseSecondSheet = second;
        user.dirverLicenseAuditStatus = "NOT_START";
        user.dirverLicenseAuditFailMsg = null;
        return ok("提交成功，请等待审核", List.of(user));
    }

    // ---- payments ----

    private Object generateOrderNo() {
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
        orderNos.add(orderNo);
        return ok("生成成功", List.of(Map.of("orderNo", orderNo)));
    }

    /** Records a pending Alipay trade for a fresh order number and signs its order string. */
    private Map<String, Object> pending(User user, String orderNo, String tradeType, double amount, String orderInfo) {
        if (empty(orderInfo) || amount <= 0) {
            throw new Refusal(-2, "订单信息不完整");
        }
        if (orderNo == null || !orderNos.remove(orderNo)) {
            throw new Refusal(-2, "订单号无效");
        }
        trade(data.pendingTrades, user, orderNo, tradeType, "ALIPAY", amount).orderInfo = orderInfo;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(orderInfo.getBytes(StandardCharsets.UTF_8));
            return ok("签名成功", List.of(Map.of("sign", Base64.getEncoder().encodeToString(signature.sign()))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Trade trade(List<Trade> into, User user, String orderNo, String tradeType, String payType, double fee) {
        Trade trade = new Trade();
        trade.id = Stream.concat(data.trades.stream(), data.pendingTrades.stream()).mapToInt(t -> t.id).max().orElse(0) + 1;
        trade.mobile = user.mobile;
        trade.orderNo = orderNo;
        trade.tradeType = tradeType;
        trade.payType = payType;
        trade.fee = fee;
        trade.pay = true;
        trade.lastModifiedDateStr = now();
        into.add(trade);
        return trade;
    }

    private Object signAlipayOrder(User user, JsonObject body) {
        String tradeType = text(body, "tradeType");
        if (!ALIPAY_TRADES.contains(tradeType)) {
            throw new Refusal(-2, "交易类型错误");
        }
        return pending(user, text(body, "orderNo"), tradeType, number(body, "amount"), text(body, "orderInfo"));
    }

    // ---- bookings ----

    private Object book(User user, JsonObject body) {
        checkCode(text(body, "contactMobile"), text(body, "indentifyCode"));
        Booking booking = GSON.fromJson(body, Booking.class);
        Map<String, Object> answer = pending(user, booking.orderNo, "BOOK", booking.amount, booking.orderInfo);
        booking.id = data.bookings.stream().mapToInt(b -> b.id).max().orElse(0) + 1;
        booking.ownerMobile = user.mobile;
        booking.userMobile = booking.contactMobile;
        booking.createdDateStr = now();
        booking.setStatus("NOT_CONFIRMED");
        data.bookings.add(booking);
        answer.put("message", "预约成功");
        return answer;
    }

    private List<Booking> myBookings(User user, String status) {
        return data.bookings.stream().filter(b -> b.ownerMobile.equals(user.mobile))
                .filter(b -> empty(status) || status.equals(b.status))
                .sorted(Comparator.comparingInt((Booking b) -> b.id).reversed()).toList();
    }

    private Booking booking(User user, String id) {
        int number = Integer.parseInt(id);
        return myBookings(user, null).stream().filter(b -> b.id == number).findFirst()
                .orElseThrow(() -> new Refusal(-2, "预约不存在"));
    }

    private Object cancelBookOrder(Booking booking) {
        if (!"NOT_CONFIRMED".equals(booking.status)) {
            throw new Refusal(-2, "该预约当前状态不能取消");
        }
        booking.setStatus("CLOSED");
        return ok("取消成功", List.of(booking));
    }

    // ---- trade journal and deposit take-back ----

    private List<Trade> myTrades(User user, String tradeType) {
        return data.trades.stream().filter(t -> t.mobile.equals(user.mobile))
                .filter(t -> empty(tradeType) || tradeType.equals(t.tradeType))
                .sorted(Comparator.comparingInt((Trade t) -> t.id).reversed()).toList();
    }

    private Trade trade(User user, String id) {
        int number = Integer.parseInt(id);
        return myTrades(user, null).stream().filter(t -> t.id == number).findFirst()
                .orElseThrow(() -> new Refusal(-2, "交易不存在"));
    }

    private Object takeBackDepodit(User user) {
        if (!user.hasYaJin) {
            throw new Refusal(-2, "您未缴纳押金");
        }
        if (!user.takeBackStatus.equals("NONE") && !user.takeBackStatus.equals("REJECTED")) {
            throw new Refusal(-2, "押金退款申请已提交");
        }
        user.takeBackStatus = "NOT_START";
        TakeBack record = new TakeBack();
        record.id = data.takeBacks.stream().mapToInt(t -> t.id).max().orElse(0) + 1;
        record.createdDate = record.lastModifiedDate = record.requestDate = System.currentTimeMillis();
        record.createdDateStr = record.lastModifiedDateStr = now();
        record.userId = user.id;
        record.userMobile = user.mobile;
        record.yaJin = (int) user.yaJin;
        record.balance = (long) user.balance;
        record.takeBackStatus = "NOT_START";
        record.depositOrerNo = user.yajinOrerNo;
        record.portraitPath = user.portraitPath;
        data.takeBacks.add(record);
        return ok("退款申请已提交", List.of(record));
    }

    private Object depoditTakeBack(User user) {
        List<TakeBack> records = takeBacks(user.mobile).stream()
                .sorted(Comparator.comparingInt((TakeBack t) -> t.id).reversed()).toList();
        for (TakeBack record : records) {
            record.dayDiff = (int) ((System.currentTimeMillis() - record.requestDate) / 86_400_000L);
        }
        return ok(records);
    }

    // ---- vehicles and rides ----

    private Object search(List<Vehicle> vehicles, Map<String, String> q) {
        Box box = new Box();
        box.minLongitude = Double.parseDouble(q.getOrDefault("minLongitude", ""));
        box.maxLongitude = Double.parseDouble(q.getOrDefault("maxLongitude", ""));
        box.minLatitude = Double.parseDouble(q.getOrDefault("minLatitude", ""));
        box.maxLatitude = Double.parseDouble(q.getOrDefault("maxLatitude", ""));
        return page(vehicles.stream().filter(v -> v.status.equals("AVAIL"))
                .filter(v -> box.holds(v.latitude, v.longitude)).map(this::row).toList(), q);
    }

    private Vehicle vehicle(List<Vehicle> vehicles, String no) {
        return vehicles.stream().filter(v -> v.no().equals(no)).findFirst()
                .orElseThrow(() -> new Refusal(-2, "车辆不存在"));
    }

    private Vehicle byLock(List<Vehicle> vehicles, String lockNo) {
        return vehicles.stream().filter(v -> v.lockNo.equals(lockNo)).findFirst().orElse(null);
    }

    /** A vehicle as the app binds it; the lock number stays on the server. */
    private JsonObject row(Vehicle vehicle) {
        JsonObject row = GSON.toJsonTree(vehicle).getAsJsonObject();
        row.remove("lockNo");
        return row;
    }

    private Object startUseBike(User user, String lockNo) {
        Vehicle bike = byLock(data.bikes, lockNo);
        if (!user.valid) {
            throw new Refusal(-111, "账户异常，请联系管理员");
        } else if (bike == null) {
            throw new Refusal(-112, "请检查是否是正确的单车二维码");
        } else if (bike.status.equals("NOT_AVIAL")) {
            throw new Refusal(-113, "该车辆不可使用，请扫其他车辆");
        } else if (!bike.status.equals("AVAIL")) {
            throw new Refusal(-114, "车辆被占用，请扫描其他车辆");
        } else if (!user.idcardAuditStatus.equals("PASSED")) {
            throw new Refusal(-115, "使用单车需通过实名认证");
        } else if (user.balance < 20) {
            throw new Refusal(-116, "您的账户余额不足，请充值");
        } else if (ride(user, false) != null) {
            throw new Refusal(-117, "您正在使用单车，请结束用车后再扫码");
        }
        return startRide(user, bike, false);
    }

    private Object startUseCar(User user, String lockNo) {
        Vehicle car = byLock(data.cars, lockNo);
        String idcard = user.idcardAuditStatus, licence = user.dirverLicenseAuditStatus;
        if (!user.valid) {
            throw new Refusal(-121, "账户异常，请联系管理员");
        } else if (car == null) {
            throw new Refusal(-122, "请检查是否是正确的汽车二维码");
        } else if (car.status.equals("NOT_AVIAL")) {
            throw new Refusal(-123, "该车辆不可使用，请扫其他车辆");
        } else if (!car.status.equals("AVAIL")) {
            throw new Refusal(-129, "车辆被占用，请扫描其他车辆");
        } else if (!idcard.equals("PASSED") && !idcard.equals("NOT_START")) {
            throw new Refusal(-124, "使用汽车需通过实名认证");
        } else if (!licence.equals("PASSED") && !licence.equals("NOT_START")) {
            throw new Refusal(-125, "使用汽车需通过实名认证和驾照认证");
        } else if (!idcard.equals("PASSED") || !licence.equals("PASSED")) {
            throw new Refusal(-126, "请等待工作人员审核您的认证之后在使用");
        } else if (!user.hasBaoZhengJin) {
            throw new Refusal(-127, "使用汽车需缴纳保证金");
        } else if (!user.hasYaJin) {
            throw new Refusal(-1210, "使用汽车需缴纳押金");
        } else if (user.balance < 20) {
            throw new Refusal(-128, "您的账户余额不足，请充值");
        } else if (ride(user, true) != null) {
            throw new Refusal(-2, "您正在使用汽车，请结束用车后再扫码");
        }
        return startRide(user, car, true);
    }

    private Object startRide(User user, Vehicle vehicle, boolean car) {
        Ride ride = new Ride();
        ride.mobile = user.mobile;
        ride.no = vehicle.no();
        ride.car = car;
        ride.startTime = System.currentTimeMillis();
        data.rides.add(ride);
        vehicle.status = "IN_USE";
        return ok("开锁成功", List.of(row(vehicle)));
    }

    private Ride ride(User user, boolean car) {
        return data.rides.stream().filter(r -> r.mobile.equals(user.mobile) && r.car == car).findFirst().orElse(null);
    }

    private Ride myRide(User user, boolean car) {
        Ride ride = ride(user, car);
        if (ride == null) {
            throw new Refusal(-2, car ? "您没有正在使用的汽车" : "您没有正在使用的单车");
        }
        return ride;
    }

    private Vehicle vehicle(Ride ride) {
        return vehicle(ride.car ? data.cars : data.bikes, ride.no);
    }

    /** Config price per started 30 minutes (bike) or hour (car), at least one period. */
    private double fee(Ride ride) {
        long period = ride.car ? 3_600_000L : 1_800_000L;
        long periods = Math.max(1, (System.currentTimeMillis() - ride.startTime + period - 1) / period);
        return periods * data.serviceConfig.get(ride.car ? "carPriceOneHour" : "bikePrice30Min").getAsDouble();
    }

    private JsonObject rideRow(Ride ride) {
        JsonObject row = row(vehicle(ride));
        row.addProperty("useMin", (System.currentTimeMillis() - ride.startTime) / 60_000L);
        row.addProperty("fee", fee(ride));
        return row;
    }

    private Object toggle(User user, boolean car, String from, String to, String message) {
        Vehicle vehicle = vehicle(myRide(user, car));
        if (!vehicle.status.equals(from)) {
            throw new Refusal(-2, to.equals("SUSPEND") ? "车辆已暂停使用" : "车辆正在使用中");
        }
        vehicle.status = to;
        return ok(message, List.of(row(vehicle)));
    }

    private Object inUse(User user, boolean car) {
        Ride ride = ride(user, car);
        return ok(ride == null ? List.of() : List.of(rideRow(ride)));
    }

    private Object unfinishedOrder(User user) {
        Ride bike = ride(user, false), car = ride(user, true);
        if (bike == null && car == null) {
            return ok("没有未完成的订单", List.of());
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("bike", bike == null ? null : rideRow(bike));
        order.put("car", car == null ? null : rideRow(car));
        return ok(List.of(order));
    }

    private Object finish(User user, boolean car) {
        Ride ride = myRide(user, car);
        double fee = fee(ride);
        if (!(user.balance > fee)) {
            throw new Refusal(-2, "余额不足，本次费用" + fee + "元，请先充值");
        }
        user.balance = Math.round((user.balance - fee) * 100) / 100.0;
        trade(data.trades, user, null, "BALANCE_PAY", "BALANCE", fee);
        data.rides.remove(ride);
        Vehicle vehicle = vehicle(ride);
        vehicle.status = "AVAIL";
        return ok("支付成功，已从余额扣除" + fee + "元", List.of(row(vehicle)));
    }

    // ---- files ----

    private static boolean safe(String name) {
        return name != null && name.matches("[\\w-][\\w.-]*") && !name.contains("..");
    }

    /** An uploaded file or a starting picture; null for unknown names and names that would escape. */
    private byte[] file(String name) {
        if (!safe(name)) {
            return null;
        }
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        File picture = new File(pictures, name);
        try {
            return picture.isFile() ? Files.readAllBytes(picture.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores the multipart part "file" under a new name that keeps its extension. */
    private Object upload(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new Refusal(-2, "请以multipart/form-data上传文件");
        }
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.endsWith("\r\n")
                    || !Pattern.compile("[;\\s]name=\"file\"").matcher(part.substring(0, headEnd)).find()) {
                continue;
            }
            Matcher fileName = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,10})?\"").matcher(part.substring(0, headEnd));
            String extension = fileName.find() && fileName.group(1) != null ? fileName.group(1) : "";
            String name = randomHex(12) + extension;
            uploads.put(name, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return ok("上传成功", List.of(Map.of("fileName", name)));
        }
        throw new Refusal(-2, "没有收到文件");
    }

    // ---- Baidu reverse geocoding ----

    private Map<String, Object> geocode(String location) {
        String[] point = location == null ? new String[0] : location.split(",");
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(point[0].trim());
            longitude = Double.parseDouble(point[1].trim());
        } catch (RuntimeException e) {
            return Map.of("status", 2, "message", "Parameter Invalid");
        }
        // Only points inside a configured opened city resolve, and the district comes from the
        // configured boxes, whereas Baidu resolves any point it covers from its own map data.
        for (City city : data.openedCities) {
            if (city.holds(latitude, longitude)) {
                String district = city.districts.stream().filter(d -> d.holds(latitude, longitude))
                        .map(d -> d.district).findFirst().orElse("");
                // The address is built from province, city and district only, and the province is
                // dropped when it equals the city. Baidu's formatted_address also carries street
                // detail, and its result holds more fields than these.
                String address = (city.province.equals(city.city) ? "" : city.province) + city.city + district;
                return Map.of("status", 0, "result", Map.of("formatted_address", address, "addressComponent",
                        Map.of("province", city.province, "city", city.city, "district", district)));
            }
        }
        // Status 1 here means the point lies outside every opened city; in Baidu's status codes, 1
        // is a server internal error.
        return Map.of("status", 1, "message", "该位置不在已开通的城市");
    }

    // ---- answers ----

    private static Map<String, Object> result(int code, String message, List<?> rows, int count, int totalPage) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("count", count);
        result.put("totalPage", totalPage);
        result.put("entity", rows);
        return result;
    }

    private static Map<String, Object> ok(List<?> rows) {
        return ok("查询成功", rows);
    }

    private static Map<String, Object> ok(String message, List<?> rows) {
        return result(0, message, rows, rows.size(), rows.isEmpty() ? 0 : 1);
    }

    private static Map<String, Object> fail(int code, String message) {
        return result(code, message, List.of(), 0, 0);
    }

    /** Page pageIndex (from 1) of pageSize rows; count and totalPage tell of all rows. */
    private static Map<String, Object> page(List<?> rows, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("pageSize", "20")), index = Integer.parseInt(q.getOrDefault("pageIndex", "1"));
        if (size < 1 || index < 1) {
            throw new Refusal(-2, "分页参数错误");
        }
        int from = (int) Math.min(rows.size(), (long) (index - 1) * size), to = (int) Math.min(rows.size(), (long) from + size);
        return result(0, "查询成功", rows.subList(from, to), rows.size(), (rows.size() + size - 1) / size);
    }

    private static void json(HttpExchange exchange, int status, Object answer) throws IOException {
        send(exchange, status, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double number(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private String randomHex(int bytes) {
        byte[] seed = new byte[bytes];
        random.nextBytes(seed);
        return HexFormat.of().formatHex(seed);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
