package com.belrobex.dixim.android.remoteaccess.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.DtcpRemoteAccessRegisterService;
import com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;

/**
 * 仮登録（LR）と登録解除のタスク．
 * 
 * Register: PrepareRegistration, the DTCP registration at the server's RSRegiSocket, then
 * RegisterDevice with the serial, the name and the device ID hash. Unregister: UnregisterDevice
 * with the serial and the device ID hash. The DLPA service goes with serial 2 and the other
 * service with serial 1, as in RemoteAccessService.hasDtcpService. Both return the server's
 * device description.
 */
public class RegistrationTask extends InterruptibleCallTask {
  private static final String USER_AGENT = "DLNADOC/1.50";
  private static final int HTTP_TIMEOUT_MS = 20 * 1000;
  private static final int BIND_TIMEOUT_MS = 10 * 1000;

  private final Context context;
  private final URL location;
  private final String udn;
  private final String deviceName;
  private final String serialNumber1;
  private final String serialNumber2;
  private final boolean register;

  private RegistrationTask(Context context, URL location, String udn, String deviceName,
      String serialNumber1, String serialNumber2, boolean register) {
    this.context = context;
    this.location = location;
    this.udn = udn;
    this.deviceName = deviceName;
    this.serialNumber1 = serialNumber1;
    this.serialNumber2 = serialNumber2;
    this.register = register;
  }

  public static RegistrationTask createRegisterTask(Context context, URL location, String udn,
      String deviceName, String serialNumber1, String serialNumber2) {
    return new RegistrationTask(context, location, udn, deviceName, serialNumber1, serialNumber2, true);
  }

  public static RegistrationTask createUnregisterTask(Context context, URL location, String udn,
      String serialNumber1, String serialNumber2) {
    return new RegistrationTask(context, location, udn, null, serialNumber1, serialNumber2, false);
  }

  @Override
  protected Object execute() throws Exception {
    Document description = loadDescription(location);
    checkInterrupted();
    DtcpService service = DtcpService.find(description, location, udn, serialNumber1, serialNumber2);

    RegistrarConnection connection = new RegistrarConnection();
    IDtcpRemoteAccessRegister registrar = connection.bind(context);
    try {
      if (register) {
        runDelegate(new SoapRequestTask(SoapRequest.forPrepareRegistration(service.namespace), service.controlUrl));
        String hash = (String) runDelegate(new DtcpRegisterTask(registrar, service.regiHost, service.regiPort));
        runDelegate(new SoapRequestTask(
            SoapRequest.forRegisterDevice(service.namespace, service.serialNumber, deviceName, hash),
            service.controlUrl));
      } else {
        String hash = getDeviceIdHash(registrar);
        runDelegate(new SoapRequestTask(
            SoapRequest.forUnregisterDevice(service.namespace, service.serialNumber, hash),
            service.controlUrl));
      }
    } finally {
      connection.unbind(context);
    }
    return description;
  }

  /**
   * The device ID hash alone, without a DTCP registration. -1 when DTCP does not start or gives
   * no hash.
   */
  private static String getDeviceIdHash(IDtcpRemoteAccessRegister registrar) throws RemoteException {
    if (!registrar.dtcpInit()) {
      throw new DtcpException(-1);
    }
    try {
      String hash = registrar.getDeviceIdHash();
      if (hash == null) {
        throw new DtcpException(-1);
      }
      return hash;
    } finally {
      registrar.dtcpShutdown();
    }
  }

  /**
   * Fetches and parses the device description at location. A failed exchange is a
   * NetworkException with its HTTP status, a document that does not parse a SoapCallException.
   */
  static Document loadDescription(URL location) {
    HttpURLConnection conn = null;
    int status = 0;
    try {
      conn = (HttpURLConnection) location.openConnection();
      conn.setConnectTimeout(HTTP_TIMEOUT_MS);
      conn.setReadTimeout(HTTP_TIMEOUT_MS);
      conn.setRequestProperty("User-Agent", USER_AGENT);
      status = conn.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP status " + status);
      }
      InputStream is = conn.getInputStream();
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(is);
      } finally {
        is.close();
      }
    } catch (IOException e) {
      throw new NetworkException(e, status);
    } catch (Exception e) {
      throw new SoapCallException(e);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  /**
   * The DTCP+ service of the device udn that the app can use: the DLPA one when serial 2 is
   * known, else the other one when serial 1 is known. With neither serial given, the first of
   * the two that the device has.
   */
  static class DtcpService {
    final String namespace;
    final String serialNumber;
    final URL controlUrl;
    final String regiHost;
    final int regiPort;

    private DtcpService(String namespace, String serialNumber, URL controlUrl, String regiSocket) {
      this.namespace = namespace;
      this.serialNumber = serialNumber;
      this.controlUrl = controlUrl;
      // RSRegiSocket is host:port.
      int colon = regiSocket == null ? -1 : regiSocket.lastIndexOf(':');
      this.regiHost = colon < 0 ? regiSocket : regiSocket.substring(0, colon);
      this.regiPort = colon < 0 ? 0 : Integer.parseInt(regiSocket.substring(colon + 1).trim());
    }

    static DtcpService find(Document description, URL location, String udn,
        String serialNumber1, String serialNumber2) throws XPathExpressionException, MalformedURLException {
      DeviceDescriptionParser parser = new DeviceDescriptionParser();
      String[] types = { ServiceTypes.DLPA_DTCP_SERVICE_TYPE, ServiceTypes.DIXIM_DTCP_SERVICE_TYPE };
      String[] serials = { serialNumber2, serialNumber1 };
      for (int i = 0; i < types.length; i++) {
        if (serials[i] == null && (serialNumber1 != null || serialNumber2 != null)) {
          continue;
        }
        String controlUrl = parser.getControlUrl(udn, description, types[i]);
        if (controlUrl != null && controlUrl.length() > 0) {
          return new DtcpService(types[i] + "1", serials[i], new URL(location, controlUrl),
              parser.getRegiSocket(udn, description, types[i]));
        }
      }
      // The server offers no DTCP+ service for the serials this player has.
      throw new SoapCallException();
    }
  }

  /**
   * Binds DtcpRemoteAccessRegisterService and waits for its binder on the calling thread.
   */
  private static class RegistrarConnection implements ServiceConnection {
    private final CountDownLatch connected = new CountDownLatch(1);
    private IDtcpRemoteAccessRegister registrar;
    private boolean bound;

    IDtcpRemoteAccessRegister bind(Context context) throws InterruptedException {
      bound = context.bindService(new Intent(context, DtcpRemoteAccessRegisterService.class), this,
          Context.BIND_AUTO_CREATE);
      if (!bound || !connected.await(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
        unbind(context);
        throw new DtcpException(-1);
      }
      return registrar;
    }

    void unbind(Context context) {
      if (bound) {
        bound = false;
        context.unbindService(this);
      }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      registrar = IDtcpRemoteAccessRegister.Stub.asInterface(service);
      connected.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  }
}
