/*
 * Wraps a pending unregistration task. When it completes, deleteDms removes the device's table row
 * and daemon entry, disconnecting it first if it is the current server; the result document is not
 * used.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.RemoteException;

import java.util.concurrent.Future;

import org.w3c.dom.Document;

/**
 * 登録解除処理を非同期で実行し、処理結果を表します。
 */
class UnregisterFuture extends LocalRegistrationFutureImpl<Document> {
	final RemoteAccessService service;
	final String udn;

	UnregisterFuture(RemoteAccessService service, Future<Document> task, String udn) {
		super(task);
		this.service = service;
		this.udn = udn;
	}

	@Override
	protected void onComplete(Document doc) throws RemoteException {
		this.service.deleteDms(this.udn);
	}
}
