/*
 * Tracks whether an output sink is on, starting off, and keeps a stream that subclasses fill in.
 */
package pub.browser;

import java.io.OutputStream;

public abstract class AbstractOutputSink<E> extends StreamBase implements OutputSink<E> {

	protected OutputStream output;
	protected boolean active;


	@Override
	public void activate() {
		this.active = true;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void deactivate() {
		this.active = false;
	}
}
