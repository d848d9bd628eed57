package com.fenlevex.ecloud.module;

import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Socket client for the Wi-Fi module, driven step by step by CloudModuleNetFunction: init(),
 * makeSendXml(), open(), send(), parseResponse(), close(). Each step returns TRUE or the
 * CloudModuleNetResult of the failure; a parsed response returns MODULE_SERVER_RESPONSE_ACK or
 * MODULE_SERVER_RESPONSE_NACK.
 *
 * Wire form, both ways: a header of CloudModuleNetCommon.header_length bytes, then an XML body.
 * The header is the UTF-8 text
 * {@code <header><code>CODE</code><result>ACK|NACK</result><length>N</length></header>}
 * padded with spaces to header_length: CODE is the protocol code, N the byte length of the body
 * that follows, and result appears in responses only. The body is a {@code <body>} element whose
 * fields carry the names CloudModuleNetCommon gives (ssid, security, site_name, odu, idu, ...).
 * Received XML is handed on as JSON in the way callers read it: {"body":{...}}, an element with
 * children becomes an object, a repeated element an array, a text element a string.
 *
 * The module is reached at the Config settings MODULE_HOST and MODULE_PORT when they are set, and
 * at CloudModuleNetCommon.server_name / server_port otherwise.
 */
public class CloudModuleNetHelper {
	private static final String TAG = "CloudModuleNetHelper";

	/** Config key: host name or address of the module; empty means CloudModuleNetCommon.server_name. */
	public static final String CONFIG_MODULE_HOST = "MODULE_HOST";
	/** Config key: TCP port of the module; empty means CloudModuleNetCommon.server_port. */
	public static final String CONFIG_MODULE_PORT = "MODULE_PORT";

	// header and request fields of this wire form that CloudModuleNetCommon does not name
	private static final String XML_header = "header";
	private static final String XML_code = "code";
	private static final String XML_result = "result";
	private static final String XML_length = "length";
	private static final String XML_login_id = "id";

	// stored AP fields inside <ap>, and the network fields beside it
	private static final String[] AP_FIELDS = { CloudModuleNetCommon.KEY_MODULE_APLIST_ssid,
			CloudModuleNetCommon.KEY_MODULE_APLIST_security, CloudModuleNetCommon.KEY_MODULE_APLIST_passwd,
			CloudModuleNetCommon.KEY_MODULE_APLIST_index };
	private static final String[] AP_NETWORK_FIELDS = { CloudModuleNetCommon.KEY_MODULE_APLIST_dhcp,
			CloudModuleNetCommon.KEY_MODULE_APLIST_static, CloudModuleNetCommon.KEY_MODULE_APLIST_ip,
			CloudModuleNetCommon.KEY_MODULE_APLIST_mask, CloudModuleNetCommon.KEY_MODULE_APLIST_gateway };

	private int mProtocol = 0;

	private Socket mSocket = null;
	private InputStream mInput = null;
	private OutputStream mOutput = null;

	private byte[] mSendBody = null;
	private String mResponseResult = null;
	private byte[] mResponseBody = null;

	private String mLoginId = "";
	private String mLoginPasswd = "";

	private JSONObject mApInfo = new JSONObject();
	private JSONObject mSiteInfo = new JSONObject();
	private ArrayList<CloudModuleApListData> mApList = new ArrayList<CloudModuleApListData>();

	/**
	 * Sets the protocol code of the next packet. A new request (pNewRequest true) also forgets the
	 * last response; a follow-up (false) keeps the socket and the data already fetched.
	 */
	public void init(int protocol, boolean pNewRequest) {
		mProtocol = protocol;
		mSendBody = null;
		if (pNewRequest) {
			mResponseResult = null;
			mResponseBody = null;
		}
	}

	public void setModuleAccountInfo(String id, String passwd) {
		mLoginId = id == null ? "" : id;
		mLoginPasswd = passwd == null ? "" : passwd;
	}

	/** AP to save (SAVEAP); after LOADAP, the stored AP as {"body":{"ap":{...},"dhcp":...}}. */
	public void setApInfo(JSONObject data) {
		mApInfo = data == null ? new JSONObject() : data;
	}

	public JSONObject getApInfo() {
		return mApInfo;
	}

	/** Registration to send (REGISTER); after SITE, the module's site as {"body":{...}}. */
	public void setSiteInfo(JSONObject data) {
		mSiteInfo = data == null ? new JSONObject() : data;
	}

	public JSONObject getSiteInfo() {
		return mSiteInfo;
	}

	public ArrayList<CloudModuleApListData> getApList() {
		return mApList;
	}

	//// ===================================================================================
	// Request bodies, one per protocol code
	//// ===================================================================================
	public CloudModuleNetResult makeSendXml() {
		StringBuilder xml = new StringBuilder();
		try {
			switch (mProtocol) {
			case CloudModuleNetCommon.INITCONNECT:
				makeInitConnectXml(xml);
				break;
			case CloudModuleNetCommon.LOGIN:
				makeLoginXml(xml);
				break;
			case CloudModuleNetCommon.APLIST:
				makeApListXml(xml);
				break;
			case CloudModuleNetCommon.SAVEAP:
				makeSaveApXml(xml);
				break;
			case CloudModuleNetCommon.LOADAP:
				makeLoadApXml(xml);
				break;
			case CloudModuleNetCommon.REGISTER:
				makeRegisterXml(xml);
				break;
			case CloudModuleNetCommon.SITE:
				makeSiteXml(xml);
				break;
			case CloudModuleNetCommon.COMPLETE:
				makeCompleteXml(xml);
				break;
			case CloudModuleNetCommon.CONNECT:
				makeConnectXml(xml);
				break;
			case CloudModuleNetCommon.APLIST_RES_ACK:
			case CloudModuleNetCommon.LOADAP_RES_ACK:
			case CloudModuleNetCommon.SITE_RES_ACK:
				makeResponseAckXml(xml);
				break;
			default:
				Log.e(TAG, "makeSendXml unknown protocol = " + mProtocol);
				return CloudModuleNetResult.PROTOCOL_1001_ERROR;
			}
		} catch (Exception e) {
			Log.e(TAG, "makeSendXml Exception = " + e.getMessage());
			return CloudModuleNetResult.NETWORK_MAKE_XML_BODY_ERROR;
		}
		mSendBody = xml.toString().getBytes(StandardCharsets.UTF_8);
		return CloudModuleNetResult.TRUE;
	}

	private void makeInitConnectXml(StringBuilder xml) {
		emptyBody(xml);
	}

	private void makeLoginXml(StringBuilder xml) {
		xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
		element(xml, XML_login_id, mLoginId);
		element(xml, CloudModuleNetCommon.KEY_MODULE_APLIST_passwd, mLoginPasswd);
		xml.append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
	}

	private void makeApListXml(StringBuilder xml) {
		emptyBody(xml);
	}

	/** {@code <body><ap>ssid, security, passwd, index</ap>dhcp, static, ip, mask, gateway</body>} */
	private void makeSaveApXml(StringBuilder xml) {
		xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
		xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_ap));
		for (String field : AP_FIELDS) {
			if (mApInfo.has(field))
				element(xml, field, mApInfo.optString(field));
		}
		xml.append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_ap));
		for (String field : AP_NETWORK_FIELDS) {
			if (mApInfo.has(field))
				element(xml, field, mApInfo.optString(field));
		}
		xml.append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
	}

	private void makeLoadApXml(StringBuilder xml) {
		emptyBody(xml);
	}

	/**
	 * The registration in the form SITE answers with: site fields, then one odu holding its
	 * address (content), name, idu_unit and the idu entries (content, name, idu_id, type). The
	 * registration JSON carries the idu list as the text of a JSON array.
	 */
	private void makeRegisterXml(StringBuilder xml) throws JSONException {
		xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_res, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_res));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_site_name, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_site_name));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_site_addr, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_site_addr));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_comm_period, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_comm_period));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_site_code, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_site_code));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_idu_unit, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_idu_unit));

		xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_odu));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_content, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_odu));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_odu_name, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_odu_name));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_idu_unit, mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_idu_unit));
		String idu = mSiteInfo.optString(CloudModuleNetCommon.KEY_MODULE_XML_idu);
		JSONArray iduArray = idu.length() > 0 ? new JSONArray(idu) : new JSONArray();
		for (int i = 0; i < iduArray.length(); i++) {
			JSONObject iduObj = iduArray.getJSONObject(i);
			xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_idu));
			element(xml, CloudModuleNetCommon.KEY_MODULE_XML_content, iduObj.optString(CloudModuleNetCommon.KEY_MODULE_XML_content));
			element(xml, CloudModuleNetCommon.KEY_MODULE_XML_idu_name, iduObj.optString(CloudModuleNetCommon.KEY_MODULE_XML_idu_name));
			element(xml, CloudModuleNetCommon.KEY_MODULE_XML_idu_id, iduObj.optString(CloudModuleNetCommon.KEY_MODULE_XML_idu_id));
			element(xml, CloudModuleNetCommon.KEY_MODULE_XML_idu_type, iduObj.optString(CloudModuleNetCommon.KEY_MODULE_XML_idu_type));
			xml.append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_idu));
		}
		xml.append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_odu));
		xml.append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
	}

	private void makeSiteXml(StringBuilder xml) {
		emptyBody(xml);
	}

	private void makeCompleteXml(StringBuilder xml) {
		emptyBody(xml);
	}

	private void makeConnectXml(StringBuilder xml) {
		emptyBody(xml);
	}

	/** The follow-up that tells the module its data arrived: {@code <body><res>ACK</res></body>}. */
	private void makeResponseAckXml(StringBuilder xml) {
		xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
		element(xml, CloudModuleNetCommon.KEY_MODULE_XML_res, CloudModuleNetCommon.VALUE_MODULE_ACK);
		xml.append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
	}

	//// ===================================================================================
	// Socket
	//// ===================================================================================
	public CloudModuleNetResult open() {
		String host = CloudModuleNetCommon.server_name;
		int port = CloudModuleNetCommon.server_port;

		String configHost = Config.get(CONFIG_MODULE_HOST).trim();
		String configPort = Config.get(CONFIG_MODULE_PORT).trim();
		if (configHost.length() > 0)
			host = configHost;

		InetAddress address = null;
		try {
			if (configPort.length() > 0)
				port = Integer.parseInt(configPort);
			address = InetAddress.getByName(host);
		} catch (NumberFormatException e) {
			Log.e(TAG, "open port Exception = " + e.getMessage());
			return CloudModuleNetResult.SOCKET_INETADDRESS_ERROR;
		} catch (UnknownHostException e) {
			Log.e(TAG, "open host Exception = " + e.getMessage());
			return CloudModuleNetResult.SOCKET_INETADDRESS_ERROR;
		}

		mSocket = new Socket();
		try {
			mSocket.connect(new InetSocketAddress(address, port), CloudModuleNetCommon.socket_connect_timeout);
			mSocket.setSoTimeout(CloudModuleNetCommon.socket_timeout);
		} catch (SocketTimeoutException e) {
			return CloudModuleNetResult.SOCKET_TIMEOUT_ERROR;
		} catch (IOException e) {
			Log.e(TAG, "open Exception = " + e.getMessage());
			return CloudModuleNetResult.SOCKET_OPEN_ERROR;
		} catch (IllegalArgumentException e) {
			return CloudModuleNetResult.SOCKET_INETADDRESS_ERROR;
		}

		try {
			mInput = mSocket.getInputStream();
			mOutput = mSocket.getOutputStream();
		} catch (IOException e) {
			return CloudModuleNetResult.SOCKET_GET_STREAM_ERROR;
		}
		return CloudModuleNetResult.TRUE;
	}

	/**
	 * Writes the header and body of the packet made by makeSendXml. With pReceive it then reads the
	 * response header, and with pReceiveBody the response body of the length that header gives.
	 */
	public CloudModuleNetResult send(boolean pReceive, boolean pReceiveBody) {
		if (mSendBody == null || mSendBody.length == 0)
			return CloudModuleNetResult.NETWORK_XML_BODY_EMPTY_ERROR;
		if (mInput == null || mOutput == null)
			return CloudModuleNetResult.SOCKET_INIT_STREAM_ERROR;

		try {
			mOutput.write(makeHeader(mProtocol, mSendBody.length));
		} catch (IOException e) {
			return CloudModuleNetResult.SOCKET_WRITE_HEADER_ERROR;
		}
		try {
			mOutput.write(mSendBody);
			mOutput.flush();
		} catch (IOException e) {
			return CloudModuleNetResult.SOCKET_WRITE_BODY_ERROR;
		}

		if (!pReceive)
			return CloudModuleNetResult.TRUE;

		try {
			byte[] header = new byte[CloudModuleNetCommon.header_length];
			int read = readFully(header);
			if (read == 0)
				return CloudModuleNetResult.MODULE_SERVER_XML_SIZE_ERROR;
			if (read < header.length)
				return CloudModuleNetResult.MODULE_SERVER_XML_HEADER_SIZE_ERROR;

			int length;
			try {
				JSONObject head = parseXml(new String(header, StandardCharsets.UTF_8).trim()).getJSONObject(XML_header);
				mResponseResult = head.optString(XML_result);
				length = Integer.parseInt(head.optString(XML_length).trim());
			} catch (Exception e) {
				Log.e(TAG, "send header Exception = " + e.getMessage());
				return CloudModuleNetResult.MODULE_SERVER_XML_PARSE_ERROR;
			}

			mResponseBody = new byte[0];
			if (pReceiveBody && length > 0) {
				byte[] body = new byte[length];
				if (readFully(body) < length)
					return CloudModuleNetResult.MODULE_SERVER_XML_BODY_SIZE_ERROR;
				mResponseBody = body;
			}
		} catch (SocketTimeoutException e) {
			return CloudModuleNetResult.SOCKET_TIMEOUT_ERROR;
		} catch (IOException e) {
			Log.e(TAG, "send read Exception = " + e.getMessage());
			return CloudModuleNetResult.SOCKET_READ_RESPONSE_XML_ERROR;
		}
		return CloudModuleNetResult.TRUE;
	}

	/**
	 * Reads the answer that send() received: the header's ACK or NACK, then (pBody) the body's
	 * data for the protocol: the AP list, the stored AP or the site.
	 */
	public CloudModuleNetResult parseResponse(boolean pHeader, boolean pBody) {
		if (pHeader) {
			if (CloudModuleNetCommon.VALUE_MODULE_NACK.equals(mResponseResult))
				return CloudModuleNetResult.MODULE_SERVER_RESPONSE_NACK;
			if (!CloudModuleNetCommon.VALUE_MODULE_ACK.equals(mResponseResult))
				return CloudModuleNetResult.MODULE_SERVER_XML_PARSE_ERROR;
		}

		if (pBody) {
			if (mResponseBody == null || mResponseBody.length == 0)
				return CloudModuleNetResult.MODULE_SERVER_XML_BODY_SIZE_ERROR;

			JSONObject response;
			try {
				response = parseXml(new String(mResponseBody, StandardCharsets.UTF_8));
			} catch (Exception e) {
				Log.e(TAG, "parseResponse Exception = " + e.getMessage());
				return CloudModuleNetResult.MODULE_SERVER_XML_PARSE_ERROR;
			}
			if (!response.has(CloudModuleNetCommon.KEY_MODULE_XML_body))
				return CloudModuleNetResult.MODULE_SERVER_XML_PARSE_ERROR;

			switch (mProtocol) {
			case CloudModuleNetCommon.APLIST:
				mApList = makeApList(response.opt(CloudModuleNetCommon.KEY_MODULE_XML_body));
				if (mApList.size() == 0)
					return CloudModuleNetResult.MODULE_SERVER_XML_APLIST_SIZE_ZERO;
				break;
			case CloudModuleNetCommon.LOADAP:
				mApInfo = response;
				break;
			case CloudModuleNetCommon.SITE:
				mSiteInfo = response;
				break;
			}
		}
		return CloudModuleNetResult.MODULE_SERVER_RESPONSE_ACK;
	}

	public CloudModuleNetResult close() {
		CloudModuleNetResult result = CloudModuleNetResult.TRUE;
		try {
			if (mInput != null)
				mInput.close();
			if (mOutput != null)
				mOutput.close();
		} catch (IOException e) {
			result = CloudModuleNetResult.SOCKET_STREAM_CLOSE_ERROR;
		}
		try {
			if (mSocket != null)
				mSocket.close();
		} catch (IOException e) {
			result = CloudModuleNetResult.SOCKET_CLOSE_ERROR;
		}
		mInput = null;
		mOutput = null;
		mSocket = null;
		return result;
	}

	//// ===================================================================================
	// Wire form helpers
	//// ===================================================================================
	private int readFully(byte[] buffer) throws IOException {
		int total = 0;
		while (total < buffer.length) {
			int n = mInput.read(buffer, total, buffer.length - total);
			if (n < 0)
				break;
			total += n;
		}
		return total;
	}

	private static byte[] makeHeader(int code, int length) {
		String text = startTag(XML_header) + startTag(XML_code) + code + endTag(XML_code)
				+ startTag(XML_length) + length + endTag(XML_length) + endTag(XML_header);
		byte[] header = new byte[CloudModuleNetCommon.header_length];
		Arrays.fill(header, (byte) ' ');
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, header, 0, bytes.length);
		return header;
	}

	private static ArrayList<CloudModuleApListData> makeApList(Object body) {
		ArrayList<CloudModuleApListData> list = new ArrayList<CloudModuleApListData>();
		if (!(body instanceof JSONObject))
			return list;
		Object ap = ((JSONObject) body).opt(CloudModuleNetCommon.KEY_MODULE_APLIST_ap);
		JSONArray apArray = new JSONArray();
		if (ap instanceof JSONArray)
			apArray = (JSONArray) ap;
		else if (ap instanceof JSONObject)
			apArray.put(ap);

		for (int i = 0; i < apArray.length(); i++) {
			JSONObject apObj = apArray.optJSONObject(i);
			if (apObj == null)
				continue;
			CloudModuleApListData data = new CloudModuleApListData();
			data.setSsid(apObj.optString(CloudModuleNetCommon.KEY_MODULE_APLIST_ssid));
			data.setSecurity(apObj.optString(CloudModuleNetCommon.KEY_MODULE_APLIST_security));
			data.setLevel(apObj.optInt(CloudModuleNetCommon.KEY_MODULE_APLIST_level));
			data.setCheck(apObj.optString(CloudModuleNetCommon.KEY_MODULE_APLIST_check));
			list.add(data);
		}
		return list;
	}

	/** XML text to {"root": value}, the value built as toJson describes. */
	private static JSONObject parseXml(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// Android's own parser has no such feature and fetches no external DTD or entity.
		}
		factory.setExpandEntityReferences(false);
		Document document = factory.newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		Element root = document.getDocumentElement();
		JSONObject json = new JSONObject();
		json.put(root.getTagName(), toJson(root));
		return json;
	}

	/** An element without child elements gives its text; else an object of its children, a repeated name an array. */
	private static Object toJson(Element element) throws JSONException {
		JSONObject object = null;
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (object == null)
				object = new JSONObject();
			Element child = (Element) node;
			String name = child.getTagName();
			Object value = toJson(child);
			Object old = object.opt(name);
			if (old == null) {
				object.put(name, value);
			} else if (old instanceof JSONArray) {
				((JSONArray) old).put(value);
			} else {
				JSONArray array = new JSONArray();
				array.put(old);
				array.put(value);
				object.put(name, array);
			}
		}
		if (object == null)
			return element.getTextContent();
		return object;
	}

	private static void emptyBody(StringBuilder xml) {
		xml.append(startTag(CloudModuleNetCommon.KEY_MODULE_XML_body)).append(endTag(CloudModuleNetCommon.KEY_MODULE_XML_body));
	}

	private static String startTag(String name) {
		return "<" + name + ">";
	}

	private static String endTag(String name) {
		return "</" + name + ">";
	}

	private static void element(StringBuilder xml, String name, String value) {
		xml.append(startTag(name)).append(escape(value)).append(endTag(name));
	}

	private static String escape(String value) {
		if (value == null)
			return "";
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': text.append("&amp;"); break;
			case '<': text.append("&lt;"); break;
			case '>': text.append("&gt;"); break;
			case '"': text.append("&quot;"); break;
			case '\'': text.append("&apos;"); break;
			default: text.append(c); break;
			}
		}
		return text.toString();
	}
}
