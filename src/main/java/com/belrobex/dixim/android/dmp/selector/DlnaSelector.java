/*
 * Picks DLNA resources that can be played over the network and are not encrypted, and pushes
 * entries whose item class disagrees with their content format toward the end. isPlayable is the
 * acceptance rule that the base class filter calls through accept, and compareInfo drives its
 * sort. isPlayable first rejects anything DtcpAvcSelector.isSupported accepts, so this selector
 * and DtcpAvcSelector never take the same entry. hasPlayableUnprotected applies isPlayable to a
 * whole list without building a selector.
 */
package com.belrobex.dixim.android.dmp.selector;

import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class DlnaSelector extends ResSelectorBase {

	/**
	 * @param list
	 */
	public static boolean hasPlayableUnprotected(List list) {
		// Every entry is scanned with no early exit, because one protected entry anywhere makes
		// the whole list fail even after a playable one was found.
		boolean playable = false;
		boolean protectedContent = false;

		if (list != null) {
			for (int i=0; i < list.size(); i++) {
				ResInfo info = (ResInfo)list.get(i);
				if (isPlayable(info)) {
					playable = true;
				}
				// ProtocolInfo Media-Type による判定
				if (info.getMediaType() != null &&
					(info.getMediaType().equals("application/x-dtcp1") ||
					info.getMediaType().equals("application/x-dixim-encrypted-data"))) {
					protectedContent = true;
				}
			}
		}
		// True only when at least one entry is playable and no entry carries either encrypted
		// media type; a null or empty list gives false.
		return playable && protectedContent == false;
	}

	/**
	 * リソースをネットワーク経由で再生できるか否かを判定する性質として
	 * @param info
	 * @return
	 */
	public static boolean isPlayable(ResInfo info) {
		boolean playable = false;

		if (info != null) {
			if (DtcpAvcSelector.isSupported(info) == false) {
				// Only HTTP GET delivery counts; any other protocol, or a null protocol, leaves
				// the result false.
				if (info.getProtocol() != null && info.getProtocol().startsWith("http-get")) {
					try {
						String ci = DlnaFlags.getParamValue(info.getAdditionalInfo(), "DLNA.ORG_CI");
						if (ci != null && "1".equals(ci)) {
							// DLNA.ORG_CIパラメータが存在し、1だった場合(トランスコードコンテンツ)、再生不可能
							return playable;
						}
					} catch (Exception e) {
						// 例外は無視して判定を続ける
					}
					// Media-Typeがない場合はDLNA.ORG_PNの有無、ある場合は暗号化形式でないことで再生可能と判定
					if (info.getMediaType() == null
							? DlnaFlags.getParamValue(info.getAdditionalInfo(), "DLNA.ORG_PN") != null
							: !info.getMediaType().equals("application/x-dtcp1")
								&& !info.getMediaType().equals("application/x-dixim-encrypted-data")) {
						playable = true;
					}
				}
			}
		}
		return playable;
	}

	/**
	 * @param list
	 */
	public DlnaSelector(List list) {
		super(list);
	}

	/**
	 * @see com.belrobex.dixim.android.dmp.selector.ResSelectorBase#accept(com.belrobex.dixim.android.util.ResInfo)
	 */
	@Override
	protected boolean accept(ResInfo info) {
		return DlnaSelector.isPlayable(info);
	}

	/**
	 * Null DLNA flags always count as a mismatch, as does a video, audio or image class whose
	 * content format is of another type; an audio class with application/ogg is allowed.
	 */
	private boolean isMismatchedMedia(ResInfo info) {
		// 以下に該当する場合はミスマッチ判定(問題ありと判断)
		return
			((info.getDlnaFlags() == null) || // ProtocolInfoのフラグに異常
			 (info.getDlnaFlags().startsWith("object.item.videoItem") && !info.getContentFormat().startsWith("video")) || // ProtocolInfo.fourth に不整合
			 (info.getDlnaFlags().startsWith("object.item.audioItem") && !info.getContentFormat().startsWith("audio") &&
			  !info.getContentFormat().startsWith("application/ogg")) ||	// ProtocolInfo.fourth に不整合(OGVコンテンツの特別仕様OK
			 (info.getDlnaFlags().startsWith("object.item.imageItem") && !info.getContentFormat().startsWith("image")));	// ProtocolInfo.fourth に不整合
	}

	/**
	 * @see com.belrobex.dixim.android.dmp.selector.ResSelectorBase#compareInfo(com.belrobex.dixim.android.util.ResInfo, com.belrobex.dixim.android.util.ResInfo)
	 */
	@Override
	protected int compareInfo(ResInfo from, ResInfo to) {
		// If from is mismatched the result is 1 whatever to is, so from sorts after to; to is only
		// checked when from is well formed, and then a mismatched to gives -1. Two well-formed
		// entries compare as 0 and keep their input order, since Collections.sort is stable.
		int result = 0;	// fromとtoの優劣はつけない

		// fromまたはtoが仕様上不正である場合は、それ以外を上位(選択先)とする。
		//
		// 例: http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_MP_HD_1080i_AAC;object.item.imageItem;DC11Y;DLNA.ORG_OP=01;...
		if (isMismatchedMedia(from)) {
			result = 1;
		} else if (isMismatchedMedia(to)) {
			result = -1;
		}
		return result;
	}
}
