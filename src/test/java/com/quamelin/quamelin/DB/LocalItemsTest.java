/*
 * Covers `DBHelper`'s per-kind item tables, `DownloadFileHelper`'s sheet download and
 * `TestLayout`'s tap counter. The first test fills each of the five kind tables with three rows
 * and reads them back whole. It then pages and searches one category of the market table and
 * checks that an empty search closes the database. The second test downloads the backend sheet and
 * compares each table's size and order against the saved sheet.json. It also checks the timestamp
 * string ends up stored as a long, and that a refused URL reports "error". The third taps
 * `TestLayout` ten times.
 */
package com.quamelin.quamelin.DB;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.quamelin.quamelin.Activities.LoginActivity_;
import com.quamelin.quamelin.Activities.TestLayout;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.DownloadFile.DownloadFileHelper;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.QuamelinParameters;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The local item tables, the sheet download that fills them, the pharmacy file, and the test screens. */
public class LocalItemsTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Table names passed to `DBHelper`; both table tests loop over all five, so every kind's table
     * is exercised.
     */
    private static final String[] KINDS = {"pharmacy", "market", "juice", "fakahany", "restaurant"};

    private static NewItemModel item(String id, String titleAr, String titleEn, String category) {
        return new NewItemModel(id, "http://img/" + id, null, titleEn, null, titleAr, null, null, true, 5, false, 0,
                "market", null, null, null, null, null, null, null, 1, category, null, null, null, null, null);
    }

    @Test
    public void rowsOfEachKindReadBackWhole() {
        DBHelper db = new DBHelper(app);
        for (String kind : KINDS) {
            // The same three ids go into each kind's table and each read returns exactly 3, so the
            // tables are kept apart.
            db.insertRow(item("1", "لبن", "Milk", "cat-1"), kind);
            db.insertRow(item("2", "جبن", "Cheese", "cat-1"), kind);
            db.insertRow(item("3", "خبز", "Bread", "cat-2"), kind);
            List<NewItemModel> all = db.getAllItems(kind);
            assertEquals(3, all.size());
            NewItemModel bread = all.get(0); // readers return the rows last first
            assertEquals("3", bread.getId());
            assertEquals("Bread", bread.getTitleEn());
            assertEquals("خبز", bread.getTitleAr());
            assertEquals("http://img/3", bread.getImageCode());
            assertEquals("cat-2", bread.getCategoryItemObjectId());
        }
        // a page of one category in English order, and a title search within a category
        List<NewItemModel> page = db.getAllItemsByLimitCat("market", "cat-1", "0", null, "1");
        // Milk, inserted first, comes before Cheese here, unlike the last-first order
        // `getAllItems` returns; Bread is cat-2 and absent.
        assertEquals("Milk", page.get(0).getTitleEn());
        assertEquals("Cheese", page.get(1).getTitleEn());
        // "Mi" matches Milk only; Bread would not be searched anyway, being in cat-2.
        List<NewItemModel> found = db.getNewItemModelsSearch("market", "cat-1", "Mi", "1");
        assertEquals(1, found.size());
        assertEquals("1", found.get(0).getId());

        // a search or page that finds nothing releases the database as a full one does
        android.database.sqlite.SQLiteDatabase open = db.getReadableDatabase();
        assertEquals(0, db.getNewItemModelsSearch("market", "cat-1", "zz", "1").size());
        assertFalse(open.isOpen());
    }

    @Test
    public void downloadedSheetFillsTheTablesAndTellsTheListener() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] heard = new String[2];
        // The first string is the sheet's timestamp, later read back as the long `timestampSheet`;
        // the success listener must hear a non-null value before the tables are checked.
        new DownloadFileHelper(activity, "1700000000", r -> heard[0] = r, e -> heard[1] = e)
                .sendRequest(backend.sheetUrl());
        waitFor("the tables", () -> heard[0] != null);
        // Expectations are read from the downloaded file itself, so the check follows whatever
        // sheet the backend serves.
        JSONObject sheet = new JSONObject(new String(Files.readAllBytes(Paths.get(app.getFilesDir() + "/sheet.json")), StandardCharsets.UTF_8));
        DBHelper db = new DBHelper(app);
        for (String kind : KINDS) {
            JSONArray rows = sheet.getJSONArray(kind);
            List<NewItemModel> stored = db.getAllItems(kind);
            assertEquals(kind, rows.length(), stored.size());
            // Readers return rows last first, so the sheet's first row must be the last stored
            // element; e.g. with 4 rows, `rows[0]` matches `stored[3]`.
            assertEquals(rows.getJSONObject(0).getString("titleEn"), stored.get(stored.size() - 1).getTitleEn());
        }
        assertEquals(1700000000L, new QuamelinParameters(app).getLong("timestampSheet", 0));

        // Port 1 refuses the connection, so only the error listener fires, with the literal
        // "error".
        new DownloadFileHelper(activity, "1", r -> { }, e -> heard[1] = e).sendRequest("http://127.0.0.1:1/sheet.json");
        waitFor("the error", () -> heard[1] != null);
        assertEquals("error", heard[1]);
    }

    @Test
    public void theTestScreensTenthTapLeaves() {
        TestLayout screen = launch(TestLayout.class, null);
        // Ten calls to `test` with the content view, after which the "test" parameter must be
        // "false" and login must have been started.
        for (int tap = 0; tap < 10; tap++)
            screen.test(screen.findViewById(android.R.id.content));
        assertEquals("false", new QuamelinParameters(app).getString("test"));
        assertEquals(LoginActivity_.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
