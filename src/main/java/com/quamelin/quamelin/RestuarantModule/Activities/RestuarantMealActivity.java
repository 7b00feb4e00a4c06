/*
 * Shows two lists, recTypes and recApp, each filled in afterViews with the same five fixed
 * TypeModel entries through separate MealAdapter instances. onCreate sets the default font through
 * ViewPump and reads the object extra. The ViewPump wrapper installed in attachBaseContext applies
 * that font when views are inflated.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Adapters.MealAdapter;
import com.quamelin.quamelin.RestuarantModule.Models.Item;
import com.quamelin.quamelin.RestuarantModule.Models.TypeModel;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_restuarant_meal)
public class RestuarantMealActivity extends AppCompatActivity {
    @ViewById
    RecyclerView recApp;

    @ViewById
    RecyclerView recTypes;


    @ViewById
    TextView backIcon;


    /**
     * Two separate MealAdapter instances, each over its own list, so the two lists hold no shared
     * entries.
     */
    MealAdapter typesAdapter;
    MealAdapter appAdapter;
    ArrayList<TypeModel> typeModels=new ArrayList<>();
    ArrayList<TypeModel> appModels=new ArrayList<>();
    Item item;
    /**
     * Raw string extra named object, read in onCreate.
     */
    String objectExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump.init sets a process-wide configuration, so each creation of this activity
        // installs the same Calligraphy font settings again.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/alfares.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        objectExtra=getIntent().getStringExtra("object");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that inflation goes through ViewPump and the default font path
        // is applied.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews(){
        backIcon.setTypeface(Utils.setFontawesome(this));




        // The entries have ids 0 to 4, two labels each, the value 50 and false; the same five
        // entries are repeated for recApp.
        typeModels.add(new TypeModel("0","كبير اووووى ","Very Big","50",false));
        typeModels.add(new TypeModel("1","كبير ","Big","50",false));
        typeModels.add(new TypeModel("2","متوسط ","Medium","50",false));
        typeModels.add(new TypeModel("3","صغير ","Small","50",false));
        typeModels.add(new TypeModel("4","صغير اووووى ","Very Small","50",false));


        // The callback ignores every event, so selecting an entry triggers nothing on this screen.
        typesAdapter=new MealAdapter(typeModels, this, false, new EmptyCard() {
            @Override
            public void onEvent(String s) {

            }
        });
        recTypes.setLayoutManager(new LinearLayoutManager(this));
        recTypes.setAdapter(typesAdapter);
        typesAdapter.notifyDataSetChanged();

        appModels.add(new TypeModel("0","كبير اووووى ","Very Big","50",false));
        appModels.add(new TypeModel("1","كبير ","Big","50",false));
        appModels.add(new TypeModel("2","متوسط ","Medium","50",false));
        appModels.add(new TypeModel("3","صغير ","Small","50",false));
        appModels.add(new TypeModel("4","صغير اووووى ","Very Small","50",false));
        // Built the same way as typesAdapter, over its own appModels list.
        appAdapter=new MealAdapter(appModels, this, false, new EmptyCard() {
            @Override
            public void onEvent(String s) {

            }
        });
        recApp.setLayoutManager(new LinearLayoutManager(this));
        recApp.setAdapter(appAdapter);
        appAdapter.notifyDataSetChanged();

    }


}
