package com.belrobex.dixim.android.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.definitions.DidlPropertyNames;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A helper class to capture the interesting values from a DIDL-Lite item or container.
 * 
 */
public class DidlObjectInfo implements Parcelable, Serializable{
	private static final long SERIAL_VERSION_UID = -8589408389982653192L;

    /** The name for the "UPNP class" parameter. */
	public static final String UPNP_CLASS = "upnp:class";

    /** The name for the "id" parameter. */
    public static final String ID = "id";

    /** The name for the "parent id" parameter. */
	public static final String PARENT_ID = "parentID";

    /** The name for the "dc:title" parameter. */
	public static final String DC_TITLE = "dc:title";

    /** The name for the "res" parameter. */
	public static final String RES = "res";

    /** The name for the "isSmartTVBox" parameter. */
	public static final String SMART_TV_BOX = "isSmartTVBox";

    /** The name for the "isAvailableConnectionStalling" parameter. */
	public static final String AVAILABLE_CONNECTION_STALLING = "isAvailableConnectionStalling";

    /** The name for the "isSupportedByteSeek" parameter. */
	public static final String SUPPORTED_BYTE_SEEK = "isSupportedByteSeek";

    /** The name for the "isSupportedTimeSeek" parameter. */
	public static final String SUPPORTED_TIME_SEEK = "isSupportedTimeSeek";

    /** The name for the "isSupportedTransferModeStreaming" parameter. */
	public static final String SUPPORTED_TRANSFER_MODE_STREAMING = "isSupportedTransferModeStreaming";

    /** The name for the "isSupportedTransferModeInteractive" parameter. */
	public static final String SUPPORTED_TRANSFER_MODE_INTERACTIVE = "isSupportedTransferModeInteractive";

    /** The name for the "isSupportedTransferModeBackground" parameter. */
	public static final String SUPPORTED_TRANSFER_MODE_BACKGROUND = "isSupportedTransferModeBackground";

	/** The name for the "content_format" parameter. */
	public static final String CONTENT_FORMAT = "content_format";

    /** The name for the "thumbnail_url" parameter. */
    public static final String THUMBNAIL_URL = "thumbnail_url";

    /** The name for the "thumbnail_mimetype" parameter. */
	public static final String THUMBNAIL_MIMETYPE = "thumbnail_mimetype";

    /** The name for the "resolution" parameter. */
	public static final String RESOLUTION = "resolution";

	/** The name for the "network" parameter. */
	public static final String NETWORK = "network";

	/** The name for the "protocol" parameter. */
	public static final String PROTOCOL = "protocol";

    /** The name for the "bitrate" parameter. */
	public static final String BITRATE = "bitrate";

	/** The name for the "nrAudioChannels" parameter. */
	public static final String NR_AUDIO_CHANNELS = "nrAudioChannels";

    /** The name for the "sampleFrequency" parameter. */
	public static final String SAMPLE_FREQUENCY = "sampleFrequency";

    /** The name for the "colorDepth" parameter. */
	public static final String COLOR_DEPTH = "colorDepth";

	/** The name for the "upnp:longDescription" parameter. */
	public static final String UPNP_LONG_DESCRIPTION = "upnp:longDescription";

	/** The name for the "dc:description" parameter. */
	public static final String DC_DESCRIPTION = "dc:description";

    /** The name for the "upnp:genre" parameter. */
	public static final String UPNP_GENRE = "upnp:genre";

    /** The name for the "dc:creator" parameter. */
	public static final String DC_CREATOR = "dc:creator";

    /** The name for the "upnp:artist" parameter. */
	public static final String UPNP_ARTIST = "upnp:artist";

    /** The name for the "upnp:album" parameter. */
	public static final String UPNP_ALBUM = "upnp:album";

    /** The name for the "upnp:channelName" parameter. */
	public static final String UPNP_CHANNEL_NAME = "upnp:channelName";

    /** The name for the "upnp:channelNr" parameter. */
    public static final String UPNP_CHANNEL_NR = "upnp:channelNr";

    /** The name for the "upnp:scheduledStartTime" parameter. */
	public static final String UPNP_SCHEDULED_START_TIME = "upnp:scheduledStartTime";

    /** The name for the "upnp:scheduledEndTime" parameter. */
	public static final String UPNP_SCHEDULED_END_TIME = "upnp:scheduledEndTime";

	/** The name for the "arib:objectType" parameter. */
	public static final String ARIB_OBJECT_TYPE = "arib:objectType";

	/** The name for the "rating" parameter. */
	public static final String RATING = "rating";

	/** The name for the "duration" parameter. */
	public static final String DURATION = "duration";

	/** The name for the "size" parameter. */
	public static final String SIZE = "size";

	/** The name for the "cleartextSize" parameter. */
	public static final String CLEARTEXT_SIZE = "cleartextSize";

    /** The name for the "dc:date" parameter. */
    public static final String DC_DATE = "dc:date";

    /** The name for the "additional_info" parameter. */
	public static final String ADDITIONAL_INFO = "additional_info";

	/** The name for the "av:chapterInfo" parameter. */
	public static final String AV_CHAPTER_INFO = "av:chapterInfo";

	/** The name for the "shp:chapterList" parameter. */
	public static final String SHP_CHAPTER_LIST = "shp:chapterList";

	/** The name for the "isRemoteDeviceConnected" parameter. */
	public static final String REMOTE_DEVICE_CONNECTED = "isRemoteDeviceConnected";

	/** The name for the "av:COGCount" parameter. */
    public static final String AV_COG_COUNT = "av:COGCount";

    /** The name for the "pxn:CopyCount" parameter. */
    public static final String PXN_COPY_COUNT = "pxn:CopyCount";

    /** The name for the "regza:copycount" parameter. */
    public static final String REGZA_COPY_COUNT = "regza:copycount";

    /** The name for the "shp:ccnum" parameter. */
    public static final String SHP_CCNUM = "shp:ccnum";

    /**
     * Parcelable requires a public static CREATOR field.
     */
    public static final Parcelable.Creator CREATOR = new DidlObjectInfoCreator();

	private String deviceUdn;
	private String didlXml;

    private Integer index;
	private Integer indexInXml;

	/**
	 * Every constructor keeps this same instance and only clears and refills it.
	 */
	private List resInfos = new ArrayList();

    /** Attribute. */
    private Boolean availableConnectionStalling;

	/** Attribute. */
	private Boolean supportedByteSeek;

	/** Extension. */
	private Boolean smartTvBox;

	/** Attribute. */
	private Boolean supportedTimeSeek;

	/** Attribute. */
	private Boolean supportedTransferModeStreaming;

    /** Attribute. */
    private Boolean supportedTransferModeInteractive;

    /** Attribute. */
    private Boolean supportedTransferModeBackground;

	/** The supported content format. */
	private String contentFormat;

	/** The mimetype of the resource. */
	private String resourceMimetype;

	/** The resolution of a visual resource. */
	private String resolution;

	/** The network. */
	private String network;

	/** The protocol to use for the resource. */
	private String protocol;

	/** The bitrate. */
	private Integer bitrate;

	/** The number of audio channels. */
	private Integer nrAudioChannels;

	/** The sample frequency of the audio content. */
    private Integer sampleFrequency;

	/** The number of colors or color depth of the content. */
	private Integer colorDepth;

	/** The size of the resource, in bytes. */
    private Long size;

	/** The cleartext size of the resource. */
	private Long cleartextSize;

    /** Genre, used by audio items. */
    private String genre;

    /** Artist, used by audio items. */
    private String artist;

    /** Album, used by audio items. */
    private String album;

	/** Creator. */
	private String creator;

	/** Date. */
	private String date;

	/** Description. */
	private String description;

	/** Long description. */
	private String longDescription;

	/** The channel name as provided by upnp:channelName. */
	private String channelName;

	/** The channel number as provided by upnp:channelNr. */
	private String channelNr;

	/** The scheduled start time as provided by upnp:scheduledStartTime. */
	private String scheduledStartTime;

	/** The scheduled end time as provided by upnp:scheduledEndTime. */
	private String scheduledEndTime;

	/** Duration. */
	private String duration;

	/** The mimetype of the thumbnail. */
    private String thumbnailMimetype;

	/** The thumbnail URL. */
	private String thumbnailUrl;

    /** Title. */
	private String title;

    /** ID. */
	private String objectId;

    /** Parent ID. */
	private String parentId;

	/** UPnP class. */
	private String upnpClass;

	/** Resource URL. */
	private String resourceUrl;

	/** The ARIB object type. */
	private String aribObjectType;

	/** The rating. */
	private Integer rating;

	/** The value of the "av:chapterInfo" extension. */
	private String chapterInfo;

	/** The value of the "shp:chapterList" extension. */
	private String chapterList;

    /** The copy generation management count, coded as string. */
	private String cogCount;

    /** A manufacturer-specific copy count. */
    private String regzaCopyCount;

    /** A manufacturer-specific copy count. */
    private String pxnCopyCount;

    /** A manufacturer-specific copy control number. */
    private String ccNum;

	/** Marks whether the remote device is connected. */
	private Boolean remoteDeviceConnected;

	private String additionalInfo;

	/**
	 * Builds the object from a Bundle whose keys are mostly plain names rather than DIDL parameter
	 * names. Missing bitrate, index, indexInXml, nrAudioChannels, sampleFrequency and rating
	 * become -1. Missing cleartextSize, colorDepth and size become 0, and missing flags become
	 * false, so none of these fields is null afterwards.
	 */
	public DidlObjectInfo(Bundle bundle){
		resourceUrl = bundle.getString("resourceUrl");
		deviceUdn = bundle.getString("deviceUdn");
		parentId = bundle.getString("parentId");
		additionalInfo = bundle.getString(ADDITIONAL_INFO);
		album = bundle.getString("album");
		artist = bundle.getString("artist");
		bitrate = bundle.getInt("bitrate", -1);
		upnpClass = bundle.getString("class");
		channelName = bundle.getString("channelName");
		channelNr = bundle.getString("channelNr");
		scheduledStartTime = bundle.getString("scheduledStartTime");
		scheduledEndTime = bundle.getString("scheduledEndTime");
		cleartextSize = bundle.getLong("cleartextSize");
		colorDepth = bundle.getInt("colorDepth");
		contentFormat = bundle.getString("contentFormat");
		creator = bundle.getString("creator");
		date = bundle.getString("date");
		description = bundle.getString("description");
		longDescription = bundle.getString("longDescription");
		didlXml = bundle.getString("didlXml");
		duration = bundle.getString("duration");
		genre = bundle.getString("genre");
		index = bundle.getInt("index", -1);
		indexInXml = bundle.getInt("indexInXml", -1);
		availableConnectionStalling = bundle.getBoolean(AVAILABLE_CONNECTION_STALLING,false);
		supportedByteSeek = bundle.getBoolean(SUPPORTED_BYTE_SEEK,false);
		smartTvBox = bundle.getBoolean(SMART_TV_BOX,false);
		// upnpClass is set above because isVideoBroadcast reads it. A smart TV box always reports
		// time seek unless the object is a video broadcast.
		supportedTimeSeek = smartTvBox && !isVideoBroadcast() ? true : bundle.getBoolean(SUPPORTED_TIME_SEEK,false);
		network = bundle.getString("network");
		nrAudioChannels = bundle.getInt("nrAudioChannels", -1);
		objectId = bundle.getString("objectId");
		resourceMimetype = bundle.getString("resourceMimetype");
		resolution = bundle.getString("resolution");
		protocol = bundle.getString("protocol");
		sampleFrequency = bundle.getInt("sampleFrequency", -1);
		size = bundle.getLong("size");
		thumbnailMimetype = bundle.getString(THUMBNAIL_MIMETYPE);
		thumbnailUrl = bundle.getString(THUMBNAIL_URL);
		title = bundle.getString("title");
		supportedTransferModeStreaming = bundle.getBoolean(SUPPORTED_TRANSFER_MODE_STREAMING,false);
		supportedTransferModeInteractive = bundle.getBoolean(SUPPORTED_TRANSFER_MODE_INTERACTIVE,false);
		supportedTransferModeBackground = bundle.getBoolean(SUPPORTED_TRANSFER_MODE_BACKGROUND,false);
		rating = bundle.getInt(RATING, -1);
		aribObjectType = bundle.getString(ARIB_OBJECT_TYPE);
		chapterInfo = bundle.getString(AV_CHAPTER_INFO);
		chapterList = bundle.getString(SHP_CHAPTER_LIST);
		cogCount = bundle.getString(DidlPropertyNames.AV_COG_COUNT);
		regzaCopyCount = bundle.getString(DidlPropertyNames.REGZA_COPY_COUNT);
		ccNum = bundle.getString(DidlPropertyNames.SHP_CCNUM);
		pxnCopyCount = bundle.getString(DidlPropertyNames.PXN_COPY_COUNT);
		remoteDeviceConnected = bundle.getBoolean(REMOTE_DEVICE_CONNECTED,false);
		resInfos.clear();
		// Resources are parsed again from the stored DIDL-Lite XML rather than taken from the
		// Bundle. sortAndApplyResInfos may then overwrite the per-resource fields read above.
		resInfos.addAll(ResInfo.parseResources(didlXml, indexInXml, upnpClass, remoteDeviceConnected));
		sortAndApplyResInfos();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Any mismatch shifts every later
	 * field.
	 */
	protected DidlObjectInfo (Parcel in){
		boolean array[];
		resourceUrl = in.readString();
		deviceUdn = in.readString();
		parentId = in.readString();
		additionalInfo = in.readString();
		album = in.readString();
		artist = in.readString();
		// readValue gives back null when null was written, so the boxed numbers round-trip as
		// null.
		bitrate = (Integer)in.readValue(Integer.class.getClassLoader());
		upnpClass = in.readString();
		channelName = in.readString();
		channelNr = in.readString();
		scheduledStartTime = in.readString();
		scheduledEndTime = in.readString();
		cleartextSize = (Long)in.readValue(Integer.class.getClassLoader());
		colorDepth = (Integer)in.readValue(Integer.class.getClassLoader());
		contentFormat = in.readString();
		creator = in.readString();
		date = in.readString();
		description = in.readString();
		longDescription = in.readString();
		didlXml = in.readString();
		duration = in.readString();
		genre = in.readString();
		index = (Integer)in.readValue(Integer.class.getClassLoader());
		indexInXml = (Integer)in.readValue(Integer.class.getClassLoader());
		// The array length must match the one written, because readBooleanArray throws when the
		// lengths differ. The same array is reused for every flag.
		array = new boolean[1];
		in.readBooleanArray(array);
		availableConnectionStalling = array[0];
		array[0] = false;
		in.readBooleanArray(array);
		supportedByteSeek = array[0];
		array[0] = false;
		in.readBooleanArray(array);
		smartTvBox = array[0];
		array[0] = false;
		in.readBooleanArray(array);
		// upnpClass has been read by this point, and isVideoBroadcast needs it for the smart TV
		// box rule.
		supportedTimeSeek = smartTvBox && !isVideoBroadcast() ? true : array[0];
		network = in.readString();
		nrAudioChannels = (Integer)in.readValue(Integer.class.getClassLoader());
		objectId = in.readString();
		resourceMimetype = in.readString();
		resolution = in.readString();
		protocol = in.readString();
		sampleFrequency = (Integer)in.readValue(Integer.class.getClassLoader());
		size = (Long)in.readValue(Integer.class.getClassLoader());
		thumbnailMimetype = in.readString();
		thumbnailUrl = in.readString();
		title = in.readString();
		array[0] = false;
		in.readBooleanArray(array);
		supportedTransferModeStreaming = array[0];
		array[0] = false;
		in.readBooleanArray(array);
		supportedTransferModeInteractive = array[0];
		array[0] = false;
		in.readBooleanArray(array);
		supportedTransferModeBackground = array[0];
		rating = (Integer)in.readValue(Integer.class.getClassLoader());
		aribObjectType = in.readString();
		chapterInfo = in.readString();
		chapterList = in.readString();
		cogCount = in.readString();
		regzaCopyCount = in.readString();
		ccNum = in.readString();
		pxnCopyCount = in.readString();
		array[0] = false;
		in.readBooleanArray(array);
		remoteDeviceConnected = array[0];
		// Unlike the other constructors, this one does not call sortAndApplyResInfos. The fields
		// keep the values that were parcelled, and the resources keep their parcelled order.
		List lst = new ArrayList();
		in.readTypedList(lst, ResInfo.CREATOR);
		resInfos.clear();
		resInfos.addAll(lst);
	}

    /**
     * Creates a new object using the specified properties.
     */
    public DidlObjectInfo (
		String deviceUdn,
		String didlXml,
    	int indexInXml,
		int index,
        Map properties,
		boolean fetchRatingInformation,
		boolean isSmartTvBox,
		boolean remoteDeviceIsConnected
	) {
    	// Each property value is cast to String, so a non-String value throws ClassCastException.
    	// Missing or non-decimal numbers become null. A flag is true only for the exact string
    	// "true", so "TRUE", "1" or a missing key give false.
    	this.deviceUdn = deviceUdn;
    	this.didlXml = didlXml;
    	this.index = index;
    	this.indexInXml = indexInXml;

    	this.additionalInfo = (String) properties.get(ADDITIONAL_INFO);
    	this.album = (String) properties.get(UPNP_ALBUM);
    	this.artist = (String) properties.get(UPNP_ARTIST);
    	this.bitrate = parseInteger((String) properties.get(BITRATE));
    	this.upnpClass = (String) properties.get(UPNP_CLASS);
    	this.channelName = (String) properties.get(UPNP_CHANNEL_NAME);
		this.channelNr = (String) properties.get(UPNP_CHANNEL_NR);
		this.scheduledStartTime = (String) properties.get(UPNP_SCHEDULED_START_TIME);
		this.scheduledEndTime = (String) properties.get(UPNP_SCHEDULED_END_TIME);
    	this.cleartextSize = parseLong((String) properties.get(CLEARTEXT_SIZE));
    	this.colorDepth = parseInteger((String) properties.get(COLOR_DEPTH));
    	this.contentFormat = (String) properties.get(CONTENT_FORMAT);
    	this.creator = (String) properties.get(DC_CREATOR);
    	this.date = (String) properties.get(DC_DATE);
    	this.description = (String) properties.get(DC_DESCRIPTION);
    	this.longDescription = (String) properties.get(UPNP_LONG_DESCRIPTION);
    	this.duration = (String) properties.get(DURATION);
    	this.genre = (String) properties.get(UPNP_GENRE);
    	this.availableConnectionStalling = "true".equals(properties.get(AVAILABLE_CONNECTION_STALLING));
    	this.supportedByteSeek = "true".equals(properties.get(SUPPORTED_BYTE_SEEK));
    	this.smartTvBox = isSmartTvBox;
    	// upnpClass is assigned above because isVideoBroadcast reads it for the smart TV box rule.
    	this.supportedTimeSeek = this.smartTvBox && !isVideoBroadcast() ? true : "true".equals(properties.get(SUPPORTED_TIME_SEEK));
    	this.network = (String) properties.get(NETWORK);
    	this.nrAudioChannels = parseInteger((String) properties.get(NR_AUDIO_CHANNELS));
    	this.objectId = (String) properties.get(ID);
    	this.parentId = (String) properties.get(PARENT_ID);
    	this.resourceUrl = (String) properties.get(RES);
    	// contentFormat keeps the full value, while resourceMimetype gets the same value with its
    	// parameters stripped.
    	this.resourceMimetype = DlnaFlags.stripParameters((String) properties.get(CONTENT_FORMAT));
    	this.resolution = (String) properties.get(RESOLUTION);
    	this.protocol = (String) properties.get(PROTOCOL);
    	this.sampleFrequency = parseInteger((String) properties.get(SAMPLE_FREQUENCY));
    	this.size = parseLong((String) properties.get(SIZE));
    	this.thumbnailMimetype = (String) properties.get(THUMBNAIL_MIMETYPE);
    	this.thumbnailUrl = (String) properties.get(THUMBNAIL_URL);
    	this.title = (String) properties.get(DC_TITLE);
    	this.supportedTransferModeStreaming = "true".equals(properties.get(SUPPORTED_TRANSFER_MODE_STREAMING));
    	this.supportedTransferModeInteractive = "true".equals(properties.get(SUPPORTED_TRANSFER_MODE_INTERACTIVE));
    	this.supportedTransferModeBackground = "true".equals(properties.get(SUPPORTED_TRANSFER_MODE_BACKGROUND));
		this.aribObjectType = (String) properties.get(ARIB_OBJECT_TYPE);
		// aribObjectType must be set before this test, since isCatv and isSptv read it. Without
		// the flag, and outside CATV or SPTV, rating stays null.
		if (fetchRatingInformation || isCatv() || isSptv()) {
	    	this.rating = parseRating((String) properties.get(RATING));
		}
		this.chapterInfo = (String) properties.get(AV_CHAPTER_INFO);
		this.chapterList = (String) properties.get(SHP_CHAPTER_LIST);
		this.cogCount = (String) properties.get(AV_COG_COUNT);
		this.regzaCopyCount = (String) properties.get(REGZA_COPY_COUNT);
		this.ccNum = (String) properties.get(SHP_CCNUM);
		this.pxnCopyCount = (String) properties.get(PXN_COPY_COUNT);
		this.remoteDeviceConnected = remoteDeviceIsConnected;
		resInfos.clear();
		// The per-resource fields read from properties above may be replaced by the first resource
		// when sortAndApplyResInfos applies it.
		resInfos.addAll(ResInfo.parseResources(didlXml, indexInXml, upnpClass, remoteDeviceIsConnected));
		sortAndApplyResInfos();
	}

    /**
     * Null or non-decimal input gives null. For example, "128000" gives 128000 and "12.5" gives
     * null.
     */
    private Integer parseInteger(String value) {
    	if (value != null) {
    		try {
    			return Integer.parseInt(value);
    		} catch (NumberFormatException e) {
    			// Ignore
    		}
    	}
    	return null;
    }

    /**
     * Same contract as parseInteger, but for values beyond the int range, such as "5000000000".
     */
    private Long parseLong(String value) {
    	if (value != null) {
    		try {
    			return Long.parseLong(value);
    		} catch (NumberFormatException e) {
    			// Ignore
    		}
    	}
    	return null;
    }

    /**
     * Reads a rating as hexadecimal: "10" gives 16, and "0x1F" gives 31 through Integer.decode.
     * Null, empty or malformed input gives null. getCopyCount also uses this to read ccNum.
     */
    private Integer parseRating(String value) {
    	try{
	    	if (value != null && !value.equals("")) {
	    		if (value.startsWith("0X") || value.startsWith("0x")) {
	    			// Parse value as integer literal.
	    			return Integer.decode(value);
	    		}
	    		return Integer.parseInt(value, 16);
	    	}
    	} catch (NumberFormatException e) {
			// Ignore
		}
    	return null;
    }

	@Override
	public int describeContents() {
		// Nothing written to the parcel is a file descriptor, so this reports 0.
		return 0;
	}

	/**
	 * Creates a copy of the supplied DidlObjectInfo instance.
	 */
	public DidlObjectInfo(DidlObjectInfo didlObjectInfo) {

    	this.additionalInfo = didlObjectInfo.additionalInfo;
    	this.album = didlObjectInfo.album;
    	this.artist = didlObjectInfo.artist;
    	this.bitrate = didlObjectInfo.bitrate;
    	this.upnpClass = didlObjectInfo.upnpClass;
		this.channelName = didlObjectInfo.channelName;
		this.channelNr = didlObjectInfo.channelNr;
		this.scheduledStartTime = didlObjectInfo.scheduledStartTime;
		this.scheduledEndTime = didlObjectInfo.scheduledEndTime;
		this.cleartextSize = didlObjectInfo.cleartextSize;
    	this.colorDepth = didlObjectInfo.colorDepth;
    	this.contentFormat = didlObjectInfo.contentFormat;
    	this.creator = didlObjectInfo.creator;
    	this.date = didlObjectInfo.date;
    	this.description = didlObjectInfo.description;
    	this.longDescription = didlObjectInfo.longDescription;
		this.deviceUdn = didlObjectInfo.deviceUdn;
		this.didlXml = didlObjectInfo.didlXml;
    	this.duration = didlObjectInfo.duration;
    	this.genre = didlObjectInfo.genre;
    	this.index = didlObjectInfo.index;
    	this.indexInXml = didlObjectInfo.indexInXml;
    	this.availableConnectionStalling = didlObjectInfo.availableConnectionStalling;
    	this.supportedByteSeek = didlObjectInfo.supportedByteSeek;
    	this.smartTvBox = didlObjectInfo.smartTvBox;
    	// upnpClass is copied above because isVideoBroadcast reads it.
    	this.supportedTimeSeek = this.smartTvBox && !isVideoBroadcast() ? true : didlObjectInfo.supportedTimeSeek;
    	this.network = didlObjectInfo.network;
    	this.nrAudioChannels = didlObjectInfo.nrAudioChannels;
    	this.objectId = didlObjectInfo.objectId;
    	this.parentId = didlObjectInfo.parentId;
    	this.resourceUrl = didlObjectInfo.resourceUrl;
    	this.resourceMimetype = didlObjectInfo.resourceMimetype;
    	this.resolution = didlObjectInfo.resolution;
    	this.protocol = didlObjectInfo.protocol;
    	this.sampleFrequency = didlObjectInfo.sampleFrequency;
    	this.size = didlObjectInfo.size;
    	this.thumbnailMimetype = didlObjectInfo.thumbnailMimetype;
    	this.thumbnailUrl = didlObjectInfo.thumbnailUrl;
    	this.title = didlObjectInfo.title;
    	this.supportedTransferModeStreaming = didlObjectInfo.supportedTransferModeStreaming;
    	this.supportedTransferModeInteractive = didlObjectInfo.supportedTransferModeInteractive;
    	this.supportedTransferModeBackground = didlObjectInfo.supportedTransferModeBackground;
    	this.rating = didlObjectInfo.rating;
    	this.aribObjectType = didlObjectInfo.aribObjectType;
		this.chapterInfo = didlObjectInfo.chapterInfo;
		this.chapterList = didlObjectInfo.chapterList;
		this.cogCount = didlObjectInfo.cogCount;
		this.regzaCopyCount = didlObjectInfo.regzaCopyCount;
		this.ccNum = didlObjectInfo.ccNum;
		this.pxnCopyCount = didlObjectInfo.pxnCopyCount;
		this.remoteDeviceConnected = didlObjectInfo.remoteDeviceConnected;
		resInfos.clear();
		// The list is new but holds the same ResInfo instances as the source, so a change to one
		// resource shows in both objects.
		resInfos.addAll(didlObjectInfo.getResInfos());
		sortAndApplyResInfos();
	}

	/**
	 * Creates a new object using a trimmed set of properties.
	 */
	private DidlObjectInfo(
			String upnpClass
		,	Long cleartextSize
		,	String objectId
		,	String title
	) {
    	// All other fields stay null, including every Boolean flag, and resInfos stays empty.
    	this.upnpClass = upnpClass;
    	this.cleartextSize = cleartextSize;
    	this.objectId = objectId;
    	this.title = title;
	}

	/**
	 * This write order is the parcel format. The Parcel constructor reads the same fields in
	 * exactly this order, so adding, removing or moving a field here must be mirrored there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resourceUrl);
		dest.writeString(deviceUdn);
		dest.writeString(parentId);
		dest.writeString(additionalInfo);
		dest.writeString(album);
		dest.writeString(artist);
		// writeValue keeps null for the boxed numbers, which writeInt could not.
		dest.writeValue(bitrate);
		dest.writeString((upnpClass));
		dest.writeString(channelName);
		dest.writeString(channelNr);
		dest.writeString(scheduledStartTime);
		dest.writeString(scheduledEndTime);
		dest.writeValue(cleartextSize);
		dest.writeValue(colorDepth);
		dest.writeString(contentFormat);
		dest.writeString(creator);
		dest.writeString(date);
		dest.writeString(description);
		dest.writeString(longDescription);
		dest.writeString(didlXml);
		dest.writeString(duration);
		dest.writeString(genre);
		dest.writeValue(index);
		dest.writeValue(indexInXml);
		// Each Boolean goes out as a one-element array. A null Boolean field is written as
		// false.
		boolean array[] = new boolean[1];
		array[0] = Boolean.TRUE.equals(availableConnectionStalling);
		dest.writeBooleanArray(array);
		array[0] = Boolean.TRUE.equals(supportedByteSeek);
		dest.writeBooleanArray(array);
		array[0] = Boolean.TRUE.equals(smartTvBox);
		dest.writeBooleanArray(array);
		// The time-seek value is written with the smart TV box rule already applied, the same rule
		// the constructors use.
		array[0] = Boolean.TRUE.equals(smartTvBox) && !isVideoBroadcast() ? true : Boolean.TRUE.equals(supportedTimeSeek);
		dest.writeBooleanArray(array);
		dest.writeString(network);
		dest.writeValue(nrAudioChannels);
		dest.writeString(objectId);
		dest.writeString(resourceMimetype);
		dest.writeString(resolution);
		dest.writeString(protocol);
		dest.writeValue(sampleFrequency);
		dest.writeValue(size);
		dest.writeString(thumbnailMimetype);
		dest.writeString(thumbnailUrl);
		dest.writeString(title);
		array[0] = Boolean.TRUE.equals(supportedTransferModeStreaming);
		dest.writeBooleanArray(array);
		array[0] = Boolean.TRUE.equals(supportedTransferModeInteractive);
		dest.writeBooleanArray(array);
		array[0] = Boolean.TRUE.equals(supportedTransferModeBackground);
		dest.writeBooleanArray(array);
		dest.writeValue(rating);
		dest.writeString(aribObjectType);
		dest.writeString(chapterInfo);
		dest.writeString(chapterList);
		dest.writeString(cogCount);
		dest.writeString(regzaCopyCount);
		dest.writeString(ccNum);
		dest.writeString(pxnCopyCount);
		array[0] = Boolean.TRUE.equals(remoteDeviceConnected);
		dest.writeBooleanArray(array);
		// Resources go last, in their current order. The Parcel constructor restores them without
		// sorting again.
		dest.writeTypedList(resInfos);
	}

	/**
	 * Returns the contents of any "additional info" parameter that might be present.
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * Sets the contents of any "additional info" parameter that might be present.
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Returns the contents of any <code>upnp:album</code> parameter that might be present.
	 */
	public String getAlbum() {
		return album;
	}

	/**
	 * Sets the contents of the <code>upnp:album</code> parameter that might be present.
	 */
	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * @return the contents of any upnp:artist parameter that might be present.
	 */
	public String getArtist() {
		return artist;
	}

	/**
	 * Sets the contents of the upnp:artist parameter.
	 */
	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * Returns the value of any bitrate parameter that might be present.
	 */
	public Integer getBitrate() {
		return bitrate;
	}

	/**
	 * Sets the bitrate.
	 */
	public void setBitrate(Integer bitrate) {
		this.bitrate = bitrate;
	}

	/**
	 * @return the value of any <code>upnp:class</code> parameter that is present.
	 */
	public String getUpnpClass() {
		return upnpClass;
	}

	/**
	 * Sets the <code>upnp:class</code> parameter.
	 */
	public void setUpnpClass(String upnpClass) {
		this.upnpClass = upnpClass;
	}

	/**
	 * Returns the value of any <code>upnp:channelName</code> parameter that is present.
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * Returns the value of any <code>upnp:channelNr</code> parameter that is present.
	 */
	public String getChannelNr() {
		return channelNr;
	}

	/**
	 * Returns the value of any <code>upnp:scheduledStartTime</code> parameter that is present.
	 */
	public String getScheduledStartTime() {
		return scheduledStartTime;
	}

	/**
	 * Returns the value of any <code>upnp:scheduledEndTime</code> parameter that is present.
	 */
	public String getScheduledEndTime() {
		return scheduledEndTime;
	}

	/**
	 * Returns the value of any <code>cleartextSize</code> parameter that is present.
	 */
	public Long getCleartextSize() {
		return cleartextSize;
	}

	/**
	 * Sets the value of the <code>cleartextSize</code> parameter.
	 */
	public void setCleartextSize(Long cleartextSize) {
		this.cleartextSize = cleartextSize;
	}

	/**
	 * Returns the value of any <code>colorDepth</code> parameter that is present.
	 */
	public Integer getColorDepth() {
		return colorDepth;
	}

	/**
	 * Sets the color depth-parameter.
	 */
	public void setColorDepth(Integer colorDepth) {
		this.colorDepth = colorDepth;
	}

	/**
	 * Returns the value of any <code>content_format</code> parameter that is present.
	 */
	public String getContentFormat() {
		return contentFormat;
	}

	/**
	 * Sets the parameter which specifies the content format.
	 */
	public void setContentFormat(String contentFormat) {
		this.contentFormat = contentFormat;
	}

	/**
	 * @return the value of any <code>dc:creator</code> parameter that is present.
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * Sets the <code>dc:creator</code> parameter.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * @return the value of any <code>dc:date</code> parameter that is present.
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Sets the <code>dc:date</code> parameter.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the value of any <code>dc:description</code> parameter that is present.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the value of any <code>upnp:longDescription</code> parameter that is present.
	 */
	public String getLongDescription() {
		return longDescription;
	}

	/**
	 * Sets the contents of the <code>dc:description</code> parameter.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the contents of the <code>upnp:longDescription</code> parameter.
	 */
	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	/**
	 * Returns the UDN of the associated device.
	 */
	public String getDeviceUdn() {
		return deviceUdn;
	}

	/**
	 * Sets the UDN of the associated device.
	 */
	public void setDeviceUdn(String deviceUdn) {
		this.deviceUdn = deviceUdn;
	}

	/**
	 * Returns the DIDL-Lite XML document the metadata is based on.
	 */
	public String getDidlXml() {
		return didlXml;
	}

	/**
	 * Sets the DIDL-Lite XML document the metadata is based on.
	 */
	public void setDidlXml(String didlXml) {
		this.didlXml = didlXml;
	}

	/**
	 * Returns the value of any <code>duration</code> parameter that is present.
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * Sets the <code>duration</code> parameter.
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Returns the value of any <code>upnp:genre</code> parameter that is present.
	 */
	public String getGenre() {
		return genre;
	}

	/**
	 * Sets the <code>upnp:genre</code> parameter.
	 */
	public void setGenre(String genre) {
		this.genre = genre;
	}

	/**
	 * @return the index of the object in the resulting container, or null.
	 */
	public Integer getIndex() {
		return index;
	}

	/**
	 * Sets the index.
	 */
	public void setIndex(Integer index) {
		this.index = index;
	}

	/**
	 * Returns the index of the item in the underlying metadata string.
	 */
	public Integer getIndexInXml() {
		return indexInXml;
	}

	public void setIndexInXml(Integer indexInXml) {
		this.indexInXml = indexInXml;
	}

    /**
     * @return whether connection stalling is available, if the corresponding parameter is present.
     *
     */
    public Boolean getAvailableConnectionStalling() {
		return availableConnectionStalling;
	}

	/**
	 * Sets whether connection stalling is available.
	 */
	public void setAvailableConnectionStalling(Boolean stalling) {
		availableConnectionStalling = stalling;
	}

	/**
	 * @return whether the UPnP device supports byte-based seeking, if the corresponding parameter is present.
	 *
	 */
	public Boolean getSupportedByteSeek() {
		return supportedByteSeek;
	}

	/**
	 * Sets whether the UPnP device supports byte-based seeking.
	 */
	public void setSupportedByteSeek(Boolean seek) {
		this.supportedByteSeek = seek;
	}

	/**
	 * @return whether the UPnP device is a Smart TV Box.
	 *
	 */
	public boolean isSmartTvBox() {
		return smartTvBox;
	}

	/**
	 * @return whether the UPnP device supports time-based seeking, if the corresponding parameter is present.
	 */
	public Boolean getSupportedTimeSeek() {
		return supportedTimeSeek;
	}

	/**
	 * Sets whether the UPnP device supports time-based seeking.
	 */
	public void setSupportedTimeSeek(Boolean seek) {
		this.supportedTimeSeek = seek;
	}

	/**
	 * @return the network parameter, if it exists.
	 */
	public String getNetwork() {
		return network;
	}

    /**
     * @see DidlObjectInfo#getNetwork()
     */
	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @return the number of audio channels.
	 */
	public Integer getNrAudioChannels() {
		return nrAudioChannels;
	}

    /**
     * @see DidlObjectInfo#getNrAudioChannels()
     */
	public void setNrAudioChannels(Integer nrAudioChannels) {
		this.nrAudioChannels = nrAudioChannels;
	}

	/**
	 * @return the ID of the object.
	 */
	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/**
	 * @return the ID of the parent object.
	 */
	public String getParentId() {
		return parentId;
	}

	/**
	 * Sets the ID of the parent object.
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String uri) {
		this.resourceUrl = uri;
	}

	public String getResourceMimetype() {
		return resourceMimetype;
	}

	public void setResourceMimetype(String mimetype) {
		this.resourceMimetype = mimetype;
	}

	/**
	 * @return the resolution of the resource, if present.
	 */
	public String getResolution() {
		return resolution;
	}

    /**
     * @see DidlObjectInfo#getResolution()
     */
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	/**
	 * @return the protocol of the resource, if present.
	 */
	public String getProtocol() {
		return protocol;
	}

    /**
     * @see DidlObjectInfo#getProtocol()
     */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * @return the sample frequency of the audio content, if present.
	 */
	public Integer getSampleFrequency() {
		return sampleFrequency;
	}

    /**
     * @see DidlObjectInfo#getSampleFrequency()
     */
	public void setSampleFrequency(Integer sampleFrequency) {
		this.sampleFrequency = sampleFrequency;
	}

	/**
	 * @return the size of the resource, if present.
	 */
	public Long getSize() {
		return size;
	}

    /**
     * @see DidlObjectInfo#getSize()
     */
	public void setSize(Long size) {
		this.size = size;
	}

	/**
	 * @return the MIME type of the thumbnail, if present.
	 */
	public String getThumbnailMimetype() {
		return thumbnailMimetype;
	}

    /**
     * @see DidlObjectInfo#getThumbnailMimetype()
     */
	public void setThumbnailMimetype(String thumbnailMimetype) {
		this.thumbnailMimetype = thumbnailMimetype;
	}

	/**
	 * @return the URL of the thumbnail, if present.
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

    /**
     * @see DidlObjectInfo#getThumbnailUrl()
     */
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * @return the title, if present.
	 */
	public String getTitle() {
		return title;
	}

    /**
     * @see DidlObjectInfo#getTitle()
     */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the compatibility of the object with the streaming transfer mode.
	 *
	 */
	public Boolean getSupportedTransferModeStreaming() {
		return supportedTransferModeStreaming;
	}

    /**
     * @see DidlObjectInfo#getSupportedTransferModeStreaming()
     */
	public void setSupportedTransferModeStreaming(Boolean streaming) {
		this.supportedTransferModeStreaming = streaming;
	}

	/**
	 * @return the compatibility of the object with the interactive mode.
	 *
	 */
	public Boolean getSupportedTransferModeInteractive() {
		return supportedTransferModeInteractive;
	}

    /**
     * @see DidlObjectInfo#getSupportedTransferModeInteractive()
     */
	public void setSupportedTransferModeInteractive(Boolean interactive) {
		supportedTransferModeInteractive = interactive;
	}

	/**
	 * @return the compatibility of the object with the background mode.
	 *
	 */
	public Boolean getSupportedTransferModeBackground() {
		return supportedTransferModeBackground;
	}

	/**
	 * @see DidlObjectInfo#getSupportedTransferModeBackground()
	 */
	public void setSupportedTransferModeBackground(Boolean background) {
		this.supportedTransferModeBackground = background;
	}

	/**
	 * @return the chapter information (av:chapterInfo).
	 */
	public String getChapterInfo() {
		return chapterInfo;
	}

	/**
	 * @return the chapter information (shp:chapterList).
	 */
	public String getChapterList() {
		return chapterList;
	}

	/**
	 * @return the copy generation management count value (may be null!).
	 */
	public String getCogCount() {
		return cogCount;
	}

	/**
	 * This attribute is manufacturer-specific.
	 * @return the copy count for this object (may be null!).
	 */
	public String getRegzaCopyCount() {
		return regzaCopyCount;
	}

	/**
	 * This attribute is manufacturer-specific.
	 * @return the copy control number (may be null!).
	 */
	public String getCcNum() {
		return ccNum;
	}

	/**
	 * This attribute is manufacturer-specific.
	 * @return the copy count for this object (may be null!).
	 */
	public String getPxnCopyCount() {
		return pxnCopyCount;
	}

	/**
	 * @return whether the remote device is connected.
	 */
	public boolean isRemoteDeviceConnected() {
		return remoteDeviceConnected;
	}

	/**
	 * Checks whether a value of {@link com.belrobex.dixim.android.util.DidlObjectInfo#ARIB_OBJECT_TYPE}
	 * is "SPTV_CS".
	 * @return
	 * <code>true</code> if it does;<br/>
	 * <code>false</code> otherwise.
	 */
	public static boolean isSptvCsValue(String value) {
		// Exact, case-sensitive match; null gives false.
		return value == null ? false : value.equals("SPTV_CS");
	}

	/*
	 * Returns whether the {@link com.belrobex.dixim.android.util.DidlObjectInfo#aribObjectType} object
	 * is "SPTV_CS".
	 */
	public boolean isSptv() {
		return isSptvCsValue(aribObjectType);
	}

	/**
	 * Checks whether a value of {@link com.belrobex.dixim.android.util.DidlObjectInfo#ARIB_OBJECT_TYPE}
	 * is one of the CATV types.
	 * @return
	 * <code>true</code> if it does;<br/>
	 * <code>false</code> otherwise.
	 */
	public static boolean isCatvValue(String value) {
		// Exact, case-sensitive match against four values; null gives false.
		boolean result = false;
		if (value != null) {
			if (value.equals("CATV_JC")) {
				result = true;
			} else if (value.equals("CATV_JA")) {
				result = true;
			} else if (value.equals("CATV_JB")) {
				result = true;
			} else if (value.equals("CATV_CB")) {
				result = true;
			}
		}
		return result;
	}

	public boolean isCatv() {
		return isCatvValue(aribObjectType);
	}

	/**
	 * @return the ARIB object type (may be null!).
	 */
	public String getAribObjectType() {
		return aribObjectType;
	}

	public Integer getRating() {
		// This only makes sense for ARIB objects
		if (aribObjectType != null && (isSptv() || isCatv())) {
			return rating;
		}
		return null;
	}

	/**
	 * Sets the rating.
	 */
	public void setRating(Integer rating) {
		this.rating = rating;
	}

	/**
	 * Is this object a container (i.e. could it have children)?
	 */
	public boolean isContainer() {
		if (getUpnpClass() == null) {
			return false;
		}
		// Prefix match, so every subclass of object.container counts. A null class gives false.
		return getUpnpClass().startsWith("object.container");
	}

    /**
     * Checks whether this object is of class "object.item.videoItem"
     */
    public boolean isVideoItem() {
    	if (getUpnpClass() == null) {
    		return false;
    	}
    	// Prefix match, so a video broadcast is also a video item here.
    	return getUpnpClass().startsWith("object.item.videoItem");
    }

    /**
     * Checks whether this object is of class "object.item.videoItem.videoBroadcast"
     */
    public boolean isVideoBroadcast() {
    	if (getUpnpClass() == null) {
    		return false;
    	}
    	// Drives the smart TV box rule: only objects whose class starts with this prefix keep
    	// their own time-seek value.
    	return getUpnpClass().startsWith("object.item.videoItem.videoBroadcast");
    }

    /**
     * Checks whether this object is of class "object.item.audioItem"
     */
    public boolean isAudioItem() {
    	if (getUpnpClass() == null) {
    		return false;
    	}
    	return getUpnpClass().startsWith("object.item.audioItem");
    }

    /**
     * Checks whether this object is of class "object.item.imageItem"
     */
    public boolean isImageItem() {
    	if (getUpnpClass() == null) {
    		return false;
    	}
    	return getUpnpClass().startsWith("object.item.imageItem");
    }

    /**
     * @return the content format without any parameters.
     */
    public String getEncodedContentFormat() {
    	return DlnaFlags.stripParameters(getContentFormat());
    }

    /**
     * @return the list of resources.
     */
    public List getResInfos(){
    	// Returns the live list, so changes made through it change this object and what
    	// writeToParcel writes.
    	return (resInfos);
    }

    /**
     * True when the type contains "application/x-dixim-encrypted" but is not exactly
     * "application/x-dixim-encrypted-data". The exact data type is left to isDiximEncryptedData.
     * Because this is a contains test and that one an equals test, the data type followed by extra
     * parameters counts here.
     */
    final boolean isDiximEncrypted(String mediaType) {
		boolean result = false;
        if ((mediaType != null) &&
        		mediaType.contains ("application/x-dixim-encrypted") &&
        		!mediaType.equals("application/x-dixim-encrypted-data")) {
            result = true;
        }

        return result;
    }

	/**
	 * Sorts with the encrypted comparator only when at least one resource has such a type, and
	 * reports whether it sorted. Null entries and null types are passed over in the scan.
	 */
	private boolean sortDiximEncryptedFirst() {
		boolean result = false;
		boolean comparate = false;
		Iterator itr = resInfos.iterator();

		while(itr.hasNext()) {
			ResInfo resInfo = (ResInfo)itr.next();
			if(resInfo != null &&
					resInfo.getMediaType() != null &&
					isDiximEncrypted(resInfo.getMediaType())) {
				comparate = true;
				break;
			}
		}

		if(comparate) {
			Collections.sort(resInfos, new ResInfoDFlagComparator(this));
			result = true;
		}
        return result;
	}

    final boolean isDiximEncryptedData(String mediaType) {
		boolean result = false;
        if ((mediaType != null) &&
        		mediaType.equals ("application/x-dixim-encrypted-data")) {
            result = true;
        }

        return result;
    }

	/**
	 * Sorts only when some resource's type is exactly the encrypted-data type, and reports whether
	 * it sorted.
	 */
	private boolean sortEncryptedDataFirst() {
		boolean result = false;
		boolean comparate = false;
		Iterator itr = resInfos.iterator();

		while(itr.hasNext()) {
			ResInfo resInfo = (ResInfo)itr.next();
			if(resInfo != null &&
					(resInfo.getMediaType() != null) &&
					isDiximEncryptedData(resInfo.getMediaType())) {
				comparate = true;
				break;
			}
		}

		if(comparate) {
			Collections.sort(resInfos, new ResInfoEFlagComparator(this));
			result = true;
		}
        return result;
	}

	/**
	 * Sort priority: if any resource has the exact encrypted-data type, that comparator is used.
	 * Otherwise, if any type passes isDiximEncrypted, that comparator is used. Only failing both
	 * is sortFlag used. With fewer than two resources nothing is sorted, but the first resource is
	 * still applied.
	 */
	public void sortResInfos(Comparator sortFlag) {
		if(resInfos == null || resInfos.size() < 2) {
			applyFirstResInfo();
			return;
		}

		// The && short-circuits, so sortDiximEncryptedFirst runs only when no encrypted-data
		// resource was found.
		if (!sortEncryptedDataFirst() && !sortDiximEncryptedFirst())
			Collections.sort(resInfos, sortFlag);

		applyFirstResInfo();
	}

	public void normalizeResInfos() {
		// Each resource is decrypted in place and the list keeps its order. The resulting first
		// resource is then applied.
		List normalizedItems = new ArrayList();
		Iterator itr = resInfos.iterator();
		while(itr.hasNext()) {
			ResInfo resInfo = (ResInfo)itr.next();
			resInfo.decryptIfEncrypted();
			normalizedItems.add(resInfo);
		}
		resInfos.clear();
		resInfos.addAll(normalizedItems);
		applyFirstResInfo();
	}

	/**
	 * Give the current object properties from the first element in resInfos.
	 *
	 */
	public void applyFirstResInfo(){
		// Copies the per-resource fields of the first resource over the object's own. Nothing
		// happens when there are no resources or when resourceUrl is null, so an object without a
		// res value keeps its fields.
		if(resInfos == null || resInfos.size() == 0 || resourceUrl == null){
			return;
		}

		Iterator itr = resInfos.iterator();
		if(itr.hasNext()) {
			ResInfo resInfo = (ResInfo)itr.next();
			this.additionalInfo = resInfo.getAdditionalInfo();
			this.bitrate = resInfo.getBitrate();
			this.cleartextSize = resInfo.getCleartextSize();
			this.colorDepth = resInfo.getColorDepth();
			this.contentFormat = resInfo.getContentFormat();
			this.duration = resInfo.getDuration();
			this.network = resInfo.getNetwork();
			this.nrAudioChannels = resInfo.getAudioChannels();
			this.protocol = resInfo.getProtocol();
			this.resolution = resInfo.getResolution();
			this.resourceUrl = resInfo.getUri();
			this.resourceMimetype = resInfo.getMediaType();
			this.sampleFrequency = resInfo.getSampleFrequency();
			this.size = resInfo.getSize();
			this.availableConnectionStalling = resInfo.getRandomSeekable();
			this.supportedByteSeek = resInfo.getTimeSeekable();
			// The smart TV box rule is applied again here, so the first resource cannot turn time
			// seek off for such a box.
			this.supportedTimeSeek = smartTvBox && !isVideoBroadcast() ? true : resInfo.getLimitedDuration();
			this.supportedTransferModeStreaming = resInfo.getStreamingMode();
			this.supportedTransferModeInteractive = resInfo.getInterleaved();
			this.supportedTransferModeBackground = resInfo.getMultiplexed();
		}
	}

    /**
     * @return listing of all properties in the object as a list of key/value pairs.
     */
    public List toKeyValueList(boolean fetchRatingInformation) {
    	// Builds a flat list of alternating keys and values, so its length is always even and
    	// values may be null. The first four keys are plain names. The rest use the DIDL parameter
    	// names that the Map constructor reads.
    	List<String> result = new ArrayList<String>();
    	result.add("deviceUdn");
    	result.add(deviceUdn);
    	result.add("didlXml");
    	result.add(didlXml);
    	result.add("index");
    	result.add(integerToString(index));
    	result.add("indexInXml");
    	result.add(integerToString(indexInXml));
    	result.add(ADDITIONAL_INFO);
    	result.add(additionalInfo);
    	result.add(UPNP_ALBUM);
    	result.add(album);
    	result.add(UPNP_ARTIST);
    	result.add(artist);
    	result.add(BITRATE);
    	result.add(integerToString(bitrate));
    	result.add(UPNP_CLASS);
    	result.add(upnpClass);
    	result.add(UPNP_CHANNEL_NAME);
    	result.add(channelName);
    	result.add(UPNP_CHANNEL_NR);
    	result.add(channelNr);
    	result.add(UPNP_SCHEDULED_START_TIME);
    	result.add(scheduledStartTime);
    	result.add(UPNP_SCHEDULED_END_TIME);
    	result.add(scheduledEndTime);
    	result.add(CLEARTEXT_SIZE);
    	result.add(longToString(cleartextSize));
    	result.add(COLOR_DEPTH);
    	result.add(integerToString(colorDepth));
    	result.add(CONTENT_FORMAT);
    	result.add(contentFormat);
    	result.add(DC_CREATOR);
    	result.add(creator);
    	result.add(DC_DATE);
    	result.add(date);
    	result.add(DC_DESCRIPTION);
    	result.add(description);
    	result.add(UPNP_LONG_DESCRIPTION);
    	result.add(longDescription);
    	result.add(DURATION);
    	result.add(duration);
    	result.add(UPNP_GENRE);
    	result.add(genre);
    	result.add(AVAILABLE_CONNECTION_STALLING);
    	result.add(booleanToString(availableConnectionStalling));
    	result.add(SUPPORTED_BYTE_SEEK);
    	result.add(booleanToString(supportedByteSeek));
    	result.add(SMART_TV_BOX);
    	result.add(booleanToString(smartTvBox));
    	result.add(SUPPORTED_TIME_SEEK);
    	// Reports the time-seek value with the smart TV box rule applied, matching writeToParcel.
    	result.add(smartTvBox && !isVideoBroadcast() ? "true" : booleanToString(supportedTimeSeek));
    	result.add(NETWORK);
    	result.add(network);
    	result.add(NR_AUDIO_CHANNELS);
    	result.add(integerToString(nrAudioChannels));
    	result.add(ID);
    	result.add(objectId);
    	result.add(PARENT_ID);
    	result.add(parentId);
    	result.add(RES);
    	result.add(resourceUrl);
    	result.add(RESOLUTION);
    	result.add(resolution);
    	result.add(PROTOCOL);
    	result.add(protocol);
    	result.add(SAMPLE_FREQUENCY);
    	result.add(integerToString(sampleFrequency));
    	result.add(SIZE);
    	result.add(longToString(size));
    	result.add(THUMBNAIL_MIMETYPE);
    	result.add(thumbnailMimetype);
    	result.add(THUMBNAIL_URL);
    	result.add(thumbnailUrl);
    	result.add(DC_TITLE);
    	result.add(title);
    	result.add(AV_COG_COUNT);
    	result.add(cogCount);
    	result.add(REGZA_COPY_COUNT);
    	result.add(regzaCopyCount);
    	result.add(SHP_CCNUM);
    	result.add(ccNum);
    	result.add(PXN_COPY_COUNT);
    	result.add(pxnCopyCount);
    	result.add(SUPPORTED_TRANSFER_MODE_STREAMING);
    	result.add(booleanToString(supportedTransferModeStreaming));
    	result.add(SUPPORTED_TRANSFER_MODE_INTERACTIVE);
    	result.add(booleanToString(supportedTransferModeInteractive));
    	result.add(SUPPORTED_TRANSFER_MODE_BACKGROUND);
    	result.add(booleanToString(supportedTransferModeBackground));
    	result.add(ARIB_OBJECT_TYPE);
    	result.add(aribObjectType);
		// Same condition as in the Map constructor. The value is written as hex with a "0x"
		// prefix, which parseRating accepts.
		if (fetchRatingInformation || isCatv() || isSptv()) {
	    	result.add(RATING);
	    	result.add(integerToHex(rating));
		}
		result.add(REMOTE_DEVICE_CONNECTED);
		result.add(booleanToString(remoteDeviceConnected));
    	return result;
    }

    /**
     * A null argument throws inside and is caught, so null maps to null rather than "null".
     * longToString and booleanToString behave the same way.
     */
    private String integerToString(Integer i) {
		String result = null;
		try {
			result = i.toString();
		} catch (Exception e) {
			// Ignore
		}
		return result;
	}

	private String longToString(Long l) {
		String result = null;
		try {
			result = l.toString();
		} catch (Exception e) {
			// Ignore
		}
		return result;
	}

	private String booleanToString(Boolean b) {
		String result = null;
		try {
			result = b.toString();
		} catch (Exception e) {
			// Ignore
		}
		return result;
	}

	/**
	 * Inverse of parseRating: 31 gives "0x1f", which parseRating reads back as 31. A null argument
	 * fails on unboxing, the exception is caught, and the result is null.
	 */
	private String integerToHex(Integer i) {
		try {
			String strResult = Integer.toHexString(i);
			if (strResult != null) {
				return "0x" +  strResult;
			}
		} catch (Exception e) {
			// Ignore
		}
		return null;
	}

	public boolean containsResInfo(ResInfo info){
		// Resources are matched by URI only. A null argument, a null URI or an empty list gives
		// false.
		if((resInfos == null) || (resInfos.size() <= 0) || (info == null) || (info.getUri() == null)){
			return false;
		}
		Iterator itr = resInfos.iterator();
		while(itr.hasNext()){
			ResInfo other = (ResInfo)itr.next();
			if(info.getUri().equals(other.getUri())) {
				return true;
			}
		}
		return false;
	}

	private void sortAndApplyResInfos() {
		// With fewer than two resources, the first one is applied at once. With more, the list is
		// sorted and applied only when some resource is a file URL. Otherwise the order and the
		// fields stay as the constructor left them.
		if(resInfos == null || resInfos.size() < 2) {
			applyFirstResInfo();
			return;
		}

		if (hasImageResInfo()){
			Collections.sort(resInfos, new ResInfoFileUrlComparator(this));
			applyFirstResInfo();
		}
	}

	private boolean hasImageResInfo() {
		boolean bResult = false;
		if ((resInfos != null) && resInfos.size() > 0) {
			Iterator itr = resInfos.iterator();
			while(itr.hasNext()) {
				ResInfo resInfo = (ResInfo)itr.next();
				if (resInfo.isFileUrl()) {
					bResult = true;
					break;
				}
			}
		}
		return bResult;
	}

	/**
	 * Returns a copy count for the resource at url, or -1 or -2. The flag scan walks the resources
	 * in list order. The first resource with bit 18 set ends the call with -1, and the first with
	 * bit 19 set stops the scan, so resources after it are never examined. If the scan finds no
	 * bit 19, the result is -2.
	 */
	public int getCopyCount(String url){
		boolean isSetMask = false;
		for (ResInfo rInfo: (List<ResInfo>) getResInfos()) {
			if (DlnaFlags.isFlagBit18Set(rInfo.getAdditionalInfo())) {
				return -1;
			}
			if (DlnaFlags.isFlagBit19Set(rInfo.getAdditionalInfo())) {
				isSetMask = true;
				break;
			}
		}

		if (!isSetMask) {
			return -2;
		}

		// The count sources are tried in a fixed order: cogCount, then pxnCopyCount, then
		// regzaCopyCount. The first non-null one decides, even if a later one is also set, and a
		// non-numeric value gives -1. For example, cogCount "3" returns 3 whatever pxnCopyCount
		// holds.
		try{
			String cogCount = getCogCount();
			if (cogCount != null) {
				return Integer.parseInt(cogCount);
			}

			String pxnCopyCount = getPxnCopyCount();
			if (pxnCopyCount != null) {
				// The literal "CF" gives -1 without going through parseInt.
				return (pxnCopyCount.equals("CF")) ? -1 : Integer.parseInt(pxnCopyCount);
			}

			String regzaCount = getRegzaCopyCount();
			if (regzaCount != null) {
				return Integer.parseInt(regzaCount);
			}
		} catch(NumberFormatException e) {
			return -1;
		}

		// Without any copy count attribute, ccNum decides. It is read as hex through parseRating,
		// so "0A" gives 10 and an unparseable value gives -1.
		String ccNum = getCcNum();
		if (ccNum == null) {
			// Read the count from the allowed use of the matching resource.
			for (ResInfo resInfo: (List<ResInfo>) getResInfos()) {
				if (url.equals(resInfo.getUri())) {
					String atu = resInfo.getAllowedUse();
					if (atu != null) {
						// COPY: XXXX
						int idx = atu.indexOf("COPY:");
						if (idx >= 0) {
							atu = atu.substring(idx + "COPY:".length());
							idx = atu.indexOf(",");
							return idx >= 0 ? Integer.parseInt(atu.substring(0, idx)) : Integer.parseInt(atu);
							// MOVE: XXXX
						} else if ((idx = atu.indexOf("MOVE:")) >= 0 && (idx += "MOVE:".length()) < atu.length()){
							atu = atu.substring(idx);
							idx = atu.indexOf(",");
							return idx >= 0 ? Integer.parseInt(atu.substring(0, idx)) : Integer.parseInt(atu);
						}
					}
				}
			}
			// No matching resource, or no usable allowed-use value, gives -2.
			return -2;
		}

		Integer nVal = parseRating(ccNum);
		return nVal == null ? -1 : nVal;
	}

	/**
	 * Runs through the values in the specified {@link ResInfo}
	 * instance and populates our own values based on them.
	 */
	public void copyFromResInfo(ResInfo resInfo) {
		// Unlike applyFirstResInfo, this copies even when resourceUrl is null and skips the smart
		// TV box rule, so supportedTimeSeek takes the resource value as is. resInfos is left
		// untouched.
		this.additionalInfo = resInfo.getAdditionalInfo();
		this.bitrate = resInfo.getBitrate();
		this.cleartextSize = resInfo.getCleartextSize();
		this.colorDepth = resInfo.getColorDepth();
		this.contentFormat = resInfo.getContentFormat();
		this.duration = resInfo.getDuration();
		this.network = resInfo.getNetwork();
		this.nrAudioChannels = resInfo.getAudioChannels();
		this.protocol = resInfo.getProtocol();
		this.resolution = resInfo.getResolution();
		this.resourceUrl = resInfo.getUri();
		this.resourceMimetype = resInfo.getMediaType();
		this.sampleFrequency = resInfo.getSampleFrequency();
		this.size = resInfo.getSize();
		this.availableConnectionStalling = resInfo.getRandomSeekable();
		this.supportedByteSeek = resInfo.getTimeSeekable();
		this.supportedTimeSeek = resInfo.getLimitedDuration();
		this.supportedTransferModeStreaming = resInfo.getStreamingMode();
		this.supportedTransferModeInteractive = resInfo.getInterleaved();
		this.supportedTransferModeBackground = resInfo.getMultiplexed();
	}

    public static DidlObjectInfo create(String upnpClass, Long cleartextSize, String objectId, String title) {
    	// Only the class, cleartext size, ID and title are set; everything else is as the trimmed
    	// constructor leaves it.
    	return new DidlObjectInfo(upnpClass, cleartextSize, objectId, title);
    }
}
