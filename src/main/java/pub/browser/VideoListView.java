/*
 * Lists videos as VideoInfo rows parsed by MediaCursors.queryVideos and drawn by VideoItemView. It
 * is the only list here that forwards the scrolling flag to its rows, where the flag goes to
 * thumbnail loading. It defines no openItem of its own.
 */
package pub.browser;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VideoListView extends FileListView<VideoInfo> {

	public VideoListView(Context context) {
		this(context, null);
	}

	public VideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View createItemView(Context context, VideoInfo t, ViewGroup parent, int poistion) {
		return new VideoItemView(context);
	}
	
	@Override
	public String getFileType() {
		return "video";
	}
	
	@Override
	protected List<VideoInfo> parseCursor(Cursor cursor) {
		return MediaCursors.queryVideos(cursor, queryHandler);
	}
	
    @Override
    protected void bindItem(View itemView, int position, VideoInfo t,
            boolean scrolling) {
        // The cast relies on createItemView always returning a VideoItemView.
        VideoItemView videoItemView = (VideoItemView) itemView;
        videoItemView.bindItem(t, scrolling);
    }

    @Override
    protected String getMimeType() {
        return "video/*";
    }
}
