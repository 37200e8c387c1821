/*
 * Stand-in for ksoap2's HttpTransportSE (not served): posts a SOAP 1.1 request over HTTP or HTTPS
 * with HttpURLConnection and parses the response body into a SoapObject whose properties are the
 * response element's children (property 0 is the method's result text). A SOAP fault answer is put
 * in bodyIn as a SoapFault and thrown.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        // The body must be a SoapObject, and each property goes out as its toString() text, so a
        // nested SoapObject is written flattened rather than as child elements the way ksoap2
        // writes it.
        byte[] request = write((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setFixedLengthStreamingMode(request.length);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String response = in == null ? "" : read(in);
            // Any response containing the text Fault> is treated as a fault before the HTTP status
            // is checked, so a fault sent with a 500 status still arrives as a SoapFault.
            if (response.contains("Fault>")) {
                SoapFault fault = new SoapFault(text(response, "faultcode"), text(response, "faultstring"));
                envelope.bodyIn = fault;
                throw fault;
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url + ": " + response);
            }
            envelope.bodyIn = parse(response);
        } finally {
            connection.disconnect();
        }
    }

    private static String write(SoapObject body) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV).append("\"><soap:Body>")
                .append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            sb.append('<').append(name).append('>').append(value == null ? "" : escape(value.toString()))
                    .append("</").append(name).append('>');
        }
        return sb.append("</").append(body.getName()).append("></soap:Body></soap:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The text of the response's first element of that name, or "". */
    private static String text(String xml, String element) {
        // If the element is missing, indexOf gives -1, start becomes 0 and the text is "".
        int start = xml.indexOf('>', xml.indexOf("<" + element)) + 1;
        int end = xml.indexOf("</" + element, start);
        return start > 0 && end > start ? xml.substring(start, end) : "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    /** The first element inside soap:Body becomes the SoapObject; its child elements its properties. */
    private static SoapObject parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        SoapObject result = null;
        boolean inBody = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (!inBody) {
                inBody = "Body".equals(parser.getName());
            } else if (result == null) {
                result = new SoapObject(parser.getNamespace(), parser.getName());
            } else {
                // Values are kept as plain Strings where ksoap2 gives SoapPrimitive, and a child
                // that has elements of its own makes nextText throw, so nested results are not
                // parsed.
                result.addProperty(parser.getName(), parser.nextText());
            }
        }
        if (result == null) {
            throw new XmlPullParserException("no SOAP body in the response");
        }
        return result;
    }
}
