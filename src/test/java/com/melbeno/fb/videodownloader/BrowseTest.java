/*
 * Drives FacebookBrowseActivity through the WebViewClient and key listener it installs: ordinary
 * links load in the web view, page start and finish toggle the progress bar, back steps through
 * history, and links to the video redirect are not loaded but open a dialog whose buttons play,
 * download or cancel. Each test starts a fresh activity and reads the client back from the shadow
 * web view. The download test serves bytes from a local HttpServer and runs DownlaodingService by
 * hand, because Robolectric only records a started service.
 */
package com.melbeno.fb.videodownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Prefix of the links the client treats as videos; the video's address follows, URL-encoded,
     * in src.
     */
    private static final String REDIRECT = "https://m.facebook.com/video_redirect/?src=";
    private FacebookBrowseActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void startBrowser() {
        activity = Robolectric.buildActivity(FacebookBrowseActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        client = shadowOf(webView).getWebViewClient();
    }

    private Dialog openVideoLink(String address) {
        String link = REDIRECT + address.replace(":", "%3A").replace("/", "%2F");
        // True means the client took the link over instead of letting the web view load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        assertFalse(link.equals(shadowOf(webView).getLastLoadedUrl()));
        // The dialog the activity opened for this link.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void browserLoadsLinksShowsProgressAndStepsBack() {
        // The page loaded when the activity starts.
        assertEquals("https://m.facebook.com", shadowOf(webView).getLastLoadedUrl());
        // A link outside the redirect prefix is loaded in the web view.
        client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/home.php");
        assertEquals("https://m.facebook.com/home.php", shadowOf(webView).getLastLoadedUrl());

        View progressBar = activity.findViewById(R.id.progressBar);
        // Finish comes first so the bar is seen going from gone to visible.
        client.onPageFinished(webView, "https://m.facebook.com/home.php");
        // The binding applies visibility on a posted rebind, which only runs when the looper
        // idles.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, progressBar.getVisibility());
        client.onPageStarted(webView, "https://m.facebook.com/home.php", null);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        // Robolectric's WebView hands key events to no provider, so the back key goes to the listener.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history, a key down calls goBack once and reports the key as handled.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // A key up must not go back a second time.
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        // Without history the listener returns false, so the activity gets the back key.
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void videoLinkPlaysDecodedAddressOrToastsWithoutPlayer() {
        Dialog dialog = openVideoLink("https://video.example/v/clip.mp4&source=misc&id=1");
        dialog.findViewById(R.id.playVideo).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(Uri.parse("https://video.example/v/clip.mp4"), play.getData());

        // With activity checks on, startActivity fails when nothing resolves the intent, as on a
        // device with no video player, and the activity answers with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        openVideoLink("https://video.example/v/clip.mp4&source=misc&id=1").findViewById(R.id.playVideo).performClick();
        assertEquals("Sorry,Unable to play video", ShadowToast.getTextOfLatestToast());

        dialog = openVideoLink("https://video.example/v/clip.mp4&source=misc&id=1");
        // Cancel only dismisses the dialog; no activity or service is started.
        dialog.findViewById(R.id.cancel_action).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadSavesServedFileIntoDownloadFolder() throws Exception {
        byte[] body = {1, 2, 3, 4};
        // Port 0 takes any free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            // Content length 4 matches the body sent.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            // The &source part is appended so the link passes the activity's download check.
            openVideoLink(address + "&source=misc&id=1").findViewById(R.id.downloadPost).performClick();
            assertEquals("Downloading started.", ShadowToast.getTextOfLatestToast());
            // The extra carries the address without the &source part.
            Intent start = shadowOf(activity).getNextStartedService();
            assertEquals(address, start.getStringExtra("url"));
            // The manifest must declare the service, or a real start would resolve to nothing.
            assertNotNull(activity.getPackageManager().resolveService(start, 0));
            // create attaches the service; onHandleIntent then runs on the test thread, so the
            // file exists when it returns.
            Robolectric.buildService(DownlaodingService.class, start).create().get().onHandleIntent(start);
            // The file is named after the URL's last path segment.
            assertArrayEquals(body, Files.readAllBytes(new File(DownloadFolder.getPath(), "clip.mp4").toPath()));
        } finally {
            // Stops with no delay, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void downloadOfLinkWithoutSourcePartIsRefused() {
        // With no &source part the download is refused with a toast and no service starts.
        openVideoLink("https://video.example/v/clip.mp4").findViewById(R.id.downloadPost).performClick();
        assertEquals("Sorry this video can not be download", ShadowToast.getTextOfLatestToast());
    }
}
