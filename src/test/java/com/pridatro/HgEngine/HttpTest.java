/*
 * Runs the engine view's fetch, post and upload requests against a loopback HttpServer and checks
 * the callbacks that Game records for each request id. serve builds new handlers and a new port
 * before every test, and stop closes the server after it, so received starts empty and base holds
 * a fresh address each time. The handlers give a plain body, an echo that keeps request bodies, a
 * 404, a 201 with a Location header and a page behind Basic auth. answer always sends the exact
 * length and closes the exchange, so the client gets a complete reply.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's HTTP requests against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	HttpServer server;
	/**
	 * Bodies read by the echo handler, in arrival order: index 0 is the first echoed request and
	 * index 1 the second.
	 */
	final List<String> received = new ArrayList<String>();
	String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, and base reads it back after start, so repeated
		// runs don't collide.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/file", ex -> answer(ex, 200, "hello file"));
		server.createContext("/echo", ex -> {
			// ISO-8859-1 maps each byte to one char, so the raw bytes of a multipart body survive
			// in the String unchanged.
			received.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			answer(ex, 200, "ok");
		});
		server.createContext("/missing", ex -> answer(ex, 404, "no such page"));
		server.createContext("/created", ex -> {
			// base is read when a request comes in, after serve has set it, so the Location holds
			// the real port.
			ex.getResponseHeaders().set("Location", base + "/scores/7");
			answer(ex, 201, "created");
		});
		server.createContext("/secret", ex -> answer(ex, 200, "secret")).setAuthenticator(new BasicAuthenticator("kiwi") {
			@Override
			public boolean checkCredentials(String user, String password) {
				// Only this user and password pair passes; any other pair, or none, gets the
				// server's 401 challenge.
				return user.equals("ann") && password.equals("pw");
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	static void answer(HttpExchange ex, int code, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// The declared length must equal the bytes written, or the client would wait for more or
		// get a cut body.
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	@Test
	public void fetchSavesToATempFileThatIsDeletedAfter() {
		Game game = Game.started();
		int id = game.view.fetch(base + "/file");
		String path = HgGLSurfaceView.m_httpClient.getBody(id);
		// The body of a fetch is the path of a file in the hghttptmp directory, not the response
		// text.
		assertTrue(path, path.contains("/hghttptmp/"));
		// The callbacks must come in this order: start, one update, then finish with the path from
		// the hghttptmp part on.
		game.awaitInOrder("requestStarted(" + id + ")", "requestUpdate(" + id + ", 1)",
				"requestFinished(" + id + ", " + path.substring(path.indexOf("/hghttptmp/")) + ")");
		// The temp file is already gone once the finish callback has been recorded.
		assertFalse(new File(path).exists());
	}

	@Test
	public void postAndMultipartUploadSendTheirBodies() {
		Game game = Game.started();
		int post = game.view.post(base + "/echo", "score=12");
		// Temp names count per test: the first request's file is request0 and the second's is
		// request1.
		game.await("requestFinished(" + post + ", /hghttptmp/request0)");
		int upload = game.view.upload(base + "/echo", new String[] { "user", "filename" }, new String[] { "ann", "a.jpg" },
				"PIXELS".getBytes());
		game.await("requestFinished(" + upload + ", /hghttptmp/request1)");
		assertEquals("score=12", received.get(0));
		String multipart = received.get(1);
		assertTrue(multipart, multipart.contains("name=\"user\"\r\n\r\nann"));
		assertTrue(multipart, multipart.contains("name=\"file\"; filename=\"a.jpg\""));
		// The file part's bytes are followed by a line break and the closing boundary, which ends
		// in two dashes.
		assertTrue(multipart, multipart.contains("PIXELS\r\n--WebKitFormBoundaryB0rZPx7G4NzdgTlK--"));
	}

	@Test
	public void credentialsInTheUrlAnswerTheChallengeAndErrorsCarryTheirBody() {
		Game game = Game.started();
		// The user and password ride in the URL's user-info part, and the 401 challenge is
		// answered with them.
		int secret = game.view.fetch(base.replace("http://", "http://ann:pw@") + "/secret");
		game.await("requestFinished(" + secret + ", /hghttptmp/request0)");
		int missing = game.view.fetch(base + "/missing");
		game.await("requestFailed(" + missing + ", no such page)");
		int bad = game.view.fetch("nothing here");
		// A URL without a scheme still reports a start, then fails with the exception's text as
		// its message.
		game.awaitInOrder("requestStarted(" + bad + ")", "requestFailed(" + bad + ", java.net.MalformedURLException: no protocol: nothing here)");
		// The credentials answer only their own host's challenge.
		int other = game.view.fetch(base.replace("127.0.0.1", "localhost") + "/secret");
		// Only the failure is fixed, not its message, so the test polls the recorded lines for a
		// failure line with this id.
		assertTrue(Game.waitFor(10, () -> Game.lines().stream().anyMatch(l -> l.startsWith("requestFailed(" + other + ", "))));
	}

	@Test
	public void aCreatedReplyWithALocationFinishes() {
		Game game = Game.started();
		int created = game.view.post(base + "/created", "score=7");
		// A 201 with a Location header ends as a finished request, with the body in request0 like
		// any other.
		game.await("requestFinished(" + created + ", /hghttptmp/request0)");
	}
}
