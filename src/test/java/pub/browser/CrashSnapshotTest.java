/*
 * Checks SerializableThrowable, which copies a throwable's class name, message, frames, cause and
 * suppressed throwables into ThrowableInfo objects. It also checks report(), which fills in each
 * StackFrame's packaging info. Before report() the frames have none. Afterwards every frame of the
 * outer throwable, its cause and its suppressed throwable has some, and StackTraceFormatter prints
 * it as a location and version suffix.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** SerializableThrowable's snapshot of a throwable and the frame locations report() adds. */
public class CrashSnapshotTest {

	/**
	 * Building the cause here gives its trace an extra top frame and a different line in the test
	 * method, so only the frames below the test method are common with outer.
	 */
	private static Exception inner() {
		return new IllegalStateException("inner");
	}

	/** The location and version text StackTraceFormatter gives the first frame of the class. */
	private static String located(ThrowableInfo info, String className) {
		for (StackFrame frame : info.getStackFrames()) {
			if (frame.element.getClassName().equals(className)) {
				StringBuilder sb = new StringBuilder();
				StackTraceFormatter.appendStackFrame(sb, frame);
				return sb.toString();
			}
		}
		// Throwing rather than returning null makes a missing class fail with its name in the
		// message.
		throw new AssertionError(className + " not in the trace");
	}

	@Test
	public void snapshotKeepsCausesAndSuppressedAndReportLocatesFrames() {
		Exception cause = inner();
		RuntimeException outer = new RuntimeException("outer", cause);
		outer.addSuppressed(new UnsupportedOperationException("hidden"));

		SerializableThrowable snapshot = new SerializableThrowable(outer);
		assertEquals(RuntimeException.class.getName(), snapshot.getClassName());
		assertEquals("outer", snapshot.getMessage());
		assertEquals(outer.getStackTrace().length, snapshot.getStackFrames().length);
		ThrowableInfo causeInfo = snapshot.getCause();
		assertEquals("inner", causeInfo.getMessage());
		// The cause shares every frame of outer's trace but outer's own line in this method.
		assertEquals(outer.getStackTrace().length - 1, causeInfo.getCommonFrames());
		assertEquals(1, snapshot.getSuppressed().length);
		assertEquals("hidden", snapshot.getSuppressed()[0].getMessage());
		assertNull(causeInfo.getCause());
		assertNull(snapshot.getStackFrames()[0].getPackagingInfo());

		snapshot.report();
		for (ThrowableInfo info : new ThrowableInfo[] {snapshot, causeInfo, snapshot.getSuppressed()[0]}) {
			for (StackFrame frame : info.getStackFrames()) {
				assertTrue(frame.element.toString(), frame.getPackagingInfo() != null);
			}
			// Looked up by name, so inexact: " ~[location:version]".
			assertEquals(" ~[junit-4.13.2.jar:4.13.2]", located(info, "org.junit.runners.ParentRunner"));
		}
		// The test class is loaded from a directory rather than a jar, so its suffix gives the
		// directory and na for the version.
		assertEquals(" ~[test-classes/:na]", located(snapshot, CrashSnapshotTest.class.getName()));
	}
}
