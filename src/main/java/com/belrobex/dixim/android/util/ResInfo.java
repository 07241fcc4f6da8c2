/*
 * Models one res entry of a media item in a DIDL XML document: its protocolInfo fields, sizes,
 * bitrate, duration and resolution, plus the pxn, dlpa and dixim vendor attributes. From these it
 * derives display values such as a bitrate in Mbps, a size string and a bitrate level.
 * parseResources parses a DIDL string, picks one element child of the root by index, and builds a
 * ResInfo from each of its res elements. It then adds the VGA or HD alternates that
 * createAlternateResources derives from the pxn attributes, and drops whatever ResInfoFilter
 * returns. rewriteWithAlternates and buildResourceXml go the other way, writing selected
 * alternates back into the same DIDL string as new res elements. Instances cross Android
 * components as a Parcel, where the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them; fields change only through private setters, so after construction
 * only decryptIfEncrypted alters an instance.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.belrobex.dixim.android.util.customize.ResInfoFilter;

public class ResInfo implements Parcelable, Serializable {
    /**
     * Fixed identity for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 66511350758452264L;

    /**
     * Upper bounds in Mbps for levels 1 to 5; getBitrateLevel returns the 1-based index of the
     * first bound at or above the rate, or 6 when the rate exceeds 12.0.
     */
    private static final float[] BITRATE_LEVELS = { 1.0f, 2.0f, 3.0f, 6.0f, 12.0f };

    /**
     * Fourth colon-separated field of protocolInfo after HTML decoding; every profile check below
     * except hasDtcpRaport reads its named parameter from this string.
     */
    private String additionalInfo;
    /**
     * getBitrateMbps and getSizeBytes both treat this value as bytes per second.
     */
    private Integer bitrate;
    private Integer bitsPerSample;
    private Long cleartextSize;
    private Integer colorDepth;
    /**
     * Third protocolInfo field after HTML decoding; it may carry parameters, and mediaType holds
     * the same value with them stripped by DlnaFlags.stripParameters.
     */
    private String contentFormat;
    /**
     * Kept as the raw attribute string and parsed on demand through TimeFormatter.parseDuration.
     */
    private String duration;
    private String protocol;
    private String resolution;
    private String uri;
    private String mediaType;
    private Integer sampleFrequency;
    private Long size;
    /**
     * These six flags come from DlnaFlags helpers in the attribute constructor; in a Parcel each
     * one is stored as its own one-element boolean array.
     */
    private Boolean randomSeekable;
    private Boolean timeSeekable;
    private Boolean limitedDuration;
    private Boolean streamingMode;
    private Boolean interleaved;
    private Boolean multiplexed;
    /**
     * Supplied by the caller of parseResources, not read from the res element itself.
     */
    private String dlnaFlags;

    private String ifoFileUri;
    private String network;
    private Integer audioChannels;
    /**
     * This field and those below it are filled only by the attribute, copy and Parcel
     * constructors; the long-argument constructor leaves them null.
     */
    private String naviList;
    private Integer streamPort;
    private String chapterList;
    private String resumePoint;
    private Integer easyTransfer;
    private String copyCount;
    /**
     * The vga fields describe a second stream of the same item; createAlternateResources turns
     * them into a separate ResInfo whenever vgaUri is non-empty.
     */
    private Integer vgaBitrate;
    private String vgaProtocolInfo;
    private String vgaDuration;
    private Long vgaCleartextSize;
    private String vgaUri;
    /**
     * The hd fields play the same role for the HD alternate; hdUri and hdProtocolInfo are used
     * when hdUri is non-empty.
     */
    private Integer hdResCount;
    private Integer hdBitrate;
    private String hdProtocolInfo;
    private String hdUri;
    private Integer mp4Bitrate;
    /**
     * Taken from dlpa:scanMethod or, when that attribute is absent, from dixim:scanMethod;
     * isInterlaced reads it.
     */
    private String scanMethod;
    private String allowedUse;

    /**
     * Builds an instance from already parsed values; bitrate and resolution still go through the
     * SONY.COM_PN fallbacks, and a null argument stays null in every other field.
     */
    public ResInfo(String additionalInfo, Integer bitrate, Integer bitsPerSample, Long cleartextSize,
            Integer colorDepth, String contentFormat, String ifoFileUri, String duration, String network,
            Integer audioChannels, String protocol, String resolution, String uri, String mediaType,
            Integer sampleFrequency, Long size, Boolean randomSeekable, Boolean timeSeekable,
            Boolean limitedDuration, Boolean streamingMode, Boolean interleaved, Boolean multiplexed,
            String dlnaFlags) {
        setAdditionalInfo(additionalInfo);
        // A null bitrate is filled only for two SONY.COM_PN profiles; for example,
        // DTCP_AVC_TS_SD_30_JP_AAC_T yields 393216.
        setBitrate(resolveBitrate(bitrate, additionalInfo));
        setBitsPerSample(bitsPerSample);
        setCleartextSize(cleartextSize);
        setColorDepth(colorDepth);
        setContentFormat(contentFormat);
        setIfoFileUri(ifoFileUri);
        setDuration(duration);
        setNetwork(network);
        setAudioChannels(audioChannels);
        setProtocol(protocol);
        // A null resolution is filled the same way, giving 720x480 or 1280x720 depending on the
        // profile.
        setResolution(resolveResolution(resolution, additionalInfo));
        setUri(uri);
        setMediaType(mediaType);
        setSampleFrequency(sampleFrequency);
        setSize(size);
        setRandomSeekable(randomSeekable);
        setTimeSeekable(timeSeekable);
        setLimitedDuration(limitedDuration);
        setStreamingMode(streamingMode);
        setInterleaved(interleaved);
        setMultiplexed(multiplexed);
        setDlnaFlags(dlnaFlags);
    }

    /**
     * Builds an instance from the attributes of one res element. protocolInfo must be present with
     * at least four colon-separated fields; otherwise a NullPointerException or
     * ArrayIndexOutOfBoundsException reaches the caller.
     */
    public ResInfo(NamedNodeMap attributes, String uri, String dlnaFlags) {
        // Only the first four fields are used; any text after a further colon is dropped.
        String[] array = getAttribute(attributes, "protocolInfo").split(":");
        protocol = array[0];
        network = array[1];
        // Html.fromHtml decodes character references such as &amp;, so the stored value is plain
        // text.
        contentFormat = Html.fromHtml(array[2]).toString();
        mediaType = DlnaFlags.stripParameters(contentFormat);
        additionalInfo = Html.fromHtml(array[3]).toString();

        // additionalInfo must already be assigned here, because resolveBitrate, resolveResolution
        // and the flag helpers all receive the field.
        bitrate = resolveBitrate(parseInteger(getAttribute(attributes, "bitrate")), additionalInfo);
        // parseInteger and parseLong turn an absent or non-numeric attribute into null instead of
        // throwing.
        cleartextSize = parseLong(getAttribute(attributes, "dlna:cleartextSize"));
        colorDepth = parseInteger(getAttribute(attributes, "colorDepth"));
        duration = getAttribute(attributes, "duration");
        audioChannels = parseInteger(getAttribute(attributes, "nrAudioChannels"));
        resolution = resolveResolution(getAttribute(attributes, "resolution"), additionalInfo);
        size = parseLong(getAttribute(attributes, "size"));
        sampleFrequency = parseInteger(getAttribute(attributes, "sampleFrequency"));
        bitsPerSample = parseInteger(getAttribute(attributes, "bitsPerSample"));
        ifoFileUri = getAttribute(attributes, "dlna:ifoFileURI");

        // Each flag stores the result of the DlnaFlags helper named on its line, not what the
        // field name suggests; two of them also consult the dlnaFlags argument.
        randomSeekable = DlnaFlags.isFlagBit10Set(additionalInfo);
        timeSeekable = DlnaFlags.supportsTimeSeek(additionalInfo);
        limitedDuration = DlnaFlags.supportsByteSeek(additionalInfo);
        streamingMode = DlnaFlags.isAudioItem(dlnaFlags, additionalInfo);
        interleaved = DlnaFlags.isImageItem(dlnaFlags, additionalInfo);
        multiplexed = DlnaFlags.isFlagBit9Set(additionalInfo);

        // The uri is the text content of the res element, passed in by parseResources.
        this.uri = uri;
        this.dlnaFlags = dlnaFlags;

        naviList = getAttribute(attributes, "pxn:NaviList");
        streamPort = parseInteger(getAttribute(attributes, "pxn:StreamPort"));
        chapterList = getAttribute(attributes, "pxn:ChapterList");
        resumePoint = getAttribute(attributes, "pxn:ResumePoint");
        easyTransfer = parseInteger(getAttribute(attributes, "pxn:EasyTransfer"));
        copyCount = getAttribute(attributes, "pxn:CopyCount");
        vgaBitrate = parseInteger(getAttribute(attributes, "pxn:VgaContentVideoBitrate"));
        vgaProtocolInfo = getAttribute(attributes, "pxn:VgaContentProtocolInfo");
        vgaDuration = getAttribute(attributes, "pxn:VgaContentDuration");
        vgaCleartextSize = parseLong(getAttribute(attributes, "pxn:VgaContentCleartextSize"));
        vgaUri = getAttribute(attributes, "pxn:VgaContentUri");
        hdResCount = parseInteger(getAttribute(attributes, "pxn:HDResCount"));
        hdBitrate = parseInteger(getAttribute(attributes, "pxn:HDContentVideoBitrate"));
        hdProtocolInfo = getAttribute(attributes, "pxn:HDContentProtocolInfo");
        hdUri = getAttribute(attributes, "pxn:HDContentUri");
        mp4Bitrate = parseInteger(getAttribute(attributes, "pxn:MP4ContentVideoBitrate"));
        scanMethod = getAttribute(attributes, "dlpa:scanMethod");
        // The dlpa form wins whenever both attributes exist.
        if (scanMethod == null) {
            scanMethod = getAttribute(attributes, "dixim:scanMethod");
        }
        allowedUse = getAttribute(attributes, "allowedUse");
    }

    /**
     * Field-by-field copy, used by createAlternateResources as the starting point for each
     * alternate. Every field is a String or a boxed immutable value, so the copy and its source
     * share no mutable state.
     */
    public ResInfo(ResInfo i) {
        additionalInfo = i.getAdditionalInfo();
        bitrate = i.getBitrate();
        bitsPerSample = i.getBitsPerSample();
        cleartextSize = i.getCleartextSize();
        colorDepth = i.getColorDepth();
        contentFormat = i.getContentFormat();
        ifoFileUri = i.getIfoFileUri();
        duration = i.getDuration();
        network = i.getNetwork();
        audioChannels = i.getAudioChannels();
        protocol = i.getProtocol();
        resolution = i.getResolution();
        uri = i.getUri();
        mediaType = i.getMediaType();
        sampleFrequency = i.getSampleFrequency();
        size = i.getSize();
        randomSeekable = i.getRandomSeekable();
        timeSeekable = i.getTimeSeekable();
        limitedDuration = i.getLimitedDuration();
        streamingMode = i.getStreamingMode();
        interleaved = i.getInterleaved();
        multiplexed = i.getMultiplexed();
        dlnaFlags = i.getDlnaFlags();

        naviList = i.getNaviList();
        streamPort = i.getStreamPort();
        chapterList = i.getChapterList();
        resumePoint = i.getResumePoint();
        easyTransfer = i.getEasyTransfer();
        copyCount = i.getCopyCount();
        vgaBitrate = i.getVgaBitrate();
        vgaProtocolInfo = i.getVgaProtocolInfo();
        vgaDuration = i.getVgaDuration();
        vgaCleartextSize = i.getVgaCleartextSize();
        vgaUri = i.getVgaUri();
        hdResCount = i.getHdResCount();
        hdBitrate = i.getHdBitrate();
        hdProtocolInfo = i.getHdProtocolInfo();
        hdUri = i.getHdUri();
        mp4Bitrate = i.getMp4Bitrate();
        scanMethod = i.getScanMethod();
        allowedUse = i.getAllowedUse();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field has to be added at
     * the same position in both methods, or every later field is read wrongly. readValue restores
     * null for boxed numbers that were null when written.
     */
    public ResInfo(Parcel in) {
        additionalInfo = in.readString();
        bitrate = (Integer) in.readValue(Integer.class.getClassLoader());
        bitsPerSample = (Integer) in.readValue(Integer.class.getClassLoader());
        cleartextSize = (Long) in.readValue(Long.class.getClassLoader());
        colorDepth = (Integer) in.readValue(Integer.class.getClassLoader());
        contentFormat = in.readString();
        ifoFileUri = in.readString();
        duration = in.readString();
        network = in.readString();
        audioChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        protocol = in.readString();
        resolution = in.readString();
        uri = in.readString();
        mediaType = in.readString();
        sampleFrequency = (Integer) in.readValue(Integer.class.getClassLoader());
        size = (Long) in.readValue(Long.class.getClassLoader());

        // Each boolean was written as its own length-1 array, and readBooleanArray throws when the
        // written length differs from flags.length, so the array must stay at one element.
        boolean[] flags = { false };
        in.readBooleanArray(flags);
        randomSeekable = flags[0];
        flags[0] = false;
        in.readBooleanArray(flags);
        timeSeekable = flags[0];
        flags[0] = false;
        in.readBooleanArray(flags);
        limitedDuration = flags[0];
        flags[0] = false;
        in.readBooleanArray(flags);
        streamingMode = flags[0];
        flags[0] = false;
        in.readBooleanArray(flags);
        interleaved = flags[0];
        flags[0] = false;
        in.readBooleanArray(flags);
        multiplexed = flags[0];

        dlnaFlags = in.readString();
        naviList = in.readString();
        streamPort = (Integer) in.readValue(Integer.class.getClassLoader());
        chapterList = in.readString();
        resumePoint = in.readString();
        easyTransfer = (Integer) in.readValue(Integer.class.getClassLoader());
        copyCount = in.readString();
        vgaBitrate = (Integer) in.readValue(Integer.class.getClassLoader());
        vgaProtocolInfo = in.readString();
        vgaDuration = in.readString();
        vgaCleartextSize = (Long) in.readValue(Long.class.getClassLoader());
        vgaUri = in.readString();
        hdResCount = (Integer) in.readValue(Integer.class.getClassLoader());
        hdBitrate = (Integer) in.readValue(Integer.class.getClassLoader());
        hdProtocolInfo = in.readString();
        hdUri = in.readString();
        mp4Bitrate = (Integer) in.readValue(Integer.class.getClassLoader());
        scanMethod = in.readString();
        allowedUse = in.readString();
    }

    /**
     * Returns ResInfo objects for every res element under the root's element child at childIndex,
     * plus the pxn alternates not already listed, minus those ResInfoFilter picks for genCon.
     * Every exception is swallowed, and the list is returned as it stood at the failure, possibly
     * empty and unfiltered.
     */
    public static List parseResources(String didl, int childIndex, String dlnaFlags, boolean genCon) {
        List results = new ArrayList();
        List pxnVgaItems = new ArrayList();
        List pxnHdItems = new ArrayList();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // refuse DOCTYPE declarations so no external entities get resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ex) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(didl.getBytes("UTF-8")));

            Element root = document.getDocumentElement();
            NodeList children = root.getChildNodes();

            // Only Element children count toward childIndex, so whitespace or comment nodes
            // between items don't shift it; an index past the last element throws, and the catch
            // returns an empty list.
            List elements = new ArrayList();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node instanceof Element) {
                    elements.add((Element) node);
                }
            }

            Element element = (Element) (elements.get(childIndex));
            // getElementsByTagName walks all descendants in document order, not only the direct
            // children.
            NodeList nodes = element.getElementsByTagName("res");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element res = (Element) nodes.item(i);
                NamedNodeMap attributes = res.getAttributes();
                if (attributes != null) {
                    // A res element with no child node makes getFirstChild return null; the
                    // resulting exception stops parsing, so the remaining res elements, the
                    // alternate merge and the filter are all skipped.
                    ResInfo ri = new ResInfo(attributes, res.getFirstChild().getNodeValue(), dlnaFlags);
                    results.add(ri);

                    // Each res element with alternates replaces the list instead of adding to it,
                    // so only the alternates of the last such element survive; the list holds the
                    // HD alternate too, despite its name.
                    if (ri.hasAlternateContent()) {
                        pxnVgaItems = ri.createAlternateResources();
                    }
                }
            }
            // Drops each alternate whose URI already appears among the parsed res entries. For
            // example, if a server lists the VGA stream both as its own res and in
            // pxn:VgaContentUri, only the parsed res is kept.
            if (pxnVgaItems != null && pxnVgaItems.size() > 0) {
                for (Iterator iterator = results.iterator(); iterator.hasNext();) {
                    ResInfo element2 = (ResInfo) iterator.next();
                    for (Iterator iterator2 = pxnVgaItems.iterator(); iterator2.hasNext();) {
                        ResInfo element3 = (ResInfo) iterator2.next();
                        if (element2.getUri().equals(element3.getUri())) {
                            // The loop breaks right after removing, so the iterator is never
                            // advanced after the list changes; without the break, the next call to
                            // next() would throw ConcurrentModificationException.
                            pxnVgaItems.remove(element3);
                            break;
                        }
                    }
                }
                if (pxnVgaItems.size() > 0) {
                    results.addAll(pxnVgaItems);
                }
            }
            // The filter returns the entries to discard. ResInfo defines no equals, so removeAll
            // matches them by identity, which means they must be the same objects as those in
            // results.
            List filtered = ResInfoFilter.filterResources(results, genCon);

            if (filtered != null && filtered.size() > 0) {
                results.removeAll(filtered);
            }
        } catch (Exception ex) {
        }

        return results;
    }

    /**
     * Returns the whole document re-serialized, with one new res element per entry of resources
     * appended to the root's element child at childIndex; any failure, including a bad index,
     * returns null.
     */
    public static String buildResourceXml(String didl, int childIndex, List resources) {

        StringWriter sw = new StringWriter();

        String result = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // refuse DOCTYPE declarations so no external entities get resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ex) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(didl.getBytes("UTF-8")));

            Element root = document.getDocumentElement();

            NodeList children = root.getChildNodes();
            List elements = new ArrayList();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node instanceof Element) {
                    elements.add((Element) node);
                }
            }

            Element element = (Element) (elements.get(childIndex));

            // A deep clone is edited and then swapped in with replaceChild. Existing res children
            // are kept, and the new ones are appended after every existing child.
            Node original = element.cloneNode(true);

            for (int j = 0; j < resources.size(); j++) {
                Element res = document.createElement("res");
                // Only a subset of fields is written, so flags, mediaType and the pxn, vga and hd
                // values do not round-trip through this XML.
                setAttributes(res, (ResInfo) resources.get(j));
                // The URI goes in as a text node, matching how parseResources reads it back with
                // getFirstChild.
                Node text = document.createTextNode(((ResInfo) resources.get(j)).getUri());
                res.appendChild(text);
                original.appendChild(res);
            }
            root.replaceChild(original, element);

            TransformerFactory tf = TransformerFactory.newInstance();
            // A transformer with no stylesheet copies the whole DOM unchanged into the
            // StringWriter.
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");

            DOMSource source = new DOMSource(document);
            StreamResult streamResult = new StreamResult(sw);
            transformer.transform(source, streamResult);

            result = sw.toString();
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Keeps only the items whose uri equals their own vgaUri or hdUri. That holds for the objects
     * made by createAlternateResources, since the copy keeps vgaUri and hdUri while setUri points
     * uri at one of them. An item matching both is added twice. With no such item, didl is
     * returned untouched; otherwise the buildResourceXml result is returned, which is null on
     * failure.
     */
    public static String rewriteWithAlternates(String didl, int childIndex, List items) {
        List gen = new ArrayList();

        for (int i = 0; i < items.size(); i++) {
            String vga = ((ResInfo) items.get(i)).getVgaUri();
            if (vga != null && vga.equals(((ResInfo) items.get(i)).getUri())) {
                gen.add(items.get(i));
            }

            String hd = ((ResInfo) items.get(i)).getHdUri();
            if (hd != null && hd.equals(((ResInfo) items.get(i)).getUri())) {
                gen.add(items.get(i));
            }
        }

        if (gen.size() != 0) {
            return ResInfo.buildResourceXml(didl, childIndex, gen);
        }
        return didl;
    }

    /**
     * protocolInfo is rebuilt by joining the four fields with colons, and string concatenation
     * writes a null field as the text null. Each optional attribute is set only when its field is
     * non-null.
     */
    private static void setAttributes(Element res, ResInfo ri) {
        res.setNodeValue(ri.getUri());
        res.setAttribute("protocolInfo", ri.getProtocol() + ":" + ri.getNetwork() + ":" + ri.getContentFormat() + ":"
                + ri.getAdditionalInfo());
        if (ri.getBitrate() != null) {
            res.setAttribute("bitrate", ri.getBitrate().toString());
        }
        if (ri.getCleartextSize() != null) {
            res.setAttribute("dlna:cleartextSize", ri.getCleartextSize().toString());
        }
        if (ri.getColorDepth() != null) {
            res.setAttribute("colorDepth", ri.getColorDepth().toString());
        }
        if (ri.getDuration() != null) {
            res.setAttribute("duration", ri.getDuration().toString());
        }
        if (ri.getAudioChannels() != null) {
            res.setAttribute("nrAudioChannels", ri.getAudioChannels().toString());
        }
        if (ri.getResolution() != null) {
            res.setAttribute("resolution", ri.getResolution());
        }
        if (ri.getSize() != null) {
            res.setAttribute("size", ri.getSize().toString());
        }
        if (ri.getSampleFrequency() != null) {
            res.setAttribute("sampleFrequency", ri.getSampleFrequency().toString());
        }
        if (ri.getBitsPerSample() != null) {
            res.setAttribute("bitsPerSample", ri.getBitsPerSample().toString());
        }
        if (ri.getIfoFileUri() != null) {
            res.setAttribute("dlna:ifoFileURI", ri.getIfoFileUri().toString());
        }
        if (ri.getIfoFileUri() != null) {
            res.setAttribute("dlna:ifoFileURI", ri.getIfoFileUri().toString());
        }
        if (ri.getChapterList() != null) {
            res.setAttribute("pxn:ChapterList", ri.getChapterList().toString());
        }
    }

    /**
     * Each true result means at least one branch of createAlternateResources will run.
     */
    public boolean hasAlternateContent() {
        return (vgaUri != null && !vgaUri.equals("")) || (hdUri != null && !hdUri.equals(""));
    }

    /**
     * Builds up to two copies of this entry, a VGA one and then an HD one. The protocolInfo string
     * for each built branch must be non-null with at least four colon fields, or the exception
     * propagates to the caller.
     */
    public List createAlternateResources() {
        List results = new ArrayList();

        if (vgaUri != null && !vgaUri.equals("")) {
            ResInfo vga = new ResInfo(this);
            // The pxn bitrate goes through convertBitrate; for example, 2000 becomes 250000, about
            // 1.9 Mbps in getBitrateMbps.
            vga.setBitrate(convertBitrate(getVgaBitrate()));
            // An empty or missing VGA duration falls back to this entry's own duration.
            if (getVgaDuration() != null && !getVgaDuration().equals("")) {
                vga.setDuration(getVgaDuration());
            } else {
                vga.setDuration(getDuration());
            }
            vga.setCleartextSize(getVgaCleartextSize());
            // With size cleared, getSizeBytes uses the VGA cleartext size, or duration times
            // bitrate when that is null too.
            vga.setSize(null);

            vga.setUri(getVgaUri());
            // The VGA alternate always gets this fixed resolution, whatever the URI says.
            vga.setResolution(new String("640x360"));
            String[] array = getVgaProtocolInfo().split(":");
            vga.setProtocol(array[0]);
            vga.setNetwork(array[1]);
            vga.setContentFormat(Html.fromHtml(array[2]).toString());
            vga.setMediaType(DlnaFlags.stripParameters(vga.getContentFormat()));
            vga.setAdditionalInfo(Html.fromHtml(array[3]).toString());

            vga.setChapterList(getChapterList());

            results.add(vga);
        }

        if (hdUri != null && !hdUri.equals("")) {
            ResInfo hd = new ResInfo(this);
            hd.setBitrate(convertBitrate(getHdBitrate()));
            // Neither size figure is known for HD, so getSizeBytes falls back to duration times
            // bitrate, using the duration copied from this entry.
            hd.setCleartextSize(null);
            hd.setSize(null);

            hd.setUri(getHdUri());
            // For example, ...&resolution=360 in the HD URI gives 640x360, and any other value or
            // an absent key gives 1280x720.
            String resolution = (parseResolutionHeight(hd.getUri()) == 360) ? "640x360" : "1280x720";
            hd.setResolution(new String(resolution));

            String[] array = getHdProtocolInfo().split(":");
            hd.setProtocol(array[0]);
            hd.setNetwork(array[1]);
            hd.setContentFormat(Html.fromHtml(array[2]).toString());
            hd.setMediaType(DlnaFlags.stripParameters(hd.getContentFormat()));
            hd.setAdditionalInfo(Html.fromHtml(array[3]).toString());

            hd.setChapterList(getChapterList());

            results.add(hd);
        }

        return results;
    }

    /**
     * Multiplies by 1000 and then divides by 8 in int arithmetic, so the result is truncated, and
     * inputs above 2147483 wrap before the division.
     */
    private Integer convertBitrate(Integer i) {
        if (i == null) {
            return null;
        }
        return i * 1000 / 8;
    }

    /**
     * URL-decodes the URI, splits it on & and then on =, and returns the integer value of the
     * first segment whose key is exactly resolution. A key directly after ? stays joined to the
     * path and is not matched. An empty, missing or non-numeric value gives 0, as does a URI
     * without the key.
     */
    private int parseResolutionHeight(String uri) {
        if (uri == null || uri.equals("")) {
            return 0;
        }

        try {
            // If decoding fails, the raw URI is scanned instead.
            uri = URLDecoder.decode(uri, "UTF-8");
        } catch (Exception ex) {
        }

        String[] params = uri.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] keyValue = params[i].split("=");
            // The first resolution segment decides the result; later ones are never read.
            if (keyValue[0].equals("resolution")) {
                if (keyValue.length < 2 || keyValue[1].equals("")) {
                    return 0;
                }
                try {
                    return Integer.parseInt(keyValue[1]);
                } catch (Exception ex) {
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * Any NumberFormatException, including the one thrown for a null string, becomes null.
     */
    private Integer parseInteger(String s) {
        Integer i;
        try {
            i = Integer.valueOf(s);
        } catch (Exception ex) {
            i = null;
        }
        return i;
    }

    /**
     * Same contract as parseInteger, for Long values.
     */
    private Long parseLong(String s) {
        Long l;
        try {
            l = Long.valueOf(s);
        } catch (Exception ex) {
            l = null;
        }
        return l;
    }

    /**
     * Returns null for an absent attribute, and callers rely on that to leave a field unset.
     */
    private String getAttribute(NamedNodeMap attributes, String key) {
        Node node = attributes.getNamedItem(key);
        return (node != null) ? node.getNodeValue() : null;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(additionalInfo);
        out.writeValue(bitrate);
        out.writeValue(bitsPerSample);
        out.writeValue(cleartextSize);
        out.writeValue(colorDepth);
        out.writeString(contentFormat);
        out.writeString(ifoFileUri);
        out.writeString(duration);
        out.writeString(network);
        out.writeValue(audioChannels);
        out.writeString(protocol);
        out.writeString(resolution);
        out.writeString(uri);
        out.writeString(mediaType);
        out.writeValue(sampleFrequency);
        out.writeValue(size);

        // One length-1 array per flag, reused for each write, pairs with the six readBooleanArray
        // calls on the read side.
        boolean[] flags2 = { randomSeekable };
        out.writeBooleanArray(flags2);
        flags2[0] = timeSeekable;
        out.writeBooleanArray(flags2);
        flags2[0] = limitedDuration;
        out.writeBooleanArray(flags2);
        flags2[0] = streamingMode;
        out.writeBooleanArray(flags2);
        flags2[0] = interleaved;
        out.writeBooleanArray(flags2);
        flags2[0] = multiplexed;
        out.writeBooleanArray(flags2);
        out.writeString(dlnaFlags);

        out.writeString(naviList);
        out.writeValue(streamPort);
        out.writeString(chapterList);
        out.writeString(resumePoint);
        out.writeValue(easyTransfer);
        out.writeString(copyCount);
        out.writeValue(vgaBitrate);
        out.writeString(vgaProtocolInfo);
        out.writeString(vgaDuration);
        out.writeValue(vgaCleartextSize);
        out.writeString(vgaUri);
        out.writeValue(hdResCount);
        out.writeValue(hdBitrate);
        out.writeString(hdProtocolInfo);
        out.writeString(hdUri);
        out.writeValue(mp4Bitrate);
        out.writeString(scanMethod);
        out.writeString(allowedUse);
    }

    public String getAdditionalInfo() {
        return this.additionalInfo;
    }

    public Integer getBitrate() {
        return this.bitrate;
    }

    public Integer getBitsPerSample() {
        return this.bitsPerSample;
    }

    public Long getCleartextSize() {
        return this.cleartextSize;
    }

    public Integer getColorDepth() {
        return this.colorDepth;
    }

    public String getContentFormat() {
        return this.contentFormat;
    }

    public String getIfoFileUri() {
        return this.ifoFileUri;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getNetwork() {
        return this.network;
    }

    public Integer getAudioChannels() {
        return this.audioChannels;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getUri() {
        return this.uri;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public Integer getSampleFrequency() {
        return this.sampleFrequency;
    }

    public Long getSize() {
        return this.size;
    }

    public Boolean getRandomSeekable() {
        return this.randomSeekable;
    }

    public Boolean getTimeSeekable() {
        return this.timeSeekable;
    }

    public Boolean getLimitedDuration() {
        return this.limitedDuration;
    }

    public Boolean getStreamingMode() {
        return this.streamingMode;
    }

    public Boolean getInterleaved() {
        return this.interleaved;
    }

    public Boolean getMultiplexed() {
        return this.multiplexed;
    }

    public String getDlnaFlags() {
        return this.dlnaFlags;
    }

    public String getNaviList() {
        return this.naviList;
    }

    public Integer getStreamPort() {
        return this.streamPort;
    }

    public String getChapterList() {
        return this.chapterList;
    }

    public String getResumePoint() {
        return this.resumePoint;
    }

    public Integer getEasyTransfer() {
        return this.easyTransfer;
    }

    public String getCopyCount() {
        return this.copyCount;
    }

    public Integer getVgaBitrate() {
        return this.vgaBitrate;
    }

    public String getVgaProtocolInfo() {
        return this.vgaProtocolInfo;
    }

    public String getVgaDuration() {
        return this.vgaDuration;
    }

    public Long getVgaCleartextSize() {
        return this.vgaCleartextSize;
    }

    public String getVgaUri() {
        return this.vgaUri;
    }

    public Integer getHdResCount() {
        return this.hdResCount;
    }

    public Integer getHdBitrate() {
        return this.hdBitrate;
    }

    public String getHdProtocolInfo() {
        return this.hdProtocolInfo;
    }

    public String getHdUri() {
        return this.hdUri;
    }

    public Integer getMp4Bitrate() {
        return this.mp4Bitrate;
    }

    public String getScanMethod() {
        return this.scanMethod;
    }

    public String getAllowedUse() {
        return this.allowedUse;
    }

    /**
     * Case-insensitive match, so Interlace and INTERLACE both give true; a null or any other value
     * gives false.
     */
    public Boolean isInterlaced() {
        if (scanMethod == null)
            return Boolean.valueOf(false);
        if (scanMethod.compareToIgnoreCase("interlace") == 0) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    /**
     * Only media types starting with application/x-dixim-encrypted-data are changed, and this
     * instance is rewritten in place: contentFormat by DlnaFlags.rewriteDtcpHost and uri by
     * DlnaFlags.rewriteHostToLocal. mediaType must be non-null.
     */
    public void decryptIfEncrypted() {
        if (!mediaType.startsWith("application/x-dixim-encrypted-data")) {
            return;
        }

        setContentFormat(DlnaFlags.rewriteDtcpHost(contentFormat));
        setUri(DlnaFlags.rewriteHostToLocal(uri));
    }

    /**
     * Formats the rate to one decimal place, for example 3.0Mbps; the -1 failure value and any
     * rate that is not positive give null.
     */
    public String formatBitrate() {
        float bitrateFloat = getBitrateMbps();
        if (!(bitrateFloat > 0.0f)) {
            return null;
        }
        return String.format("%.1fMbps", bitrateFloat);
    }

    /**
     * Uses the bitrate field when it gives a positive rate; otherwise it divides size, or
     * cleartextSize when size is null, by the duration in seconds. Any exception, a duration under
     * one second or a non-positive result gives -1.
     */
    public float getBitrateMbps() {
        try {
            float speed = 0;
            if (bitrate != null) {
                speed = bytesToMbps(bitrate.longValue());
                if (speed > 0.0) {
                    return speed;
                }
            }

            // The parsed duration is divided by 1000 with integer division, and that count is used
            // as seconds.
            int seconds = TimeFormatter.parseDuration(duration) / 1000;
            if (seconds > 0) {
                if (size != null) {
                    // For example, 450000000 bytes over 600 seconds is 450000000 / 1048576 * 8 =
                    // 3433.2, and dividing by 600 gives about 5.72 Mbps.
                    speed = bytesToMbps(size.longValue()) / seconds;
                } else if (cleartextSize != null) {
                    speed = bytesToMbps(cleartextSize.longValue()) / seconds;
                }
                if (speed > 0.0) {
                    return speed;
                }
            }
        } catch (Exception ex) {
        }

        // Callers test for a negative value rather than for exactly -1.
        return -1.0f;
    }

    /**
     * Uses binary megabytes; for example, 393216 bytes is 0.375 of 1048576, and times 8 that gives
     * 3.0.
     */
    private float bytesToMbps(long bytes) {
        return bytes / 1024.0f / 1024.0f * 8;
    }

    /**
     * Prefers size, then cleartextSize, and otherwise estimates duration in seconds times bitrate;
     * it returns null when none of these can be worked out.
     */
    public Long getSizeBytes() {
        Long sizeBytes = null;

        if (size != null) {
            sizeBytes = Long.valueOf(size.longValue());
        } else if (cleartextSize != null) {
            sizeBytes = Long.valueOf(cleartextSize.longValue());
        }

        if (sizeBytes == null) {
            try {
                int seconds = TimeFormatter.parseDuration(duration) / 1000;
                if (seconds > 0 && bitrate != null) {
                    // For example, 600 seconds at 393216 bytes per second gives 235929600.
                    return Long.valueOf(seconds * bitrate.longValue());
                }
            } catch (Exception ex) {
                sizeBytes = null;
            }
        }
        return sizeBytes;
    }

    /**
     * Picks the largest unit the value reaches; for example, 235929600 bytes is below 1024 cubed,
     * so it is divided by 1048576 and formatted as 225.0MB. A value of 1024 to the fourth power or
     * more leaves index at 4, units[4] throws, and the catch returns null.
     */
    public String formatSize() {
        String[] units = { "Byte", "KB", "MB", "GB" };

        String result = null;
        double normalized = 0.0;
        int index = 0;

        Long bytes = getSizeBytes();
        if (bytes == null) {
            return null;
        }

        try {
            for (index = 0; index < units.length; index++) {
                if (bytes.longValue() < Math.pow(1024.0, index + 1)) {
                    normalized = bytes.doubleValue() / Math.pow(1024.0, index);
                    break;
                }
            }
            result = String.format("%.1f" + units[index], normalized);
        } catch (Exception ex) {
            return null;
        }

        return result;
    }

    /**
     * For example, 5.72 Mbps passes the bounds 1, 2 and 3 and first fits under 6.0 at index 3,
     * giving level 4. A negative rate gives 0, so the result always lies from 0 to 6.
     */
    public int getBitrateLevel() {
        if (getBitrateMbps() < 0) {
            return 0;
        }

        for (int i = 0; i < BITRATE_LEVELS.length; i++) {
            if (BITRATE_LEVELS[i] >= Float.valueOf(getBitrateMbps())) {
                return i + 1;
            }
        }
        return BITRATE_LEVELS.length + 1;
    }

    /**
     * Levels 1 to 3 cover every positive rate up to and including 3.0 Mbps.
     */
    public boolean isLowBitrate() {
        switch (getBitrateLevel()) {
        case 1:
        case 2:
        case 3:
            return true;
        default:
            return false;
        }
    }

    /**
     * Levels 4 to 6 cover every rate above 3.0 Mbps.
     */
    public boolean isHighBitrate() {
        switch (getBitrateLevel()) {
        case 4:
        case 5:
        case 6:
            return true;
        default:
            return false;
        }
    }

    /**
     * False only for level 0, that is, when getBitrateMbps could not produce a positive rate.
     */
    public boolean hasBitrateLevel() {
        switch (getBitrateLevel()) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            return true;
        default:
            return false;
        }
    }

    /**
     * When a DLNA.ORG_PN parameter is present, it alone decides the result and ARIB.OR.JP_PN is
     * never consulted.
     */
    public boolean isMpegTsJp() {
        String pn = DlnaFlags.getParamValue(additionalInfo, "DLNA.ORG_PN");
        if (pn != null) {
            return (pn.equals("DTCP_MPEG_TS_JP_T") || pn.equals("DTCP_MPEG_TS_SD_JP_MPEG1_L2_T"));
        }

        pn = DlnaFlags.getParamValue(additionalInfo, "ARIB.OR.JP_PN");
        if (pn != null) {
            return pn.equals("MPEG_TTS_CP");
        }

        return false;
    }

    /**
     * Unlike isMpegTsJp, a DLNA.ORG_PN value that doesn't match still falls through to the
     * SONY.COM_PN check.
     */
    public boolean isAvcTsJpAac() {
        String pn = DlnaFlags.getParamValue(additionalInfo, "DLNA.ORG_PN");
        if (pn != null) {
            if (pn.equals("DTCP_AVC_TS_JP_AAC") || pn.equals("DTCP_AVC_TS_JP_AAC_T")
                    || pn.equals("DTCP_AVC_TS_HD_60_AC3_T")) {
                return true;
            }
        }

        pn = DlnaFlags.getParamValue(additionalInfo, "SONY.COM_PN");
        if (pn != null) {
            return pn.equals("DTCP_AVC_TS_HD_60_AC3_T");
        }

        return false;
    }

    /**
     * False when the DIXIM.NET_PN parameter is missing or names any other profile.
     */
    public boolean isRaAacTs() {
        String pn = DlnaFlags.getParamValue(additionalInfo, "DIXIM.NET_PN");
        if (pn == null) {
            return false;
        }
        return pn.equals("DTCP_AVC_TS_RA_AAC_T");
    }

    /**
     * Same check as isRaAacTs, for the DTCP_AVC_TS_MP_RA_AAC_T profile.
     */
    public boolean isMpRaAacTs() {
        String pn = DlnaFlags.getParamValue(additionalInfo, "DIXIM.NET_PN");
        if (pn == null) {
            return false;
        }
        return pn.equals("DTCP_AVC_TS_MP_RA_AAC_T");
    }

    /**
     * Replaces only a null bitrate. 6144 * 64 is 393216 bytes per second, which getBitrateMbps
     * reports as exactly 3.0 Mbps, level 3.
     */
    private Integer resolveBitrate(Integer bitrate, String additionalInfo) {
        if (bitrate == null) {
            String pn = DlnaFlags.getParamValue(additionalInfo, "SONY.COM_PN");
            if (pn != null) {
                if (pn.equals("DTCP_AVC_TS_SD_30_JP_AAC_T") || pn.equals("DTCP_AVC_TS_BP_720p_30_AAC_T")) {
                    bitrate = Integer.valueOf(6144 * 64);
                }
            }
        }
        return bitrate;
    }

    /**
     * Replaces only a null resolution, and only for the two SONY.COM_PN profiles that
     * resolveBitrate also handles.
     */
    private String resolveResolution(String resolution, String additionalInfo) {
        if (resolution == null) {
            String pn = DlnaFlags.getParamValue(additionalInfo, "SONY.COM_PN");
            if (pn != null) {
                if (pn.equals("DTCP_AVC_TS_SD_30_JP_AAC_T")) {
                    resolution = "720x480";
                } else if (pn.equals("DTCP_AVC_TS_BP_720p_30_AAC_T")) {
                    resolution = "1280x720";
                }
            }
        }
        return resolution;
    }

    /**
     * True only for file URLs whose DLNA.ORG_PN starts with WMV or whose media type is exactly
     * video/x-ms-wmv.
     */
    public boolean isWmv() {
        if (isFileUrl()) {
            if (getAdditionalInfo() != null) {
                String pn = DlnaFlags.getParamValue(getAdditionalInfo(), "DLNA.ORG_PN");
                if (pn != null && pn.startsWith("WMV")) {
                    return true;
                }
            }
            if (getMediaType() != null && getMediaType().equals("video/x-ms-wmv")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses with java.net.URL; a string it rejects is logged and gives false, and the scheme is
     * matched by prefix.
     */
    public boolean isFileUrl() {
        if (getUri() != null) {
            URL url;
            try {
                url = new URL(getUri());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            }
            return ((url.getProtocol() != null) && url.getProtocol().startsWith("file"));
        }

        return false;
    }

    /**
     * All four values must be non-null; the resolution strings are compared exactly, so 1280x720
     * and 1280X720 don't match.
     */
    public boolean matchesResolution(ResInfo i) {
        if ((i != null) && i.resolution != null && i.bitrate != null && resolution != null && bitrate != null) {
            return resolution.equals(i.resolution) && bitrate.intValue() == i.bitrate.intValue();
        }
        return false;
    }

    /**
     * True whenever a DIXIM.NET_PN parameter is present, whatever its value.
     */
    public boolean isDixim() {
        String pn = DlnaFlags.getParamValue(additionalInfo, "DIXIM.NET_PN");
        return (pn != null);
    }

    /**
     * True whenever a DLPA.JP_PN parameter is present, whatever its value.
     */
    public boolean isDlpaJp() {
        String pn = DlnaFlags.getParamValue(additionalInfo, "DLPA.JP_PN");
        return (pn != null);
    }

    /**
     * Requires an exact, case-sensitive match with the given profile.
     */
    public boolean isDlpaJpProfile(String profile) {
        String pn = DlnaFlags.getParamValue(additionalInfo, "DLPA.JP_PN");
        return (pn != null && pn.equals(profile));
    }

    /**
     * Reads DTCP1RAPORT from contentFormat rather than additionalInfo, and accepts only an integer
     * from 0 to 65535.
     */
    public boolean hasDtcpRaport() {
        String dtcp1raport = DlnaFlags.getParamValue(contentFormat, "DTCP1RAPORT");
        if (dtcp1raport != null) {
            Integer i = parseInteger(dtcp1raport);
            if (i != null) {
                return (i.intValue() >= 0) && (i.intValue() <= 65535);
            }
        }
        return false;
    }

    /**
     * Either prefix counts, so the encrypted-data type handled by decryptIfEncrypted is also
     * reported as a DTCP type.
     */
    public boolean isDtcpMimeType() {
        return (mediaType != null)
                && (mediaType.startsWith("application/x-dtcp1") || mediaType
                        .startsWith("application/x-dixim-encrypted-data"));
    }

    /**
     * Setters are private, so only constructors, createAlternateResources on its copies and
     * decryptIfEncrypted change an instance.
     */
    private void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    private void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    private void setBitsPerSample(Integer bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    private void setCleartextSize(Long cleartextSize) {
        this.cleartextSize = cleartextSize;
    }

    private void setColorDepth(Integer colorDepth) {
        this.colorDepth = colorDepth;
    }

    private void setContentFormat(String contentFormat) {
        this.contentFormat = contentFormat;
    }

    private void setIfoFileUri(String ifoFileUri) {
        this.ifoFileUri = ifoFileUri;
    }

    private void setDuration(String duration) {
        this.duration = duration;
    }

    private void setNetwork(String network) {
        this.network = network;
    }

    private void setAudioChannels(Integer audioChannels) {
        this.audioChannels = audioChannels;
    }

    private void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    private void setResolution(String resolution) {
        this.resolution = resolution;
    }

    private void setUri(String uri) {
        this.uri = uri;
    }

    private void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    private void setSampleFrequency(Integer sampleFrequency) {
        this.sampleFrequency = sampleFrequency;
    }

    private void setSize(Long size) {
        this.size = size;
    }

    private void setRandomSeekable(Boolean randomSeekable) {
        this.randomSeekable = randomSeekable;
    }

    private void setTimeSeekable(Boolean timeSeekable) {
        this.timeSeekable = timeSeekable;
    }

    private void setLimitedDuration(Boolean limitedDuration) {
        this.limitedDuration = limitedDuration;
    }

    private void setStreamingMode(Boolean streamingMode) {
        this.streamingMode = streamingMode;
    }

    private void setInterleaved(Boolean interleaved) {
        this.interleaved = interleaved;
    }

    private void setMultiplexed(Boolean multiplexed) {
        this.multiplexed = multiplexed;
    }

    private void setDlnaFlags(String dlnaFlags) {
        this.dlnaFlags = dlnaFlags;
    }

    private void setChapterList(String chapterList) {
        this.chapterList = chapterList;
    }

    /**
     * Android's Parcelable contract requires a public static field named CREATOR, which the
     * framework uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ResInfoCreator();

}
