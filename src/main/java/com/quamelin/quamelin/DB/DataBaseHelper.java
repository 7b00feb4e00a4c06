/*
 * Ships a prebuilt SQLite database as a raw resource and copies it into the app's database
 * directory whenever the file cannot be opened at startup. The constructor checks with
 * checkDataBase and lets the open helper create the file and its folder. copy then overwrites that
 * file with the bundled bytes. onCreate and onUpgrade stay empty because the schema and the data
 * come from the copy.
 */
package com.quamelin.quamelin.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.quamelin.quamelin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

    Context mContext;

    public DataBaseHelper(Context mContext) {
        super(mContext, "pharmacyy.sqlite", null, 1);
        this.mContext = mContext;

            // copy the bundled database from raw resources on first use
            if (!checkDataBase()){
                // getReadableDatabase creates the file and its directory so copy() has a target,
                // and the copy then overwrites that file. A failure is retried once; if that also
                // fails the file is removed so the copy is tried again on the next start.
                try{
                    getReadableDatabase();
                    close();
                    copy();
                }
                catch (Exception e){
                    try {
                        getReadableDatabase();
                        close();
                        copy();
                    } catch (Exception e1) {
                        close();
                        mContext.deleteDatabase("pharmacyy.sqlite");
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }


            }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Streams the raw resource into the database path, 1024 bytes at a time, until read returns -1
     * at the end. FileOutputStream truncates the existing file first, and the nested finally
     * closes the input even if closing the output throws.
     */
    void copy() throws IOException {
        InputStream mInput = mContext.getResources().openRawResource(R.raw.pharmacyy);

        File file = mContext.getDatabasePath("pharmacyy.sqlite");

        OutputStream mOutput = null;
        try {
            mOutput = new FileOutputStream(file);

            byte[] mBuffer = new byte[1024];

            int mLength;

            while ((mLength = mInput.read(mBuffer)) > 0) {

                mOutput.write(mBuffer, 0, mLength);

            }
        } finally {
            try {
                if (mOutput != null) {
                    mOutput.close();
                }
            } finally {
                mInput.close();
            }
        }

    }

    /**
     * Reports whether the file opens as a database. openDatabase throws SQLiteException when the
     * file is missing or unreadable, which leaves the reference null, and a database that does
     * open is closed at once.
     */
    private boolean checkDataBase(){
        SQLiteDatabase mSQLiteDatabase = null;
        try {
            File file = mContext.getDatabasePath("pharmacyy.sqlite");

           mSQLiteDatabase = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (SQLiteException e) {

            e.printStackTrace();

        }
        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.close();
        }

        return  mSQLiteDatabase != null ? true : false;
    }

}
