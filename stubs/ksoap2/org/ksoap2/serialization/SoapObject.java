// Stand-in for ksoap2-android's SoapObject (the library is not served): an element holding named
// properties in order, with the members that br.gov.branotor.webservice calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The text of the named property; null when it is absent or not a primitive value. */
    public String getPrimitivePropertyAsString(String propertyName) {
        int i = names.indexOf(propertyName);
        Object value = i < 0 ? null : values.get(i);
        return value == null || value instanceof SoapObject ? null : value.toString();
    }
}
