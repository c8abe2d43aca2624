// Stand-in for ksoap2-android's SoapSerializationEnvelope (the library is not served): keeps the
// marshals registered for XML types, with the members that br.gov.branotor.webservice calls.
package org.ksoap2.serialization;

import java.util.HashMap;
import java.util.Map;

public class SoapSerializationEnvelope {
    public String xsd = "http://www.w3.org/2001/XMLSchema";
    private final Map<String, Marshal> marshals = new HashMap<>();
    private final Map<String, Class> classes = new HashMap<>();

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        marshals.put(namespace + ":" + name, marshal);
        classes.put(namespace + ":" + name, clazz);
    }
}
