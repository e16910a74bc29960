// Stand-in for ksoap2's SoapObject (obfuscated org.b.a.h): the method element of a SOAP call and its
// named properties, in the order they were added.
package org.b.a;

import java.util.ArrayList;
import java.util.List;

public class h {
	final String namespace;
	final String name;
	final List<String> keys = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public h(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** addProperty: a null value is sent as a nil element. */
	public h b(String key, Object value) {
		keys.add(key);
		values.add(value);
		return this;
	}
}
