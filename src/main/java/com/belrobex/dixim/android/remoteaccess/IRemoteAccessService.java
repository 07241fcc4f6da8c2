package com.belrobex.dixim.android.remoteaccess;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * リモートアクセスサービスのリモートインタフェース。
 */
public interface IRemoteAccessService extends IInterface {

    /**
     * シリアル番号を取得する。
     * @return シリアル番号。
     * @throws RemoteException リモートアクセスエラー。
     */
    public String getSerialNumber(int result) throws RemoteException;

    /**
     * マルチメディアプレイヤーをRemoteAccess経由で接続する。
     * @param serialNumber　シリアル番号。
     * @return 接続情報を含むRemoteAccessConnection。
     * @throws RemoteException リモートアクセスエラー。
     */
    public RemoteAccessConnection connect(String serialNumber)
            throws RemoteException;

    /**
     * マルチメディアプレイヤーとのRemoteAccess接続を切断する。
     * @param serialNumber　シリアル番号。
     * @throws RemoteException リモートアクセスエラー。
     */
    public void disconnect(String serialNumber) throws RemoteException;

    /**
     * DMSデバイスを削除する。
     * @param serialNumber　シリアル番号。
     * @throws RemoteException リモートアクセスエラー。
     */
    public void deleteDms(String serialNumber) throws RemoteException;

    /**
     * DragCPの動作状態を取得する。
     * @return DragCPの動作状態。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCPState() throws RemoteException;

    /**
     * DragCPの接続状態を取得する。
     * @return 接続状態。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCPConnectionState() throws RemoteException;

    /**
     * DragCP起動時のエラーの原因を取得する。
     * @return エラーの原因（DragCPエラーコード）。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCpStartupError() throws RemoteException;

    /**
     * DragCPのNAT構成エラーの原因を取得する。
     * @return エラーの原因（DragCPエラーコード）。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCpNatTypeError() throws RemoteException;

    /**
     * 最後に発生したエラーの原因を取得する。
     * @return エラーの原因（エラーコード）。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getLastError() throws RemoteException;

    /**
     * 認証情報の状態を取得する。
     * @return 認証情報の状態。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getAuthInfoStatus() throws RemoteException;

    /**
     * 指定のデバイスと仮登録を行う。
     * 
     * @param serialNumber 対象デバイスのシリアル番号。
     * @param passcode 認証に使用するパスコード。
     * @return 仮登録の状況を管理するオブジェクト。
     * @throws RemoteException
     */
    public LocalRegistrationFuture registerDevice(String serialNumber, String passcode)
            throws RemoteException;

    /**
     * 指定のデバイスの仮登録を解除する。
     * 
     * @param serialNumber 登録解除対象デバイスのシリアル番号。
     * @return 登録解除の状況を管理するオブジェクト。
     * @throws RemoteException
     */
    public LocalRegistrationFuture unregisterDevice(String serialNumber)
            throws RemoteException;

    /**
     * WOLの設定情報を返す。
     * @param serialNumber WOLの設定情報を取得する対象マルチメディアプレイヤーのシリアル番号。
     * @return 対象マルチメディアプレイヤーのWOLの設定情報。設定情報がない場合はnull。
     * @throws RemoteException
     */
    public WolInfo getWolInfo(String serialNumber) throws RemoteException;

    /**
     * ホワイトリストを返す。
     * @return ホワイトリスト。
     * @throws RemoteException
     */
    public List getWhiteList() throws RemoteException;
}
