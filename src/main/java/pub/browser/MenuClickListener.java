/*
 * Opens one of three activities when a view is clicked, chosen by the type given at construction.
 * Type 3 also passes the path from the two-argument constructor as an image file path, and any
 * other type does nothing.
 */
package pub.browser;

import android.content.Intent;
import android.view.View;

import com.AppContext;
import com.downloads.ui.DownloadActivity;

public class MenuClickListener implements View.OnClickListener {
    private int actionType;
    private String targetPath;

    public MenuClickListener(int type) {
        this.actionType = type;
    }

    public MenuClickListener(int type, String path) {
        this.actionType = type;
        this.targetPath = path;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each start goes through the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added. Android requires that flag when an activity is started
        // from a non-activity context.
        switch (actionType) {
            case 1:
                intent = new Intent(AppContext.getContext(), DownloadActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
                break;
            case 2:
                intent = new Intent(AppContext.getContext(), com.manager.download.DownloadActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
                break;
            case 3:
                intent = new Intent(AppContext.getContext(), com.ui.FileListLauncher.class);
                intent.putExtra("type", "image");
                // targetPath is null when the one-argument constructor was used.
                intent.putExtra("file_path", targetPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
                break;
        }
    }
}
