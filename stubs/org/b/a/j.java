// Stand-in for ksoap2's SoapSerializationEnvelope (obfuscated org.b.a.j): writes a SOAP 1.1 envelope
// around the request object b and reads the result of the reply. Fields as the callers name them:
// b = bodyOut, p = dotNet, e = encodingStyle (the callers put the request charset there), a() = getResponse.
package org.b.a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class j {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Object b;
	public boolean p;
	public String e;
	private Object response;

	/** Only version 110 (SOAP 1.1) is spoken. */
	public j(int version) {
		if (version != 110) {
			throw new IllegalArgumentException("only SOAP 1.1 (110) is supported");
		}
	}

	/** getResponse: the first child of the reply's method element, or null when it had none. */
	public Object a() {
		return response;
	}

	/** The request charset: e when it names one, else UTF-8. */
	public Charset charset() {
		try {
			return Charset.forName(e);
		} catch (Exception ex) {
			return Charset.forName("UTF-8");
		}
	}

	/** The request envelope. dotNet style puts the properties in the method's namespace. */
	public byte[] request() {
		h call = (h) b;
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"").append(charset().name()).append("\"?>");
		s.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Body>");
		String tag = p ? call.name : "n0:" + call.name;
		s.append('<').append(tag).append(p ? " xmlns=\"" : " xmlns:n0=\"").append(esc(call.namespace)).append("\">");
		for (int k = 0; k < call.keys.size(); k++) {
			Object v = call.values.get(k);
			String key = call.keys.get(k);
			if (v == null) {
				s.append('<').append(key).append(" i:nil=\"true\"/>");
			} else {
				String type = v instanceof Integer || v instanceof Long ? "d:int" : v instanceof Boolean ? "d:boolean" : "d:string";
				s.append('<').append(key).append(p ? "" : " i:type=\"" + type + "\"").append('>')
						.append(esc(String.valueOf(v))).append("</").append(key).append('>');
			}
		}
		s.append("</").append(tag).append("></v:Body></v:Envelope>");
		return s.toString().getBytes(charset());
	}

	/** Reads a reply envelope; a soap:Fault is thrown as an IOException. */
	public void reply(byte[] xml) throws IOException, XmlPullParserException {
		response = null;
		Element body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
			body = child(env);
			while (body != null && !"Body".equals(body.getLocalName())) {
				body = next(body);
			}
		} catch (Exception ex) {
			throw new XmlPullParserException("bad SOAP reply: " + ex.getMessage());
		}
		if (body == null) {
			throw new XmlPullParserException("SOAP reply has no Body");
		}
		Element method = child(body);
		if (method != null && "Fault".equals(method.getLocalName()) && ENV.equals(method.getNamespaceURI())) {
			throw new IOException("SOAP fault " + text(method, "faultcode") + ": " + text(method, "faultstring"));
		}
		Element result = method == null ? null : child(method);
		if (result != null && !"true".equals(result.getAttributeNS(XSI, "nil"))) {
			response = new i(result.getTextContent());
		}
	}

	private static String text(Element parent, String name) {
		for (Element c = child(parent); c != null; c = next(c)) {
			if (name.equals(c.getLocalName())) {
				return c.getTextContent();
			}
		}
		return "";
	}

	private static Element child(Element e) {
		Node n = e.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element next(Element e) {
		Node n = e.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
