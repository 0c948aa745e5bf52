/*
 * Checks the DAOs built on the helper from DatabaseFactory.getHelper. HistoryDao keeps one row per
 * URL with a visit count, and SearchRecordDao and HomeSiteDao read their rows back in a set order.
 * setUp empties all three tables before each test, so counts and sizes depend only on that test's
 * rows.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bl.browser.vc.bean.db.HistoryRecord;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.db.SearchRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDaoTest {

    private DatabaseFactory helper;
    private HistoryDao historyDao;

    @Before
    public void setUp() throws Exception {
        helper = DatabaseFactory.getHelper(RuntimeEnvironment.getApplication());
        historyDao = HistoryDao.getInstance(helper);
        historyDao.deleteAll();
        SearchRecordDao.getInstance(helper).deleteAll();
        HomeSiteDao.getInstance(helper).deleteAll();
    }

    /** The browser core's visit recording: the first visit creates the row, later ones count up. */
    private void visit(String url, String title) throws Exception {
        // Fetches the DAO through the same getHelper and getInstance calls as setUp rather than
        // using the field.
        HistoryDao dao = HistoryDao.getInstance(DatabaseFactory.getHelper(RuntimeEnvironment.getApplication()));
        // A URL with no row gets a fresh record whose count starts at 0, so the first visit stores
        // 1 and the second stores 2.
        HistoryRecord r = dao.findByUrl(url);
        if (r == null) {
            r = new HistoryRecord();
            r.setHistoryAddr(url);
        }
        r.setHistoryTitle(title);
        r.setCount(r.getCount() + 1);
        // update stores the record whether or not it already has a row, which keeps a single row
        // per URL.
        dao.update(r);
    }

    @Test
    public void visitsAreRecordedOnOneRowPerUrl() throws Exception {
        assertNull(historyDao.findByUrl("http://a.com/"));
        visit("http://a.com/", "A");
        visit("http://a.com/", "A2");
        HistoryRecord r = historyDao.findByUrl("http://a.com/");
        assertEquals("A2", r.getHistoryTitle());
        assertEquals(2, r.getCount());
        assertEquals(1, historyDao.queryRecent(10).size());
    }

    @Test
    public void queryRecentIsMostVisitedFirstAndSkipsClearedRows() throws Exception {
        visit("http://once.com/", "once");
        for (int i = 0; i < 3; i++) visit("http://thrice.com/", "thrice");
        visit("http://twice.com/", "twice");
        visit("http://twice.com/", "twice");
        // A count of 0 clears a row. queryRecent leaves it out and returns thrice (3) before twice
        // (2), and its argument caps the size.
        HistoryRecord cleared = historyDao.findByUrl("http://once.com/");
        cleared.setCount(0);
        historyDao.update(cleared);

        List<HistoryRecord> recent = historyDao.queryRecent(5);
        assertEquals(2, recent.size());
        assertEquals("http://thrice.com/", recent.get(0).getHistoryAddr());
        assertEquals("http://twice.com/", recent.get(1).getHistoryAddr());
        assertEquals(1, historyDao.queryRecent(1).size());
    }

    @Test
    public void searchRecordsComeNewestFirst() throws Exception {
        // Raw SQL lets each row get a chosen ts. Inserting ts 1, 3, 2 shows that the result
        // follows ts descending, not insertion order.
        String sql = "INSERT INTO searchrecord (searchAddr, ts, type) VALUES (?, ?, 1)";
        helper.getWritableDatabase().execSQL(sql, new Object[]{"old", 1L});
        helper.getWritableDatabase().execSQL(sql, new Object[]{"new", 3L});
        helper.getWritableDatabase().execSQL(sql, new Object[]{"mid", 2L});

        List<SearchRecord> recent = SearchRecordDao.getInstance(helper).queryRecent(2);
        assertEquals(2, recent.size());
        assertEquals("new", recent.get(0).getSearchAddr());
        assertEquals("mid", recent.get(1).getSearchAddr());
    }

    @Test
    public void homeSitesAfterAnOrderExcludeItAndDeleteGoesByIdFirst() throws Exception {
        HomeSiteDao dao = HomeSiteDao.getInstance(helper);
        // The sites are inserted with orders 3, 1, 2. queryAfterOrder(1) returns those above 1 in
        // ascending order: s2, then s3.
        dao.insert(new HomeSite("s3", "c", "http://c.com/", null, 3, false));
        dao.insert(new HomeSite("s1", "a", "http://a.com/", null, 1, false));
        dao.insert(new HomeSite("s2", "b", "http://b.com/", null, 2, false));

        List<HomeSite> after = dao.queryAfterOrder(1);
        assertEquals(2, after.size());
        assertEquals("s2", after.get(0).getSiteId());
        assertEquals("s3", after.get(1).getSiteId());

        // A site id that matches no row deletes nothing even though the other fields match. With a
        // null id, the row for b is matched by its other fields and removed.
        assertEquals(0, dao.delete(new HomeSite("other", "b", "http://b.com/", null, 0, false)));
        assertEquals(1, dao.delete(new HomeSite(null, "b", "http://b.com/", null, 0, false)));
        assertEquals(2, dao.queryAllSorted().size());
    }
}
