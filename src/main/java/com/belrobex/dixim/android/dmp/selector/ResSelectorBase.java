package com.belrobex.dixim.android.dmp.selector;

import android.util.Log;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * リソースのセレクター(選択)のルールに関する機能を提供し、共通機能を提供する。
 * 詳細や定数定義は継承先を参照のこと。
 * 継承先では以下の機能を提供する
 * -- セレクターとして許容するルールの定義を提供する (accept)
 * -- 許容するリソース間の優劣に基づくソート順の提案を提供する (compareInfo)
 */
public abstract class ResSelectorBase {
	List items = null;

	/**
	 * @param list
	 */
	public ResSelectorBase(List list) {
		// filter runs inside the constructor, before any subclass fields are set, so accept and
		// compareInfo must not depend on subclass instance state.
		items = filter(list);
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * @param index
	 */
	public ResInfo getItem(int index) {
		return items != null ? (ResInfo)items.get(index) : null;
	}

	public List getItems() {
		return items;
	}

	/**
	 * セレクターのフィルター機能を実装する。元となるリソース一覧から有効なものをピックアップ、
	 * ソートして返す。
	 * @param list
	 * @return
	 */
	protected List filter(List list) {
		List result = new ArrayList(); 
		
		// A null list gives an empty result, never null.
		if (list != null) {
			// accept関数の判断に従って、有効なリソース一覧を抽出
			for (int i=0; i<list.size(); i++) {
				ResInfo info = (ResInfo)list.get(i);
				if (accept(info)) {
					result.add(info);
				}
			}
			// ソートを実行
			if (1 < list.size()) {
				// Collections.sort is stable, so resources that compare equal keep their input
				// order.
				Collections.sort(result, new SelectorComparator(this));
			}
			// ログ出力
			for (int i=0; i<result.size(); i++) {
				Log.i("ResSelector", "list index=" + i + " addinfo=" + ((ResInfo)result.get(i)).getAdditionalInfo());
			}
		}
		return result;
	}

	/**
	 * セレクターとして許容するリソースのルールを定める
	 * @param info
	 * @return
	 */
	protected abstract boolean accept(ResInfo info);

	/**
	 * fromに対してtoのもつ優劣をあらわす int を返す。
	 * <br/>fromがtoより良い場合は 0 未満、toがfromより好適な場合は 0 より大きい値
	 * @param from
	 * @param to
	 * @return
	 */
	protected abstract int compareInfo(ResInfo from, ResInfo to);
}
