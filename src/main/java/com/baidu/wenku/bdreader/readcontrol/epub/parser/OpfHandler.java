/*
 * Reads an EPUB package (OPF) document as a SAX handler. It collects metadata text, maps manifest
 * item ids to decoded hrefs, resolves the spine into an ordered list of hrefs, and gathers guide
 * references and tour sites as NavItems. currentSection records which part of the document the
 * parser is in; start tags set it, and it returns to 0 when manifest, spine, guide, tour or the
 * metadata root closes. The constructor finds the OPF's folder inside the archive at the given
 * path. textBuffer is created in startDocument, so a parser must drive the handler from the
 * document start.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.parser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OpfHandler extends DefaultHandler {
    /**
     * Defaults to "images/cover.jpg" and is replaced by the href of a manifest item whose id is
     * "cover".
     */
    public String coverImagePath;
    public boolean inMetadata;
    public String metadataRootTag;
    /**
     * Folder of the OPF inside the archive, such as "OEBPS/", taken from
     * EpubUtils.getOpfDirectory. It is null when the OPF can't be found or sits at the archive
     * root.
     */
    public String opfContent;
    public String tocHref;
    public StringBuilder textBuffer;
    /**
     * Section codes: 1 creator with role "aut", 2 creator without a role, 3 title, 4 subject, 5
     * language, 6 manifest, 7 spine, 8 guide, 9 tour, and 0 for none.
     */
    public int currentSection;
    /**
     * startElement compares these tag names by ==, so they must stay interned literals for those
     * checks to match.
     */
    public String dcMetadataTag = "dc-metadata";
    public String metadataTag = "metadata";
    public String metadataTagAlt = "metadata";
    public String titleTag = "title";
    public String creatorTag = "creator";
    public String subjectTag = "subject";
    public String languageTag = "language";
    public String metadataTagOther = "metadata";
    public HashMap<String, String> manifestHrefs = new HashMap<>();
    public ArrayList<String> spineItems = new ArrayList<>();
    public ArrayList<NavItem> tourSites = new ArrayList<>();
    public ArrayList<NavItem> guideReferences = new ArrayList<>();

    public OpfHandler(String path) {
        this.coverImagePath = "images/cover.jpg";
        try {
            this.opfContent = EpubUtils.getOpfDirectory(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text is collected only inside metadata sections 1 to 5.
        switch (this.currentSection) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                this.textBuffer.append(ch, start, length);
                return;
            default:
                return;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        String tag = localName.toLowerCase();
        // Leaving the metadata root lets manifest and the later tags reach their branches in
        // startElement again.
        if (tag.equals(this.metadataRootTag)) {
            this.inMetadata = false;
        }
        if (this.textBuffer.toString().trim().length() == 0) {
            tag.equals(this.metadataTagOther);
        }
        // The buffer is cleared on every end tag, so it holds only the text since the previous end
        // tag.
        this.textBuffer.delete(0, this.textBuffer.length());
        if ("manifest".equals(tag) || "spine".equals(tag) || "guide".equals(tag) || "tour".equals(tag) || tag.equals(this.metadataRootTag)) {
            this.currentSection = 0;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void startDocument() throws SAXException {
        super.startDocument();
        this.textBuffer = new StringBuilder();
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Interned so the tag can be compared by identity below
        String tag = localName.toLowerCase().intern();
        // While inMetadata is true, the manifest, spine and other branches below are never
        // reached.
        if (tag == this.metadataTag || tag == this.dcMetadataTag || tag == this.metadataTagAlt) {
            this.metadataRootTag = tag;
            this.inMetadata = true;
        } else if (this.inMetadata) {
            if (tag == this.titleTag) {
                this.currentSection = 3;
            } else if (tag == this.creatorTag) {
                String value = attributes.getValue("role");
                // A creator with a role other than "aut" keeps the previous section.
                if (value == null) {
                    this.currentSection = 2;
                } else if (value.equals("aut")) {
                    this.currentSection = 1;
                }
            } else if (tag == this.subjectTag) {
                this.currentSection = 4;
            } else if (tag == this.languageTag) {
                this.currentSection = 5;
            } else {
                this.currentSection = 0;
            }
        } else if ("manifest" == tag) {
            this.currentSection = 6;
        } else if ("spine" == tag) {
            // The toc id is looked up in manifestHrefs, so the manifest must come before the
            // spine; an unknown id leaves tocHref null.
            this.tocHref = this.manifestHrefs.get(attributes.getValue("toc"));
            this.currentSection = 7;
        } else if ("guide" == tag) {
            this.currentSection = 8;
        } else if ("tour" == tag) {
            this.currentSection = 9;
        } else if (this.currentSection == 6 && "item" == tag) {
            String id = attributes.getValue("id");
            String href = attributes.getValue("href");
            if (id != null && href != null) {
                // Hrefs are %-decoded before they are stored, so "my%20book.html" becomes "my
                // book.html". A repeated id overwrites the earlier href.
                String decodedHref = EpubUtils.decodeHtmlReference(href);
                this.manifestHrefs.put(id, decodedHref);
                if ("cover".equals(id)) {
                    this.coverImagePath = new String(decodedHref);
                }
            }
        } else if (this.currentSection == 7 && "itemref" == tag) {
            String idref = attributes.getValue("idref");
            if (idref != null) {
                // An itemref whose idref isn't in the manifest is dropped, so spineItems keeps the
                // reading order of the resolved hrefs only.
                String itemHref = this.manifestHrefs.get(idref);
                if (itemHref != null) {
                    this.spineItems.add(itemHref);
                }
            }
        } else if (this.currentSection == 8 && "reference" == tag) {
            String title = attributes.getValue("title");
            String href = attributes.getValue("href");
            if (href != null) {
                String decodedHref = EpubUtils.decodeHtmlReference(href);
                // References that lack a title or an href are skipped.
                if (title != null) {
                    this.guideReferences.add(new NavItem(title, decodedHref));
                }
            }
        } else if (this.currentSection == 9 && "site" == tag) {
            String title = attributes.getValue("title");
            String href = attributes.getValue("href");
            // Tour sites likewise need both a title and an href, and their href is %-decoded.
            if (title != null && href != null) {
                this.tourSites.add(new NavItem(title, EpubUtils.decodeHtmlReference(href)));
            }
        }
    }
}
