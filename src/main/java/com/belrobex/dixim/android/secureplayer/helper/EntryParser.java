/*
 * Decodes a flat int array into a list of typed records that all share one IntReader cursor. The
 * tag at the cursor picks the record class, and that record's constructor consumes the tag plus
 * its payload. A pair or triple takes 3 ints, a tag takes 1, a quad takes 4, an extended or wide
 * record takes 6, and a matrix takes 5 plus rows*columns. Parsing stops quietly at the first
 * unknown tag, leaving the rest unread. Truncated input throws ArrayIndexOutOfBoundsException.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import java.util.ArrayList;
import java.util.List;

public class EntryParser {
	public static final int TAG_PAIR = 0;
	public static final int TAG_TAG = 1;
	public static final int TAG_EXTENDED = 2;
	public static final int TAG_QUAD = 3;
	public static final int TAG_TRIPLE = 4;
	public static final int TAG_WIDE = 5;
	public static final int TAG_MATRIX = 6;

	public List records = new ArrayList();

	public EntryParser(int[] attrib) {
		IntReader r = new IntReader(this, attrib);
		while (r.remaining() > 0) {
			// peek does not advance, so each constructor reads the tag again itself as its type.
			switch (r.peek()) {
			case TAG_PAIR:
				records.add(new ShortRecord(this, r));
				break;
			case TAG_TAG:
				records.add(new TagRecord(this, r));
				break;
			case TAG_EXTENDED:
				records.add(new ExtendedRecord(this, r));
				break;
			case TAG_QUAD:
				records.add(new QuadRecord(this, r));
				break;
			case TAG_TRIPLE:
				records.add(new TripleRecord(this, r));
				break;
			case TAG_WIDE:
				records.add(new WideRecord(this, r));
				break;
			case TAG_MATRIX:
				records.add(new MatrixRecord(this, r));
				break;
			default:
				// 未知のタグで解析を終了
				return;
			}
		}
	}
}
