/*
 * Orders ResInfo entries first by the getBitrateMbps value measured against an 8.0 threshold, then
 * by resolution. compare casts both arguments and passes them to compareInfos. compareInfos sorts
 * null entries last and returns 0 for equal entries. Otherwise it calls compareScores, and calls
 * compareVersions only on a tie. A negative result puts the left entry first.
 */
package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.DlnaFlags;

import java.util.Comparator;

public class ScoreComparator8 implements Comparator {

	private static final int LESS = -1;
	private static final int EQUAL = 0;
	private static final int GREATER = 1;
	private static final float THRESHOLD = 8.0f;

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

		if ((lhs != null) || (rhs != null)) {

			if (lhs == null) {

				rc = GREATER;  // rhsが優先

			} else if (rhs == null) {

				rc = LESS;  // lhsが優先

			} else if (lhs.equals(rhs)) {

				// 同一なら EQUAL のまま

			} else {

				// bitRateの比較
				rc = compareScores(lhs.getBitrateMbps(), rhs.getBitrateMbps());

				// 解像度の比較
				if (rc == EQUAL) {

					// Resolution only breaks ties, such as exactly equal bitrates or two negative
					// bitrates.
					rc = compareVersions(lhs.getResolution(), rhs.getResolution());
				}
			}
		}

		return rc;

	}

	/**
	 * Negative values sort last. Among the rest, the highest value not above 8.0 wins; if both
	 * exceed 8.0, the lower one wins. Examples: 6 vs 7 gives GREATER (7 first), 7 vs 10 gives
	 * LESS, and 12 vs 9 gives GREATER (9 first).
	 */
	private int compareScores(float l, float r) {

		int rc = EQUAL;

		if ((l < 0.0f && r < 0.0f))
		{
			// どちらもスコアがよくないので，見送る．
		} else if (l < 0.0f) {
			rc = GREATER; // 右が優先
		} else if (r < 0.0f) {
			rc = LESS; // 左が優先
		} else if ((l <= THRESHOLD) && (r <= THRESHOLD)) {
			// 両方スコアが基準以内.
			if (l > r) {
				rc = LESS; // 左が優先
			} else if (l < r) {
				rc = GREATER; // 右が優先
			}
		} else if ((l <= THRESHOLD) && (r > THRESHOLD)) {
			rc = LESS; // 左が優先
		} else if ((l > THRESHOLD) && (r <= THRESHOLD)) {
			rc = GREATER; // 右が優先
		} else {
			if (l > r) {
				rc = GREATER; // 右が優先
			} else if (l < r) {
				rc = LESS; // 左が優先
			}
		}

		return rc;

	}

	private int compareVersions(String l, String r) {

		int rc = EQUAL;

		// A null resolution sorts after a non-null one.
		if ((l == null) && (r == null)) {

			// 両方 null なら EQUAL

		} else if ((l == null) && (r != null)) {

			rc = GREATER;

		} else if ((l != null) && (r == null)) {

			rc = LESS;

		} else {

			int pl = DlnaFlags.getPixelCount(l);
			int pr = DlnaFlags.getPixelCount(r);

			// More pixels sorts first here. Equal pixel counts leave EQUAL.
			if (pl > pr) {
				rc = LESS; // lhsが優先

			} else if (pl < pr) {

				rc = GREATER;  // rhsが優先
			}

		}

		return rc;

	}

}
