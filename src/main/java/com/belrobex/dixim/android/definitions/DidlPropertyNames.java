/*
 * String keys for properties of a DIDL object and of a playback request. The value, not the
 * constant name, is the key, and it must match exactly, including case. Most values are camelCase,
 * but some use snake_case or a namespace prefix with a colon, so copy them as written.
 */
package com.belrobex.dixim.android.definitions;

public class DidlPropertyNames {

    public static final String DIDL_XML = "didlXml";
    public static final String DEVICE_UDN = "deviceUdn";
    public static final String DEVICE_KEY = "deviceKey";
    public static final String INDEX_IN_XML = "indexInXml";
    public static final String CLEARTEXT_SIZE = "cleartextSize";
    public static final String RATING = "rating";
    public static final String TITLE = "title";
    public static final String DATE = "date";
    public static final String CHANNEL_NAME = "channelName";
    public static final String CHANNEL_NR = "channelNr";
    public static final String DURATION = "duration";
    public static final String DESCRIPTION = "description";
    public static final String LONG_DESCRIPTION = "longDescription";
    public static final String ARTIST = "artist";
    public static final String GENRE = "genre";
    public static final String ALBUM = "album";
    public static final String IS_AVAILABLE_CONNECTION_STALLING = "isAvailableConnectionStalling";
    public static final String RESOLUTION = "resolution";
    public static final String CLASS = "class";
    public static final String COLOR_DEPTH = "colorDepth";
    public static final String IS_SUPPORTED_BYTE_SEEK = "isSupportedByteSeek";
    public static final String IS_SUPPORTED_TIME_SEEK = "isSupportedTimeSeek";
    public static final String PROTOCOL = "protocol";
    public static final String CONTENT_FORMAT = "contentFormat";
    public static final String BITRATE = "bitrate";
    public static final String SAMPLE_FREQUENCY = "sampleFrequency";
    public static final String NETWORK = "network";
    public static final String RESOURCE_MIMETYPE = "resourceMimetype";
    public static final String CREATOR = "creator";
    public static final String INDEX = "index";
    public static final String PARENT_ID = "parentId";
    public static final String OBJECT_ID = "objectId";
    public static final String TOTAL = "total";
    public static final String SIZE = "size";
    /**
     * These three values use snake_case, unlike the camelCase keys around them.
     */
    public static final String THUMBNAIL_URL = "thumbnail_url";
    public static final String THUMBNAIL_MIMETYPE = "thumbnail_mimetype";
    public static final String ADDITIONAL_INFO = "additional_info";
    public static final String RESOURCE_URL = "resourceUrl";
    public static final String NR_AUDIO_CHANNELS = "nrAudioChannels";
    public static final String SCHEDULED_START_TIME = "scheduledStartTime";
    public static final String SCHEDULED_END_TIME = "scheduledEndTime";

    public static final String SEEK_TO_MSEC = "seekToMSec";
    public static final String AUTO_PLAY = "autoPlay";
    public static final String SORT_CRITERIA = "sortCriteria";
    public static final String PLAYLIST_INFO = "palylistInfo";
    public static final String RECORDING_PLAYBACK_HISTORY = "recordingPlaybackHistory";
    public static final String IS_LIVE_MODE = "isLiveMode";

    /**
     * Keys named after the three DLNA transfer modes: streaming, interactive and background.
     */
    public static final String IS_SUPPORTED_TRANSFER_MODE_STREAMING = "isSupportedTransferModeStreaming";
    public static final String IS_SUPPORTED_TRANSFER_MODE_INTERACTIVE = "isSupportedTransferModeInteractive";
    public static final String IS_SUPPORTED_TRANSFER_MODE_BACKGROUND = "isSupportedTransferModeBackground";

    public static final String IS_IGNORE_DLNA_MODE = "isIgnoreDLNAMode";

    /**
     * A namespaced key: its value keeps the XML prefix and colon, like the DIDL element name it is
     * written after.
     */
    public static final String ARIB_OBJECT_TYPE = "arib:objectType";

    public static final String IS_REMOTE_DEVICE_CONNECTED = "isRemoteDeviceConnected";
    
    public static final String BUFFERING_SIZE = "buffering_size";

    public static final String IS_AUTO_SELECTED_RES = "isAutoSelectedRes";
    
    public static final String SKIP_WIFI_STATUS = "skipWifiStatus";

    public static final String OPTION_DIGA_CHAPTER = "OptionDigaChapter";
    
    public static final String SPTV_TUNER_VERSION =  "sptvTunerVersion";
    public static final String IS_SMART_TV_BOX = "isSmartTVBox";
    /**
     * Both values carry a namespace prefix and colon, in the same form as ARIB_OBJECT_TYPE.
     */
    public static final String AV_CHAPTER_INFO = "av:chapterInfo";
    public static final String SHP_CHAPTER_LIST = "shp:chapterList";
        
    /**
     * These four are public static but not final. Callers read the field at run time instead of
     * inlining a constant, and any code can reassign them.
     */
    public static String AV_COG_COUNT="av:COGCount";
    public static String REGZA_COPY_COUNT = "regza:copycount";
    public static String SHP_CCNUM = "shp:ccnum";
    public static String PXN_COPY_COUNT="pxn:CopyCount";
    
}
