/*
 * Sends one SOAP envelope as an HTTP POST and parses the reply back into that same envelope. call
 * serializes the whole request before connecting, then gets its connection from open(), which
 * records it so that abort() on another thread can disconnect it. The reply's status is stored
 * under the instance lock for getStatusCode(). Once abort() has run, open() refuses, so the
 * transport cannot be used again.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP over HTTP POST, one call per instance. abort() may come from another thread and makes a
 * blocked call fail with an IOException. getStatusCode() gives the HTTP status of the last reply,
 * 0 when none came.
 */
class SoapTransport {
  private static final int TIMEOUT_MS = 20 * 1000;

  public boolean debug;
  public String requestDump;
  public String responseDump;

  private final String url;
  private HttpURLConnection connection;
  private boolean aborted;
  private int statusCode;

  public SoapTransport(String url) {
    this.url = url;
  }

  /**
   * Posts the envelope and reads the reply into it. Status 200 and 500 (a SOAP fault) carry an
   * envelope; any other status is an IOException.
   */
  public void call(String soapAction, SoapEnvelope envelope, List headers)
      throws IOException, XmlPullParserException {
    // The body is built in memory first so that its exact byte length is known for fixed-length
    // streaming.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    KXmlSerializer serializer = new KXmlSerializer();
    serializer.setOutput(bos, "UTF-8");
    serializer.startDocument("UTF-8", null);
    envelope.write(serializer);
    serializer.endDocument();
    serializer.flush();
    byte[] request = bos.toByteArray();
    if (debug) {
      requestDump = new String(request, "UTF-8");
    }

    // Throws at once if abort() already ran, so an aborted transport never opens a connection.
    HttpURLConnection conn = open();
    try {
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setConnectTimeout(TIMEOUT_MS);
      conn.setReadTimeout(TIMEOUT_MS);
      conn.setRequestProperty("SOAPAction", soapAction);
      conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
      conn.setRequestProperty("Connection", "close");
      if (headers != null) {
        for (Object o : headers) {
          // Every entry must be a ksoap2 HeaderProperty; anything else fails this cast with a
          // ClassCastException.
          HeaderProperty header = (HeaderProperty) o;
          conn.setRequestProperty(header.getKey(), header.getValue());
        }
      }
      // Declares the body length up front, so the request goes out with a Content-Length header
      // instead of being buffered or chunked.
      conn.setFixedLengthStreamingMode(request.length);
      OutputStream os = conn.getOutputStream();
      try {
        os.write(request);
      } finally {
        os.close();
      }

      int status = conn.getResponseCode();
      // The status is stored before it is checked, so a rejected reply such as 404 is still
      // reported by getStatusCode(). The lock lets another thread read it.
      synchronized (this) {
        statusCode = status;
      }
      if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
        throw new IOException("HTTP request failed, HTTP status: " + status);
      }
      // A 500 reply carries its SOAP fault on the error stream, because getInputStream throws for
      // statuses of 400 and above.
      InputStream is = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
      if (is == null) {
        throw new IOException("HTTP status " + status + " without a body");
      }
      byte[] response;
      try {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = is.read(buf)) != -1;) {
          body.write(buf, 0, n);
        }
        response = body.toByteArray();
      } finally {
        is.close();
      }
      if (debug) {
        responseDump = new String(response, "UTF-8");
      }

      XmlPullParser parser = new KXmlParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
      // A null encoding lets the parser take the encoding from the XML declaration or detect it.
      parser.setInput(new ByteArrayInputStream(response), null);
      envelope.parse(parser);
    } finally {
      conn.disconnect();
    }
  }

  private synchronized HttpURLConnection open() throws IOException {
    if (aborted) {
      throw new IOException("aborted");
    }
    // Kept in the field so that abort() can reach the connection while call is blocked on it.
    connection = (HttpURLConnection) new URL(url).openConnection();
    return connection;
  }

  /**
   * Closes the connection of a running call. A later call fails at once.
   */
  public synchronized void abort() {
    aborted = true;
    if (connection != null) {
      connection.disconnect();
    }
  }

  /**
   * 0 until a reply has arrived.
   */
  public synchronized int getStatusCode() {
    return statusCode;
  }
}
