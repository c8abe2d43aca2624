// Stand-in for ksoap2-android's SoapFault (the library is not served): a SOAP fault carried as an
// IOException, with the members that br.gov.branotor.webservice calls.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
