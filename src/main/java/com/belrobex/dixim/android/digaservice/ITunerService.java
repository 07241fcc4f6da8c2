package com.belrobex.dixim.android.digaservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.BrowseRecordTasksResponse;

/**
 * Binder interface to the tuner service. Each method maps to a transaction code in
 * ITunerService$Stub and throws RemoteException when the call fails.
 */
public interface ITunerService extends IInterface
{
	public String createRecordSchedule(String udn, String programID, String date, int capability)
			throws RemoteException;

	public BrowseRecordTasksResponse browseRecordTasks(String udn, String recordScheduleId)
			throws RemoteException;

	public boolean deleteRecordSchedule(String udn) throws RemoteException;

	public boolean start(String capabilityXmlPath) throws RemoteException;

	public void stop() throws RemoteException;
}
