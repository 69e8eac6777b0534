/*
 * Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebView): the X5 browser view. The real one loads
 * Tencent's X5 core at run time and falls back to the system WebView; this one *is* the system
 * android.webkit.WebView (so loadUrl, canGoBack, goBack, getTitle, post... are the platform's, and
 * under Robolectric ShadowWebView records them). What it adds is the X5-typed clients:
 * setWebViewClient(com.tencent.smtt.sdk.WebViewClient) and
 * setWebChromeClient(com.tencent.smtt.sdk.WebChromeClient) install an android.webkit client that
 * forwards each callback to the X5 client with this view and X5-typed arguments (page
 * started/finished, URL overriding, both onReceivedError forms, HTTP and SSL errors; title,
 * progress and console messages). The X5 settings object, X5 extensions and QbSdk are not here.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends android.webkit.WebView {

    private WebViewClient x5WebViewClient;
    private WebChromeClient x5WebChromeClient;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewClient(WebViewClient client) {
        x5WebViewClient = client;
        super.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new ClientAdapter(client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        x5WebChromeClient = client;
        super.setWebChromeClient(client == null ? null : new ChromeClientAdapter(client));
    }

    /** The X5 client last set (null if none or an android.webkit one was set). */
    public WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }

    /** The X5 chrome client last set (null if none or an android.webkit one was set). */
    public WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    /**
     * The real X5 view is not an android.webkit.WebView, so it has no such overload; here an
     * android.webkit client replaces the X5 one, which then gets no more callbacks.
     */
    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        if (!(client instanceof ClientAdapter)) {
            x5WebViewClient = null;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(android.webkit.WebChromeClient client) {
        if (!(client instanceof ChromeClientAdapter)) {
            x5WebChromeClient = null;
        }
        super.setWebChromeClient(client);
    }

    // ---- android.webkit -> X5 type adapters ----

    private static WebResourceRequest wrap(final android.webkit.WebResourceRequest request) {
        if (request == null) {
            return null;
        }
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }

    private static WebResourceError wrap(final android.webkit.WebResourceError error) {
        if (error == null) {
            return null;
        }
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return error.getErrorCode();
            }

            @Override
            public CharSequence getDescription() {
                return error.getDescription();
            }
        };
    }

    private static WebResourceResponse wrap(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }

    private static SslErrorHandler wrap(final android.webkit.SslErrorHandler handler) {
        return new SslErrorHandler() {
            @Override
            public void proceed() {
                if (handler != null) {
                    handler.proceed();
                }
            }

            @Override
            public void cancel() {
                if (handler != null) {
                    handler.cancel();
                }
            }
        };
    }

    private static SslError wrap(final android.net.http.SslError error) {
        if (error == null) {
            return null;
        }
        return new SslError() {
            @Override
            public int getPrimaryError() {
                return error.getPrimaryError();
            }

            @Override
            public String getUrl() {
                return error.getUrl();
            }
        };
    }

    private static ConsoleMessage wrap(final android.webkit.ConsoleMessage message) {
        if (message == null) {
            return null;
        }
        return new ConsoleMessage() {
            @Override
            public String message() {
                return message.message();
            }

            @Override
            public String sourceId() {
                return message.sourceId();
            }

            @Override
            public int lineNumber() {
                return message.lineNumber();
            }
        };
    }

    /** Forwards android.webkit page-load callbacks to the X5 client. */
    private final class ClientAdapter extends android.webkit.WebViewClient {
        /**
         * Only these page-load callbacks are forwarded; shouldInterceptRequest, which the real X5
         * WebViewClient also offers, keeps the android.webkit default here and never reaches the
         * X5 client.
         */
        private final WebViewClient client;

        ClientAdapter(WebViewClient client) {
            this.client = client;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(WebView.this, wrap(request));
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            // As android.webkit does, the old form is also told about main-frame errors.
            if (request != null && request.isForMainFrame() && error != null) {
                client.onReceivedError(WebView.this, error.getErrorCode(),
                        error.getDescription() == null ? null : error.getDescription().toString(),
                        request.getUrl() == null ? null : request.getUrl().toString());
            }
            client.onReceivedError(WebView.this, wrap(request), wrap(error));
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse errorResponse) {
            client.onReceivedHttpError(WebView.this, wrap(request), wrap(errorResponse));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            client.onReceivedSslError(WebView.this, wrap(handler), wrap(error));
        }
    }

    /** Forwards android.webkit browser-UI callbacks to the X5 chrome client. */
    private final class ChromeClientAdapter extends android.webkit.WebChromeClient {
        /**
         * Only progress, title and console messages are forwarded; JavaScript dialogs and file
         * choosing keep the android.webkit defaults here, whereas the real X5 WebChromeClient has
         * callbacks such as onJsAlert and onShowFileChooser for them.
         */
        private final WebChromeClient client;

        ChromeClientAdapter(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            return client.onConsoleMessage(wrap(consoleMessage));
        }
    }
}
