/*
 * Parses DLNA protocolInfo strings. It extracts named parameters, tests the seek bits in
 * DLNA.ORG_OP and single bits in DLNA.ORG_FLAGS, and rewrites hosts in URLs and in DTCP1HOST to
 * 127.0.0.1. Flag tests go through getFlagsBinary, which turns the first eight hex digits of
 * DLNA.ORG_FLAGS into a 32-character bit string, and then index that string from the left, so
 * character index i holds bit 31-i. Most checks catch any exception and answer false, so missing
 * or malformed input reads as "not set".
 */
package com.belrobex.dixim.android.util;

public class DlnaFlags {

	public static final int BIT_31 = 31;
		
	public static final int BIT_30 = 30;
	public static final int BIT_29 = 29;
	public static final int BIT_28 = 28;
	public static final int BIT_27 = 27;
	public static final int BIT_26 = 26;
	public static final int BIT_25 = 25;
	public static final int BIT_24 = 24;
	public static final int BIT_23 = 23;
	public static final int BIT_22 = 22;
	public static final int BIT_21 = 21;
	public static final int BIT_20 = 20;

	public static final int BIT_16 = 16;
	public static final int BIT_15 = 15;
	public static final int BIT_14 = 14;
	public static final int BIT_13 = 13;
	public static final int BIT_12 = 12;

	private static final int MAX_FLAG_BIT = 31;

	/**
	 * Masks for the DLNA.ORG_OP value read in base 2: time seek is the low bit (1) and byte seek
	 * is the next bit (2).
	 */
	public static final int TIME_SEEK_FLAG = Integer.parseInt("01",2);
	public static final int BYTE_SEEK_FLAG = Integer.parseInt("10",2);

	
	/**
	 * protocolInfoから、paramNameをキーとするvalueを抜き取って返す
	 */
	public static String getParamValue(String protocolInfo, String paramName) {
		if (protocolInfo == null || paramName == null)
			return null;

		// Splits on ';' and then each piece on '='. The first piece whose key matches exactly
		// wins, e.g. "DLNA.ORG_OP=01;DLNA.ORG_CI=0" with DLNA.ORG_CI gives "0". A key that is
		// never found gives null.
		String[] params = protocolInfo.split(";");

		for (String param : params) {
			String[] pair = param.split("=");
			if (paramName.equals(pair[0])) {
				return pair[1];
			}
		}

		return null;
	}
	
	/**
	 *  time_seekがサポートされている場合true
	 */
	public static boolean supportsTimeSeek(String protocolInfo){
        try{
            // The OP value is parsed in base 2, so "11" gives 3 and matches both masks. A null or
            // non-binary value throws and ends in the catch as false.
            if((Integer.valueOf(getParamValue(protocolInfo, "DLNA.ORG_OP"), 2) & TIME_SEEK_FLAG) == TIME_SEEK_FLAG)
            	return true;
            else
            	return false;
        }catch(Exception e){
        	return false;
        }
	}
	   
    /**
     * byte_seekがサポートされている場合true
     */
	public static boolean supportsByteSeek(String protocolInfo){
        try{
            // Same parse as supportsTimeSeek; e.g. "10" gives 2, which matches the byte-seek mask
            // but not the time-seek one.
            if((Integer.valueOf(getParamValue(protocolInfo, "DLNA.ORG_OP"), 2) & BYTE_SEEK_FLAG) == BYTE_SEEK_FLAG)
            	return true;
            else
            	return false;
        }catch(Exception e){
        	return false;
        }
	}
	
	public static String getFlagsBinary(String protocolInfo) {
		String binary = null;
		try {
			// Only the first eight hex digits are used. They are read as a long, written in binary
			// and left-padded with zeros to 32 characters, e.g. "00100000" gives 0x00100000, which
			// becomes eleven zeros, a '1', then twenty zeros. A missing parameter or fewer than
			// eight digits throws, and the method returns null.
			binary = String.format("%32s",Long.toBinaryString(Long.valueOf(getParamValue(protocolInfo,"DLNA.ORG_FLAGS").substring(0, 8), 16))).replaceAll(" ", "0");
        } catch (Exception e){
 			binary = null;
        }
		
		return binary;
	}
	
	/**
	 * 11bitをフラグに持っているか
	 */
	public static boolean isFlagBit11Set(String protocolInfo){
		boolean isFlagBit11 = false;
		try{
			String flags = getFlagsBinary(protocolInfo);
			// Index 11 from the left is bit 20 of the value, so flags "00100000" give '1' here. A
			// null flags string throws and the method returns false.
			isFlagBit11 = "1".equals(Character.toString(flags.charAt(11)));
        } catch (Exception e){
        	isFlagBit11 = false;
        }
		return isFlagBit11;
		
	}
	
	
	/**
	 * 10bitをフラグに持っているか
	 */
	public static boolean isFlagBit10Set(String protocolInfo){
		boolean isFlagBit10 = false;
		try{
			String flags = getFlagsBinary(protocolInfo);
			// Index 10 from the left is bit 21 of the 32-bit value.
			isFlagBit10 = "1".equals(Character.toString(flags.charAt(10)));
        } catch (Exception e){
        	isFlagBit10 = false;
        }
		return isFlagBit10;
	}


	public static boolean isAudioItem(String objectClass, String protocolInfo){
		boolean isAudioItem = false;
		try{
			// An audioItem class counts only while index 11 is clear, and index 7 (bit 24) set
			// marks audio whatever the class. If the flags cannot be parsed, the second step
			// throws, so the result is false even for an audioItem class.
			isAudioItem = !isFlagBit11Set(protocolInfo)
					&& objectClass != null
						&& objectClass.startsWith("object.item.audioItem");
			isAudioItem = isAudioItem
					|| "1".equals(Character.toString(getFlagsBinary(protocolInfo).charAt(7)));
        } catch (Exception e){
        	isAudioItem = false;
        }
		return isAudioItem;
	}
	
	public static boolean isImageItem(String objectClass, String protocolInfo){
		boolean isImageItem = false;
		try{
			// Same scheme as isAudioItem, with imageItem classes and index 8 (bit 23).
			isImageItem = !isFlagBit11Set(protocolInfo)
					&& objectClass != null
						&& objectClass.startsWith("object.item.imageItem");
			isImageItem = isImageItem
					|| "1".equals(Character.toString(getFlagsBinary(protocolInfo).charAt(8)));
        } catch (Exception e){
        	isImageItem = false;
        }
		return isImageItem;
	}
	
	public static boolean isFlagBit9Set(String protocolInfo) {
		boolean isFlagBit9 = false;
		try{
			String flags = getFlagsBinary(protocolInfo);
			// Index 9 from the left is bit 22.
			isFlagBit9 = "1".equals(Character.toString(flags.charAt(9)));
        } catch (Exception e){
        	isFlagBit9 = false;
        }
		return isFlagBit9;
	}
     
	public static String rewriteDtcpHost(String protocolInfo) {
        String host = null;
	    // The first parameter containing DTCP1HOST= supplies the host. Splitting with -1 keeps an
	    // empty value, so "DTCP1HOST=" gives "" and nothing is rewritten. The replacement works on
	    // text across the whole string, so every occurrence of the host text becomes 127.0.0.1.
	    String[] infoArray = protocolInfo.split(";");
	    for(String param : infoArray){
            if(param.contains("DTCP1HOST=")){
            	host = param.split("=", -1)[1];
                break;
            }
        }
        
        if (host!=null && !(host.equals(""))) {
            protocolInfo = protocolInfo.replace(host, "127.0.0.1");
        }
        return protocolInfo;
	}
	
	/**
	 * URLからホストを抜き取り、127.0.0.1へ書き換える
	 */
    public static String rewriteHostToLocal(String uri){
    	String rewriteUri = null;
		
    	if(uri == null)
			rewriteUri = null;
		else if (uri.indexOf("://") != -1) {
			//ホストの抜き取り
			String[] schemeRest = uri.split("://");
			if(schemeRest[1].indexOf(":") != -1){
				String[] schemeRestArray = schemeRest[1].split(":");
				//host書き換え
				if (schemeRestArray[0]!=null && !(schemeRestArray[0].equals("")))
					rewriteUri = uri.replace(schemeRestArray[0], "127.0.0.1");
				else
					rewriteUri = uri;
			} else //ポートが省略されている場合
				rewriteUri = uri;
		} else {
			rewriteUri = uri;
		}
		return rewriteUri;
    }
    
    /**
     * URLからパラメータを取り除く
     */
    public static String stripParameters(String uri){
    	String stripedUri = null;
    	if(uri == null)
    		stripedUri = null;
    	else {
    		int index = uri.indexOf(';');
    		if(index != -1)
    			stripedUri = uri.substring(0, index);
    		else
    			stripedUri = uri;
    	}
		return stripedUri;
    }
    
	/**
	 * 解像度から画素数を算出
	 */
    public static int getPixelCount(String res){
    	int pixelCount = -1;
    	if(res == null) //指定なし
    		return pixelCount;
    	
    	// res is expected as WIDTHxHEIGHT, so "1920x1080" gives 2073600. A missing part or a
    	// non-number leaves -1, and the product is plain int multiplication.
    	String[] widthAndHeigtArray = res.split("x");
    	try {
    		int width = Integer.valueOf(widthAndHeigtArray[0]);
			int height = Integer.valueOf(widthAndHeigtArray[1]);
			pixelCount = width * height;
		} catch (Exception e) {
		}
    	
    	return pixelCount;
    }
    

	public static boolean isFlagBit18Or19Set(String protocolInfo) {
		boolean isFlagBit18Or19 = false;
		try {
			String flagBinary = getFlagsBinary(protocolInfo);
			// True when either index 18 (bit 13) or index 19 (bit 12) is '1'.
			char baseLayer = flagBinary.charAt(18);
			char FootSource = flagBinary.charAt(19);
			isFlagBit18Or19 = "1".equals(Character.toString(FootSource)) || "1".equals(Character.toString(baseLayer));
        } catch (Exception e){
        	isFlagBit18Or19 = false;
        }
		return isFlagBit18Or19;
	}
    
	/**
	 * DLNA flagを取り出すメソッド
	 */
	public static boolean isFlagBit18Set(String protocolInfo) {
		boolean isFlagBit18 = false;
		try{
			String flags = getFlagsBinary(protocolInfo);
			isFlagBit18 = "1".equals(Character.toString(flags.charAt(18)));
        } catch (Exception e){
        	isFlagBit18 = false;
        }
		return isFlagBit18;
	}
    
	/**
	 * DLNA flagを取り出すメソッド
	 */
	public static boolean isFlagBit19Set(String protocolInfo) {
		boolean isFlagBit19 = false;
		try{
			String flags = getFlagsBinary(protocolInfo);
			isFlagBit19 = "1".equals(Character.toString(flags.charAt(19)));
        } catch (Exception e){
			isFlagBit19 = false;
        }
		
		return isFlagBit19;
	}


   public static boolean isConversionIndicated(String protocolInfo){
	   boolean isConversionIndicated = false;
	   try{
		   String value = getParamValue(protocolInfo, "DLNA.ORG_CI");
		   // Only the exact value "1" counts. A missing DLNA.ORG_CI gives null and so false.
		   isConversionIndicated = "1".equals(value);
	   }catch(Exception e){
		   isConversionIndicated = false;
	   }
	   return isConversionIndicated;
   }
   
   
}
