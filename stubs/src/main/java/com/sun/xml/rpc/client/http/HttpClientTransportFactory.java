/* Stand-in for the JAX-RPC runtime's HTTP transport: POSTs the SOAP request and reads the reply (also of an
 * HTTP 500 fault); when given a stream, copies both HTTP messages (headers and body) into it. */
package com.sun.xml.rpc.client.http;

import com.sun.xml.rpc.client.ClientTransportFactory;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpClientTransportFactory implements ClientTransportFactory {
    private OutputStream log;

    public HttpClientTransportFactory() {
    }

    public HttpClientTransportFactory(OutputStream log) {
        this.log = log;
    }

    /**
     * The runtime's factory hands out a ClientTransport that works on SOAP message contexts; this
     * stub posts the bytes itself, returns the raw reply, and throws IOException when the reply
     * body is empty.
     */
    public byte[] invoke(String endpoint, String soapAction, byte[] request) throws IOException {
        URL url = new URL(endpoint);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST"); // NOI18N
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8"); // NOI18N
        c.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\""); // NOI18N
        if (log != null) {
            write("POST " + url.getFile() + " HTTP/1.1\r\nHost: " + url.getHost() + (url.getPort() < 0 ? "" : ":" + url.getPort()) // NOI18N
                  + "\r\nContent-Type: text/xml; charset=utf-8\r\nSOAPAction: \"" + (soapAction == null ? "" : soapAction) // NOI18N
                  + "\"\r\nContent-Length: " + request.length + "\r\n\r\n"); // NOI18N
            log.write(request);
            write("\r\n\r\n"); // NOI18N
        }
        OutputStream out = c.getOutputStream();
        out.write(request);
        out.close();
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;)
                reply.write(buf, 0, n);
            in.close();
        }
        if (log != null) {
            write("HTTP/1.1 " + code + " " + c.getResponseMessage() + "\r\n"); // NOI18N
            Map headers = c.getHeaderFields();
            for (Iterator i = headers.keySet().iterator(); i.hasNext();) {
                Object k = i.next();
                if (k == null)
                    continue;
                for (Iterator v = ((List) headers.get(k)).iterator(); v.hasNext();)
                    write(k + ": " + v.next() + "\r\n"); // NOI18N
            }
            write("\r\n"); // NOI18N
            log.write(reply.toByteArray());
            log.flush();
        }
        if (reply.size() == 0)
            throw new IOException("HTTP " + code + " " + c.getResponseMessage() + " from " + endpoint); // NOI18N
        return reply.toByteArray();
    }

    private void write(String s) throws IOException {
        log.write(s.getBytes("UTF-8")); // NOI18N
    }
}
