/*
 * Empty type; DlnaProtocolInfo takes one as its owner.
 */
package com.belrobex.dixim.android.definitions;

public class ReservedDefinitions {

}
