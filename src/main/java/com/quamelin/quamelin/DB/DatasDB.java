/*
 * Reads product rows from the pharmacy table of an app-private SQLite file and turns each row into
 * a NewItemModel through readRow. Each query method opens the file by name through the Context,
 * runs one raw query with bound arguments, walks the cursor once, then closes the cursor and the
 * database before returning, so no connection is held between calls. Six of the eight query
 * methods pick Arabic or English title ordering from a language flag, and four of them page
 * fifteen rows at a time by offset. All but the no-argument getAllItems return their rows
 * reversed. deleteDb removes the same file by name.
 */
package com.quamelin.quamelin.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quamelin.quamelin.Models.NewItemModel;

import java.util.ArrayList;

public class DatasDB {
    /**
     * Kept from the constructor; it is used both to open the database file in every query and to
     * delete it in deleteDb.
     */
    Context cont;
    DataBaseHelper dbHelper;
    /**
     * openOrCreateDatabase creates an empty file under this name if none exists, and a query on
     * the missing pharmacy table then throws SQLiteException.
     */
    String dbName = "pharmacyy.sqlite";
    /**
     * Shared handle that each query method reassigns and closes before a normal return, so between
     * calls it never refers to an open database.
     */
    SQLiteDatabase db;
    /**
     * Reassigned and closed by each query in the same way as db; it is protected, so subclasses
     * can reach it.
     */
    protected Cursor cursor;
    /**
     * Only stores the context and builds the helper. No database is opened here; opening happens
     * inside each query method.
     */
    public DatasDB(Context context) {
        dbHelper = new DataBaseHelper(context);
        cont = context;
    }



    /**
     * deleteDatabase returns true only when the file was removed, and false when it did not exist
     * or could not be deleted.
     */
    public boolean deleteDb(){
        boolean res = cont.deleteDatabase(dbName);
        return res;
    }

    /**
     * Wraps a name in double quotes and doubles each quote inside it, so the whole name is read as
     * one SQL identifier. For example, my"tab becomes "my""tab". Table names cannot be bound as ?
     * parameters, which is why quoting is used instead.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }


    /**
     * One row of the pharmacy table as an item: id, photo link, titles, category and price.
     */
    private static NewItemModel readRow(Cursor cursor) {
        // Columns are found by name, so their position in the table does not matter. A missing
        // column makes getColumnIndexOrThrow throw IllegalArgumentException. Every other argument
        // is a fixed constant, including the "pharmacy" string and the true/false flags.
        return new NewItemModel(cursor.getString(cursor.getColumnIndexOrThrow("pharmacy_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("pharmacy_photo_link")), null,
                cursor.getString(cursor.getColumnIndexOrThrow("pharmacy_title_en")), null,
                cursor.getString(cursor.getColumnIndexOrThrow("pharmacy_title_ar")), null, null, true,
                cursor.getFloat(cursor.getColumnIndexOrThrow("pharmacy_price")), false, 0, "pharmacy", null, null,
                null, null, null, null, null, 0, cursor.getString(cursor.getColumnIndexOrThrow("pharmacy_category_id")),
                null, null, null, null, null);
    }

    /**
     * Returns every row in whatever order SQLite yields it, since there is no ORDER BY. Unlike the
     * other query methods, it does not reverse the list.
     */
    public ArrayList<NewItemModel> getAllItems() {
        ArrayList<NewItemModel> results = new ArrayList<>();
        db = cont.openOrCreateDatabase(dbName,
                Context.MODE_PRIVATE, null);
        String sel ="select * from  pharmacy " +
                " ;";
        cursor = db.rawQuery(sel, null);
        // An empty table skips the loop, and the method returns an empty list with the cursor and
        // database still closed.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                // The loop runs exactly getCount times and advances after each read, so it never
                // reads past the last row.
                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
            }
        }

        cursor.close();
        db.close();
        return results;

    }

    /**
     * Returns up to 15 rows of category catId sorted by title, where counter is the number of rows
     * to skip. For example, counter "15" yields the category's rows 16 to 30. Language "0" sorts
     * by pharmacy_title_ar, and any other value sorts by pharmacy_title_en.
     */
    public ArrayList<NewItemModel> getAllItemsByLimitCat(String limit , String catId,String counter,String table,String language) {
        ArrayList<NewItemModel> results = new ArrayList<>();
        if (language.equals("0")) {
            String sel = "select * from  pharmacy  where pharmacy_category_id = ? order by pharmacy_title_ar  limit  15  OFFSET ? ";
            db = cont.openOrCreateDatabase(dbName,
                    Context.MODE_PRIVATE, null);

            cursor = db.rawQuery(sel, new String[]{catId, counter});
            // On an empty result moveToFirst returns false and getCount is 0, so the loop is
            // skipped and an empty list comes back.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());

            }
            cursor.close();
            db.close();
            // Reverses the page: rows read as A, B, C are returned as C, B, A. Titles therefore
            // descend within a page, while successive offsets still walk the table in ascending
            // title order.
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }
        else {
            String sel = "select * from  pharmacy  where pharmacy_category_id = ? order by pharmacy_title_en  limit  15  OFFSET ? ";
            db = cont.openOrCreateDatabase(dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, new String[]{catId, counter});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());
            }
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }


    }

    /**
     * Pages all rows fifteen at a time by offset counter. The "0" branch always reads the pharmacy
     * table, and only the other branch reads the table named by tableName.
     */
    public ArrayList<NewItemModel> getAllItemsByLimit(String tableName , String counter,String dbName,String language) {
        ArrayList<NewItemModel> results = new ArrayList<>();
        if (language.equals("0")) {
            String sel = "select * from  pharmacy order by pharmacy_title_ar    limit 15  OFFSET ?";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, new String[]{counter});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    // Logs the column at position 1 of select *, which depends on the table's
                    // column order rather than on a name.
                    Log.e("photoLink" ,cursor.getString(1));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());
            }
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }
        else {
            // The table name is spliced in through quoteIdentifier because it cannot be bound.
            // readRow still looks up pharmacy_ columns by name, so the named table must have them
            // or the call throws.
            String sel = "select * from " + quoteIdentifier(tableName) + " order by pharmacy_title_en    limit 15  OFFSET ?";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, new String[]{counter});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    Log.e("photoLink" ,cursor.getString(1));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());
            }
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }

    }

    /**
     * Does the same offset paging and reversal as getAllItemsByLimit, but reads the pharmacy table
     * in both branches and writes no per-row log.
     */
    public ArrayList<NewItemModel> getAllItemsByLimit2(String limit , String counter,String dbName,String language) {
        ArrayList<NewItemModel> results = new ArrayList<>();
        if (language.equals("0")) {
            String sel = "select * from  pharmacy  order by pharmacy_title_ar  limit 15 OFFSET ? ";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, new String[]{counter});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());

            }
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }
        else {
            String sel = "select * from  pharmacy  order by pharmacy_title_en  limit 15 OFFSET ? ";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);

            cursor = db.rawQuery(sel, new String[]{counter});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());
            }
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }

    }

    /**
     * Returns every row in SQLite's unordered sequence, then reversed. It differs from the
     * no-argument getAllItems only in that reversal and the result-count log.
     */
    public ArrayList<NewItemModel> getAllItems(String dbName) {
        ArrayList<NewItemModel> results = new ArrayList<>();
        db = cont.openOrCreateDatabase(this.dbName,
                Context.MODE_PRIVATE, null);
        String sel ="select * from  pharmacy " ;

        cursor = db.rawQuery(sel, null);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {

            for (int i = 0; i < cursor.getCount(); i++) {
                results.add(readRow(cursor));
                cursor.moveToNext();

            }
            Log.d("searchQuery", "query res: " + results.size());

        }
        cursor.close();
        db.close();
        ArrayList<NewItemModel> orderResults = new ArrayList<>();
        for (int i = results.size(); i > 0; i--) {
            orderResults.add(results.get(i - 1));
        }
        return orderResults;

    }

    /**
     * Prefix search on either title within one category, returning every match with no LIMIT. For
     * example, title "pan" binds "pan%", "pan%" and catID. That matches a title beginning "Pan" as
     * well, because SQLite LIKE ignores ASCII case by default. An empty title binds "%", which
     * matches every non-null title in the category.
     */
    public ArrayList<NewItemModel> getNewItemModelsSearch( String dbName , String catID, String title, String language) {
        ArrayList<NewItemModel> results = new ArrayList<>();
        // the search text is bound as a parameter so quotes in it cannot break the query
        String[] args = new String[]{title + "%", title + "%", catID};
        if (language.equals("0")) {
            // The parentheses keep the OR together, so the category condition applies to both
            // title matches, not just the English one.
            String sel = "select *  from  pharmacy  where (pharmacy_title_ar like ?" + " or " + "pharmacy_title_en like ?)" +" and pharmacy_category_id = ? order by  pharmacy_title_ar ";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);
            // Any % or _ typed into the title still acts as a LIKE wildcard, because only quoting
            // is neutralised by binding.
            cursor = db.rawQuery(sel, args);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());

            }
            cursor.close();
            db.close();
            // Reverses the sorted matches, so callers receive them in descending title order.
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }
        else {
            String sel = "select *  from  pharmacy  where (pharmacy_title_ar like ?" + " or " + "pharmacy_title_en like ?)" +" and pharmacy_category_id = ? order by  pharmacy_title_en ";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, args);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());
            }
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }

    }

    /**
     * catID is compared with LIKE rather than =. A value holding % or _ therefore spans several
     * categories, so "1%" matches 1, 10 and 12. A plain value acts as equality, except that ASCII
     * letters ignore case. Paging is 15 rows after skipping counter rows.
     */
    public ArrayList<NewItemModel> getNewItemModelsByCat(String dbName, String catID,String counter ,String limit,String lang) {
        ArrayList<NewItemModel> results = new ArrayList<>();
        if (lang.equals("0")) {
            // Language "0" orders by the Arabic title before LIMIT and OFFSET apply, so each page
            // is cut from that order.
            String sel = "select * from  pharmacy  where pharmacy_category_id like ? order by pharmacy_title_ar  limit 15  OFFSET ?";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, new String[]{catID, counter});

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());

            }
            cursor.close();
            db.close();
            // Reverses only the 15-row page just read, not the whole category.
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }
        else {
            String sel = "select * from  pharmacy  where pharmacy_category_id like ? order by pharmacy_title_en  limit 15  OFFSET ?";
            db = cont.openOrCreateDatabase(this.dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, new String[]{catID, counter});

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());
            }
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }

    }

    /**
     * Prefix search on either title across all categories, with no LIMIT. Every row whose Arabic
     * or English title starts with title is returned, reversed after sorting.
     */
    public ArrayList<NewItemModel> getNewItemModelsBytext( String limit,String title ,String lang) {
        ArrayList<NewItemModel> results = new ArrayList<>();
        // the search text is bound as a parameter so quotes in it cannot break the query
        String[] args = new String[]{title + "%", title + "%"};
        if (lang.equals("0")) {
            // Without parentheses or other conditions, the OR simply combines the two title tests,
            // and the sort column follows the language flag.
            String sel = "select * from  pharmacy  where pharmacy_title_ar like ?" + " or " + "pharmacy_title_en like ?" + " order by pharmacy_title_ar ";
            db = cont.openOrCreateDatabase(dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, args);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());

            }
            cursor.close();
            db.close();
            // Turns the ascending title order from the query into descending order for the caller,
            // so a match list Aspirin, Panadol comes back as Panadol, Aspirin.
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }
        else {
            String sel = "select * from  pharmacy  where pharmacy_title_ar like ?" + " or " + "pharmacy_title_en like ?" + " order by pharmacy_title_en ";
            db = cont.openOrCreateDatabase(dbName,
                    Context.MODE_PRIVATE, null);
            cursor = db.rawQuery(sel, args);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + results.size());
            }
            // The cursor is closed before the database that produced it. Both are closed before
            // the list is built, so the returned models hold no cursor reference.
            cursor.close();
            db.close();
            ArrayList<NewItemModel> orderResults = new ArrayList<>();
            for (int i = results.size(); i > 0; i--) {
                orderResults.add(results.get(i - 1));
            }
            return orderResults;
        }

    }


}
