/*
 * Hosts an in-app browser on the mobile Facebook site and intercepts its video redirect links.
 * onCreate binds the layout, wires the toolbar back arrow and configures the WebView. The
 * WebView's client sets the shared LoadingState to loading when each page starts and clears it
 * when the page finishes, so the bound layout can react. When a tapped link is a video_redirect
 * URL, the client shows a dialog with cancel, play and download buttons. Play and download both
 * pull the real video address out of the redirect link, then pass it to an external player or to
 * DownlaodingService.
 */
package com.melbeno.fb.videodownloader;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.melbeno.fb.videodownloader.databinding.ActivityFacebookBrowseBinding;

import java.io.File;

public class FacebookBrowseActivity extends AppCompatActivity implements ClickHandler {
    /**
     * Shared with the layout through binding. It starts as loading, and the WebView client updates
     * it as pages start and finish.
     */
    LoadingState loadingState = new LoadingState();

    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and makes it the content view; the binding exposes the toolbar and
        // webView used below.
        ActivityFacebookBrowseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_facebook_browse);

        binding.setClickHandler(this);
        binding.setLoadingState(loadingState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // JavaScript is on so the site's scripts run; overview mode and wide viewport, set below,
        // let pages scale to the screen width.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The client is set before loadUrl, so the very first page already updates the loading
        // state and is checked for video links.
        binding.webView.setWebViewClient(new VideoRedirectClient());
        binding.webView.getSettings().setUseWideViewPort(true);
        // Sends this fixed mobile user agent with every request instead of the WebView default.
        binding.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        binding.webView.loadUrl("https://m.facebook.com");
        // The WebView needs focus for the key listener below to receive the back key.
        binding.webView.setFocusableInTouchMode(true);
        binding.webView.requestFocus();
        // Pressing the back key steps back one page through the WebView history first. Returning false
        // when there is no history lets the activity handle the key.
        binding.webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    WebView webView = (WebView) v;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Tracks page loads and intercepts video redirect links. As an inner class it reads
     * loadingState and uses the enclosing activity to show dialogs and to start activities and the
     * service.
     */
    private class VideoRedirectClient extends WebViewClient {
        public String extractVideoUrl(String url) {
            try {
                String decoded = url.replace("%3A", ":").replace("%2F", "/").replace("%26", "&").replace("%3F", "?").replace("%3D", "=");
                String marked = decoded.replace("?src=", " cut1 ");
                // The +6 skips the six characters of the " cut1 " marker. If ?src= is absent,
                // indexOf gives -1 and the text is taken from index 5 instead.
                String source = marked.substring(marked.indexOf(" cut1 ") + 6);
                String sourceMarked = source.replace("&source=misc&id=", " cut ");
                String videoUrl = sourceMarked.substring(0, sourceMarked.indexOf(" cut "));
                return videoUrl.replace("https://scontent-cdg.xx.fbcdn.net/hvideo-xpf1", "https://fbcdn-creative-a.akamaihd.net/hads-ak-xpa1");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing the flag here pairs with setting it in onPageStarted; LoadingState notifies
            // the bound layout.
            loadingState.setLoading(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingState.setLoading(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A video_redirect link with a src parameter on any of these three hosts opens the
            // action dialog instead of loading the page.
            if (url.contains("https://m.facebook.com/video_redirect/?src=") ||
                    url.contains("https://web.facebook.com/video_redirect/?src=") ||
                    url.contains("https://www.facebook.com/video_redirect/?src=")) {
                final Dialog dialog = new Dialog(FacebookBrowseActivity.this, R.style.CustomDialog);
                dialog.setContentView(R.layout.fb_dialog_layout);
                // Only the dialog's buttons close it; a touch outside the dialog does not.
                dialog.setCanceledOnTouchOutside(false);
                dialog.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.findViewById(R.id.playVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the address is extracted. If no address can be
                        // extracted, nothing else happens and no message is shown.
                        dialog.cancel();
                        String videoUrl = extractVideoUrl(url);
                        if (videoUrl != null) {
                            Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                            try {
                                // setDataAndType replaces the data set in the constructor and adds
                                // the video/mp4 type so video players can match. If no app handles
                                // the intent, startActivity throws and the user sees a toast.
                                videoIntent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                                startActivity(videoIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Sorry,Unable to play video", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                dialog.findViewById(R.id.downloadPost).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        // The download folder is created if it is missing. If it neither exists
                        // nor can be created, the tap does nothing beyond closing the dialog.
                        File folder = new File(DownloadFolder.getPath());
                        if (folder.exists() || folder.mkdirs()) {
                            String videoUrl = extractVideoUrl(url);
                            if (videoUrl != null) {
                                // The service receives the extracted address under the extra key
                                // "url".
                                Intent startIntent = new Intent(FacebookBrowseActivity.this, DownlaodingService.class);
                                startIntent.putExtra("url", videoUrl);
                                startService(startIntent);
                                Toast.makeText(getApplicationContext(), "Downloading started.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sorry this video can not be download", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // show can throw if the activity can no longer host a window. The exception is
                // only logged, and the link is still consumed.
                try {
                    dialog.show();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // Other links load in this same WebView rather than in an external browser.
                view.loadUrl(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
