/*
 * Stand-in for the obfuscated CSV library class org.a.a.a.l (the quote mode), which no registry
 * serves. Only the member that the app calls (WhiteListStore) is here.
 */
package org.a.a.a;

/** How the printer quotes values. */
public enum l {
	/** Quote a value only when it contains the delimiter, the quote, a line break, or edge blanks. */
	MINIMAL
}
