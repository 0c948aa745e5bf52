/*
 * Checks AndroidXmlReader against the app's own manifest. The source XML is parsed with the
 * standard DOM parser to get the expected names of the top-level elements. The compiled manifest
 * inside target/resources.ap_ is fed to the reader with path "manifest" and target "application".
 * The reader must return one XmlNode per child of manifest, in order, and capture the application
 * element's attributes.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Reads the app's own compiled manifest, checked against its source. */
public class AndroidXmlReaderTest {

	@Test
	public void forwardsElementsBelowThePathAndCapturesTheTarget() throws Exception {
		Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
		List<String> expected = new ArrayList<String>();
		for (Node n = manifest.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) expected.add(n.getNodeName());
		}
		Element application = (Element) manifest.getElementsByTagName("application").item(0);

		AndroidXmlReader reader = new AndroidXmlReader();
		reader.setPath("manifest");
		reader.setTargetTag("application");
		List<XmlNode> nodes;
		// The packaged resources must already exist under target, and the zip is closed even if
		// parsing throws.
		ZipFile apk = new ZipFile("target/resources.ap_");
		try {
			nodes = reader.parse(new InputSource(apk.getInputStream(apk.getEntry("AndroidManifest.xml"))));
		} finally {
			apk.close();
		}

		List<String> names = new ArrayList<String>();
		for (XmlNode node : nodes) names.add(node.name);
		assertEquals(expected, names);
		assertEquals(application.getAttribute("android:name"), reader.getAttributes().get("android:name"));
	}
}
