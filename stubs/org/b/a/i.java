// Stand-in for ksoap2's SoapPrimitive (obfuscated org.b.a.i): the text of a simple SOAP result.
package org.b.a;

public class i {
	private final String text;

	i(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
