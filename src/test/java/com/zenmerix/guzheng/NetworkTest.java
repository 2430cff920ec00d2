/*
 * Tests the shared client from OkHttp3Utils against the server AppTest starts. It covers routing
 * by the domain header, the https scheme of Constant's initial addresses, the saved token added to
 * each call, and cache headers online and offline. Every request names host.example, and the
 * client's interceptors swap in a base address, as the assertions show.
 */
package com.zenmerix.guzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.network.OkHttp3Utils;
import com.zenmerix.guzheng.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkTest extends AppTest {

    /** Sends a request through the app's client; the host is whatever DomainSwitchInterceptor picks. */
    private static Response call(String path, String header, String value) throws IOException {
        Request.Builder request = new Request.Builder().url("http://host.example" + path);
        if (header != null) {
            request.header(header, value);
        }
        // execute is synchronous on the test thread, so no waitFor is needed.
        return OkHttp3Utils.getOkHttpClient().newCall(request.build()).execute();
    }

    private static String body(String path, String header, String value) throws IOException {
        try (Response response = call(path, header, value)) {
            // try-with-resources closes the response once the body has been read.
            return response.body().string();
        }
    }

    @Test
    public void theDomainHeaderPicksTheServiceAndNoHeaderThePortal() throws IOException {
        Constant.PORTAL_URL = "http://127.0.0.1:1";
        assertTrue(body("/api/user/level_info_new", "domain", "1").contains("\"money\":\"18\""));
        try {
            // Loopback port 1 refuses connections, so reaching the portal throws ConnectException.
            call("/api/user/level_info_new", null, null);
            throw new AssertionError("went to the service without the domain header");
        } catch (java.net.ConnectException expected) {
        }
        Constant.PORTAL_URL = server.url();
        Constant.SERVICE_URL = "http://127.0.0.1:1";
        assertTrue(body("/source/plugin/jnpar_pay/qianshutuna.php", null, null).contains("\"time\":\"120\""));
    }

    @Test
    public void withNoSettingTheServiceAndThePortalAreReachedOverHttps() throws Exception {
        // Constant's addresses as a fresh start reads them, before pointAtServer's assignments
        try (URLClassLoader start = new URLClassLoader(new URL[]{new File("target/classes").toURI().toURL()}, null)) {
            // The class loader has no parent, so Constant is loaded fresh and its static fields
            // hold their initial values rather than those pointAtServer assigned.
            Class<?> constant = start.loadClass(Constant.class.getName());
            Constant.SERVICE_URL = (String) constant.getField("SERVICE_URL").get(null);
            Constant.PORTAL_URL = (String) constant.getField("PORTAL_URL").get(null);
        }
        // An interceptor appended after the app's own answers 204 without sending. The test
        // therefore sees the final rewritten request without any network access.
        OkHttpClient unsent = OkHttp3Utils.getOkHttpClient().newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("unsent")
                .body(ResponseBody.create(null, "")).build()).build();
        // Both domain values, 1 and 0, must end with the https scheme, even though the request was
        // written as http.
        for (String domain : new String[]{"1", "0"}) {
            Request request = new Request.Builder().url("http://host.example/api/user/user_info").header("domain", domain).build();
            assertEquals("https", unsent.newCall(request).execute().request().url().scheme());
        }
    }

    @Test
    public void theSavedTokenGoesOnEveryRequest() throws IOException {
        // Without a saved token the server answers 401. After logging in as union-net and saving
        // the returned token under NETTOKEN, the same request returns level 1, so the client reads
        // the token from preferences on each call.
        assertTrue(body("/api/user/user_info", "domain", "1").contains("\"code\":401"));
        String token = new Gson().fromJson(body("/api/login/index?unionid=union-net", "domain", "1"), JsonObject.class)
                .getAsJsonObject("data").get("token").getAsString();
        SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), Constant.NETTOKEN, token);
        assertTrue(body("/api/user/user_info", "domain", "1").contains("\"level\":1"));
    }

    @Test
    public void onLineTheCacheHeaderSetsMaxAgeAndOffLineTheCacheAnswers() throws IOException {
        // With cache 5 the response is rewritten to max-age 5. The body is read fully so OkHttp
        // can store it in the cache.
        try (Response response = call("/plugin.php?cached", "cache", "5")) {
            assertEquals("public, max-age=5", response.header("Cache-Control"));
            response.body().string();
        }
        // Without the header, max-age is 0, so the response is not served fresh later.
        try (Response response = call("/plugin.php?fresh", null, null)) {
            assertEquals("public, max-age=0", response.header("Cache-Control"));
        }

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity check report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Offline, the cached entry answers with no network response, and its Cache-Control shows
        // only-if-cached with up to an hour of staleness allowed.
        try (Response response = call("/plugin.php?cached", "cache", "5")) {
            assertNull(response.networkResponse());
            assertNotNull(response.cacheResponse());
            assertEquals("public, only-if-cached, max-stale=3600", response.header("Cache-Control"));
        }
        // A URL that was never cached has nothing to serve under only-if-cached, so OkHttp answers
        // 504.
        try (Response response = call("/plugin.php?never", null, null)) {
            assertEquals(504, response.code());
        }
    }
}
