/*
 * Singleton that fans network events out to registered listeners. init builds a NetworkMonitor
 * that posts to a NetworkHandler on the given handler's looper, and that handler is constructed
 * with this dispatcher. Each forwarded event walks the listener list between beginIteration and
 * endIteration, the latter in a finally block, so the list's iteration state is restored even if a
 * listener throws.
 */
package pub.browser;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;

public class NetworkEventDispatcher implements NetworkHandler.DownloadEvents {
	private ListenerList<NetworkHandler.DownloadEvents> listeners;
	private NetworkMonitor monitor;
	private static NetworkEventDispatcher instance;

	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static NetworkEventDispatcher getInstance() {
		if (instance == null) {
			instance = new NetworkEventDispatcher();
		}
		return instance;
	}

	public NetworkEventDispatcher() {
		listeners = new ListenerList<NetworkHandler.DownloadEvents>();
	}

	@Override
	public void onNetworkDisconnected() {
		listeners.beginIteration();
		try {
			Iterator<NetworkHandler.DownloadEvents> i = listeners.iterator();
			while (i.hasNext()) {
				NetworkHandler.DownloadEvents l = i.next();
				// Null entries are skipped rather than ending the walk.
				if (l != null) {
					l.onNetworkDisconnected();
				}
			}

		} finally {
			listeners.endIteration();
		}
	}

	@Override
	public void onNetworkConnected() {
		listeners.beginIteration();
		try {
			Iterator<NetworkHandler.DownloadEvents> i = listeners.iterator();
			while (i.hasNext()) {
				NetworkHandler.DownloadEvents l = i.next();
				if (l != null) {
					l.onNetworkConnected();
				}
			}

		} finally {
			listeners.endIteration();
		}

	}

	/**
	 * Listeners hear nothing until this starts the monitor; calling it again creates and starts
	 * another monitor.
	 */
	public void init(Context context, Handler handler) {
		monitor = new NetworkMonitor(context, new NetworkHandler(
				handler.getLooper(), context, this));
		monitor.start();
	}

	/**
	 * Null listeners are ignored so the walks never call through null.
	 */
	public void addListener(NetworkHandler.DownloadEvents listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Generic change events are not forwarded; listeners only receive disconnect, connect, switch
	 * and restore.
	 */
	@Override
	public void onNetworkChanged() {
	}

	@Override
	public void onNetworkSwitched() {
		listeners.beginIteration();
		try {
			Iterator<NetworkHandler.DownloadEvents> i = listeners.iterator();
			while (i.hasNext()) {
				NetworkHandler.DownloadEvents l = i.next();
				if (l != null) {
					l.onNetworkSwitched();
				}
			}

		} finally {
			listeners.endIteration();
		}
	}

	@Override
	public void onNetworkRestored() {
		listeners.beginIteration();
		try {
			Iterator<NetworkHandler.DownloadEvents> i = listeners.iterator();
			while (i.hasNext()) {
				NetworkHandler.DownloadEvents l = i.next();
				if (l != null) {
					l.onNetworkRestored();
				}
			}

		} finally {
			listeners.endIteration();
		}

	}
}
