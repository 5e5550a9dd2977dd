package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the Twitter API and the TwitPic image host, which can't be reached from here: a
 * small local HTTP server. twitter4j reaches the API through its own settings (twitter4j.properties
 * points its OAuth and REST base URLs at 127.0.0.1:18080); TwitPic's fixed https://twitpic.com
 * reaches port 443 here through the JVM's hosts file and a certificate made at build time.
 *
 * It does OAuth's three steps for real: it issues a request token, shows a page whose links send
 * the browser to the app's callback with a verifier (or a denial), trades token and verifier for
 * an access token, and then accepts only issued access tokens for verify_credentials, status
 * updates and image uploads, which it keeps in statuses and images.
 */
public class TwitterApi {
	public static final int PORT = 18080;
	public static final String SCREEN_NAME = "kiwi_player";
	private static TwitterApi instance;

	public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> images = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final List<String> accessTokens = new ArrayList<String>();
	private int issued;

	/** Starts both servers once for this JVM. */
	public static synchronized TwitterApi get() throws Exception {
		if (instance == null) {
			instance = new TwitterApi();
		}
		return instance;
	}

	private TwitterApi() throws Exception {
		HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		api.createContext("/oauth/request_token", this::requestToken);
		api.createContext("/oauth/authenticate", this::authenticate);
		api.createContext("/oauth/access_token", this::accessToken);
		api.createContext("/1.1/account/verify_credentials.json", ex -> {
			if (authorized(ex, ex.getRequestHeaders().getFirst("Authorization"))) {
				reply(ex, 200, user());
			}
		});
		api.createContext("/1.1/statuses/update.json", this::update);
		api.start();

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		HttpsServer twitpic = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		twitpic.setHttpsConfigurator(new HttpsConfigurator(tls));
		twitpic.createContext("/api/2/upload.json", this::upload);
		twitpic.start();
	}

	/**
	 * Twitter refuses a request whose consumer key it doesn't know; this stub issues a request
	 * token to any request.
	 */
	private synchronized void requestToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = oauthParams(ex);
		String token = "request-" + (++issued);
		callbacks.put(token, oauth.get("oauth_callback"));
		reply(ex, 200, "oauth_token=" + token + "&oauth_token_secret=secret-" + issued + "&oauth_callback_confirmed=true");
	}

	/**
	 * Twitter's page asks the user to sign in and approve the app; this one only offers the two
	 * links.
	 */
	private synchronized void authenticate(HttpExchange ex) throws IOException {
		String token = form(ex.getRequestURI().getRawQuery()).get("oauth_token");
		String callback = callbacks.get(token);
		if (callback == null) {
			reply(ex, 404, "unknown request token");
			return;
		}
		String verifier = "verifier-" + (++issued);
		verifiers.put(token, verifier);
		reply(ex, 200, "<html><body><a id=\"allow\" href=\"" + callback + "?oauth_token=" + token + "&oauth_verifier="
				+ verifier + "\">Authorize</a> <a id=\"deny\" href=\"" + callback + "?denied=" + token + "\">Cancel</a></body></html>");
	}

	private synchronized void accessToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = oauthParams(ex);
		String verifier = verifiers.remove(oauth.get("oauth_token"));
		if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
			reply(ex, 401, "invalid verifier");
			return;
		}
		String token = "access-" + (++issued);
		accessTokens.add(token);
		reply(ex, 200, "oauth_token=" + token + "&oauth_token_secret=secret-" + issued + "&user_id=1&screen_name=" + SCREEN_NAME);
	}

	/**
	 * Twitter refuses a duplicate or overlong status; this stub keeps any text.
	 */
	private void update(HttpExchange ex) throws IOException {
		if (authorized(ex, ex.getRequestHeaders().getFirst("Authorization"))) {
			String text = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("status");
			statuses.add(text);
			reply(ex, 200, "{\"id\":" + statuses.size() + ",\"id_str\":\"" + statuses.size() + "\",\"text\":\""
					+ text.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"user\":" + user() + "}");
		}
	}

	/**
	 * TwitPic needs its API key and checks this header with the service named in
	 * X-Auth-Service-Provider; this stub ignores both, checks only for a token it issued and keeps
	 * the message but not the media.
	 */
	private void upload(HttpExchange ex) throws IOException {
		if (authorized(ex, ex.getRequestHeaders().getFirst("X-Verify-Credentials-Authorization"))) {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			Matcher message = Pattern.compile("name=\"message\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)").matcher(body);
			images.add(message.find() ? message.group(1) : "");
			String id = "p" + images.size();
			reply(ex, 200, "{\"id\":\"" + id + "\",\"url\":\"http://twitpic.com/" + id + "\"}");
		}
	}

	/**
	 * Twitter also checks each request's OAuth signature; this stub checks only that the token is
	 * one it issued.
	 */
	private synchronized boolean authorized(HttpExchange ex, String header) throws IOException {
		if (accessTokens.contains(oauth(header).get("oauth_token"))) {
			return true;
		}
		reply(ex, 401, "{\"errors\":[{\"message\":\"Invalid or expired token\",\"code\":89}]}");
		return false;
	}

	/**
	 * Twitter's user object has many more fields than these four.
	 */
	private static String user() {
		return "{\"id\":1,\"id_str\":\"1\",\"screen_name\":\"" + SCREEN_NAME + "\",\"name\":\"Kiwi Player\"}";
	}

	/** The OAuth parameters of a request: its Authorization header's and its form body's. */
	static Map<String, String> oauthParams(HttpExchange ex) throws IOException {
		Map<String, String> params = oauth(ex.getRequestHeaders().getFirst("Authorization"));
		params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		return params;
	}

	/** The parameters of an OAuth Authorization header. */
	static Map<String, String> oauth(String header) {
		Map<String, String> params = new HashMap<String, String>();
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header == null ? "" : header);
		while (m.find()) {
			params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		}
		return params;
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (encoded == null ? "" : encoded).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
