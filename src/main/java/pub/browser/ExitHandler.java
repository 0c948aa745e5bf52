/*
 * Handles leaving the browser, either by a second back press within two seconds or through a
 * confirmation dialog, depending on settings. Both paths can clear browsing data first: the tab
 * cache, the search-record and history tables, and the in-memory history list. They then call
 * exitApp, which resets the exiting flag, optionally drops tab images and the last URL, shuts down
 * ThreadUtil and finishes the activity. The dialog field is kept so that dismissDialog can close
 * the most recent dialog.
 */
package pub.browser;

import android.view.View;

import com.aidou.sber.bror.R;
import com.AppContext;
import com.ck.widget.CheckableView;

import java.sql.SQLException;
import java.util.List;

public class ExitHandler{

   private ConfirmDialog exitDialog;
   /**
    * This field is static, so the timestamp is shared by every ExitHandler. Its starting value of
    * 0 makes the first press always count as more than two seconds apart.
    */
   private static long lastExitPressTime = 0L;

   public void clearBrowsingData() {
      TabManager.getInstance().clearCache();
      // If deleting search records throws, the history delete and the list reset below are
      // skipped.
      try {
         SearchRecordDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext())).deleteAll();
         HistoryDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext())).deleteAll();
         SiteDataManager.getInstance().setHistoryRecords((List) null);
      } catch (SQLException e) {
          e.printStackTrace();
      }
   }

   public void exitApp(BaseActivity2 activity) {
      SettingsStore.getInstance().setExiting(false);
      // When images are not kept, the sub images are cleared and the saved last URL is set to
      // empty.
      if (!SettingsStore.getInstance().isKeepImages()) {
         TabManager.getInstance().clearAllSubImage();
         SettingsStore.getInstance().setLastUrl("");
      }
      ThreadUtil.shutdown();
      activity.finish();
   }

   public void dismissDialog() {
      if (exitDialog != null && exitDialog.isShowing()) {
         exitDialog.dismiss();
      }
   }

   public void handleExit(BaseActivity2 activity) {
      SettingsStore settings = SettingsStore.getInstance();
      boolean clearOnExit = settings.isClearOnExit();
      if (settings.isDoubleTapExit()) {
         // Example: a press at t followed by another at t+1500 ms exits. A second press at t+2500
         // ms instead shows the toast again and moves the timestamp. A gap of exactly 2000 ms
         // counts as a second press.
         if (System.currentTimeMillis() - lastExitPressTime > 2 * 1000) {//俩次间隔大于2秒
            ToastHelper.getInstance().show(R.string.fh);
            lastExitPressTime = System.currentTimeMillis();
         } else {
            if (clearOnExit) {
               clearBrowsingData();
            }
            exitApp(activity);
            StatsUrl.logEvent("浏览器退出", "双击返回");
         }
      } else {
         // Each call builds a new dialog and overwrites the field, so dismissDialog acts only on
         // the latest one.
         exitDialog = new ConfirmDialog(activity);
         exitDialog.setTitle(R.string.fg);
         exitDialog.setLayout(R.layout.dl);
         final CheckableView clearBox = (CheckableView) exitDialog.findViewById(R.id.xe);
         final CheckableView askBox = (CheckableView) exitDialog.findViewById(R.id.xf);
         // The checkbox starts from the saved clear-on-exit setting.
         clearBox.setChecked(clearOnExit);
         exitDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // History is cleared here whatever the checkbox says. The checkbox then decides the
               // stored setting and whether clearBrowsingData runs.
               HistoryDb.getInstance().clearHistory(activity, false);
               OperationLog.getInstance().recordOperation(3);
               if (clearBox.isChecked()) {
                  settings.setClearOnExit(true);
                  clearBrowsingData();
               } else {
                  settings.setClearOnExit(false);
               }
               // The ask box can only set not-ask-again to true; leaving it unchecked does not
               // reset the setting.
               if (askBox.isChecked()) {
                  SettingsStore.getInstance().setNotAskAgain(true);
               }
               exitDialog.dismiss();
               StatsUrl.logEvent("浏览器退出", "点击确定");
               exitApp(activity);
            }
         });
         exitDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               exitDialog.dismiss();
            }
         });
         exitDialog.show();
      }
   }
}
