package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import java.util.List;

/**
 * Reads come from the DAO's LiveData; writes go to a background AsyncTask.
 */
public class GovernateRepository {
    private GovernateDOA mGovernateDoa;

    private LiveData<List<GovernateModel>> mAllWords;

    GovernateRepository(Application application) {
        GovernateRoomDatabase db = GovernateRoomDatabase.getDatabase(application);
        mGovernateDoa = db.governateDOA();
        // Created once and returned to every caller of getAllGovernates.
        mAllWords = mGovernateDoa.getAllGovernates();
    }

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    LiveData<List<GovernateModel>> getAllGovernates() {
        return mAllWords;
    }

    // Inserts on a background thread through an AsyncTask.
    public void insert(GovernateModel word) {
        new insertAsyncTask(mGovernateDoa).execute(word);
    }

    private static class insertAsyncTask extends AsyncTask<GovernateModel, Void, Void> {

        private GovernateDOA mAsyncTaskDao;

        insertAsyncTask(GovernateDOA dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final GovernateModel... params) {
            // Only the first model is inserted; any further arguments to execute are ignored.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
