package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad network's server (ad services are not rebuilt), a plain local HTTP server on
 * port 80. The host names the ad code fixes (serve.adnetwork.example, cdn.example) reach it
 * through the JVM's hosts file (stubs/hosts). It answers the playlist request with a plist of
 * settings and a tracker template, an ad fetch with the ad its inventory holds for the asked
 * format (an empty answer when it holds none), the close button's image, and keeps every request
 * it gets in requests.
 */
public class AdServer {
	private static AdServer instance;
	/** Ad HTML by adFormat; a test takes one out to have no ad of that format. */
	public final Map<String, String> inventory = Collections.synchronizedMap(new HashMap<String, String>());
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public static synchronized AdServer get() throws IOException {
		if (instance == null) {
			instance = new AdServer();
		}
		return instance;
	}

	private AdServer() throws IOException {
		inventory.put("inappvideo", "<html><body><h1>Play Kiwi Farm</h1></body></html>");
		inventory.put("vdobanner", "<html><body><b>Kiwi banner</b></body></html>");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/adserver/appResolver.php", ex -> reply(ex, "text/xml", playlist().getBytes(StandardCharsets.UTF_8)));
		server.createContext("/adserver/html5/adFetch/", ex -> {
			String html = inventory.get(TwitterApi.form(ex.getRequestURI().getRawQuery()).get("adFormat"));
			reply(ex, "text/xml", (html == null ? "<ad></ad>" : "<ad><vdoTitle>Sponsored</vdoTitle><skipas>0</skipas><xhtml><![CDATA["
					+ html + "]]></xhtml></ad>").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/adserver/track", ex -> reply(ex, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
		server.createContext("/dev/media/closeButton.png", ex -> {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", png);
			reply(ex, "image/png", png.toByteArray());
		});
		server.start();
	}

	private static String playlist() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
				+ "<key>chsettings</key><dict><key>vdoTitle</key><string>Advertisement</string>"
				+ "<key>vdoAdTO</key><string>2</string><key>skipas</key><integer>0</integer>"
				+ "<key>alpha</key><string>0.5</string></dict>"
				+ "<key>basetracker</key><string>http://serve.adnetwork.example/adserver/track?ak=[vdo_ak]&amp;di=[vdo_di]"
				+ "&amp;at=[vdo_at]&amp;m=[vdo_measure]&amp;du=[vdo_du]&amp;t=[vdo_sign]</string>"
				+ "</dict></plist>";
	}

	private void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		requests.add("http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
