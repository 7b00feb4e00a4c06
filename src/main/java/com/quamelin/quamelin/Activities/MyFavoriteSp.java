/*
 * Shows a favourites list in a RecyclerView. onCreate reads the stored language index and switches
 * the locale to the matching tag in languages_tag. It also installs a ViewPump with a Calligraphy
 * font interceptor, and attachBaseContext wraps the base context so inflation passes through that
 * interceptor. Once the views are bound, aftreViews sets the back icon's typeface and attaches a
 * MyFavotiteSpAdapter built over restuarantSpModels.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.Adapters.MyFavotiteSpAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.CategoryModel;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.RestuarantSpModel;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_favorite_sp)
public class MyFavoriteSp extends AppCompatActivity  {

    @ViewById
    TextView backIcon;


    @ViewById
    RecyclerView itemRec;

    @ViewById
    RelativeLayout empty;

    QuamelinParameters parameters;

    MyFavotiteSpAdapter restuarantSpAdapter;
    ArrayList<RestuarantSpModel> restuarantSpModels=new ArrayList<>();
    ArrayList<CategoryModel> arrayList=new ArrayList<>();
    int languageIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parameters=new QuamelinParameters(MyFavoriteSp.this);

        // Index 0 is the default when no language is stored; the same key is read again below and
        // must lie within languages_tag, or the array lookup throws.
        languageIndex=parameters.getInt("language",0);

        Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[parameters.getInt("language",0)]);
        // MyFavoriteSp_ calls setContentView only after this onCreate returns, so the interceptor
        // is already configured when this screen's layout is inflated.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapper routes view inflation through ViewPump; without it the font interceptor is
        // never consulted.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void aftreViews(){
        // The back icon takes the typeface from Utils.setFontawesome instead of the default font
        // path.
        backIcon.setTypeface(Utils.setFontawesome(this));
        restuarantSpAdapter=new MyFavotiteSpAdapter(restuarantSpModels,MyFavoriteSp.this);
        itemRec.setLayoutManager(new LinearLayoutManager(MyFavoriteSp.this));
        itemRec.setAdapter(restuarantSpAdapter);
        restuarantSpAdapter.notifyDataSetChanged();

    }
}
