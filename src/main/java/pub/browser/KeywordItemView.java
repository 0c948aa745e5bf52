/*
 * A padded text row that shows a KeywordItem and forwards taps on it. setup must come before
 * setItem, because setItem reads the keyword to place the bold span and the click handlers read
 * the data source and listener that setup stores. The view acts as its own click and long-click
 * listener.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * One keyword row: the keyword typed so far shows in bold inside the row's text. A tap opens the
 * row's text through the data source, and a long press hands it to the listener.
 */
public class KeywordItemView extends TextView implements View.OnClickListener, View.OnLongClickListener {
    private BrowseListener dataSource;
    private StringCallback listener;
    private String keyword;
    private KeywordItem item;

    public KeywordItemView(Context context) {
        super(context);
        int padding = DimenUtil.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        setTextColor(context.getResources().getColor(R.color.af));
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setup(BrowseListener dataSource, StringCallback listener, String keyword) {
        this.dataSource = dataSource;
        this.listener = listener;
        this.keyword = keyword;
    }

    public void setItem(KeywordItem item) {
        this.item = item;
        String text = item.getText();
        SpannableString span = new SpannableString(text);
        // Matching ignores case: keyword "GOO" in "Google maps" starts at 0 and bolds "Goo"; a
        // null or empty keyword, or no match, leaves the text plain.
        int start = TextUtils.isEmpty(keyword) ? -1 : text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start >= 0) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }

    @Override
    public void onClick(View v) {
        if (dataSource != null) {
            dataSource.onOpenEntry(item.getText());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onResult(item.getText());
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
