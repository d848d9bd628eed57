/*
 * Stand-in for the Wi-Fi module device that the app's module set-up screens talk to (through
 * CloudModuleNetHelper). Not the device's firmware: a small TCP server on 127.0.0.1 that answers
 * in the same wire form, with its account, visible access points and first site read from a data
 * file (stubs/module-device/module-device.properties).
 */
package com.fenlevex.ecloud.stub.module;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the Wi-Fi module device.
 *
 * Wire form, both ways: a header of 1024 bytes holding
 * {@code <header><code>C</code><result>ACK|NACK</result><length>N</length></header>} padded with
 * spaces (result in answers only), then N bytes of XML body {@code <body>...</body>}.
 *
 * Codes: 10 init and 110 connect (ACK); 20 login (ACK when id and passwd match the data file);
 * 30 AP list (the file's APs, check "1" on the saved one); 50 save AP (ACK when the AP is in range
 * and its password is right, or for the wired LAN); 60 load AP (the saved AP and network, or no AP and DHCP);
 * 70 register (ACK when res echoes the req of the last site answer and the names are given; the
 * registration becomes the site); 80 site; 90 complete (ACK once an AP is saved). 31, 61 and 81
 * are the app's receipts and get no answer. Saved AP and registration live as long as the server.
 *
 * Run alone: {@code java -cp target/test-classes com.fenlevex.ecloud.stub.module.ModuleDevice
 * [port] [data file]} (defaults 9000 and stubs/module-device/module-device.properties); the app
 * finds it through its Config settings MODULE_HOST=127.0.0.1 and MODULE_PORT=port.
 */
public class ModuleDevice implements Closeable {
	public static final int HEADER_LENGTH = 1024;
	public static final String DEFAULT_DATA_FILE = "stubs/module-device/module-device.properties";

	private static final String ACK = "ACK";
	private static final String NACK = "NACK";
	private static final String[] AP_FIELDS = { "ssid", "security", "passwd", "index" };
	private static final String[] NETWORK_FIELDS = { "dhcp", "static", "ip", "mask", "gateway" };
	private static final String[] SITE_FIELDS = { "site_name", "site_addr", "comm_period", "site_code", "idu_unit" };

	private final Properties mData = new Properties();
	private final ServerSocket mServer;
	private final Thread mAcceptThread;

	private Map<String, String> mSavedAp = null;
	private String mSiteXml;
	private int mReq = 0;

	public ModuleDevice(int port, File dataFile) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			mData.load(reader);
		}
		mSiteXml = initialSiteXml();
		mServer = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		mAcceptThread = new Thread(this::acceptLoop, "module-device");
		mAcceptThread.setDaemon(true);
		mAcceptThread.start();
	}

	public int getPort() {
		return mServer.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		mServer.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
		File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
		ModuleDevice device = new ModuleDevice(port, data);
		System.out.println("module device stand-in on 127.0.0.1:" + device.getPort());
		device.mAcceptThread.join();
	}

	private void acceptLoop() {
		while (!mServer.isClosed()) {
			try {
				Socket socket = mServer.accept();
				Thread connection = new Thread(() -> serve(socket), "module-device-connection");
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
			while (true) {
				byte[] header = new byte[HEADER_LENGTH];
				if (readFully(in, header) < HEADER_LENGTH)
					return;
				Element head = parse(new String(header, StandardCharsets.UTF_8).trim());
				int code = Integer.parseInt(text(head, "code").trim());
				byte[] body = new byte[Integer.parseInt(text(head, "length").trim())];
				if (readFully(in, body) < body.length)
					return;
				Element request = body.length > 0 ? parse(new String(body, StandardCharsets.UTF_8)) : null;
				answer(code, request, out);
			}
		} catch (Exception e) {
			// a broken connection ends only itself
		}
	}

	private synchronized void answer(int code, Element request, OutputStream out) throws IOException {
		switch (code) {
		case 10:
		case 110:
			reply(out, code, ACK, null);
			break;
		case 20:
			boolean account = mData.getProperty("login.id", "").equals(text(request, "id"))
					&& mData.getProperty("login.passwd", "").equals(text(request, "passwd"));
			reply(out, code, account ? ACK : NACK, null);
			break;
		case 30:
			reply(out, code, ACK, apListXml());
			break;
		case 50:
			reply(out, code, saveAp(request) ? ACK : NACK, null);
			break;
		case 60:
			reply(out, code, ACK, savedApXml());
			break;
		case 70:
			reply(out, code, register(request) ? ACK : NACK, null);
			break;
		case 80:
			mReq++;
			reply(out, code, ACK, "<body><req>" + mReq + "</req>" + mSiteXml + "</body>");
			break;
		case 90:
			reply(out, code, mSavedAp != null ? ACK : NACK, null);
			break;
		case 31:
		case 61:
		case 81:
			break;
		default:
			reply(out, code, NACK, null);
			break;
		}
	}

	private String apListXml() {
		StringBuilder xml = new StringBuilder("<body>");
		for (int i = 1; mData.getProperty("ap." + i + ".ssid") != null; i++) {
			String ssid = mData.getProperty("ap." + i + ".ssid");
			boolean saved = mSavedAp != null && ssid.equals(mSavedAp.get("ssid"));
			xml.append("<ap>").append(element("ssid", ssid))
					.append(element("security", mData.getProperty("ap." + i + ".security", "NONE")))
					.append(element("level", mData.getProperty("ap." + i + ".level", "0")))
					.append(element("check", saved ? "1" : "0")).append("</ap>");
		}
		return xml.append("</body>").toString();
	}

	/** Wired LAN (index 5 or ssid Ethernet) takes DHCP or a full static address; an AP must be in range with its password. */
	private boolean saveAp(Element request) {
		Element ap = child(request, "ap");
		Map<String, String> saved = new LinkedHashMap<String, String>();
		for (String field : AP_FIELDS)
			saved.put(field, text(ap, field));
		for (String field : NETWORK_FIELDS)
			saved.put(field, text(request, field));

		String ssid = saved.get("ssid").trim();
		if (ssid.isEmpty())
			return false;

		if ("5".equals(saved.get("index")) || "Ethernet".equals(ssid)) {
			if ("0".equals(saved.get("dhcp"))
					&& (saved.get("ip").isEmpty() || saved.get("mask").isEmpty() || saved.get("gateway").isEmpty()))
				return false;
		} else {
			int i = 1;
			while (mData.getProperty("ap." + i + ".ssid") != null && !mData.getProperty("ap." + i + ".ssid").equals(ssid))
				i++;
			if (mData.getProperty("ap." + i + ".ssid") == null)
				return false;
			if (!"NONE".equalsIgnoreCase(mData.getProperty("ap." + i + ".security", "NONE"))
					&& !mData.getProperty("ap." + i + ".passwd", "").equals(saved.get("passwd")))
				return false;
		}
		mSavedAp = saved;
		return true;
	}

	private String savedApXml() {
		if (mSavedAp == null)
			return "<body>" + element("dhcp", "1") + "</body>";
		StringBuilder xml = new StringBuilder("<body><ap>");
		for (String field : AP_FIELDS)
			xml.append(element(field, mSavedAp.get(field)));
		xml.append(element("check", "1")).append("</ap>");
		for (String field : NETWORK_FIELDS)
			xml.append(element(field, mSavedAp.get(field)));
		return xml.append("</body>").toString();
	}

	private boolean register(Element request) {
		if (!String.valueOf(mReq).equals(text(request, "res")) || text(request, "site_name").trim().isEmpty()
				|| text(request, "site_addr").trim().isEmpty())
			return false;
		Element odu = child(request, "odu");
		if (odu == null || text(odu, "odu_name").trim().isEmpty())
			return false;

		StringBuilder site = new StringBuilder();
		for (String field : SITE_FIELDS)
			site.append(element(field, text(request, field)));
		site.append(serialize(odu));
		mSiteXml = site.toString();
		return true;
	}

	private String initialSiteXml() {
		StringBuilder idu = new StringBuilder();
		int count = 0;
		for (int i = 1; mData.getProperty("site.idu." + i + ".content") != null; i++, count++) {
			idu.append("<idu>").append(element("content", mData.getProperty("site.idu." + i + ".content")))
					.append(element("name", mData.getProperty("site.idu." + i + ".name", "")))
					.append(element("type", mData.getProperty("site.idu." + i + ".type", ""))).append("</idu>");
		}
		StringBuilder site = new StringBuilder();
		for (String field : SITE_FIELDS)
			site.append(element(field, "idu_unit".equals(field) ? String.valueOf(count) : mData.getProperty("site." + field, "")));
		site.append("<odu>").append(element("content", mData.getProperty("site.odu.content", "0")))
				.append(element("odu_name", mData.getProperty("site.odu.odu_name", "")))
				.append(element("idu_unit", String.valueOf(count))).append(idu).append("</odu>");
		return site.toString();
	}

	// ---- wire form ----

	private static void reply(OutputStream out, int code, String result, String body) throws IOException {
		byte[] bodyBytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		String text = "<header><code>" + code + "</code><result>" + result + "</result><length>" + bodyBytes.length
				+ "</length></header>";
		byte[] header = new byte[HEADER_LENGTH];
		Arrays.fill(header, (byte) ' ');
		byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(textBytes, 0, header, 0, textBytes.length);
		out.write(header);
		out.write(bodyBytes);
		out.flush();
	}

	private static int readFully(InputStream in, byte[] buffer) throws IOException {
		int total = 0;
		while (total < buffer.length) {
			int n = in.read(buffer, total, buffer.length - total);
			if (n < 0)
				break;
			total += n;
		}
		return total;
	}

	private static Element parse(String xml) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		return document.getDocumentElement();
	}

	private static Element child(Element parent, String name) {
		if (parent == null)
			return null;
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && ((Element) node).getTagName().equals(name))
				return (Element) node;
		}
		return null;
	}

	/** Text of the named child element, "" when there is none. */
	private static String text(Element parent, String name) {
		Element child = child(parent, name);
		return child == null ? "" : child.getTextContent();
	}

	private static String serialize(Element element) {
		StringBuilder xml = new StringBuilder("<" + element.getTagName() + ">");
		boolean hasChildren = false;
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				hasChildren = true;
				xml.append(serialize((Element) node));
			}
		}
		if (!hasChildren)
			xml.append(escape(element.getTextContent()));
		return xml.append("</").append(element.getTagName()).append(">").toString();
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String value) {
		if (value == null)
			return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
