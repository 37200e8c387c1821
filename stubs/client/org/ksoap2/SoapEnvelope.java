/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by any registry reached here): the
 * members this app calls, written from its callers.
 */
package org.ksoap2;

/** A SOAP envelope: what goes out (bodyOut) and what came back (bodyIn, null until a call succeeds). */
public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
