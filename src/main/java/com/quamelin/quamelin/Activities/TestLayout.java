/*
 * Screen that counts taps passed to test. From the sixth tap it shows the count in a toast, and on
 * the tenth it stores "test" as "false". It then goes to Mainscreen_ if a user is stored, or to
 * LoginActivity_ otherwise.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

public class TestLayout extends AppCompatActivity {
/**
 * Tap count for this activity instance only; it is not saved, so it restarts at 0 whenever the
 * activity is recreated.
 */
int x=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
    }

    public void test(View view) {
        x+=1;
        // Taps 6 to 10 toast the count, for example "6" on the sixth tap.
        if(x>5)
            Toast.makeText(getApplicationContext(),""+x,Toast.LENGTH_SHORT).show();
        // Equality means the switch happens exactly on the tenth tap; both branches then finish
        // this activity.
        if (x==10){
            QuamelinParameters prefs = new QuamelinParameters(this);
            prefs.setString("test", "false");
            // An empty stored user means not logged in; both branches clear activities above the
            // target in its task.
            if (!prefs.getString("user").equals("")) {
                Intent intent = new Intent(this, Mainscreen_.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(this, LoginActivity_.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
