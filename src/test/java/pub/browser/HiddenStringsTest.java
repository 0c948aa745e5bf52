/*
 * Checks that the two constant classes initialise and that each field still holds its hidden form,
 * so loading them decodes nothing.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hidden-string constants initialise, and nothing is decoded: each keeps its hidden form. */
public class HiddenStringsTest {

	@Test
	public void constantsInitialiseAndStayHidden() {
		assertEquals("EE02272FA1E12C2488BC0BBA1C8958C2", StringConstants.encodedD);
		assertEquals("775E4AABDC4A397F3D1EFE3ECD879FD8", EncryptedStrings.value001);
	}
}
