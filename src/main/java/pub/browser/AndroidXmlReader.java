/*
 * Reads a compiled Android binary XML resource with AXmlResourceParser and replays its pull events
 * as SAX callbacks on the SaxHandlerBase superclass, whose collected nodes parse returns. A
 * TagPath set through setPath decides which elements are forwarded. The path's own elements are
 * consumed silently, and only what lies beneath the last one reaches startElement, endElement and
 * characters. Separately, setTargetTag names one element whose first occurrence has its attributes
 * copied into a map that getAttributes returns. Both must be set before parse, which resets the
 * path depth and clears the captured map on each run.
 */
package pub.browser;

import brut.androlib.res.decoder.AXmlResourceParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.LocatorImpl;
import org.xmlpull.v1.XmlPullParser;

public class AndroidXmlReader extends SaxHandlerBase {

  /**
   * getTextCharacters fills this holder with the start offset and length of the current text; it
   * is reused for every text event.
   */
  private int[] charRange = new int[2];

  /**
   * The default matcher has an empty path, so every element is forwarded until setPath replaces
   * it.
   */
  private TagPath tagMatcher = new TagPath();

  private String targetTag = null;

  /**
   * Stays null until the first start tag named targetTag is seen, and is cleared at the start of
   * each parse.
   */
  private Map<String, String> attributes = null;

  private void captureAttributes(XmlPullParser parser) {
    // The attributes == null test means only the first matching element counts, wherever it sits
    // relative to the tag path.
    if (targetTag != null && attributes == null && parser.getName().equals(targetTag)) {
      Map<String, String> attrMap = new HashMap<String, String>();
      for (int i = 0; i < parser.getAttributeCount(); i++) {
        String prefix;
        String namespace = parser.getAttributeNamespace(i);
        if (namespace.length() > 0) {
          // The text after the namespace's last slash becomes a key prefix, so an attribute "name"
          // in a namespace ending in "/android" is stored as "android:name". A namespace with no
          // slash, or one ending in a slash, is used whole.
          int index = namespace.lastIndexOf("/");
          if (index > -1 && index + 1 < namespace.length()) {
            namespace = namespace.substring(index + 1);
          }
          prefix = namespace + ":";
        } else {
          // Attributes without a namespace keep their bare name.
          prefix = "";
        }
        attrMap.put(prefix + parser.getAttributeName(i), parser.getAttributeValue(i));
      }
      attributes = attrMap;
    }
  }

  private void onText(XmlPullParser parser) {
    // Text is forwarded whenever the full path has been entered, so text directly inside the
    // path's last element is forwarded as well as text inside its descendants.
    if (tagMatcher.isComplete()) {
      super.characters(parser.getTextCharacters(charRange), charRange[0], charRange[1]);
    }
  }

  private void onEndTag(XmlPullParser parser) {
    String name = parser.getName();
    // exitTag returns true only for end tags of elements below the path, which matches the start
    // tags that onStartTag forwarded.
    if (tagMatcher.exitTag(name)) {
      endElement(parser.getNamespace(), name, name);
    }
  }

  private void onStartDocument(XmlPullParser parser) {
    super.startDocument();
    // The locator is a fresh LocatorImpl with no position set.
    super.setDocumentLocator(new LocatorImpl());
  }

  private void onStartTag(XmlPullParser parser) {
    String name = parser.getName();
    // With path manifest, application, the manifest and application start tags only advance the
    // depth and return false, while a nested activity tag returns true and is emitted.
    if (tagMatcher.enterTag(name)) {
      AttributesImpl attributes = new AttributesImpl();
      for (int i = 0; i < parser.getAttributeCount(); i++) {
        // The local name is also used as the qualified name, here and for the element itself, so
        // no prefix appears in either.
        attributes.addAttribute(
          parser.getAttributeNamespace(i),
          parser.getAttributeName(i),
          parser.getAttributeName(i),
          parser.getAttributeType(i),
          parser.getAttributeValue(i)
        );
      }
      startElement(parser.getNamespace(), name, name, attributes);
    }
    // Runs for every start tag, forwarded or not, so the target tag may lie outside the path.
    captureAttributes(parser);
  }

  @Override
  public List<XmlNode> parse(InputSource uri) throws XmlParseException {
    // Only a byte stream is read. An InputSource carrying just a system id or a reader ends in the
    // IllegalArgumentException below, which is thrown outside the try and so is not wrapped.
    InputStream ins = uri.getByteStream();
    if (ins != null) {
      try {
        AXmlResourceParser parser = new AXmlResourceParser(ins);
        attributes = null;
        int eventType;
        while ((eventType = parser.next()) > -1) {
          switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
              // Resetting here stops depth left over from an earlier parse on the same instance
              // from skewing matching.
              tagMatcher.reset();
              onStartDocument(parser);
              break;
            case XmlPullParser.START_TAG:
              onStartTag(parser);
              break;
            case XmlPullParser.END_TAG:
              onEndTag(parser);
              break;
            case XmlPullParser.TEXT:
              onText(parser);
              break;
            case XmlPullParser.END_DOCUMENT:
              tagMatcher.reset();
              endDocument();
              // This is the normal exit. The return after the loop covers next yielding a negative
              // value before END_DOCUMENT.
              return getNodes();
            default:
              break;
          }
        }
        return getNodes();
      } catch (Exception e) {
        // Any failure, including one thrown from the SAX callbacks, is first passed to reportError
        // and then rethrown wrapped with its cause.
        reportError(e.getMessage(), e);
        throw new XmlParseException("Can't parse Android XML resource", e);
      }
    }
    throw new IllegalArgumentException("Input source must specify an input stream");
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public void setTargetTag(String tag) {
    this.targetTag = tag;
  }

  public void setPath(String... path) {
    tagMatcher = new TagPath(path);
  }

  /**
   * depth counts how many leading names of path the open elements have matched, from 0 up to
   * path.length.
   */
  static class TagPath {

    private int depth = 0;

    private final String[] path;

    public TagPath(String... path) {
      // A null path becomes empty, which makes isComplete true from the start.
      this.path = path == null ? new String[] {} : path;
    }

    public boolean isComplete() {
      return depth == path.length;
    }

    public boolean exitTag(String tag) {
      boolean exit = false;
      // An end tag equal to the most recently matched path name steps back out. Any other end tag
      // is reported as forwardable only when the whole path is open.
      if (depth > 0 && tag.equals(path[depth - 1])) {
        depth--;
      } else {
        exit = depth == path.length;
      }
      return exit;
    }

    public void reset() {
      this.depth = 0;
    }

    public boolean enterTag(String tag) {
      boolean enter = false;
      // Once the path is complete, every tag passes through without changing depth. Before that, a
      // tag matching the next path name deepens the match and any other tag is ignored.
      if (depth == path.length) {
        enter = true;
      } else {
        if (tag.equals(path[depth])) {
          depth++;
        }
      }
      return enter;
    }
  }
}
