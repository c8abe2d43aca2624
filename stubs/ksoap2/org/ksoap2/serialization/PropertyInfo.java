// Stand-in for ksoap2-android's PropertyInfo (the library is not served): the expected type of a value.
package org.ksoap2.serialization;

public class PropertyInfo {
    public Object type;
}
