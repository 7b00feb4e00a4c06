/*
 * Displays the db_data_sp_data layout and disables finishing on touches outside its window, so
 * tapping outside does not close it.
 */
package com.quamelin.quamelin.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quamelin.quamelin.R;

public class DB_Data_SP_Dataaaa extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_data_sp_data);
        setFinishOnTouchOutside(false);

    }
}
