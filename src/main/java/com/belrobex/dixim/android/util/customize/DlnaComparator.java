/*
 * Ranks ResInfo entries so that an entry whose additional info has a DLNA.ORG_CI value of 0 sorts
 * ahead of one that does not. compare casts both arguments and passes them to compareInfos.
 * compareInfos sorts null entries last and returns 0 for equal entries. Otherwise it applies
 * isDlnaCompatible to each side.
 */
package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.DlnaFlags;

import java.util.Comparator;

public class DlnaComparator implements Comparator {

	private static final int LESS = -1;
	private static final int EQUAL = 0;
	private static final int GREATER = 1;

	/**
	 * 優先順位を表す比較メソッド
	 * @param lhs
	 * @param rhs
	 * @return <br>(lhs < rhs) なら -1　lhsが優先<br>
	 *         (lhs == rhs) なら 0<br>
	 *         (lhs > rhs) なら 1　rhsが優先<br>
	 */
	@Override
	public int compare(Object lhs, Object rhs) {

		ResInfo l = (ResInfo) lhs;
		ResInfo r = (ResInfo) rhs;

		return compareInfos(l, r);

	}

	public int compareInfos(ResInfo lhs, ResInfo rhs) {

		int rc = EQUAL;

		// Two nulls fall through to EQUAL. A single null entry sorts after the non-null one.
		if ((lhs != null) || (rhs != null)) {

			if (lhs == null) {

				rc = GREATER;  // rhsが優先

			} else if (rhs == null) {

				rc = LESS;  // lhsが優先

			} else if (lhs.equals(rhs)) {

				// 同一なら EQUAL のまま

			} else {

				boolean l = isDlnaCompatible(lhs.getAdditionalInfo());
				boolean r = isDlnaCompatible(rhs.getAdditionalInfo());

				if (l != r) {
					// Reached only when exactly one side qualifies. If the right side qualifies,
					// GREATER moves it ahead; otherwise LESS keeps the left first. Two qualifying
					// or two non-qualifying entries stay EQUAL.
					rc = ((r == true) ? GREATER : LESS);
				}

			}
		}

		return rc;

	}

	private boolean isDlnaCompatible(String additionalInfo) {

		boolean rc = false;

		if (additionalInfo == null) {
			// do nothing
		} else {
			String cci = DlnaFlags.getParamValue(additionalInfo, "DLNA.ORG_CI");
			// parseCiValue turns a missing or non-numeric value into -1, so only a parsed 0
			// counts. For example, "1" and "x" both give false.
			Integer ci = parseCiValue(cci);
			if (ci.intValue() == 0) {
				rc = true;
			}
		}

		return rc;

	}
	
	private Integer parseCiValue(String s){
		Integer retInt = -1;
		if (s != null) {
			try{
				retInt = Integer.parseInt(s);
			}catch(NumberFormatException e) {
				// do nothing
			}
	    }
		return retInt;
	}
}
