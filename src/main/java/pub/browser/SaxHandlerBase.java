/*
 * Builds a tree of XmlNodes as the events arrive. startElement creates a node, attaches it to the
 * innermost open element or to the top-level list, and pushes it. endElement pops it, and
 * characters append to whichever node is innermost. startDocument empties both collections, so one
 * handler can parse several documents in turn, though getNodes always shows the last one.
 * Subclasses supply parse, which drives a parser with this handler.
 */
package pub.browser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that builds the elements it is given into a tree of {@link XmlNode}s: the
 * outermost ones are the nodes of the document, each with its children and text.
 */
public abstract class SaxHandlerBase extends DefaultHandler {

	/**
	 * Only the outermost elements are kept here. getNodes hands out this same list, which the next
	 * document's startDocument clears.
	 */
	private final List<XmlNode> nodes = new ArrayList<XmlNode>();

	/**
	 * The stack of elements that have started and not ended, with the innermost on top.
	 */
	private final Deque<XmlNode> open = new ArrayDeque<XmlNode>();

	/** Reads the source, sends its events to this handler and returns the nodes built. */
	public abstract List<XmlNode> parse(InputSource source) throws XmlParseException;

	public List<XmlNode> getNodes() {
		return nodes;
	}

	/**
	 * Only the message is printed; e is not.
	 */
	protected void reportError(String message, Exception e) {
		System.err.println("XML parse error: " + message);
	}

	/** A new document starts with no nodes. */
	@Override
	public void startDocument() {
		nodes.clear();
		open.clear();
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Attributes are keyed by their qualified name. The node is added to its parent, or to the
		// top-level list when nothing is open, before it is pushed, so its own children find it on
		// top.
		XmlNode node = new XmlNode(qName);
		for (int i = 0; i < attributes.getLength(); i++) {
			node.attributes.put(attributes.getQName(i), attributes.getValue(i));
		}
		(open.isEmpty() ? nodes : open.peek().children).add(node);
		open.push(node);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Pops without comparing names, and so relies on the parser sending end events in the
		// order of the start events.
		open.pop();
	}

	/** Text outside every element is dropped. */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (!open.isEmpty()) {
			// A parser may split one element's text over several calls, and appending joins them.
			// Text on both sides of a child also joins: <a>x<b/>y</a> gives a the text xy.
			open.peek().text.append(ch, start, length);
		}
	}
}
