package com.obmetra.panorama.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class AssetHttpServerTest {
    private AssetHttpServer server;

    @Before
    public void startServer() throws Exception {
        // The call MainActivity.startWebServer makes.
        server = new AssetHttpServer();
        server.start(30000);
    }

    @After
    public void stopServer() {
        // Stopping frees port 9997 for the next test and for other tests that start the server.
        server.stop();
    }

    @Test
    public void servesAssetPagesAndAnswersMissingFilesWithFailedHtml() throws Exception {
        HttpURLConnection page = open("/web/mars3d/example/main.html");
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        // Checks for a function in the page's script, so a truncated or wrong file fails even
        // though it returned 200.
        assertTrue(read(page).contains("function setMyLocation"));

        HttpURLConnection missing = open("/web/none.html");
        // getInputStream throws for an error status, so reading this body also shows the missing
        // file was answered without an error code.
        assertEquals("Failed Html", read(missing));
    }

    private static HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL("http://127.0.0.1:9997" + path).openConnection();
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
