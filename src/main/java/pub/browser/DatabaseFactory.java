/*
 * Opens browser.db at version 1 through ORMLite, and getHelper returns the shared helper that
 * OpenHelperManager keeps. onCreate makes one table for each class in TABLES. onUpgrade drops them
 * all and calls onCreate, so the schema always follows that single list, and a new table class
 * must be added there for both paths to know it.
 */
package pub.browser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bl.browser.vc.bean.db.DorsaRel;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.db.SearchRecord;
import com.bl.browser.vc.bean.db.SiteInfo;
import com.bl.browser.vc.bean.db.SiteListVersion;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The browser's database. One helper per process, handed out by OpenHelperManager.
 */
public class DatabaseFactory extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "browser.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Tables are created, and dropped, in this order.
     */
    private static final Class<?>[] TABLES = {HomeSite.class, SiteInfo.class, SiteListVersion.class,
            SearchRecord.class, DorsaRel.class, HistoryRecord.class};

    public DatabaseFactory(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseFactory getHelper(Context context) {
        return OpenHelperManager.getHelper(context, DatabaseFactory.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // The open-helper callbacks cannot throw SQLException, so it is wrapped and opening
            // the database fails.
            throw new RuntimeException(e);
        }
    }

    /**
     * Drops every table and creates it again, so stored rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // true ignores errors on drop, so a table missing from the old database does not
                // stop the upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
