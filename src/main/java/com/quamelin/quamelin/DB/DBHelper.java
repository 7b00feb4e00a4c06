/*
 * Stores item records in a local SQLite database whose tables all share one six-column layout:
 * categoryId, imageCode, providerType, titleAr, titleEn, id. The constructor creates five fixed
 * tables, create_table adds more by name, insertRow fills them and deleteAll drops one. Each list
 * reader runs a query and turns each cursor row into a NewItemModel through readRow. It then
 * closes the cursor and the database and returns the list reversed. Where a sort argument is
 * taken, any value other than "0" orders by titleEn, and paged readers take a row offset as a
 * string and return up to 15 rows.
 */
package com.quamelin.quamelin.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quamelin.quamelin.Models.NewItemModel;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    Context context;

    public DBHelper(Context context) {
        // Opens or creates kiwi.db at schema version 1. Because onCreate does nothing, the tables
        // come from the statements below rather than from the open helper.
        super(context, "kiwi.db", null, 1);

        this.context = context;

        // Opening the writable database here means the file exists and the five tables below are
        // in place before any other method of this helper runs. Each statement uses IF NOT EXISTS,
        // so constructing the helper again leaves existing tables and their rows untouched.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        sqLiteDatabase.execSQL("create table IF NOT EXISTS pharmacy( categoryId text, imageCode text " +
                ", providerType text, titleAr text, titleEn text , id text);");
        sqLiteDatabase.execSQL("create table IF NOT EXISTS  market( categoryId text, imageCode text " +
                ", providerType text, titleAr text, titleEn text , id text);");
        sqLiteDatabase.execSQL("create table IF NOT EXISTS juice( categoryId text, imageCode text " +
                ", providerType text, titleAr text, titleEn text , id text);");
        sqLiteDatabase.execSQL("create table IF NOT EXISTS fakahany( categoryId text, imageCode text " +
                ", providerType text, titleAr text, titleEn text , id text);");
        sqLiteDatabase.execSQL("create table IF NOT EXISTS restaurant( categoryId text, imageCode text " +
                ", providerType text, titleAr text, titleEn text , id text);");


    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called only when the version given to super is raised above the one stored in the file.
        // Because onCreate is empty, any missing item table is created again by the constructor's
        // statements, not here.
        db.execSQL("DROP TABLE IF EXISTS medicines");
        onCreate(db);

    }

    /**
     * Finds rows whose titleAr contains searchQuery anywhere, because the pattern has % on both
     * sides; for example "ab" matches "xaby". titleEn is not searched. Only arOEn equal to "ar"
     * runs the query, any other value returns an empty list, and a null arOEn throws
     * NullPointerException.
     */
    public ArrayList<NewItemModel> getNewItemModels(String tablename , String searchQuery, String arOEn ) {
        ArrayList<NewItemModel> newItemModels = new ArrayList<>();

            if (arOEn.equals("ar")) {
                SQLiteDatabase database = this.getReadableDatabase();
                String numEx = "select * from " + tablename + " where titleAr LIKE ?";
                Cursor cursor = database.rawQuery(numEx, new String[]{"%" + searchQuery + "%"});
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    // moveToFirst put the cursor on the first row, so the loop reads exactly
                    // getCount rows and advances after each one. An empty cursor skips both the
                    // loop and the log line.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        newItemModels.add(readRow(cursor));
                        cursor.moveToNext();
                    }
                    Log.d("searchQuery", "query res: " + newItemModels.size());
                }
                cursor.close();
                // Closing the database after each read makes the next get*Database call open it
                // again.
                database.close();
            }

        // results are returned in reverse order
        ArrayList<NewItemModel> reverse = new ArrayList<>();
        int lastIndex = newItemModels.size();
        // Walks from the last index down to 0. With rows A, B, C read, reverse holds C, B, A, and
        // an empty list stays empty.
        while (lastIndex > 0) {
            reverse.add(newItemModels.get(lastIndex - 1));

            lastIndex--;
        }


        return reverse;

    }

    /**
     * Counts rows through DatabaseUtils.queryNumEntries, which runs a COUNT(*) on the table. Any
     * exception, such as a table that does not exist or was dropped by deleteAll, is swallowed and
     * leaves the result at 0. Zero therefore does not tell an empty table from a missing one.
     */
    public Long getItemCount(String tableName){
        Long count = 0L;
        SQLiteDatabase database=this.getReadableDatabase();
        try {
             count = DatabaseUtils.queryNumEntries(database, tableName);
         }catch (Exception e){}

        database.close();
        return count;
    }

    /**
     * Fills all six columns from the item. insertOrThrow throws SQLException on a failed insert
     * instead of returning -1, so any returned value is the new row id.
     */
    public long insertRow(NewItemModel newItemModel,String tableName) {

        SQLiteDatabase insertData = getWritableDatabase();

        ContentValues cv = new ContentValues();


        // categoryId takes getCategoryItemObjectId, the value that the category filters in the
        // readers below match on.
        cv.put("categoryId", newItemModel.getCategoryItemObjectId());
        cv.put("imageCode", newItemModel.getImageCode());
        cv.put("providerType", newItemModel.getType());
        cv.put("titleAr", newItemModel.getTitleAr());
        cv.put("titleEn", newItemModel.getTitleEn());
        cv.put("id", newItemModel.getId());


        long c = insertData.insertOrThrow(tableName, null, cv);


        insertData.close();

        return c;
    }
    /**
     * One row of any reader above: categoryId, imageCode, providerType, titleAr, titleEn, id.
     */
    private NewItemModel readRow(Cursor cursor) {
        // The cursor indices follow the table's column order, so every query that feeds this
        // method must select * or list the columns in that same order, as the explicit lists below
        // do. Index 5 (id) goes to the first argument, 1 (imageCode) to the second, 4 (titleEn) to
        // the fourth, 3 (titleAr) to the sixth, 2 (providerType) to the thirteenth and 0
        // (categoryId) to the twenty-second. Every other argument is null, false or 0.
        return new NewItemModel(cursor.getString(5), cursor.getString(1), null, cursor.getString(4), null,
                cursor.getString(3), null, null, false, 0, false, 0, cursor.getString(2), null, null, null, null,
                null, null, null, 0, cursor.getString(0), null, null, null, null, null);
    }

    /**
     * Reads every row of the table with no ORDER BY, so the list is SQLite's scan order reversed.
     * A table with no rows gives an empty list.
     */
    public ArrayList<NewItemModel> getAllItems(String  tableName) {
        ArrayList<NewItemModel> newItemModels = new ArrayList<>();


        SQLiteDatabase database = this.getReadableDatabase();
        String numEx = "select * from " + tableName;
        Cursor cursor = database.rawQuery(numEx, null);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                newItemModels.add(readRow(cursor));
                cursor.moveToNext();
            }
            Log.d("searchQuery", "query res: " + newItemModels.size());
        }
        cursor.close();
        database.close();



        ArrayList<NewItemModel> reverse = new ArrayList<>();
        int lastIndex = newItemModels.size();
        while (lastIndex > 0) {
            reverse.add(newItemModels.get(lastIndex - 1));

            lastIndex--;
        }







        return reverse ;

    }
    /**
     * Creates a table with the same six text columns that the readers and readRow expect. IF NOT
     * EXISTS makes a second call for the same name do nothing, and a call can restore a table that
     * deleteAll removed.
     */
    public void create_table(String tablename){
        SQLiteDatabase database = this.getWritableDatabase();

        String table = "create table IF NOT EXISTS " + tablename
                + "( categoryId text, imageCode text , providerType text, titleAr text, titleEn text , id text);";


        database.execSQL( table );
    }
    /**
     * Returns one page of up to 15 rows whose categoryId equals catID, after skipping lastID rows,
     * so lastID is a row count and not an id. Sort "0" orders by titleAr. The offset is applied
     * before the reversal, so each page is reversed only within itself: offset 0 returns rows 1 to
     * 15 as 15 down to 1, and offset 15 returns 30 down to 16.
     */
    public ArrayList<NewItemModel> getAllItemsByLimitCat(String  tableName , String catID, String lastID, String unusedArg, String sort) {
        ArrayList<NewItemModel> newItemModels = new ArrayList<>();

        if (sort.equals("0")) {
            SQLiteDatabase database = this.getReadableDatabase();
            String numEx = "select * from " + tableName + " where categoryId = ?"
                    + " order by titleAr  limit  15  OFFSET ? ";

            Cursor cursor = database.rawQuery(numEx, new String[]{catID, lastID});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();
            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }

            return reverse;

        }else {


            SQLiteDatabase database = this.getReadableDatabase();
            // The explicit column list keeps the table's column order, and the parenthesised
            // titleEn still lands at index 4, so readRow reads it the same way as a select *.
            String numEX = "select categoryId, imageCode , providerType , titleAr, (titleEn)  , id"
                    + " from " + tableName + " where categoryId = ?"
                    + " order by titleEn  limit  15  OFFSET ? ";

            Cursor cursor = database.rawQuery(numEX, new String[]{catID, lastID});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();

            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }


            return reverse;


        }
    }

    /**
     * Pages through the whole table with no category filter, 15 rows after lastId skipped rows.
     * The order is by titleAr for sort "0" and by titleEn otherwise. For example, lastId "45"
     * yields rows 46 to 60 of that order, returned with row 60 first.
     */
    public ArrayList<NewItemModel> getAllItemsByLimit(String  tableName ,String lastId,String catID,String sort) {
        ArrayList<NewItemModel> newItemModels = new ArrayList<>();

        if (sort.equals("0")) {
            SQLiteDatabase database = this.getReadableDatabase();
            String numEx = "select * from " + tableName + " order by titleAr  limit 15  OFFSET ?" ;
            Cursor cursor = database.rawQuery(numEx, new String[]{lastId});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();
            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }


            return reverse;

        }else {


            SQLiteDatabase database = this.getReadableDatabase();
            String numEX = "select categoryId, imageCode , providerType , titleAr, (titleEn) , id"
                    + " from " + tableName + " order by titleEn    limit 15  OFFSET ?" ;

            Cursor cursor = database.rawQuery(numEX, new String[]{lastId});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();

            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }


            return reverse;


        }
    }

    /**
     * Runs the same two queries as getAllItemsByLimit, with the same argument order, so both
     * methods return identical pages for identical input.
     */
    public ArrayList<NewItemModel> getAllItemsByLimit2(String  tableName , String lastID,String catID,String sort) {
        ArrayList<NewItemModel> newItemModels = new ArrayList<>();

        if (sort.equals("0")) {
            SQLiteDatabase database = this.getReadableDatabase();
            String numEx = "select * from " + tableName + " order by titleAr  limit 15 OFFSET ? ";

            Cursor cursor = database.rawQuery(numEx, new String[]{lastID});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();
            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }

            return reverse;

        }else {


            SQLiteDatabase database = this.getReadableDatabase();
            String numEX = "select categoryId, imageCode , providerType , titleAr, (titleEn) , id"
                    + " from " + tableName + " order by titleEn  limit 15 OFFSET ? ";

            Cursor cursor = database.rawQuery(numEX, new String[]{lastID});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();

            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }


            return reverse;


        }
    }
    /**
     * Lists every row of one category, without paging, when arOEn is "ar"; any other value gives
     * an empty list. catid goes to LIKE with no wildcards added, so it must match the whole value,
     * ignoring ASCII letter case, and any % or _ inside catid acts as a wildcard.
     */
    public ArrayList<NewItemModel> getbypositionNewItemModels(String tablename , String catid  , String arOEn ) {
        ArrayList<NewItemModel> newItemModels = new ArrayList<>();

        if (arOEn.equals("ar")) {
            SQLiteDatabase database = this.getReadableDatabase();
            String numEx = "select categoryId, imageCode , providerType , titleAr, (titleEn) , id"
                    + " from " + tablename + " where categoryId LIKE ?";
            Cursor cursor = database.rawQuery(numEx, new String[]{catid});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();
        }
        ArrayList<NewItemModel> reverse = new ArrayList<>();
        int lastIndex = newItemModels.size();
        while (lastIndex > 0) {
            reverse.add(newItemModels.get(lastIndex - 1));

            lastIndex--;
        }


        return reverse;

    }
    /**
     * Drops the whole table, not just its rows. Afterwards, reads on that name throw until
     * create_table recreates it, or a new DBHelper does so for the five built-in names, and
     * getItemCount returns 0. The statement has no IF EXISTS, so dropping a table that does not
     * exist throws SQLiteException.
     */
    public void deleteAll(String table){
        SQLiteDatabase database = this.getReadableDatabase();

        database.execSQL(" drop table " + table);
    }
    /**
     * Prefix search within one category. searchQuery + "%" matches titles in either language that
     * start with the query, so "ph" finds "Pharmacy" but not "Alpha", and categoryId must equal
     * catid exactly. Every match comes back at once, without paging. Sort "0" orders by titleAr
     * and any other value by titleEn, and the reversal then makes the titles run from Z toward A.
     */
    public ArrayList<NewItemModel> getNewItemModelsSearch(String tablename,String catid, String searchQuery , String sort) {

        if (sort.equals("0")) {
            ArrayList<NewItemModel> newItemModels = new ArrayList<>();
            SQLiteDatabase database = this.getReadableDatabase();


             String numEx = "select *  from " + tablename  +
                 " where (titleAr like ? or titleEn like ?) and categoryId = ?" +
                 " order by  titleAr ";
            // The two title patterns are bound before catid, in the same order as the ? marks in
            // the statement.
            Cursor cursor = database.rawQuery(numEx, new String[]{searchQuery + "%", searchQuery + "%", catid});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();
            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }

            return reverse;

        }else {
            ArrayList<NewItemModel> newItemModels = new ArrayList<>();
            SQLiteDatabase database = this.getReadableDatabase();
            String numEX = "select categoryId, imageCode , providerType , titleAr, (titleEn)  , id"
                    + " from " + tablename +
                    " where (titleEn like ? or titleAr like ?) and categoryId = ?" +
                    " order by titleEn  ";
            Cursor cursor = database.rawQuery(numEX, new String[]{searchQuery + "%", searchQuery + "%", catid});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();

            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }


            return reverse;


        }
    }
    /**
     * Pages through one category, 15 rows at a time. searchQuery is bound to OFFSET, so it must
     * hold the number of rows to skip, such as "15" for the second page. catID goes through LIKE,
     * so it matches the whole value unless it contains wildcards.
     */
    public ArrayList<NewItemModel> getNewItemModelsByCat(String tablename,String catID, String searchQuery, String unusedArg, String sort) {
        if (sort.equals("0")) {
            ArrayList<NewItemModel> newItemModels = new ArrayList<>();
            SQLiteDatabase database = this.getReadableDatabase();
            // This branch has no ORDER BY, so the page follows SQLite's scan order before it is
            // reversed.
            String numEx = "select * from " + tablename + " where categoryId like ?" +
                    "  limit 15  OFFSET ?";
            Cursor cursor = database.rawQuery(numEx, new String[]{catID, searchQuery});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();
            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }

            return reverse;

        }else {
            ArrayList<NewItemModel> newItemModels = new ArrayList<>();
            SQLiteDatabase database = this.getReadableDatabase();
            String numEX = "select categoryId, imageCode , providerType , titleAr, (titleEn) , id"
                    + " from " + tablename + " where categoryId like ?" +
                    " order by titleEn  limit 15  OFFSET ?";

            Cursor cursor = database.rawQuery(numEX, new String[]{catID, searchQuery});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();

            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }


            return reverse;


        }
    }
    /**
     * Prefix search over the whole table in either title, returning every match at once. Sort "0"
     * orders by titleAr and any other value by titleEn, and both results are then reversed. An
     * empty searchQuery makes the pattern "%", which matches every row that has at least one
     * non-null title.
     */
    public ArrayList<NewItemModel> getNewItemModelsBytext(String tablename, String searchQuery, String sort) {
        if (sort.equals("0")) {
            ArrayList<NewItemModel> newItemModels = new ArrayList<>();
            SQLiteDatabase database = this.getReadableDatabase();
            String numEx = "select * from " + tablename +
                    " where titleAr like ? or titleEn like ?" +
                    " order by titleAr ";
            Cursor cursor = database.rawQuery(numEx, new String[]{searchQuery + "%", searchQuery + "%"});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();
            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }

            return reverse;

        } else {
            ArrayList<NewItemModel> newItemModels = new ArrayList<>();
            SQLiteDatabase database = this.getReadableDatabase();
            String numEX = "select categoryId, imageCode , providerType , titleAr, (titleEn) , id"
                    + " from " + tablename + " where titleEn like ? or titleAr like ? order by titleEn ";
            Cursor cursor = database.rawQuery(numEX, new String[]{searchQuery + "%", searchQuery + "%"});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    newItemModels.add(readRow(cursor));
                    cursor.moveToNext();
                }
                Log.d("searchQuery", "query res: " + newItemModels.size());
            }
            cursor.close();
            database.close();

            ArrayList<NewItemModel> reverse = new ArrayList<>();
            int lastIndex = newItemModels.size();
            while (lastIndex > 0) {
                reverse.add(newItemModels.get(lastIndex - 1));

                lastIndex--;
            }


            return reverse;


        }
    }



}
