/*
 * Shows an order for review before it is sent: the items and attachment image paths arrive as
 * intent extras, the items are parsed into a list shown in a RecyclerView, and up to five
 * attachment thumbnails fill fixed slots. The user can delete attachments one at a time, view them
 * full-screen, or go back, which returns the current items and remaining attachments to the
 * caller. Starting the request checks the item total against a minimum charge when there are no
 * attachments, then opens the location screen with the same data plus a note. Three lists work
 * together: listOfPath holds the live attachments, filelistOfPath holds matching File objects
 * index for index, and shownPaths keeps the original order so each slot can find its own path
 * after earlier deletions.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quamelin.quamelin.Adapters.OrderReviewScreenAdapter;
import com.quamelin.quamelin.CustomViews.DeleteImageFromReviewScreenAdapter;
import com.quamelin.quamelin.CustomViews.MinmumChargeView;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.UpdateItemActivity;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.stfalcon.frescoimageviewer.ImageViewer;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_screen_review)
public class Order_screen_review extends AppCompatActivity {
    /**
     * Raw intent extras: items is the serialized item list, attachmentSrc the serialized
     * attachment paths; providerId starts empty but is replaced by the extra, even when that extra
     * is absent.
     */
    String items, attachmentSrc, typeOFScreen, providerId = "", nearest;
    /**
     * A zero minimum means the check in txtStartRequest passes for any non-negative total.
     */
    float minimumCharge = 0;
    List<NewItemModel> medicineList;
    OrderReviewScreenAdapter orderReviewScreenAdapter;
    QuamelinParameters p;
    User user;
    /**
     * listOfPath shrinks as attachments are deleted, while shownPaths is filled once and never
     * changes, so shownPaths.get(n) always names the image first placed in slot n+1; uploudPaths
     * is only initialized here.
     */
    List<String> listOfPath, uploudPaths, shownPaths = new ArrayList<>();
    /**
     * Kept parallel to listOfPath, same order and size, because the full-screen viewer uses
     * indexes found in listOfPath to pick its start image from this list.
     */
    List<File> filelistOfPath = new ArrayList<>();

    String message, hasAttachment, appVersion;

    /**
     * Five fixed attachment slots; slot n uses rel, imageView and del with the same number and
     * shows shownPaths.get(n-1).
     */
    @ViewById
    RelativeLayout rel1, rel2, rel3, rel4, rel5;
    @ViewById
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    @ViewById
    ImageView del1, del2, del3, del4, del5;
    @ViewById
    TextView txtStartRequest, textViewwww, note, back, backIcon;
    @ViewById
    LinearLayout attachLin1, attachLin2;
@ViewById
RecyclerView itemRec;
    /**
     * Stored once here, but the attachment label code reads the preference again each time.
     */
    int language;

    /**
     * Setup runs before the views are bound: the locale comes from the saved language index, and
     * the default font is installed through ViewPump. Fresco is initialized because the
     * full-screen ImageViewer used on thumbnail clicks draws with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(this);
        language=p.getInt("language", 0);

Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());


        user = Utils.getuser(this);


        listOfPath = new ArrayList<>();
        uploudPaths = new ArrayList<>();


        Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Fresco.initialize(this);
    }


    /**
     * Wrapping the base context lets ViewPump's Calligraphy interceptor apply the default font to
     * every view this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Runs after the views are bound, so the slot views can be hidden here. Every slot starts
     * hidden, and setAttachment shows only as many as there are paths; attachmentSrc must be
     * present, with an empty string meaning no attachments.
     */
    @AfterViews
    void AfterViews() {
        items = getIntent().getStringExtra("items");
        attachmentSrc = getIntent().getStringExtra("attachmentSrc");
        typeOFScreen = getIntent().getStringExtra("typeOFScreen");
        providerId = getIntent().getStringExtra("providerId");
        nearest = getIntent().getStringExtra("nearest");
        minimumCharge = getIntent().getFloatExtra("minimumCharge", 0);
        backIcon.setTypeface(Utils.setFontawesome(this));
        textViewwww.setVisibility(View.GONE);
        rel1.setVisibility(View.GONE);
        rel2.setVisibility(View.GONE);
        rel3.setVisibility(View.GONE);
        rel4.setVisibility(View.GONE);
        rel5.setVisibility(View.GONE);

        setItem();

        setAttachment();
    }

    /**
     * Back, the system back action and backIcon all return the same result: the adapter's current
     * items and the remaining attachments re-serialized from listOfPath, so edits made here reach
     * the caller.
     */
    @Click
    void back() {
        Intent intent = new Intent();
        intent.putExtra("items", orderReviewScreenAdapter.get_items());
        intent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));

        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("items", orderReviewScreenAdapter.get_items());
        intent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Click
    void backIcon(View view) {
        Intent intent = new Intent();
        intent.putExtra("items", orderReviewScreenAdapter.get_items());
        intent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An empty note is sent as an empty string. The medicineList/attachmentSrc test checks the
     * list and the original attachment string from the intent, not the current listOfPath.
     */
    @Click
    void txtStartRequest(View view) {

        String note1 = note.getText().toString();

        note1 = note1.length() > 0 ? note1 : "";


        // While any attachment remains the minimum-charge check is skipped, and the request goes
        // ahead whatever the item total is.
        if (listOfPath.size() > 0) {

            // The nearest extra read in AfterViews is not forwarded; the next screen always gets
            // "false".
            if (medicineList.size() > 0 || attachmentSrc.length() > 0) {
                startActivity(new Intent(getApplicationContext(), AddLoctationToRequest_.class)
                        .putExtra("items", orderReviewScreenAdapter.get_items()).putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath)).putExtra("typeOFScreen", typeOFScreen).putExtra("message", note1).putExtra("providerId", providerId).putExtra("nearest", "false"));
            }
        } else {
            // Without attachments the order total must reach the minimum charge
            float total = 0;
            // Example: items priced 10 with count 2 and 5 with count 1 give 25; with minimumCharge
            // 30 the dialog opens showing "30.0", since a float joined to a string keeps its
            // decimal.
            for (int i = 0; i < medicineList.size(); i++) {
                total += medicineList.get(i).getPrice() * medicineList.get(i).getCount();

            }
            if (minimumCharge > total) {
                MinmumChargeView mcv = new MinmumChargeView(Order_screen_review.this);
                mcv.show();
                mcv.init(minimumCharge + "");
            } else {
                if (medicineList.size() > 0 || attachmentSrc.length() > 0) {
                    startActivity(new Intent(getApplicationContext(), AddLoctationToRequest_.class)
                            .putExtra("items", orderReviewScreenAdapter.get_items()).putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath)).putExtra("typeOFScreen", typeOFScreen).putExtra("message", note1).putExtra("providerId", providerId).putExtra("nearest", "false"));
                }
            }

        }


    }

    /**
     * Each delete handler shows a confirmation dialog and acts only in its callback, ignoring the
     * message and title it receives. The File entry must go first, because its index is looked up
     * in listOfPath; once the path is removed, indexOf returns -1. The slot is then hidden, the
     * label recounts the remaining paths and disappears at zero.
     */
    @Click
    void del1(View view) {
        DeleteImageFromReviewScreenAdapter dd = new DeleteImageFromReviewScreenAdapter(this, new UpdateItemActivity() {
            @Override
            public void onEvent(String message, String title) {

                filelistOfPath.remove(listOfPath.indexOf(shownPaths.get(0)));
                listOfPath.remove(shownPaths.get(0));
                rel1.setVisibility(View.GONE);
                if (p.getInt("language", 0) == 0) {
                    textViewwww.setText("المرفقات (" + listOfPath.size() + "(");
                } else {
                    textViewwww.setText("attachments (" + listOfPath.size() + ")");
                }
                if (listOfPath.size() == 0) {
                    textViewwww.setVisibility(View.GONE);
                }

            }
        });
        dd.show();

        dd.setData(shownPaths.get(0), "0");
    }

    /**
     * Same as del1 for the second slot, using shownPaths.get(1) so the right path is removed even
     * if slot one was deleted first.
     */
    @Click
    void del2(View view) {
        DeleteImageFromReviewScreenAdapter dd = new DeleteImageFromReviewScreenAdapter(this, new UpdateItemActivity() {
            @Override
            public void onEvent(String message, String title) {

                filelistOfPath.remove(listOfPath.indexOf(shownPaths.get(1)));
                listOfPath.remove(shownPaths.get(1));
                rel2.setVisibility(View.GONE);
                if (p.getInt("language", 0) == 0) {
                    textViewwww.setText("المرفقات (" + listOfPath.size() + "(");
                } else {
                    textViewwww.setText("attachments (" + listOfPath.size() + ")");
                }
                if (listOfPath.size() == 0) {
                    textViewwww.setVisibility(View.GONE);
                }

            }
        });
        dd.show();

        dd.setData(shownPaths.get(1), "1");
    }

    /**
     * Same as del1 for the third slot, keyed by shownPaths.get(2).
     */
    @Click
    void del3(View view) {
        DeleteImageFromReviewScreenAdapter dd = new DeleteImageFromReviewScreenAdapter(this, new UpdateItemActivity() {
            @Override
            public void onEvent(String message, String title) {

                filelistOfPath.remove(listOfPath.indexOf(shownPaths.get(2)));
                listOfPath.remove(shownPaths.get(2));
                rel3.setVisibility(View.GONE);
                if (p.getInt("language", 0) == 0) {
                    textViewwww.setText("المرفقات (" + listOfPath.size() + "(");
                } else {
                    textViewwww.setText("attachments (" + listOfPath.size() + ")");
                }
                if (listOfPath.size() == 0) {
                    textViewwww.setVisibility(View.GONE);
                }

            }
        });
        dd.show();

        dd.setData(shownPaths.get(2), "2");
    }

    /**
     * Same as del1 for the fourth slot, keyed by shownPaths.get(3).
     */
    @Click
    void del4(View view) {
        DeleteImageFromReviewScreenAdapter dd = new DeleteImageFromReviewScreenAdapter(this, new UpdateItemActivity() {
            @Override
            public void onEvent(String message, String title) {

                filelistOfPath.remove(listOfPath.indexOf(shownPaths.get(3)));
                listOfPath.remove(shownPaths.get(3));
                rel4.setVisibility(View.GONE);
                if (p.getInt("language", 0) == 0) {
                    textViewwww.setText("المرفقات (" + listOfPath.size() + "(");
                } else {
                    textViewwww.setText("attachments (" + listOfPath.size() + ")");
                }
                if (listOfPath.size() == 0) {
                    textViewwww.setVisibility(View.GONE);
                }

            }
        });
        dd.show();

        dd.setData(shownPaths.get(3), "3");
    }

    /**
     * Same as del1 for the fifth slot, keyed by shownPaths.get(4).
     */
    @Click
    void del5(View view) {
        DeleteImageFromReviewScreenAdapter dd = new DeleteImageFromReviewScreenAdapter(this, new UpdateItemActivity() {
            @Override
            public void onEvent(String message, String title) {

                filelistOfPath.remove(listOfPath.indexOf(shownPaths.get(4)));
                listOfPath.remove(shownPaths.get(4));
                rel5.setVisibility(View.GONE);
                if (p.getInt("language", 0) == 0) {
                    textViewwww.setText("المرفقات (" + listOfPath.size() + "(");
                } else {
                    textViewwww.setText("attachments (" + listOfPath.size() + ")");
                }
                if (listOfPath.size() == 0) {
                    textViewwww.setVisibility(View.GONE);
                }

            }
        });
        dd.show();

        dd.setData(shownPaths.get(4), "4");
    }


    /**
     * Replaces the list parsed from the items extra and binds it to the adapter. The adapter holds
     * this list, so changes made through it are what get_items returns on back or submit. Nested
     * scrolling is off so the list scrolls with its parent.
     */
    void setItem() {
        medicineList = new ArrayList<>();
        medicineList = Utils.getListOFMedicineFromString2(items);
        orderReviewScreenAdapter = new OrderReviewScreenAdapter(medicineList, this, typeOFScreen);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemRec.setLayoutManager(llm);
        itemRec.setAdapter(orderReviewScreenAdapter);
        itemRec.setNestedScrollingEnabled(false);
        orderReviewScreenAdapter.notifyDataSetChanged();
    }


    private void setAttachment() {
        if (attachmentSrc.length() > 0) {
            listOfPath = Utils.getListOFStringFromString(this, attachmentSrc);
            shownPaths.addAll(listOfPath);

            for (int i = 0; i < listOfPath.size(); i++) {
                filelistOfPath.add(new File("file://" + listOfPath.get(i)));
            }

        }
        // Hidden early so the cases below only have to make the label visible.
        if (listOfPath.size() == 0) {
            textViewwww.setVisibility(View.GONE);
        }
        if (listOfPath.size() == 1) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f)
                    .into(imageView1);
            imageView1.setVisibility(View.VISIBLE);

        } else if (listOfPath.size() == 2) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f)
                    .into(imageView1);
            Glide.with(this)
                    .load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f)
                    .into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);

        } else if (listOfPath.size() == 3) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f)
                    .into(imageView1);
            Glide.with(this)
                    .load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f)
                    .into(imageView2);
            Glide.with(this)
                    .load(new File(listOfPath.get(2)))
                    .thumbnail(0.2f)
                    .into(imageView3);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);


        } else if (listOfPath.size() == 4) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            rel4.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f)
                    .into(imageView1);
            Glide.with(this)
                    .load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f)
                    .into(imageView2);
            Glide.with(this)
                    .load(new File(listOfPath.get(2)))
                    .thumbnail(0.2f)
                    .into(imageView3);
            Glide.with(this)
                    .load(new File(listOfPath.get(3)))
                    .thumbnail(0.2f)
                    .into(imageView4);


            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);

        } else if (listOfPath.size() == 5) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            rel4.setVisibility(View.VISIBLE);
            rel5.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f)
                    .into(imageView1);
            Glide.with(this)
                    .load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f)
                    .into(imageView2);
            Glide.with(this)
                    .load(new File(listOfPath.get(2)))
                    .thumbnail(0.2f)
                    .into(imageView3);
            Glide.with(this)
                    .load(new File(listOfPath.get(3)))
                    .thumbnail(0.2f)
                    .into(imageView4);
            Glide.with(this)
                    .load(new File(listOfPath.get(4)))
                    .thumbnail(0.2f)
                    .into(imageView5);


            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);

        }
        // Language index 0 gets the Arabic label; any other index gets the English one. Both
        // include the live attachment count.
        if (p.getInt("language", 0) == 0) {
            textViewwww.setText("المرفقات (" + listOfPath.size() + "(");
        } else {
            textViewwww.setText("attachments (" + listOfPath.size() + ")");
        }
        // Checked again after the label text is set, so an empty list never leaves a visible "(0)"
        // label.
        if (listOfPath.size() == 0) {
            textViewwww.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the full-screen viewer over the remaining files, starting at this slot's current
     * position. Example: with shownPaths [a, b, c] and a deleted, listOfPath is [b, c], so tapping
     * the third slot starts at index 1. Only this slot enables swipe-to-dismiss and zoom
     * explicitly.
     */
    @Click
    void imageView1() {

        new ImageViewer.Builder<>(this, filelistOfPath)

                .setStartPosition(listOfPath.indexOf(shownPaths.get(0)))
                .allowSwipeToDismiss(true)
                .allowZooming(true)


                .show();
    }

    /**
     * Same as imageView1 for slot two, using the viewer's default options.
     */
    @Click
    void imageView2() {

        new ImageViewer.Builder<>(this, filelistOfPath)

                .setStartPosition(listOfPath.indexOf(shownPaths.get(1)))
                .show();
    }

    /**
     * Same lookup for slot three.
     */
    @Click
    void imageView3() {

        new ImageViewer.Builder<>(this, filelistOfPath)

                .setStartPosition(listOfPath.indexOf(shownPaths.get(2)))
                .show();
    }

    /**
     * Same lookup for slot four.
     */
    @Click
    void imageView4() {

        new ImageViewer.Builder<>(this, filelistOfPath)

                .setStartPosition(listOfPath.indexOf(shownPaths.get(3)))
                .show();
    }

    /**
     * Same lookup for slot five.
     */
    @Click
    void imageView5() {

        new ImageViewer.Builder<>(this, filelistOfPath)

                .setStartPosition(listOfPath.indexOf(shownPaths.get(4)))
                .show();
    }
}
