/*
 * Calls one method of a SOAP 1.0 .NET web service through ksoap2 and returns the first property of
 * the response as a string. The call is blocking.
 */
package com.dranonex.jcy.utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * 调用 AppService（.NET WebService）的方法
 */
public class SoapUtil {

    /**
     * 在子线程调用
     *
     * @return 方法返回的 JSON；请求失败为 null
     */
    public static String call(String endPoint, String methodName, Map<String, String> properties) {
        // The namespace is reused below to build the SOAP action, as namespace plus method name.
        SoapObject rpc = new SoapObject("http://tempuri.org/", methodName);
        // Parameters are added in the map's iteration order. A null map throws here, while an
        // empty map sends a call with no arguments.
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            rpc.addProperty(entry.getKey(), entry.getValue());
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.bodyOut = rpc;
        // The dotNet flag switches ksoap2 to .NET-style encoding.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        try {
            new HttpTransportSE(endPoint).call("http://tempuri.org/" + methodName, envelope);
        } catch (IOException | XmlPullParserException e) {
            LogUtil.e("--" + methodName + "--", e.toString());
        }
        // Any response body that is not a SoapObject is treated as failure and gives null.
        SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
        // Property 0 is taken as the method's result, converted to a string.
        return object == null ? null : object.getProperty(0).toString();
    }
}
