package com.belrobex.dixim.android.dms;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Forward-only namespace context: prefixes map to URIs, while both reverse lookups throw
 * UnsupportedOperationException.
 */
class SimpleNamespaceContext implements NamespaceContext {
    private final Map namespaces = new HashMap();

    /**
     * Construct a new <code>SimpleNamespaceContext</code> with the "xml"
     * prefix bound to the XML namespace URI.
     */
    public SimpleNamespaceContext() {
        addMapping("xml", XMLConstants.XML_NS_URI);
    }

    /**
     * Get the namespace URI bound to a prefix.
     *
     * @param prefix namespace prefix to look up
     *
     * @return the namespace URI bound to <code>prefix</code>, or the empty
     * string if <code>prefix</code> is not bound to any namespace URI.
     */
    @Override
    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            // A null prefix throws instead of returning the empty string.
            throw new NullPointerException();
        }

        String namespaceURI = (String) namespaces.get(prefix);

        return (namespaceURI == null) ? "" : namespaceURI;
    }

    /**
     * Not supported.
     */
    @Override
    public String getPrefix(String namespaceURI) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported.
     */
    @Override
    public Iterator getPrefixes(String namespaceURI) {
        throw new UnsupportedOperationException();
    }

    /**
     * Add a namespace prefix mapping to this namespace context.
     *
     * @param prefix namespace prefix to add
     * @param namespaceURI namespace URI to bind to <code>prefix</code>
     */
    public void addMapping(String prefix, String namespaceURI) {
        // A later mapping for the same prefix replaces the earlier one, including the
        // constructor's "xml" binding.
        namespaces.put(prefix, namespaceURI);
    }
}
