/*
 * A view whose top margin, visibility and suffix listener a host reads or sets.
 */
package pub.browser;

import com.DomainSuffixBar.SuffixListener;

public interface MarginView {
    int getTopMargin();

    void hide();


    void setSuffixListener(SuffixListener listener);

    void setTopMargin(int height);

    void setVisibility(int visible);

    void show();
}
