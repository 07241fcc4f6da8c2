package com.belrobex.dixim.android.remoteaccess.client;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * チェック登録．GetRegisteredDevices asks the server udn which players it has registered and
 * returns its Devices list as a document, which LocalRegistrationChecker reads.
 */
public class CheckRegisterTask extends InterruptibleCallTask {
  private final URL location;
  private final String udn;

  public CheckRegisterTask(URL location, String udn) {
    this.location = location;
    this.udn = udn;
  }

  @Override
  protected Object execute() throws Exception {
    Document description = RegistrationTask.loadDescription(location);
    checkInterrupted();
    // Either service answers the query, so no serial is needed to choose it.
    RegistrationTask.DtcpService service = RegistrationTask.DtcpService.find(description, location, udn, null, null);
    Object devices = runDelegate(new SoapRequestTask(SoapRequest.forGetRegisteredDevices(service.namespace), service.controlUrl));
    if (devices == null) {
      throw new SoapCallException();
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new InputSource(new StringReader(devices.toString())));
  }
}
