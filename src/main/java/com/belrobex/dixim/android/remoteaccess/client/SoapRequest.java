/*
 * Builds and sends one SOAP 1.1 action for device registration. Static factories create the
 * request object and an envelope that maps the response element to a ksoap2 type, and call creates
 * a transport for the URL and invokes the action. Failures become a SoapCallException, a UPnP
 * fault exception, a NetworkException, a SocketTimeoutException or an InterruptedException. cancel
 * may run on another thread: it marks the request cancelled and aborts the current transport, and
 * both are shared under this object's lock.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class SoapRequest {
    public static final int ERROR_CODE_401 = 401;		// Invalid Action
    public static final int ERROR_CODE_402 = 402;		// Invalid Args
    public static final int ERROR_CODE_501 = 501;		// Action Failed
    public static final int ERROR_CODE_800 = 800;
    public static final int ERROR_CODE_801 = 801;
    
    /**
     * Created by createTransport on each call and kept so that cancel can abort it; it stays set
     * after the call finishes.
     */
    private SoapTransport transport = null;
    private boolean cancelled = false;
    
    private final SoapObject request;
    private final SoapSerializationEnvelope envelope;

    private SoapRequest(SoapObject request, SoapSerializationEnvelope envelope) {
        this.request = request;
        this.envelope = envelope;
    }

    private static SoapSerializationEnvelope createEnvelope(SoapObject request) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setAddAdornments(false);
        envelope.setOutputSoapObject(request);
        
        return envelope;
    }
    
    public static SoapRequest forPrepareRegistration(String namespace) {
        SoapObject request = new SoapObject(namespace, "PrepareRegistration");
        SoapSerializationEnvelope envelope = createEnvelope(request);
        
        // PrepareRegistration takes no arguments, and its response maps to EmptySoapResponse, so
        // the result carries no data.
        envelope.addMapping(namespace, "PrepareRegistrationResponse",
                EmptySoapResponse.class);

        return new SoapRequest(request, envelope);
    }

    public static SoapRequest forRegisterDevice(String namespace, String deviceId,
            String deviceName, String dtlaDeviceIdHash) {
        SoapObject request = new SoapObject(namespace, "RegisterDevice");
        // The arguments are added in DeviceID, DeviceName, DTLADeviceIDHash order, which is the
        // order they appear in the body.
        request.addProperty("DeviceID", deviceId);
        request.addProperty("DeviceName", deviceName);
        request.addProperty("DTLADeviceIDHash", dtlaDeviceIdHash);

        SoapSerializationEnvelope envelope = createEnvelope(request);
        
        envelope.addMapping(namespace, "RegisterDeviceResponse",
                EmptySoapResponse.class);
        
        return new SoapRequest(request, envelope);
    }
    
    public static SoapRequest forUnregisterDevice(String namespace, String deviceId,
			String dtlaDeviceIdHash) {
        SoapObject request = new SoapObject(namespace, "UnregisterDevice");
        request.addProperty("DeviceID", deviceId);
        request.addProperty("DTLADeviceIDHash", dtlaDeviceIdHash);

        SoapSerializationEnvelope envelope = createEnvelope(request);
                
        envelope.addMapping(namespace, "UnregisterDeviceResponse",
        		EmptySoapResponse.class);

        return new SoapRequest(request, envelope);
	}
    
    public static SoapRequest forGetRegisteredDevices(String namespace) {
      SoapObject request = new SoapObject(namespace, "GetRegisteredDevices");
      SoapSerializationEnvelope envelope = createEnvelope(request);
              
      // The response is read into a DeviceListResponse, whose Devices string holds the XML device
      // list.
      envelope.addMapping(namespace, "GetRegisteredDevicesResponse",
      		DeviceListResponse.class);

      return new SoapRequest(request, envelope);
    }

    /**
     * Each call replaces the transport, so one SoapRequest can be called again. Once cancelled,
     * every later call throws InterruptedException before any network I/O.
     */
    public Object call(URL url) throws InterruptedException, SocketTimeoutException {
      createTransport(url);
      return invoke(url);
    }
    
	private Object invoke(URL url) throws InterruptedException, SocketTimeoutException {
        // For namespace urn:x and action RegisterDevice this gives "urn:x#RegisterDevice", with
        // the double quotes included.
        String soapAction = soapActionOf(request.getNamespace(), request.getName());
        Object response;
        // SoapFault and SocketTimeoutException are both IOException subclasses, so their catches
        // must come before the IOException catch; otherwise faults and timeouts would be reported
        // as NetworkException.
        try {
			response = doSoapCall(transport, soapAction, envelope);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw new SoapCallException(e);
		} catch (SoapFault e) {
			throw SoapFaultParser.parse(e);
		} catch (SocketTimeoutException e) {
          // Rethrown unchanged so that callers can tell a timeout apart from other I/O errors;
          // ErrorInfoMapper maps it to network error 0.
          throw e;
		} catch (IOException e) {
		  // Once cancel has run, any IOException, including one caused by abort, is reported as
		  // InterruptedException instead of a network error.
		  if (cancelled) {
		    throw new InterruptedException();
		  }
		  
          // Attaches the transport's HTTP status code, which ErrorInfoMapper turns into a network
          // error with that status.
          throw new NetworkException(e, transport.getStatusCode());
        }
        
        return response;
	}

    private static String soapActionOf(String namespace, String method) {
      return "\"" + namespace + "#" + method + "\"";
    }

    private static Object doSoapCall(SoapTransport transport, String soapAction,
          SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
            
      // When debug is true, the finally block logs the request and response dumps even if the call
      // throws.
      final boolean TRACE_DEFAULT = false;
      transport.debug = TRACE_DEFAULT;

      ArrayList headers = new ArrayList();
      // Every request carries a User-Agent header with the value DLNADOC/1.50.
      headers.add(new HeaderProperty("User-Agent", "DLNADOC/1.50"));
      
      try {
          transport.call(soapAction, envelope, headers);
      } finally {
        if (transport.debug) {
          Log.d("execSoapAction", "requestDump = " + transport.requestDump);
          Log.d("execSoapAction", "resposeDump = " + transport.responseDump);
        }
      }

      // The body content comes back parsed into the type each factory mapped, for example a
      // DeviceListResponse for GetRegisteredDevices.
      Object response = envelope.getResponse();

      if (transport.debug) {
        Log.d("execSoapAction", "response = " + response);
      }

      return response;
    }
    
    /**
     * Checking cancelled and creating the transport under the same lock that cancel takes means a
     * cancel either comes first and stops the call here, or finds the new transport and aborts it.
     */
    private synchronized  void createTransport(URL url) throws InterruptedException {
      if (cancelled) {
        throw new InterruptedException();
      }
      
      transport = new SoapTransport(url.toExternalForm());
    }
    
    /**
     * A cancel before call makes the next createTransport throw; a cancel during call aborts the
     * open transport so that the blocked I/O fails.
     */
    public synchronized void cancel() {
      cancelled = true;
      if (transport != null) {
        transport.abort();
      }
    }
}
