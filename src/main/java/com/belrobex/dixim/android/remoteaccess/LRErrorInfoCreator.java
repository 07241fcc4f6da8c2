/*
 * Rebuilds LRErrorInfo objects from a Parcel and allocates typed arrays; the untyped Creator
 * methods delegate to the typed helpers, so both paths produce LRErrorInfo.
 */
package com.belrobex.dixim.android.remoteaccess;

// LRErrorInfo クラスのcreator
final class LRErrorInfoCreator implements android.os.Parcelable.Creator
{
	@Override
	public Object createFromParcel(android.os.Parcel in) { return newLRErrorInfo(in); }
	@Override
	public Object[] newArray(int size) { return newLRErrorInfoArray(size); }
	
	public LRErrorInfo newLRErrorInfo(android.os.Parcel in) { return new LRErrorInfo(in); }
	public LRErrorInfo[] newLRErrorInfoArray(int size) { return new LRErrorInfo[size]; }
}
