package pub.browser;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AudioListView extends FileListView<MusicInfo> {

    public AudioListView(Context context) {
        super(context);
    }

    public AudioListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView(Context context, MusicInfo item, ViewGroup parent, int position) {
        return new AudioItemView(context);
    }

    @Override
    public String getFileType() {
        return "audio";
    }

    @Override
    protected List<MusicInfo> parseCursor(Cursor cursor) {
        return MediaCursors.queryAudios(cursor, queryHandler);
    }

    @Override
    protected void bindItem(View view, int position, MusicInfo item, boolean scrolling) {
        ((AudioItemView) view).bind(item);
    }

    /**
     * Overrides the package-archive default, so share intents from this list are typed as audio.
     */
    @Override
    protected String getMimeType() {
        return "audio/*";
    }
}
