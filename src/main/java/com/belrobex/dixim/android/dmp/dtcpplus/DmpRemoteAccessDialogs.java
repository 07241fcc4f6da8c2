package com.belrobex.dixim.android.dmp.dtcpplus;

/**
 * リモートアクセスのエラーダイアログ。The codes and dialogs are RegistrationMessages' own; this
 * name only carries them to the remote server list.
 */
public class DmpRemoteAccessDialogs extends RegistrationMessages {
}
