/*
 * Teaches a ksoap2 envelope to read and write XSD float, double and decimal values. register maps
 * each type name to its Java class with this marshal, and readInstance picks the class from the
 * element name.
 */
package br.gov.branotor.webservice;

import java.io.IOException;
import java.math.BigDecimal;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalFloat implements Marshal {

	@Override
	public Object readInstance(final XmlPullParser parser, final String namespace, final String name, 
			final PropertyInfo expected) throws IOException, XmlPullParserException {
		final Object instance;
		
		String textValue = parser.nextText();
		
		// The element text is parsed by the chosen constructor, so text that is not a number makes
		// it throw NumberFormatException.
		if (name.equals("float")) {
			instance = new Float(textValue);
		}
		else if (name.equals("double")) {
			instance = new Double(textValue);
		}
		else if (name.equals("decimal")) {
			instance = new BigDecimal(textValue);
		}
		else {
			// Any element name other than the three registered in register is rejected.
			throw new RuntimeException("float, double, or decimal expected");
		}

		return instance;
	}

	
	@Override
	public void writeInstance(final XmlSerializer xmlSerializer, final Object instance)
			throws IOException {
		// Writes the value's toString, for example 1.5 for Float 1.5f or 0.10 for BigDecimal
		// "0.10".
		xmlSerializer.text(instance.toString());
	}

	
	@Override
	public void register(final SoapSerializationEnvelope cm) {
		cm.addMapping(cm.xsd, "float", Float.class, this);
		cm.addMapping(cm.xsd, "double", Double.class, this);
		cm.addMapping(cm.xsd, "decimal", BigDecimal.class, this);
	}
	
}
