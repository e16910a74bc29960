// Stand-in for ksoap2's HttpTransportSE: POSTs a SOAP 1.1 envelope to the URL
// with HttpURLConnection and hands the reply to the envelope. HTTP errors and faults are IOExceptions.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** headers are not used (the callers pass null). */
	public void call(String soapAction, SoapSerializationEnvelope envelope, List headers) throws IOException, XmlPullParserException {
		byte[] body = envelope.request();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(20000);
			c.setReadTimeout(60000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			// For SOAP 1.1 the library sends a fixed UTF-8 text/xml type instead of the envelope's
			// charset.
			c.setRequestProperty("Content-Type", "text/xml; charset=" + envelope.charset().name().toLowerCase());
			// The library sends soapAction as it is given, without adding quotes; only a null
			// soapAction becomes two quote marks.
			c.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			c.setFixedLengthStreamingMode(body.length);
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
			int status = c.getResponseCode();
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			byte[] reply = in == null ? new byte[0] : readAll(in);
			if (status != 200) {
				String type = c.getContentType();
				if (status == 500 && type != null && type.contains("xml") && reply.length > 0) {
					envelope.reply(reply); // throws the fault it carries
				}
				throw new IOException("HTTP " + status + " from " + url);
			}
			envelope.reply(reply);
		} finally {
			c.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}
}
