// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 envelope around the request
// object bodyOut and reads the result of the reply. The callers put the request charset in
// encodingStyle.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Object bodyOut;
	public boolean dotNet;
	/**
	 * In the library encodingStyle is written into the envelope as the SOAP encodingStyle
	 * attribute; this stub reads it only as the name of the request charset.
	 */
	public String encodingStyle;
	private Object response;

	/** Only version 110 (SOAP 1.1) is spoken. */
	public SoapSerializationEnvelope(int version) {
		// The library also accepts versions 100 and 120; this stub throws for them.
		if (version != 110) {
			throw new IllegalArgumentException("only SOAP 1.1 (110) is supported");
		}
	}

	/** The first child of the reply's method element, or null when it had none. */
	public Object getResponse() {
		return response;
	}

	/** The request charset: encodingStyle when it names one, else UTF-8. */
	public Charset charset() {
		try {
			return Charset.forName(encodingStyle);
		} catch (Exception ex) {
			return Charset.forName("UTF-8");
		}
	}

	/** The request envelope. dotNet style puts the properties in the method's namespace. */
	public byte[] request() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"").append(charset().name()).append("\"?>");
		s.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Body>");
		String tag = dotNet ? call.name : "n0:" + call.name;
		s.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(esc(call.namespace)).append("\">");
		for (int k = 0; k < call.keys.size(); k++) {
			Object v = call.values.get(k);
			String key = call.keys.get(k);
			if (v == null) {
				s.append('<').append(key).append(" i:nil=\"true\"/>");
			} else {
				String type = v instanceof Integer || v instanceof Long ? "d:int" : v instanceof Boolean ? "d:boolean" : "d:string";
				s.append('<').append(key).append(dotNet ? "" : " i:type=\"" + type + "\"").append('>')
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
			// The library parses a fault into a SoapFault, an IOException subclass that
			// getResponse throws; this stub throws a plain IOException while reading the reply.
			throw new IOException("SOAP fault " + text(method, "faultcode") + ": " + text(method, "faultstring"));
		}
		Element result = method == null ? null : child(method);
		if (result != null && !"true".equals(result.getAttributeNS(XSI, "nil"))) {
			// A result that has child elements becomes its joined text here, where the library
			// would build a SoapObject for it.
			response = new SoapPrimitive(result.getTextContent());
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
