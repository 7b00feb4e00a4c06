/*
 * Shows one provider's item menu and builds the cart that is sent on for review. Android runs
 * onCreate (fonts, locale, preferences) and then afterViews reads the intent extras and calls
 * searchItems. A successful response fills restuarantSpModel and the header through setSpData,
 * sets up the single-fragment pager in initView, and groups the items with makeGenres for a new
 * RestuarantItemAdapter. onPageSelected binds that adapter to the fragment's RecyclerView, and the
 * search box swaps in filtered adapters. The selected items live in resturantItemData, which the
 * adapter callbacks, onActivityResult and removeFromSelected change, and handleCart mirrors that
 * list into the cart badge and orderCount.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Activities.SpProfileActivity_;
import com.quamelin.quamelin.Adapters.CommonFragementPagerAdapter;
import com.quamelin.quamelin.BaseFragment;
import com.quamelin.quamelin.CustomViews.CustomDialogClass;
import com.quamelin.quamelin.CustomViews.DeleteMealPopUp;
import com.quamelin.quamelin.Fragments.ItemFragment;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Adapters.RestuarantItemAdapter;
import com.quamelin.quamelin.RestuarantModule.Models.GroupItems;
import com.quamelin.quamelin.RestuarantModule.Models.Item;
import com.quamelin.quamelin.RestuarantModule.Models.RestuarantSpModel;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scrollablelayout.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main_item_screen)
public class ResturantMainActivity extends AppCompatActivity implements PtrHandler, ViewPager.OnPageChangeListener {



    @ViewById
    PtrClassicFrameLayout pfl_root;

    @ViewById
    ScrollableLayout sl_root;

    @ViewById
    ViewPager vp_scroll;


    /**
     * Pages shown by vp_scroll, in pager order. initView adds an ItemFragment, and onRefreshBegin
     * and onPageSelected look fragments up here by pager position.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();

    CommonFragementPagerAdapter commonFragementPagerAdapter;

    /**
     * Cart contents, one entry per selected item. Any change to it must go through handleCart so
     * the badge and orderCount stay in step with it.
     */
    ArrayList<ResturantItemData> resturantItemData = new ArrayList<>();

    @ViewById RelativeLayout headd;

    @AfterViews
    void afterViews() {
        // Either extra may be absent, in which case the field becomes null and searchItems sends a
        // null value under that key.
        providerId = getIntent().getStringExtra("providerId");

        townId = getIntent().getStringExtra("townId");
       // IsOffre is set only from the intent, and an absent extra gives false just as an explicit
       // false does.
       if (getIntent().hasExtra("IsOffre")) {
            IsOffre = getIntent().getBooleanExtra("IsOffre", false);
        } else {
            IsOffre = false;
        }

        love.setVisibility(View.GONE);

        // The pull-to-refresh layout is wired to this activity, but checkCanDoRefresh returns
        // false, so a pull gesture never starts a refresh by itself.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);

        vp_scroll.addOnPageChangeListener(this);

        search.addTextChangedListener(new TextWatcher() {
            // Filters only for queries of two or more characters, and an empty box restores the
            // full list. A one-character query changes nothing, so going from "ab" back to "a"
            // keeps the "ab" results until the box is cleared.
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                if (newQuery.length() >= 2) {
                    textSearch = newQuery;
                    SearchStringQueryMethod(textSearch);
                } else if (newQuery.length() < 1) {
                    textSearch = "";
                    SearchStringQueryMethod(textSearch);
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        backIcon.setTypeface(Utils.setFontawesome(this));


        // First load of provider data and items; passing true lets MakeRequest show its progress
        // UI.
        searchItems(true);
    }

    FragmentManager fm;
    Boolean IsOffre;
    /**
     * Sent as the paging offset in searchItems and never changed here, so every request starts at
     * 0.
     */
    int skip = 0;
    /**
     * Raw JSON text of the category array from the last response, kept as received before
     * makeGenres parses it.
     */
    String itemsArray = "";

    @ViewById
    TextView add, dis, min, esTime
            , deletefee, count, MainCat, rateText, close, spName,backIcon,search;

    @ViewById ImageView love;
    @ViewById RelativeLayout cart;
    @ViewById LinearLayout head;

    @ViewById ImageView cam,iv_spit;
    @ViewById
    ImageView star1, star2, star3, star4, star5, info;
    @ViewById
    RoundedImageView spLogo;

    /**
     * Assigned in onPageSelected from the current fragment's view. SearchStringQueryMethod sets
     * its adapter, so it must have run at least once by then.
     */
    RecyclerView itm_rec;

    QuamelinParameters p;
    User user;
    String providerId = "", townId = "";

    String textSearch = "";
    RestuarantSpModel restuarantSpModel = new RestuarantSpModel();
    RestuarantItemAdapter restuarantItemAdapter;

    /**
     * Full, unfiltered category groups, with the sale group first. searchFilter always starts from
     * this list, so each query filters from scratch and never narrows the last result.
     */
    ArrayList<GroupItems> itemModels = new ArrayList<>();

    /**
     * Cached cart size that handleCart sets. Back navigation reads it to decide whether to ask
     * before leaving.
     */
    int orderCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump must be set up before views are inflated so the default font reaches every
        // TextView. attachBaseContext wraps the context so the interceptor is used.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // The preferences, user and locale are loaded here, before afterViews runs, because
        // searchItems and setSpData read p and user.
        fm = getSupportFragmentManager();
        p = new QuamelinParameters(this);
        user = Utils.getuser(this);

        // With no stored language this uses tag index 0, like the other language reads here.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        // Keeps the keyboard closed on entry even though the search box can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Click
    void head() {
        // Opens the provider profile for the same provider and town this screen was started with.
        startActivity(new Intent(ResturantMainActivity.this, SpProfileActivity_.class)
                .putExtra("providerId", providerId)
                .putExtra("townId", townId)
        );
    }

    ArrayList<String> attachments = new ArrayList<>();

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false, so the header never pulls down from a touch gesture.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The bounds check guards against a refresh that begins before initView has added any
        // fragment.
        if (fragmentList.size() > vp_scroll.getCurrentItem()) {
            fragmentList.get(vp_scroll.getCurrentItem()).pullToRefresh();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Every scroll callback rebinds page 0, the only page initView creates, so the list is
        // attached again whenever the pager moves.
        onPageSelected(0);
    }

    RelativeLayout empty;

    @Override
    public void onPageSelected(int position) {
        // Needs the fragment's view to exist already. The RecyclerView and empty-state view are
        // looked up inside that page's layout each time.
        View mainView = fragmentList.get(position).getView();

        itm_rec = mainView.findViewById(R.id.itm_rec);
        empty =  mainView.findViewById(R.id.empty);


        // Turns off change animations so items updated through notifyItemChanged redraw in place
        // without the default cross-fade.
        RecyclerView.ItemAnimator animator = itm_rec.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        itm_rec.setLayoutManager(new LinearLayoutManager(this));
        itm_rec.setAdapter(restuarantItemAdapter);
        itm_rec.setVisibility(View.VISIBLE);


        restuarantItemAdapter.notifyDataSetChanged();
        // Only hides the empty-state view; it is never shown again from here when the list is
        // empty.
        if (itemModels.size() > 0) {
            empty.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Click
    void cart() {
        // An empty cart shows a toast instead of opening the review screen.
        if (resturantItemData.size() > 0) {
            // Request code 30 matches the onActivityResult branch that replaces the cart with the
            // list the review screen sends back. The minimum charge is sent as a float.
            startActivityForResult(new Intent(ResturantMainActivity.this, RestuarantOrder_screen_review_.class)
                    .putExtra("items", Utils.convertResListToString(resturantItemData))
                    .putExtra("typeOFScreen", restuarantSpModel.getType())
                    .putExtra("minimumCharge", ((float) (restuarantSpModel.getMinimumCharge())))
                    .putExtra("providerId", (restuarantSpModel.getObjectId()))
                    .putExtra("nearest", "false")

                    , 30);

        } else {
            Toast.makeText(this, R.string.enterItems, Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    void cam() {

        // Attachments are allowed only while the provider state is "open", and at most five can be
        // added.
        if (restuarantSpModel.getState().equals("open")) {
            if (attachments.size() >= 5) {
                Toast.makeText(this, "لقد تجاوزت عدد المرفقات المسموح بها", Toast.LENGTH_SHORT).show();
            } else {
                // On Android M and later the runtime permission flow decides whether the dialog
                // opens. Earlier versions grant permissions at install, so the dialog opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

                    testPermission();

                }else{
                    new CustomDialogClass(this).show();
                }

            }
        } else {
            Toast.makeText(this, R.string.spNotFound, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds the request from the user credentials, provider, town, offset and search title.
     * Language index 0 sends "ar" and any other index sends "en".
     */
    private void searchItems(Boolean showProgress) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());
        map.put("providerId", providerId);
        map.put("categoryItem", "all");
        map.put("townId", townId);
        map.put("skip", skip + "");
        if (p.getInt("language", 0) == 0) {
            map.put("lang", "ar");
        } else {
            map.put("lang", "en");
        }
        map.put("title", textSearch);

        new MakeRequest("searchItems", "1", map, ResturantMainActivity.this, "searchItems", showProgress).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> headers) {
                String stringRes = headers.get("res");
                try {
                    JSONObject jsonObject = new JSONObject(stringRes);
                    // Each provider field is read with a strict getter, so a missing or mistyped
                    // key throws JSONException at that point and skips everything after it,
                    // including the header, the pager and the adapter.
                    JSONObject providerData = jsonObject.getJSONObject("providerData");
                    restuarantSpModel.setObjectId(providerData.getString("objectId"));
                    restuarantSpModel.setCategoryHintEnglish(providerData.getString("categoryHintEnglish"));
                    restuarantSpModel.setCategoryHintArabic(providerData.getString("categoryHintArabic"));
                    restuarantSpModel.setSuccessfullOrdersCount(providerData.getInt("successfullOrdersCount"));
                    restuarantSpModel.setShippingFees(providerData.getInt("shippingFees"));
                    restuarantSpModel.setUserToSPETA((Float.valueOf(providerData.getString("userToSPETA"))));
                    restuarantSpModel.setLogo(providerData.getString("logo"));
                    restuarantSpModel.setActivityLicense(providerData.getString("activityLicense"));
                    restuarantSpModel.setTexId(providerData.getString("texId"));
                    restuarantSpModel.setCommercialPapers(providerData.getString("commercialPapers"));
                    restuarantSpModel.setAdType(providerData.getString("adType"));
                    restuarantSpModel.setRatersNumber(providerData.getInt("ratersNumber"));
                    restuarantSpModel.setFavourite(providerData.getBoolean("favourite"));
                    restuarantSpModel.setMinimumCharge(providerData.getInt("minimumCharge"));
                    restuarantSpModel.setAverageRating(providerData.getInt("averageRating"));
                    restuarantSpModel.setAverageDeliveryTime(providerData.getInt("averageDeliveryTime"));
                    restuarantSpModel.setArabicName(providerData.getString("arabicName"));
                    restuarantSpModel.setEnglishName(providerData.getString("englishName"));
                    restuarantSpModel.setReceiveOnline(providerData.getBoolean("receiveOnline"));
                    restuarantSpModel.setState(providerData.getString("state"));
                    restuarantSpModel.setAddressHint(providerData.getString("addressHint"));
                    restuarantSpModel.setEnglishAddressHint(providerData.getString("englishAddressHint"));
                    restuarantSpModel.setType(providerData.getString("type"));


                    // The header and pager are set up before the items are parsed, so an items
                    // failure still leaves the provider data on screen.
                    setSpData(restuarantSpModel);
                    initView();

                    // Any failure while building the item list is swallowed, and
                    // restuarantItemAdapter then keeps its previous value, which can be null on
                    // the first load.
                    try {
                        itemsArray = jsonObject.getString("itemsArray");
                        itemModels = makeGenres(itemsArray);
                        // Selecting an item only refreshes the cart badge. Emptying an item first
                        // removes every cart entry with that id and then refreshes the badge.
                        restuarantItemAdapter = new RestuarantItemAdapter(itemModels, ResturantMainActivity.this,restuarantSpModel.getType(), restuarantSpModel.getState(), new SelectedItemInterface() {
                            @Override
                            public void onEvent(String event) {
                                handleCart();
                            }
                        }, new EmptyCard() {
                            @Override
                            public void onEvent(String event) {
                                removeFromSelected(event);
                                handleCart();
                            }
                        });
                        restuarantItemAdapter.notifyDataSetChanged();
                        vp_scroll.setCurrentItem(0);
                    } catch (Exception ignored) {
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String msg) {
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    private void initView() {
        // Appends a new ItemFragment each time it runs; the pager and scroll container are then
        // pointed at the fragment at index 0.
        fragmentList.add(new ItemFragment());
        commonFragementPagerAdapter = new CommonFragementPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_scroll.setAdapter(commonFragementPagerAdapter);
        vp_scroll.setCurrentItem(0);
        sl_root.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
    }

    void setSpData(RestuarantSpModel model) {
        // The thumbnail loads at 20% of full size as a placeholder while the full logo loads.
        Glide.with(this).load(model.getLogo()).thumbnail(0.2f).into(spLogo);

        // Language index 0 shows the Arabic name, address and category, and any other index shows
        // the English fields. Both branches use the same open or closed styling.
        if (p.getInt("language", 0) == 0) {
            spName.setText(model.getArabicName());
            add.setText(model.getAddressHint());

            MainCat.setText(model.getCategoryHintArabic());
            // Only the "open" state changes colour and background; every other state changes just
            // the label, so the layout's default style stays.
            if (model.getState().equals("open")) {
                close.setText("مفتوح");
                close.setTextColor(Color.parseColor("#87CB3B"));
                close.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                close.setText("مغلق");
            }
        } else {
            spName.setText(model.getEnglishName());
            add.setText(model.getEnglishAddressHint());
            MainCat.setText(model.getCategoryHintEnglish());
            if (model.getState().equals("open")) {

                close.setText("Open");
                close.setTextColor(Color.parseColor("#87CB3B"));
                close.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                close.setText("Close");
            }
        }


        // Numbers are shown with fixed units, for example a minimum charge of 50 shows "50 EGP".
        dis.setText(model.getUserToSPETA() + " km");
        min.setText(model.getMinimumCharge() + " EGP");
        esTime.setText(model.getAverageDeliveryTime() + " Min");
        deletefee.setText(model.getShippingFees() + " EGP");
        rateText.setText("(" + model.getRatersNumber() + ")");
        setRating();


    }

    void setRating() {
        // Fills the first rate stars with the full drawable and the rest with the empty one; for
        // example 3 gives three full and two empty. Both 5 and 0 fill all five, and any other
        // value leaves the stars as they are.
        int rate = (int) restuarantSpModel.getAverageRating();
        if (rate == 1) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (rate == 2) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (rate == 3) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (rate == 4) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }

        if (rate == 5 || rate == 0) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star5);
        }

    }

    void handleCart() {


        // The cart shakes on every call, including when it is about to be hidden.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vir);
        cart.startAnimation(shake);

        try {
            // orderCount is taken from the cart list so back navigation and the badge agree. Zero
            // hides the cart button.
            orderCount = resturantItemData.size();
        } catch (Exception ignored) {
            orderCount = 0;
        }

        if (orderCount == 0)
            cart.setVisibility(View.GONE);
        else
            cart.setVisibility(View.VISIBLE);

        count.setText(orderCount + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 50 is checked before the request code: its result is one item as JSON, which
        // is appended to the cart. Otherwise request 30 (the cart review) replaces the whole cart
        // with the list it returns.
        if (resultCode == 50) {
            String result = data.getStringExtra("result");
            ResturantItemData itemData = new Gson().fromJson(result, new TypeToken<ResturantItemData>() {
            }.getType());
            resturantItemData.add(itemData);
            // The adapter is told the new selection so item rows show their selected state.
            restuarantItemAdapter.setSelected(resturantItemData);
            handleCart();
        } else if (requestCode == 30) {
            resturantItemData =  Utils.getListOFResturantItemDataFromString2(data.getStringExtra("items"));
            restuarantItemAdapter.setSelected(resturantItemData);
            handleCart();
        }
    }

    /**
     * Saves the bitmap to the media store with the title "Title" and turns the returned location
     * string into a Uri. The JPEG written to the byte stream is not passed on.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the file path from the DATA column of the first row of the content query for the given
     * Uri.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * targetSize is passed to Bitmap.compress as the JPEG quality (0 to 100), not as a pixel size.
     * The output goes to the root of external storage under the source file name, so
     * "/a/b/pic.jpg" becomes "<external>/pic.jpg". An IOException gives an empty string.
     */
    String resizeImage(String imagePath, int targetSize) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, targetSize, baos);
            File destination = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + imagePath.substring(imagePath.lastIndexOf("/") + 1));

            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            Log.d("resizeImage", "step1" + destination.getPath());
            fo.write(baos.toByteArray());
            Log.d("resizeImage", "step2");
            fo.close();
            Log.d("resizeImage", "step3");

            return destination.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Request code that onRequestPermissionsResult matches to find the answer to testPermission's
     * request.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 105;


    /**
     * permL collects every missing permission. If it is empty, the attachment dialog opens at
     * once; otherwise the missing permissions are requested and the dialog waits for
     * onRequestPermissionsResult.
     */
    private void testPermission() {
        List<String> prList = new ArrayList<>();
        List<String> permL = new ArrayList<>();

        if (!addPermission(permL, Manifest.permission.CAMERA))
            prList.add("Camera");
        if (! addPermission(permL, Manifest.permission.READ_EXTERNAL_STORAGE))
            prList.add("READ_EXTERNAL_STORAGE");
        if (! addPermission(permL, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            prList.add("WRITE_EXTERNAL_STORAGE");


        // Decide
        if (permL.size() > 0) {

            // prList holds only missing permissions for which no rationale should be shown. Both
            // branches send the same request for all of permL.
            if (prList.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + prList.get(0);
                for (int i = 1; i < prList.size(); i++)
                    message = message + ", " + prList.get(i);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    requestPermissions(permL.toArray(new String[permL.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
                return;
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                requestPermissions(permL.toArray(new String[permL.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }

            return;
        }
        new CustomDialogClass(this).show();

    }

    /**
     * Adds a permission to permList only when it is missing. Returns false only when it is missing
     * and no rationale should be shown, and true in every other case, including below Android M,
     * where nothing is added.
     */
    private boolean addPermission(List<String> permList, String permission) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

                // Every permission starts as granted so that ones left out of the request, which
                // testPermission only leaves out when already granted, pass the check below. For
                // example, if only CAMERA was requested, the two storage entries stay granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check that camera and storage permissions are granted
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
               // The dialog opens only when all three permissions end up granted; otherwise a
               // toast is shown and nothing else happens.
               new CustomDialogClass(this).show();
                } else {
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Click
    void backIcon(View v) {

        // A non-empty cart needs confirmation through DeleteMealPopUp before the screen closes. An
        // empty cart returns to the seller list for the same type and town instead. onBackPressed
        // repeats this logic, so both must be changed together.
        if (orderCount != 0) {
            new DeleteMealPopUp(this, new EmptyCard() {
                @Override
                public void onEvent(String event) {
                    finish();
                }
            }).show();
        } else {
            // CLEAR_TOP with NEW_TASK reuses an existing seller list activity and clears the
            // activities above it, rather than stacking a new copy.
            startActivity(new Intent(ResturantMainActivity.this, RestuarantSellerActivities_.class)
                    .putExtra("type", restuarantSpModel.getType())
                    .putExtra("town", townId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }



    @Override
    public void onBackPressed() {

        // Same decision as the back icon: a non-empty cart asks before finishing, and an empty
        // cart goes back to the seller list.
        if (orderCount != 0) {
            new DeleteMealPopUp(this, new EmptyCard() {
                @Override
                public void onEvent(String event) {
                    finish();
                }
            }).show();
        } else {
            startActivity(new Intent(ResturantMainActivity.this, RestuarantSellerActivities_.class)
                    .putExtra("type", restuarantSpModel.getType())
                    .putExtra("town", townId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }

    /**
     * Every item from every category that makeGenres has parsed. The list is never cleared here,
     * so repeated loads keep adding to it.
     */
    ArrayList<Item> allitems =  new ArrayList<>();

    /**
     * The first group is a synthetic "sale" group holding every item flagged for sale across all
     * categories. It is followed by one group per category, in response order, keeping that
     * category's ids, names and images.
     */
    ArrayList<GroupItems> makeGenres(String jsonArray) {

        ArrayList<GroupItems> uiList = new ArrayList<>();

        uiList.add(new GroupItems("title",
                "sale",
                "العروض",
                "Offers",
                "",
                "",
                handleSaleItems(jsonArray)));

        try {
            // A JSONException at any category stops the loop, and the groups built so far (at
            // least the sale group) are still returned.
            JSONArray jsonArray1 = new JSONArray(jsonArray);

            for (int i = 0; i < jsonArray1.length(); i++) {
                List<Item> itemList
                        = new Gson().fromJson(jsonArray1.getJSONObject(i).getString("itemsArray"),
                        new TypeToken<ArrayList<Item>>() {
                        }.getType());

                allitems.addAll(itemList);
                uiList.add(new GroupItems(
                        "title",
                        jsonArray1.getJSONObject(i).getString("categoryItemObjectId"),
                        jsonArray1.getJSONObject(i).getString("categoryItemNameAr"),
                        jsonArray1.getJSONObject(i).getString("categoryItemNameEn"),
                        jsonArray1.getJSONObject(i).getString("categoryItemImageBanner"),
                        jsonArray1.getJSONObject(i).getString("categoryItemImageIcon2"),
                        itemList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uiList;
    }


    /**
     * Parses the same category array a second time, keeping only items whose isShowInSale is true.
     * Any exception returns the sale items collected up to that point.
     */
    List<Item> handleSaleItems(String jsonArray) {

        List<Item> allSaleItems = new ArrayList<>();
        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArray1.length(); i++) {
                List<Item> itemList
                        = new Gson().fromJson(jsonArray1.getJSONObject(i).getString("itemsArray"),
                        new TypeToken<ArrayList<Item>>() {
                        }.getType());

                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).isShowInSale()) {
                        allSaleItems.add(itemList.get(j));
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return allSaleItems;
    }

    int array_list_count = 0;
    /**
     * Does nothing until the first successful load has created the adapter. After that each query
     * builds a new adapter from the filtered groups and gives it the current cart selection so
     * selected items stay marked.
     */
    private void SearchStringQueryMethod(String text) {
        List<GroupItems> filtered_model_list = searchFilter(itemModels, text);
        if (restuarantItemAdapter != null) {
            array_list_count = filtered_model_list.size();
            Log.e("array_list_count", "" + array_list_count);
            restuarantItemAdapter = new RestuarantItemAdapter(filtered_model_list, ResturantMainActivity.this, restuarantSpModel.getType(), restuarantSpModel.getState(), new SelectedItemInterface() {
                @Override
                public void onEvent(String event) {
                    handleCart();
                }
            }, new EmptyCard() {
                @Override
                public void onEvent(String event) {
                    removeFromSelected(event);
                    handleCart();
                }
            });
            restuarantItemAdapter.setSelected(resturantItemData);
            itm_rec.setAdapter(restuarantItemAdapter);
            vp_scroll.setCurrentItem(0);
        }


    }

    /**
     * A group is kept only when at least one of its items matches, so an empty sale group drops
     * out. An empty query matches every item, because contains("") is true, and so returns every
     * non-empty group.
     */
    private List<GroupItems> searchFilter(ArrayList<GroupItems> model_list, String query) {
        List<GroupItems> filteredModelList_new = new ArrayList<>();
        List<Item> filteredModelList_items = null;
        query = query.toLowerCase();
        ArrayList<Item> temp;
        for (GroupItems model : model_list) {
            filteredModelList_items = model.getItems();
            temp = new ArrayList<Item>();
            for (Item itemsss : filteredModelList_items) {
                // Arabic names are compared as they are, while English names are lowercased first
                // so the match ignores case against the lowercased query.
                if (itemsss.getNameAr().contains(query) || itemsss.getNameEn().toLowerCase().contains(query)) {
                    temp.add(itemsss);
                }
            }
            Log.e("new list_size", "" + temp.size());
            if (temp.size() > 0) {
                filteredModelList_new.add(new GroupItems(
                        "title",
                        model.getCategoryItemObjectId(),
                        model.getCategoryItemNameAr(),
                        model.getCategoryItemNameEn(),
                        model.getCategoryItemImageBanner(),
                        model.getCategoryItemImageIcon2(),
                        temp));
            }else {
                Log.e("emptylist","No data found");
            }
        }
        return filteredModelList_new;
    }


    /**
     * Removes every cart entry with this id, not just the first. Stepping i back after a removal
     * rechecks the entry that moved into slot i; for ids [a, b, b, c] and "b", both b entries go
     * and [a, c] remains.
     */
    void removeFromSelected(String ob_id) {

        for (int i = 0; i < resturantItemData.size(); i++) {
            if (resturantItemData.get(i).getId().equals(ob_id)) {
                resturantItemData.remove(i);
                i--;
            }
        }

        restuarantItemAdapter.setSelected(resturantItemData);
    }


}
