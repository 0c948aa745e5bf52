/*
 * Tree node whose name is fixed at construction, while its map, list and text builder are filled
 * in afterwards.
 */
package pub.browser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One element of a parsed XML document: its name, attributes, child elements and text. */
public class XmlNode {

	public final String name;
	/**
	 * Keeps attributes in the order they were added.
	 */
	public final Map<String, String> attributes = new LinkedHashMap<String, String>();
	public final List<XmlNode> children = new ArrayList<XmlNode>();
	public final StringBuilder text = new StringBuilder();

	public XmlNode(String name) {
		this.name = name;
	}
}
