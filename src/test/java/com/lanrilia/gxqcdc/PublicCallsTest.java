/*
 * Exercises public calls of the app against the test backend under Robolectric: DownloadManager
 * downloads, reverse geocoding through NetUtils.getAddress, Api detail calls that no screen makes,
 * and the installed CrashHandler. Each test starts from TestBackend.fresh(), mounted external
 * storage and a new plain Activity that serves as the context for every call. Asynchronous answers
 * are caught by small listeners (Heard for downloads, into for NetUtils callbacks) and polled with
 * Screens.waitFor until they arrive or the timeout runs out. A test that changes a global setting
 * restores it in a finally block (the geocoder URL, the crash handler's delegate) or leaves it for
 * the next setUp (the storage state).
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.duowan.mobile.netroid.NetroidError;
import com.lanrilia.gxqcdc.common.CrashHandler;
import com.lanrilia.gxqcdc.entity.BikeEntity;
import com.lanrilia.gxqcdc.entity.BookOrderEntity;
import com.lanrilia.gxqcdc.entity.CarEntity;
import com.lanrilia.gxqcdc.entity.DepoditTakeBackEntity;
import com.lanrilia.gxqcdc.entity.GPSEntity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.TradeJournalEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.DownloadManager;
import com.lanrilia.gxqcdc.net.NetUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import backend.BackendServer;
import backend.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * DownloadManager, reverse geocoding, the crash handler and the Api calls no screen
 * makes, called as a caller would.
 */
@RunWith(AppTestRunner.class)
public class PublicCallsTest {

    /**
     * Context for downloads and Api calls; it is rebuilt in each setUp, so no test sees another's
     * activity.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Resets the backend, so codes, bindings and rides made by an earlier test do not leak
        // into this one.
        TestBackend.fresh();
        // Downloads need mounted storage; the first test switches it to removed at its end, so
        // each setUp has to mount it again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What a download's listener heard, in order. */
    static class Heard implements DownloadManager.NetCallBack {
        final List<String> events = new ArrayList<String>();
        /**
         * Set only by success, and error only by error; done() is true as soon as either one is
         * set.
         */
        String path;
        NetroidError error;

        @Override
        public void success(String path) {
            this.path = path;
            events.add("success");
        }

        @Override
        public void error(NetroidError error) {
            this.error = error;
            events.add("error");
        }

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            // Progress is recorded as "downloaded/total". For example, a 2048-byte file fetched in
            // one piece adds "2048/2048".
            events.add(downloadedSize + "/" + fileSize);
        }

        /**
         * Used as the condition for Screens.waitFor; it has no timeout of its own.
         */
        boolean done() {
            return path != null || error != null;
        }
    }

    @Test
    public void downloadsSaveTheStandInsFiles() throws Exception {
        // The expected bytes are read from the backend's picture folder and then compared byte for
        // byte with what was saved.
        byte[] car = Files.readAllBytes(new File("stubs/backend/pics/car.png").toPath());
        Heard file = new Heard();
        // download takes a bare file name; the file is expected under downloadPath with the same
        // name.
        DownloadManager.getInstance().download(activity, "car.png", file);
        assertTrue(Screens.waitFor(file::done, 10000));
        assertEquals(DownloadManager.downloadPath + "car.png", file.path);
        assertArrayEquals(car, Files.readAllBytes(new File(file.path).toPath()));

        Heard apk = new Heard();
        // downloadApk takes a full URL instead of a name. Its saved file name is asserted below as
        // thirteen digits followed by the tail of that URL.
        DownloadManager.getInstance().downloadApk(NetUtils.FILE_URL + "car.png", apk);
        assertTrue(Screens.waitFor(apk::done, 10000));
        // Exactly one progress event, at full size, and then success. For an N-byte file the list
        // is ["N/N", "success"].
        assertEquals(List.of(car.length + "/" + car.length, "success"), apk.events);
        String name = apk.path.substring(DownloadManager.downloadPath.length());
        assertTrue(name, name.matches("\\d{13}downloadFile\\?file=car\\.png"));
        assertArrayEquals(car, Files.readAllBytes(new File(apk.path).toPath()));

        Heard missing = new Heard();
        // A name the backend does not serve produces only "error", with no progress, and no file
        // is left behind in the folder.
        DownloadManager.getInstance().download(activity, "none.apk", missing);
        assertTrue(Screens.waitFor(missing::done, 10000));
        assertEquals(List.of("error"), missing.events);
        assertFalse(new File(DownloadManager.downloadPath + "none.apk").exists());

        // With storage removed, the toast is checked without any wait, so downloadApk must show it
        // synchronously.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DownloadManager.getInstance().downloadApk(NetUtils.FILE_URL + "car.png", new Heard());
        assertEquals("未检测到SD卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void namesThatLeaveTheDownloadFolderFetchNothing() {
        Heard escaped = new Heard();
        // Each name resolves outside downloadPath. "../car.png" lands in its parent and
        // "../download2/car.png" in a sibling folder; "a/.." resolves to the download folder
        // itself.
        for (String name : new String[]{"../car.png", "../download2/car.png", "a/../../car.png", "a/.."}) {
            // All four share one listener, so any callback from any of them would show up in
            // escaped.events.
            DownloadManager.getInstance().download(activity, name, escaped);
        }
        // one download runs at a time, in order: once this one is done, any fetch above would be too
        Heard inside = new Heard();
        DownloadManager.getInstance().download(activity, "car.png", inside);
        assertTrue(Screens.waitFor(inside::done, 10000));
        // A rejected name produces no callback at all: no progress, no success and no error.
        assertEquals(List.of(), escaped.events);
        // rootPath is where "../car.png" would have landed and where "../download2/car.png" would
        // have created its folder.
        assertFalse(new File(DownloadManager.rootPath + "car.png").exists());
        assertFalse(new File(DownloadManager.rootPath + "download2").exists());
    }

    /** A callback that keeps what it hears: the answer, or the failure's message. */
    static <T> NetUtils.NetCallBack<T> into(Object[] answer) {
        // Both outcomes go into the same slot. Callers tell them apart by type: an entity on
        // success, the message String on failure.
        return new NetUtils.NetCallBack<T>() {
            @Override
            public void success(T result) {
                answer[0] = result;
            }

            @Override
            public void failed(String errMsg) {
                answer[0] = errMsg;
            }
        };
    }

    @Test
    public void addressOfAPointAndAFailedRequest() {
        Object[] answer = new Object[1];
        // The point is given as "latitude,longitude" in one string.
        NetUtils.getAddress(activity, "31.2304,121.4737", into(answer));
        assertTrue(Screens.waitFor(() -> answer[0] != null, 10000));
        GPSEntity gps = (GPSEntity) answer[0];
        assertEquals(0, gps.getStatus());
        assertEquals("上海市", gps.getResult().getAddressComponent().getProvince());
        assertEquals("上海市", gps.getResult().getAddressComponent().getCity());
        assertEquals("黄浦区", gps.getResult().getAddressComponent().getDistrict());

        answer[0] = null;
        // The current URL is saved so that the finally block can put it back even if the wait
        // below fails.
        String geocoder = System.getProperty("gxqcdc.geocoder_url");
        // Port 1 on the loopback address refuses the connection, so the request fails; the longer
        // 15 s wait leaves room for the failure to be reported.
        System.setProperty("gxqcdc.geocoder_url", "http://127.0.0.1:1/");
        try {
            NetUtils.getAddress(activity, "31.2304,121.4737", into(answer));
            assertTrue(Screens.waitFor(() -> answer[0] != null, 15000));
        } finally {
            System.setProperty("gxqcdc.geocoder_url", geocoder);
        }
        // On a failed request the caller gets this network-error text rather than an entity.
        assertEquals("网络异常，请检查网络", answer[0]);
    }

    /** The answer of one call, parsed into cls (each must fit the stand-in's answer). */
    @SuppressWarnings("unchecked")
    private static <T extends ServiceResult> T answer(Class<T> cls, BiConsumer<NetUtils.NetCallBack<ServiceResult>, Class<?>> call) {
        // Runs one Api call with a capturing callback and the class to parse into. It then asserts
        // that an answer came, that it is an instance of cls, and that its code is 0.
        Object[] answer = new Object[1];
        call.accept(into(answer), cls);
        assertTrue(Screens.waitFor(() -> answer[0] != null, 10000));
        // On failure answer[0] is the error String, and String.valueOf puts that text into the
        // assertion message.
        assertTrue(String.valueOf(answer[0]), cls.isInstance(answer[0]));
        // Code 0 marks success; the server's message is used as the assertion text, so a refusal
        // explains itself.
        assertEquals(((ServiceResult) answer[0]).getMessage(), 0, ((ServiceResult) answer[0]).getCode());
        return (T) answer[0];
    }

    @Test
    public void apiCallsNoScreenMakesAnswerTheCallersData() {
        // Used to read the backend's own records, so that answers can be compared with what the
        // server stored.
        BackendServer server = TestBackend.server();
        // no entity class binds the sign-in service's openId nor the opened cities: ServiceResult
        assertEquals(1, answer(ServiceResult.class, (cb, cls) -> Api.getOpenId(activity, "wx-code", cb, cls)).getCount());
        // The count field carries the number of opened cities in the backend data, two here.
        assertEquals(2, answer(ServiceResult.class, (cb, cls) -> Api.getOpenedCity(activity, cb, cls)).getCount());

        // Logged in as one user, the test binds a new mobile number to that account.
        TestBackend.logIn("13800000002");
        answer(ServiceResult.class, (cb, cls) -> Api.sendIdentifyCode(activity, "13900000002", cb, cls));
        // Reads the code the server generated for that number, the one a user would receive by
        // text message.
        String code = server.lastCode("13900000002");
        LoginEntity bound = answer(LoginEntity.class, (cb, cls) -> Api.bindMobile(activity, "13900000002", code, cb, cls));
        assertEquals("13900000002", bound.getEntity().get(0).getMobile());
        // The bound account's id matches the server's user found under the new number, so binding
        // moved the same account to the new mobile.
        assertEquals(bound.getEntity().get(0).getId(), server.user("13900000002").id);

        TestBackend.logIn("13800000001");
        // The fourth trade (index 3) is picked rather than the first, so that a call ignoring the
        // id would not pass by chance.
        Data.Trade trade = server.trades("13800000001").get(3);
        TradeJournalEntity.EntityEntity journal = answer(TradeJournalEntity.class, (cb, cls) ->
                Api.getTradeJournalDetail(activity, String.valueOf(trade.id), cb, cls)).getEntity().get(0);
        // The three fields are concatenated so that one assertion checks them all. The same
        // concatenation is applied on both sides.
        assertEquals(trade.id + trade.tradeType + trade.fee, journal.getId() + journal.getTradeType() + journal.getFee());
        Data.Booking booking = server.bookings("13800000001").get(2);
        BookOrderEntity.EntityEntity book = answer(BookOrderEntity.class, (cb, cls) ->
                Api.getBookOrderDetail(activity, String.valueOf(booking.id), cb, cls)).getEntity().get(0);
        assertEquals(booking.id + booking.contactName + booking.address, book.getId() + book.getContactName() + book.getAddress());
        BikeEntity.EntityEntity bike = answer(BikeEntity.class, (cb, cls) -> Api.getBikeDetail(activity, "B1002", cb, cls)).getEntity().get(0);
        assertEquals("B1002 AVAIL", bike.getBikeNo() + " " + bike.getStatus());
        CarEntity.EntityEntity car = answer(CarEntity.class, (cb, cls) -> Api.getCarDetail(activity, "C2001", cb, cls)).getEntity().get(0);
        assertEquals("C2001 大众朗逸 沪A12345", car.getCarNo() + " " + car.getCarBrandName() + " " + car.getPlateNo());

        // In the backend data this user holds a deposit take-back request.
        TestBackend.logIn("13800000006");
        DepoditTakeBackEntity.EntityEntity takeBack = answer(DepoditTakeBackEntity.class, (cb, cls) ->
                Api.getDepoditTakeBack(activity, cb, cls)).getEntity().get(0);
        assertEquals("REJECTED 13800000006 99", takeBack.getTakeBackStatus() + " " + takeBack.getUserMobile() + " " + takeBack.getYaJin());

        TestBackend.logIn("13800000003");
        // Each user logged in here is riding a vehicle in the backend data: 13800000003 rides bike
        // B1004, 13800000004 rides car C2003.
        assertEquals("B1004", answer(BikeEntity.class, (cb, cls) -> Api.getInUseBike(activity, cb, cls)).getEntity().get(0).getBikeNo());
        TestBackend.logIn("13800000004");
        assertEquals("C2003", answer(CarEntity.class, (cb, cls) -> Api.getInUseCar(activity, cb, cls)).getEntity().get(0).getCarNo());
    }

    @Test
    public void crashIsLoggedWrittenAndHandedOn() throws Exception {
        // The cast succeeds only because the app installs CrashHandler as the default
        // uncaught-exception handler at startup.
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<Throwable>();
        // The real delegate is saved and restored in finally; otherwise later uncaught exceptions
        // would be collected into this test's list.
        Object before = ReflectionHelpers.getField(handler, "mDefaultHandler");
        ReflectionHelpers.setField(handler, "mDefaultHandler", (Thread.UncaughtExceptionHandler) (t, e) -> handedOn.add(e));
        Throwable crash = new IllegalStateException("boom");
        try {
            // Called directly on the test thread, with a named thread that never ran. Its name,
            // "worker", is expected at the start of the written file.
            handler.uncaughtException(new Thread("worker"), crash);
        } finally {
            ReflectionHelpers.setField(handler, "mDefaultHandler", before);
        }
        assertEquals(List.of(crash), handedOn);
        // The log entry under the tag "CrashHandler" must carry the very same throwable instance,
        // not a copy of its text.
        assertTrue(ShadowLog.getLogsForTag("CrashHandler").stream().anyMatch(log -> log.throwable == crash));
        // Crash reports go into a "crash" folder under the app's files directory; the one crash
        // here must produce exactly one file.
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // The file starts with the thread name and contains the exception's toString, with its
        // class and message.
        assertTrue(text, text.startsWith("thread: worker") && text.contains("java.lang.IllegalStateException: boom"));
    }
}
