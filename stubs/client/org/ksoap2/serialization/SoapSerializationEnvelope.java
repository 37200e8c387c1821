/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (not served): the members this app calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Set by the callers for an ASP.NET service; the request is written in its document style either way. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
