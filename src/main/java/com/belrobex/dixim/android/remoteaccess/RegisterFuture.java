/*
 * Wraps a pending registration task whose result is an XML DOM. When the base class reports
 * completion, onComplete serializes the document to a string with a default identity Transformer.
 * It passes that string to the service with the device's udn and register name, and the service
 * records the registration in the device table.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.RemoteException;

import java.io.StringWriter;
import java.util.concurrent.Future;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * 登録処理を非同期で実行し、その結果を表します。
 */
class RegisterFuture extends LocalRegistrationFutureImpl<Document> {
	final RemoteAccessService service;
	final String udn;
	final String registerName;

	RegisterFuture(RemoteAccessService service, Future<Document> task, String udn, String registerName) {
		super(task);
		this.service = service;
		this.udn = udn;
		this.registerName = registerName;
	}

	@Override
	protected void onComplete(Document doc) throws RemoteException {
		StringWriter writer = new StringWriter();
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			this.service.notifyLocalRegistrationComplete(this.udn, writer.toString(), this.registerName);
		} catch (TransformerException e) {
			this.service.logger.throwing(getClass().getSimpleName(), "onComplete", e);
			// RemoteException is created without a cause, so the logged throwable is the only
			// record of the transform error.
			throw new RemoteException();
		}
	}
}
