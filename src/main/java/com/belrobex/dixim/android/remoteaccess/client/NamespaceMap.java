/*
 * XPath namespace context that resolves prefixes from a map filled by addMapping. The xml prefix
 * is preset, and only the prefix-to-URI direction is supported.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

class NamespaceMap implements NamespaceContext {
	private final Map mappings;

	public NamespaceMap() {
		this.mappings = new HashMap();
		
		// The xml prefix is bound by the XML namespaces rules, so it is registered up front; a
		// later addMapping with the same prefix would replace it.
		addMapping("xml", XMLConstants.XML_NS_URI);
	}

	/**
	 * プレフィックスを名前空間にマッピングを追加します。
	 * @param prefix プレフィックス
	 * @param uri 名前空間URI
	 */
	public void addMapping(String prefix, String uri) {
		this.mappings.put(prefix, uri);
	}
	
	/*
	 * (非 Javadoc)
	 * @see javax.xml.namespace.NamespaceContext#getNamespaceURI(java.lang.String)
	 */
	public String getNamespaceURI(String prefix) {
	if (prefix == null)
	  throw new NullPointerException();
	
        // A null prefix throws, as the NamespaceContext contract requires. An unmapped prefix
        // yields NULL_NS_URI rather than null.
        String uri = (String) this.mappings.get(prefix);
        
        return uri == null ? XMLConstants.NULL_NS_URI : uri;
	}
	
	/*
	 * (非 Javadoc)
	 * @see javax.xml.namespace.NamespaceContext#getPrefix(java.lang.String)
	 */
	public String getPrefix(String namespaceURI) {
		// Reverse lookup from a namespace URI to a prefix is not supported and throws.
		throw new UnsupportedOperationException();
	}

	/*
	 * (非 Javadoc)
	 * @see javax.xml.namespace.NamespaceContext#getPrefixes(java.lang.String)
	 */
	public Iterator getPrefixes(String namespaceURI) {
		throw new UnsupportedOperationException();
	}
}
