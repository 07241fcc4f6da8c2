package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.IconType;
import com.belrobex.dixim.android.util.MediaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object (container or item) of a browse result: the DIDL-Lite document of the response, the
 * object's position in it and the request that returned it. Its properties are the map that
 * {@link DmpHelper#parseDidl(String, int)} makes of that object.
 */
public class DmpDidlObject extends MediaItem implements Serializable {

	private static final long serialVersionUID = 3020569613282414713L;

	/** Browse filter asking the server for every property. */
	public static final String FILTER_PROPERTIES = "*";

	/** Browse filter of the recorder's transfer list; every property too. */
	public static final String TRANSFER_OPTIONS = "*";

	/** The parsed properties of this object, keyed as {@link DidlObjectInfo} reads them. */
	protected Map properties = new HashMap();

	private DmpDidlObject parentContainer;
	private final String didl;
	private final int index;
	private final BrowseRequest request;
	private final boolean fetchRatingInformation;
	private final boolean remoteDeviceConnected;
	/** DestroyObject support of the server, asked once; null until then. */
	private Boolean destroyObjectSupported = null;

	/**
	 * @param parent the container this object was browsed from, or null
	 * @param didl the DIDL-Lite document of the browse response
	 * @param index the position of this object in that document
	 * @param request the request that returned the document
	 * @param fetchRatingInformation whether the rating is read (see DidlObjectInfo)
	 * @param remoteDeviceConnected whether the server is reached remotely (see DidlObjectInfo)
	 * @throws IllegalArgumentException when the document has no object at that position
	 */
	public DmpDidlObject(DmpDidlObject parent, String didl, int index, BrowseRequest request,
			boolean fetchRatingInformation, boolean remoteDeviceConnected) {
		this.parentContainer = parent;
		this.didl = didl;
		this.index = index;
		this.request = request;
		this.fetchRatingInformation = fetchRatingInformation;
		this.remoteDeviceConnected = remoteDeviceConnected;
		refreshProperties();
	}

	/**
	 * Parses this object's properties from the document again.
	 */
	public void refreshProperties() {
		Map parsed = DmpHelper.parseDidl(didl, index);
		if (parsed == null) {
			throw new IllegalArgumentException("no DIDL object at index " + index);
		}
		properties = parsed;
	}

	private String getProperty(String key) {
		return (String) properties.get(key);
	}

	public String getObjectId() {
		return getProperty(DidlObjectInfo.ID);
	}

	/** The id of the object this one refers to, or null. */
	public String getRefId() {
		return getProperty("refID");
	}

	public String getUpnpClass() {
		return getProperty(DidlObjectInfo.UPNP_CLASS);
	}

	public boolean isContainer() {
		return getUpnpClass() != null && getUpnpClass().startsWith("object.container");
	}

	public boolean isVideoItem() {
		return getUpnpClass() != null && getUpnpClass().startsWith("object.item.videoItem");
	}

	public boolean isAudioItem() {
		return getUpnpClass() != null && getUpnpClass().startsWith("object.item.audioItem");
	}

	public boolean isImageItem() {
		return getUpnpClass() != null && getUpnpClass().startsWith("object.item.imageItem");
	}

	/** The restricted attribute: "1" or "true" means the object cannot be changed. */
	public boolean isRestricted() {
		String restricted = getProperty("restricted");
		return "1".equals(restricted) || "true".equalsIgnoreCase(restricted);
	}

	/** upnp:writeStatus, e.g. "WRITABLE" or "PROTECTED"; null when the server gives none. */
	public String getWriteStatus() {
		return getProperty("upnp:writeStatus");
	}

	/** Whether the server sent the childCount of this container. */
	public boolean isCountKnown() {
		return getProperty("childCount") != null;
	}

	/** Whether the server's ContentDirectory has the DestroyObject action. */
	public boolean isDestroyObjectSupported() {
		if (destroyObjectSupported == null) {
			List actions = request == null ? null
					: DmpHelper.getActionList(DmpHelper.getCdsScpdUrl(request.getUdn()));
			destroyObjectSupported = Boolean.valueOf(actions != null && actions.contains("DestroyObject"));
		}
		return destroyObjectSupported.booleanValue();
	}

	public boolean isDeletable() {
		return !isRestricted() && isDestroyObjectSupported();
	}

	/** An item without a content resource. */
	public boolean isMissingResources() {
		return !isContainer() && getResource() == null;
	}

	public String getRawTitle() {
		return getProperty(DidlObjectInfo.DC_TITLE);
	}

	public String getAlbum() {
		return getProperty(DidlObjectInfo.UPNP_ALBUM);
	}

	public String getDate() {
		return getProperty(DidlObjectInfo.DC_DATE);
	}

	public String getGenre() {
		return getProperty(DidlObjectInfo.UPNP_GENRE);
	}

	public String getArtist() {
		return getProperty(DidlObjectInfo.UPNP_ARTIST);
	}

	public String getDescription3() {
		return getProperty(DidlObjectInfo.DC_DESCRIPTION);
	}

	public String getChannelName() {
		return getProperty(DidlObjectInfo.UPNP_CHANNEL_NAME);
	}

	public String getChannelNr() {
		return getProperty(DidlObjectInfo.UPNP_CHANNEL_NR);
	}

	public String getScheduledStartTime() {
		return getProperty(DidlObjectInfo.UPNP_SCHEDULED_START_TIME);
	}

	public String getScheduledEndTime() {
		return getProperty(DidlObjectInfo.UPNP_SCHEDULED_END_TIME);
	}

	public String getThumbnailLink() {
		return getProperty(DidlObjectInfo.THUMBNAIL_URL);
	}

	/** The URL of the content resource. */
	public String getResource() {
		return getProperty(DidlObjectInfo.RES);
	}

	/**
	 * The content type: the content format (third field of the resource's protocolInfo) without its
	 * parameters, as DidlObjectInfo.getEncodedContentFormat gives it ("application/x-dtcp1").
	 */
	public String getContentType() {
		return DlnaFlags.stripParameters(getProperty(DidlObjectInfo.CONTENT_FORMAT));
	}

	/** The DIDL-Lite document this object was read from. */
	public String getBaseUri() {
		return didl;
	}

	/** The position of this object in its document. */
	public int getIndex() {
		return index;
	}

	/** The position of this object in its container: the request's start index plus its index. */
	public int getAbsoluteIndex() {
		return (request == null ? 0 : request.getStartIndex()) + index;
	}

	public BrowseRequest getBrowseRequestInfo() {
		return request;
	}

	public DmpDidlObject getParentContainer() {
		return parentContainer;
	}

	public void setParentContainer(DmpDidlObject parent) {
		this.parentContainer = parent;
	}

	public DidlObjectInfo toDidlObjectInfo() {
		String udn = request == null ? null : request.getUdn();
		return new DidlObjectInfo(udn, didl, index, getAbsoluteIndex(), properties,
				fetchRatingInformation, DmpHelper.isJrBox(udn), remoteDeviceConnected);
	}

	/** The resources of this object, as {@link DidlObjectInfo#getResInfos()} gives them. */
	public List getResInfos() {
		return new ArrayList(toDidlObjectInfo().getResInfos());
	}

	@Override
	public String getName2() {
		return getRawTitle();
	}

	/** The thumbnail URL, which the thumbnail loader fetches. */
	@Override
	public String getPath() {
		return getThumbnailLink();
	}

	@Override
	public boolean isFolder() {
		return isContainer();
	}

	/** No sub icon. */
	@Override
	public int getCount() {
		return 0;
	}

	/** The icon drawable of the object's class. */
	@Override
	public int getSize() {
		if (isContainer()) {
			return R.drawable.ic_folder;
		} else if (isVideoItem()) {
			return R.drawable.ic_video;
		} else if (isAudioItem()) {
			return R.drawable.ic_music;
		} else if (isImageItem()) {
			return R.drawable.ic_photo;
		}
		return R.drawable.ic_doc;
	}

	@Override
	public IconType getKind() {
		return IconType.THUMBNAIL;
	}
}
