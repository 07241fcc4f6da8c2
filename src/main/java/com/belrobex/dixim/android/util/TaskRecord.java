/*
 * Plain record of a task title and a count.
 */
package com.belrobex.dixim.android.util;

public class TaskRecord
{
	public String title;
	public int count;
}
