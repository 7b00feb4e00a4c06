/*
 * Exposes the governorate list and inserts to the UI through one repository created with the
 * ViewModel. getAllWords always returns the same LiveData obtained at construction, and insert
 * hands the model to the repository, which writes it on a background AsyncTask.
 */
package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

public class GovernateViewModel extends AndroidViewModel {

    private GovernateRepository mRepository;

    private LiveData<List<GovernateModel>> mAllWords;

    public GovernateViewModel (Application application) {
        super(application);
        mRepository = new GovernateRepository(application);
        mAllWords = mRepository.getAllGovernates();
    }

    public LiveData<List<GovernateModel>> getAllWords() { return mAllWords; }

    public void insert(GovernateModel word) { mRepository.insert(word); }
}
