/*
 * Each value except NONE maps to its own work directory in EnvironmentUtil.
 */
package com.belrobex.dixim.android.util;

/**
 * アクティベーションデータの保存先
 */
public enum ActivateDataHome {
	DMP, DMS, PLAYER, OLD,NONE;
}
