/*
 * Builds the Apache HttpClient that the app posts its forms with, and performs those posts.
 * getHttpClient registers plain http on port 80 and https on port 443 through an instance of this
 * class, whose sockets come from its own TLS context. post builds a fresh client on every call,
 * sets five-second timeouts, sends the params as a UTF-8 form and returns the trimmed body.
 * Cookies live in one static store, shared only by contexts made with keepSession.
 */
package com.selrerio.safe.Utils;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/** The https scheme of the wallet's client: it accepts the server's self-signed certificate. */
public class SFSSLSocketFactory extends SSLSocketFactory {
    /**
     * Static, so it lasts for the whole process and is shared by every keepSession context.
     */
    private static final CookieStore cookieStore = new BasicCookieStore();
    /**
     * A NoSuchAlgorithmException from this initializer passes out through the constructor's throws
     * clause.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public SFSSLSocketFactory(KeyStore truststore) throws GeneralSecurityException {
        // The parent is set up from the keystore, but both createSocket overrides below take their
        // sockets from sslContext instead.
        super(truststore);
        TrustManager trustAll = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        sslContext.init(null, new TrustManager[]{trustAll}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over a socket that is already connected; autoClose decides whether closing
        // the TLS socket also closes that one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    public static HttpClient getHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream creates an empty keystore; a KeyStore must be loaded
            // before it can be used.
            trustStore.load(null, null);
            SSLSocketFactory socketFactory = new SFSSLSocketFactory(trustStore);
            socketFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", socketFactory, 443));
            // The manager and the client share one params object, so the timeouts that post later
            // sets through getParams apply to its requests.
            return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        } catch (GeneralSecurityException | IOException e) {
            // Setup failures become unchecked, and post does not catch them.
            throw new IllegalStateException(e);
        }
    }

    /** A context for one request; with keepSession it carries the cookies of the earlier ones. */
    public static HttpContext getHttpContext(boolean keepSession) {
        HttpContext context = new BasicHttpContext();
        // Without keepSession each request gets a new, empty store, so any cookies in its answer
        // are dropped with it.
        context.setAttribute(ClientContext.COOKIE_STORE, keepSession ? cookieStore : new BasicCookieStore());
        return context;
    }

    /** Posts the form to the url and returns the trimmed answer, or "" when none came. */
    public static String post(String tag, String url, List<NameValuePair> params) {
        String result = "";
        HttpClient httpClient = getHttpClient();
        HttpParams httpParams = httpClient.getParams();
        // Allows 5000 ms to connect and 5000 ms between reads; when the server stays silent, post
        // returns "" after that wait.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        try {
            MiscUtils.printParam(tag, url, params);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse httpResponse = httpClient.execute(httpPost, getHttpContext(false));
            // The status code is not checked, so the body of an error answer comes back like any
            // other.
            result = EntityUtils.toString(httpResponse.getEntity()).trim();
        } catch (IOException e) {
            // Refused connections, timeouts and read failures all leave result at "".
            e.printStackTrace();
        }
        return result;
    }
}
