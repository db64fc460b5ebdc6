/*
 * Fills one list while a SAX parser walks the XML, adding a Level for each start tag whose raw
 * qName is level; text and end-tag callbacks keep the DefaultHandler no-ops.
 */
package com.Ixtera.hololalghazkalimat;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects each level element of LevelData.xml, in file order, as a Level.
 */
public class LevelSAXParserHandler extends DefaultHandler {

	List<Level> levelList = new ArrayList<Level>();

	public List<Level> getLevelList() {
		return levelList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Attributes.getValue gives null for a missing attribute, so a level tag without textId or
		// answer yields a Level holding null there.
		if (qName.equals("level"))
			levelList.add(new Level(attributes.getValue("textId"),
					attributes.getValue("answer")));
	}
}
