/*
 * Declares the Room database that holds GovernateModel_table at schema version 1 and hands out one
 * shared instance built from the application context. A version change with no migration drops and
 * recreates the table, so its rows are lost. Each time the database opens, a callback starts a
 * background task that obtains the DAO.
 */
package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

@Database(entities = {GovernateModel.class}, exportSchema = false, version = 1)
public abstract class GovernateRoomDatabase extends RoomDatabase
{
    public abstract GovernateDOA governateDOA();

    // volatile, so the double-checked lock in getDatabase publishes a fully built instance to
    // other threads.
    private static volatile GovernateRoomDatabase INSTANCE;
    static Context contextt;

    public static GovernateRoomDatabase getDatabase(final Context contextt) {
        GovernateRoomDatabase.contextt = contextt;
        if (INSTANCE == null) {
            synchronized (GovernateRoomDatabase.class) {
                if (INSTANCE == null) {
                    // Built from the application context, so the singleton does not keep an
                    // activity alive; the name passed here becomes the database file name.
                    INSTANCE = Room.databaseBuilder(contextt.getApplicationContext(),GovernateRoomDatabase.class, "GovernateModel_table").fallbackToDestructiveMigration().addCallback(sRoomDatabaseCallback).build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Starts a background task every time the database is opened.
     */
    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback()
    {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db)
        {
            super.onOpen(db);
            // Reads INSTANCE, so it relies on the database being opened only after getDatabase has
            // assigned it.
            new PopulateDbAsync(INSTANCE).execute();
        }
    };

    /**
     * Background task run on open; it currently does nothing.
     */
    private static class PopulateDbAsync extends AsyncTask<Void, Void, Void>
    {
        private final GovernateDOA mDao;

        PopulateDbAsync(GovernateRoomDatabase db)
        {
            mDao = db.governateDOA();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            return null;
        }
    }
}
