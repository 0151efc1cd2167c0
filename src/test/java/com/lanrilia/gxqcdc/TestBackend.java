package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.utils.ToastUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.util.ReflectionHelpers;

/**
 * The backend stand-in (stubs/backend) for the job tests: one server on a free port of 127.0.0.1
 * for the whole JVM, started on first use. The app is pointed at it through gxqcdc.base_url and
 * gxqcdc.geocoder_url, which NetUtils reads when its class loads, so call server() before any
 * screen starts (tests call server().reset() in @Before).
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer server() {
        // BackendServer lies outside the sandbox (AppTestRunner), so its class is one lock for the
        // JVM; the instance is kept in the system properties, which every sandbox shares.
        synchronized (BackendServer.class) {
            BackendServer server = (BackendServer) System.getProperties().get("gxqcdc.backend");
            if (server == null) {
                server = BackendServer.start(0);
                System.getProperties().put("gxqcdc.backend", server);
                System.setProperty("gxqcdc.base_url", server.baseUrl());
                System.setProperty("gxqcdc.geocoder_url", server.baseUrl());
            }
            return server;
        }
    }

    /**
     * A test's start: the stand-in back at its starting data, and the app's statics that outlive
     * a test (the shared toast, the cached promotion regions) dropped.
     */
    public static BackendServer fresh() {
        server().reset();
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast1", null);
        ReflectionHelpers.setStaticField(SdkGlobalVars.class, "instance", null);
        return server();
    }

    /**
     * The app as after a login of that user of the stand-in: token, mobile and login flag stored.
     */
    public static void logIn(String mobile) {
        SdkGlobalVars.getInstance().setToken(server().issueToken(mobile));
        SdkGlobalVars.getInstance().setMobile(mobile);
        SPManager.instance().setBoolean(SPKeyManager.SP_ISLOGIN, true);
    }

    /**
     * A request of the logged-in user from elsewhere (another phone), which the stand-in answers.
     */
    public static void call(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        connection.setRequestProperty("Token", SdkGlobalVars.getInstance().getToken());
        assertEquals(200, connection.getResponseCode());
    }
}
