/*
 * Parses a settings XML stream with SAX, collects the text of a fixed set of elements into one
 * AdDataHolder, and passes it with a completion flag to a ResultCallback. startDocument creates
 * the holder; startElement raises a flag and resets the matching field; characters appends text to
 * the field whose flag is up; endElement lowers the flag. endDocument reports the result on
 * success, while parse reports it itself when an exception stops parsing. The flags and done are
 * instance fields that persist across calls to parse.
 */
package com.ads.display;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsXmlParser extends DefaultHandler {
    AdDataHolder parsedConfig = null;
    boolean inXhtml;
    boolean inTransparentView;
    boolean inTitle;
    boolean inSkipLocation;
    boolean inBarLocation;
    boolean inAnim;
    boolean inAlpha;
    boolean inSkipAfter;
    /**
     * Set only when </xhtml> closes, so it tells the callback whether the root element was read to
     * its end.
     */
    boolean done;

    public void parse(InputStream setting, ResultCallback listener) {
        this.listener = listener;
        try
        {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness makes the parser fill in localName, which every element check
            // compares.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            try {
                // These features stop the parser from loading external entities named in the
                // document. A parser lacking them still parses, without that restriction.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // the parser may not support these features
            }

            InputSource inSource = new InputSource(setting);
            xr.setContentHandler(this);
            xr.parse(inSource);
        }
        catch(Exception e) {
            AdLog.debug(this, "XML Parsing Exception in " + " initParser = "+e);
            // On failure the callback still fires, with done false unless </xhtml> had already
            // closed, and with a null holder if the error came before startDocument.
            listener.onResult(done, parsedConfig);
        }
    }
    private ResultCallback listener;

    @Override
    public void startDocument() {
        parsedConfig = new AdDataHolder();
    }
        
    /**
     * Each element resets a differently named holder field: vdoTitle fills imageUrl and skipas
     * fills ctaText, for example. A repeated element starts its field empty again, so only the
     * last occurrence's text is kept.
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if(localName.equals("xhtml")) {
            inXhtml = true;
            parsedConfig.title = "";
        } else if(localName.equals("vdotransparentview")) {
            inTransparentView = true;
            parsedConfig.subtitle = "";
        } else if(localName.equals("vdoTitle")) {
            inTitle = true;
            parsedConfig.imageUrl = "";
        } else if (localName.equals("vdoskLoc")) {
            inSkipLocation = true;
            parsedConfig.clickUrl = "";
        } else if (localName.equals("vdoBarLoc")) {
            inBarLocation = true;
            parsedConfig.trackingUrl = "";
        } else if (localName.equals("vdoAnim")) {
            inAnim = true;
            parsedConfig.impressionUrl = "";
        } else if (localName.equals("vdoAlpha")) {
            inAlpha = true;
            parsedConfig.videoUrl	= "";
        } else if (localName.equals("skipas")) {
            inSkipAfter = true;
            parsedConfig.ctaText	= "";
        }
    }
        
    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        if(localName.equals("xhtml")) {
            inXhtml = false;
            done = true;
        } else if(localName.equals("vdotransparentview")) {
            inTransparentView = false;
        } else if(localName.equals("vdoTitle")) {
            inTitle = false;
        } else if(localName.equals("vdoskLoc")) {
            inSkipLocation = false;
        } else if(localName.equals("vdoBarLoc")) {
        	inBarLocation = false;
        } else if(localName.equals("vdoAnim")) {
            inAnim = false;
        } else if(localName.equals("vdoAlpha")) {
            inAlpha = false;
        } else if(localName.equals("skipas")) {
            inSkipAfter = false;
        }
    }
        
    /**
     * SAX may split one text node over several calls, which is why each field is appended to
     * rather than assigned. The checks run in a fixed order, so when these tags nest, the first
     * raised flag in that order takes the text.
     */
    @Override
    public void characters(char ch[], int start, int length) {
        // The xhtml element may hold the others, so it takes only text outside them.
        if(inTransparentView) {
            parsedConfig.subtitle = parsedConfig.subtitle.concat(new String(ch, start, length));
        } else if(inTitle) {
            parsedConfig.imageUrl = parsedConfig.imageUrl.concat(new String(ch, start, length));
        } else if (inSkipLocation) {
            parsedConfig.clickUrl = parsedConfig.clickUrl.concat(new String(ch, start, length));
        } else if (inBarLocation) {
        	parsedConfig.trackingUrl = parsedConfig.trackingUrl.concat(new String(ch, start, length));
        } else if (inAnim) {
        	parsedConfig.impressionUrl = parsedConfig.impressionUrl.concat(new String(ch, start, length));
        } else if (inAlpha) {
        	parsedConfig.videoUrl = parsedConfig.videoUrl.concat(new String(ch, start, length));
        } else if (inSkipAfter) {
        	parsedConfig.ctaText = parsedConfig.ctaText.concat(new String(ch, start, length));
        } else if (inXhtml) {
            parsedConfig.title = parsedConfig.title.concat(new String(ch, start, length));
        }
    }

    @Override
    public void endDocument() {
        listener.onResult(done, parsedConfig);
    }
}
