/*
 * Stand-in for ksoap2's SoapFault (not served): a SOAP fault answer. The transport puts it in the
 * envelope's bodyIn and throws it, as a call answered with a fault does.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        // getMessage joins code and string; ksoap2's gives the faultstring alone.
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
