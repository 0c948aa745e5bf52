/*
 * Base for list screens: onCreate applies a theme, inflates the layout, finds the title bar and
 * SiteListView, and attaches a SiteListAdapter built on the application context; setTitle forwards
 * to the title bar.
 */
package pub.browser;

import android.os.Bundle;

import com.aidou.sber.bror.R;
import com.telsavex.SiteListView;
import com.widget.BackImageView;

/**
 * 列表基类
 */
public abstract class BaseListActivity extends BaseActivity {
    protected BackImageView titleBar;
    public SiteListAdapter adapter;
    protected SiteListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.f2);
        setContentView(R.layout.b4);
        titleBar = (BackImageView) this.findViewById(com.facebook.core.R.id.title);


        listView = (SiteListView) findViewById(R.id.qk);
        adapter = new SiteListAdapter(getApplicationContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void setTitle(CharSequence title) {
        // String.valueOf turns a null title into the text "null".
        titleBar.setTitle(String.valueOf(title));
    }

}
