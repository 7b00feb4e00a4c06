/*
 * Shows one provider's catalogue: it loads the provider header, its category tabs and a paged list
 * of items from the "searchItems" request, and lets the user build an order from selected items
 * plus up to five photo attachments. The first request (firstTime) returns provider data and
 * categories as well as items; setSpData builds the shared MarketItemAdapter, initView builds one
 * ItemFragment per category, and onPageSelected rebinds that adapter to the visible page's
 * RecyclerView. Later requests come from tab changes, text search or reaching the list bottom, and
 * searchFlag decides whether results replace or extend itemModels. The cart, camera and back
 * actions share orderCount and attachments, and results from the order review, camera and gallery
 * screens update them in onActivityResult.
 */
package com.quamelin.quamelin.Activities;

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
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.CategoryItemAdapter;
import com.quamelin.quamelin.Adapters.CommonFragementPagerAdapter;
import com.quamelin.quamelin.Adapters.MarketItemAdapter;
import com.quamelin.quamelin.BaseFragment;
import com.quamelin.quamelin.CustomViews.CustomDialogClass;
import com.quamelin.quamelin.CustomViews.DeleteMealPopUp;
import com.quamelin.quamelin.Fragments.ItemFragment;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.Interfaces.FilterInterFace;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.CategoryItemsArray;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.RestuarantSpModel;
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
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main_item_screen)
public class MainItemScreenActivity extends AppCompatActivity implements PtrHandler, ViewPager.OnPageChangeListener {


    @ViewById
    LinearLayout head;
    @ViewById
    TextView dis, min, esTime, deletefee;
    @ViewById
    ScrollableLayout sl_root;
    @ViewById
    ViewPager vp_scroll;


    /**
     * Number sent to the category adapter for the offers entry; it is 0 when the adapter is built
     * and is replaced from the first response before UpdataList is called.
     */
    int saleCount = 0;

    /**
     * Request code matched in onRequestPermissionsResult for the camera and storage permission
     * request.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 105;


    CategoryItemAdapter categoryAdapter;
    @ViewById
    RecyclerView categoryRec;
    @ViewById
    TextView add, count, backIcon, MainCat;
    /**
     * Offset sent as "skip"; after each successful response it equals the number of items already
     * held, and it is reset to 0 whenever results are to be replaced.
     */
    int skip = 0;
    @ViewById
    TextView close, rateText, search;


    @ViewById
    RoundedImageView spLogo;
    @ViewById
    TextView spName;
    @ViewById
    PtrClassicFrameLayout pfl_root;
    @ViewById
    LinearLayout camLay;
    @ViewById
    ImageView cam, star1, star2, star3, star4, star5, info, iv_spit,love;
    @ViewById
    RelativeLayout cart, headd;
    /**
     * True until the first response has been applied; while true, requests ask for "firstTime"
     * data and onPageSelected does not start its own search.
     */
    Boolean firstTime = true;
    /**
     * Both point into the view of the fragment on the current page and are reassigned by each
     * onPageSelected call.
     */
    RelativeLayout empty;
    RecyclerView itm_rec;
    User user;
    String itemsArray = "";
    MarketItemAdapter marketItemAdapter;
    String providerId = "";
    String townId = "";
    String textSearch = "";
    /**
     * Position of the selected tab, kept as a string and parsed back to an index when building a
     * request.
     */
    String categoryItem = "";
    RestuarantSpModel restuarantSpModel = new RestuarantSpModel();
    ArrayList<CategoryItemsArray> arrayList = new ArrayList<>();
    /**
     * Items shown on the current page; it is handed to MarketItemAdapter and refilled or extended
     * by each response.
     */
    ArrayList<NewItemModel> itemModels = new ArrayList<>();
    /**
     * Count of selected items plus attachments; a non-zero value makes back navigation ask for
     * confirmation instead of leaving.
     */
    int orderCount = 0;
    /**
     * Local file paths of attached photos, capped at five by cam().
     */
    ArrayList<String> attachments = new ArrayList<>();
    CommonFragementPagerAdapter commonFragementPagerAdapter;
    private final List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Lets only one bottom-of-list request run at a time; it is set to false when a paging request
     * starts and back to true only after a response is parsed.
     */
    private boolean isScrollEnabled = true;
    /**
     * When set from the intent, the first response switches the pager to index 1, where initView
     * inserts the offers tab.
     */
    Boolean IsOffre =false;
    FragmentManager fm;
    /**
     * "scroll" appends the next page to itemModels; "cat" and "search" replace the list.
     */
    String searchFlag = "cat";

    QuamelinParameters p;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a default font for inflated views; it must run before the layout is inflated,
        // so it is done in onCreate.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf") // Default Font
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        fm=getSupportFragmentManager();
        p=new QuamelinParameters(this);
        user = Utils.getuser(this);
        // The stored language setting indexes the languages_tag array to pick the locale tag
        // applied before the layout is shown.
        String lang=getResources().getStringArray(R.array.languages_tag)[p.getInt("language",1)];
        Utils.changeLocale(this,lang);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump font interceptor act on this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    LinearLayoutManager layoutManager2;

    @AfterViews
    void afterViews() {
        camLay.setVisibility(View.VISIBLE);
        cam.setVisibility(View.VISIBLE);
        // The provider and town ids arrive as intent extras and are sent with every search
        // request.
        providerId = getIntent().getStringExtra("providerId");
        townId = getIntent().getStringExtra("townId");
        if(getIntent().hasExtra("IsOffre")){
            IsOffre= getIntent().getBooleanExtra("IsOffre",false);
        }
        love.setVisibility(View.GONE);

        // Pull-to-refresh setup; the frame forwards refreshes to this activity through the
        // PtrHandler methods below.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        vp_scroll.addOnPageChangeListener(this);

        // The callback receives a tab position as a string; it clears any text search and moves
        // the pager, which then runs onPageSelected and a fresh category search.
        categoryAdapter = new CategoryItemAdapter(arrayList, this, saleCount, new FilterInterFace() {
            @Override
            public void onEvent(String value) {
                MainItemScreenActivity.this.categoryItem = value;
                textSearch = "";
                search.setText("");
                vp_scroll.setCurrentItem(Integer.valueOf(value));
            }
        });

        // Language 0 uses a reversed horizontal list stacked from the end, so the tabs read from
        // right to left.
        if(p.getInt("language",0)==0){
            layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            layoutManager2.setReverseLayout(true);
            layoutManager2.setStackFromEnd(true);
        }else {
            layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        }


        categoryRec.setLayoutManager(layoutManager2);
        categoryRec.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        backIcon.setTypeface(Utils.setFontawesome(this));






        // First request: its response fills the provider header and tabs and builds the pager, so
        // nothing below depends on arrayList before it returns.
        searchItems(true);
    }

    @Click
    void head() {
        // Opens the provider profile screen for the same provider and town.
        startActivity(new Intent(this, SpProfileActivity_.class).putExtra("providerId", providerId).putExtra("townId", townId));
    }



    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false means the frame does not begin a refresh from a pull gesture.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refreshes the fragment on the current page, falling back to the first fragment when the
        // index is beyond the list.
        if (fragmentList.size() > vp_scroll.getCurrentItem()) {
            fragmentList.get(vp_scroll.getCurrentItem()).pullToRefresh();
        } else {
            fragmentList.get(0).pullToRefresh();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try{
            // Clears the previous page's items so the new tab starts empty while its request runs.
            itemModels.clear();
        }catch (Exception e){

        }
        categoryAdapter.setSelected(position);
        categoryItem = "" + position;
        // The fragment's view supplies the RecyclerView and empty-state view used by the response
        // handler, so they must be set before any response for this page is applied.
        View v = fragmentList.get(position).getView();
        itm_rec = v.findViewById(R.id.itm_rec);
        empty = v.findViewById(R.id.empty);

        itm_rec.setVisibility(View.GONE);
        RecyclerView.ItemAnimator itemAnimator = itm_rec.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

        }
        // Two-column grid that reuses the single shared MarketItemAdapter; the list stays hidden
        // until a response makes it visible.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        itm_rec.setLayoutManager(gridLayoutManager);
        itm_rec.setAdapter(marketItemAdapter);
        itm_rec.setNestedScrollingEnabled(false);
        // Removes listeners added on earlier visits to this page, so one bottom-reached event
        // starts one request.
        itm_rec.clearOnScrollListeners();
        itm_rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) false means the list cannot move further down, i.e. the
                // last row is visible.
                if (!recyclerView.canScrollVertically(1)) {
                    //bottom of list!
                    if (isScrollEnabled) {
                        searchFlag = "scroll";
                        searchItems(true);
                    }
                    // Blocks further paging requests until searchItems succeeds and sets the flag
                    // again.
                    isScrollEnabled = false;

                }

                if (itemModels.size() > 0) {
                    empty.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Text of two or more characters becomes the title filter; shorter text, including
                // empty, clears it so the search returns unfiltered items.
                String input = search.getText().toString();


                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A shifted Enter key is not treated as submitting the search.
                    if (event == null || !event.isShiftPressed()) {
                        // the user is done typing.
                        if (input.length() >= 2) {
                            textSearch = input;
                        } else {
                            textSearch = "";
                        }
                        searchFlag = "search";
                        skip = 0;
                        searchItems(true);

                        return true; // consume.
                    }
                } else {
                    // For other editor actions, emptying the box resets the filter without sending
                    // a request.
                    if (input.length() < 1) {
                        textSearch = "";
                    }
                }
                // Every editor action is consumed, whether or not it started a search.
                return true;
            }
        });


        // Page changes after the first response start a category search from offset 0; the call
        // made by initView happens while firstTime is still true, so it sends nothing.
        if(!firstTime) {
            searchFlag = "cat";
            skip = 0;
            searchItems(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Click
    void cart() {

        // The review screen opens only when at least one item is selected or one attachment
        // exists; its result comes back as request code 15.
        if (marketItemAdapter.getSelected().size() > 0 || attachments.size() > 0) {

            Intent intent = new Intent(this, Order_screen_review_.class);
            intent.putExtra("items", Utils.convertListToString(marketItemAdapter.getSelected()));
            intent.putExtra("minimumCharge", (float) restuarantSpModel.getMinimumCharge());
            intent.putExtra("attachmentSrc", Utils.convertListOfStringToString(attachments));
            intent.putExtra("typeOFScreen", restuarantSpModel.getType());
            intent.putExtra("providerId", restuarantSpModel.getObjectId());
            intent.putExtra("nearest", "false");
            startActivityForResult(intent, 15);

        } else {
            Toast.makeText(this, R.string.enterItems, Toast.LENGTH_SHORT).show();
        }

    }

    @Click
    void cam() {

        // Attachments are allowed only while the provider state is "open" and fewer than five
        // photos are held.
        if (restuarantSpModel.getState().equals("open")) {
            if (attachments.size() >= 5) {
                Toast.makeText(this, "لقد تجاوزت عدد المرفقات المسموح بها", Toast.LENGTH_SHORT).show();
            } else {
                // From API 23 on, permissions are checked at run time before the dialog is shown.
                if (Build.VERSION.SDK_INT >= 23) {
                    testPermission();
                } else {
                    new CustomDialogClass(this).show();
                }
            }

        } else {
            Toast.makeText(this, R.string.spNotFound, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request parameters from the current tab, offset, language and search text, sends
     * them, and in the success callback parses provider data on the first call and then the item
     * page.
     */
    private void searchItems(Boolean showLoader) {

        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());
        map.put("providerId", providerId);
        // Before the first response there is no category list yet, so the server is asked for
        // first-time data instead of a category id.
        if (firstTime) {
            map.put("categoryItem", "firstTime");
        } else {
            // Maps the selected tab index to the category id held by the adapter; for example tab
            // "2" sends the id of the adapter's third category.
            map.put("categoryItem", categoryAdapter.categoryModels.get(Integer.valueOf(categoryItem)).getCategoryItemObjectId());
        }
        map.put("townId", townId);
        map.put("skip", "" + skip);
        // Language 0 sends "ar"; any other setting sends "en".
        if(p.getInt("language",0)==0){
            map.put("lang", "ar");
        }else
        {
            map.put("lang", "en");
        }

        // A null search text is sent as an empty title.
        if (textSearch != null) {
            map.put("title", textSearch);
        } else {
            map.put("title", "");
        }

        MakeRequest args = new MakeRequest("searchItems", "1", map, MainItemScreenActivity.this, "searchItems", showLoader);
        VolleyCallback volleyCallback = new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                try {
                    JSONObject jsonObject = new JSONObject(map.get("res"));
                    // Provider fields are read only from the first response; later responses are
                    // expected to carry only items.
                    if (firstTime) {
                        JSONObject providerData = jsonObject.getJSONObject("providerData");
                        restuarantSpModel.setObjectId(providerData.getString("objectId"));
                        restuarantSpModel.setCategoryHintEnglish(providerData.getString("categoryHintEnglish"));
                        restuarantSpModel.setCategoryHintArabic(providerData.getString("categoryHintArabic"));
                        restuarantSpModel.setSuccessfullOrdersCount(providerData.getInt("successfullOrdersCount"));
                        restuarantSpModel.setShippingFees(providerData.getInt("shippingFees"));
                        restuarantSpModel.setUserToSPETA(Float.valueOf(providerData.getString("userToSPETA")));
                        saleCount = jsonObject.getInt("saleCount");
                        restuarantSpModel.setLogo(providerData.getString("logo"));
                        restuarantSpModel.setActivityLicense(providerData.getString("activityLicense"));
                        restuarantSpModel.setTexId(providerData.getString("texId"));
                        restuarantSpModel.setCommercialPapers(providerData.getString("commercialPapers"));
                        restuarantSpModel.setAdType(providerData.getString("adType"));
                        restuarantSpModel.setRatersNumber(providerData.getInt("ratersNumber"));
                        restuarantSpModel.setFavourite(providerData.getBoolean("favourite"));
                        restuarantSpModel.setAverageDeliveryTime(Integer.valueOf(providerData.getString("averageDeliveryTime")));
                        restuarantSpModel.setMinimumCharge(providerData.getInt("minimumCharge"));
                        restuarantSpModel.setAverageRating(providerData.getInt("averageRating"));
                        restuarantSpModel.setArabicName(providerData.getString("arabicName"));
                        restuarantSpModel.setEnglishName(providerData.getString("englishName"));
                        restuarantSpModel.setReceiveOnline(providerData.getBoolean("receiveOnline"));
                        restuarantSpModel.setState(providerData.getString("state"));
                        restuarantSpModel.setAddressHint(providerData.getString("addressHint"));
                        restuarantSpModel.setEnglishAddressHint(providerData.getString("englishAddressHint"));
                        restuarantSpModel.setType(providerData.getString("type"));

                        // setSpData must run before initView: it creates marketItemAdapter, which
                        // initView's onPageSelected(0) attaches to the first page's list.
                        setSpData(restuarantSpModel);
                        String categoryItemsArray = jsonObject.getString("categoryItemsArray");
                        initView(categoryItemsArray);


                        // Cleared only after initView, so the onPageSelected(0) call inside it
                        // does not start a second request.
                        firstTime = false;
                    }
                    itemsArray = jsonObject.getString("itemsArray");
                    ArrayList<NewItemModel> newItemModels = new Gson().fromJson(itemsArray, new TypeToken<ArrayList<NewItemModel>>() {
                    }.getType());
                    // Example: the first page brings 20 items, so skip becomes 20; a scroll
                    // response with 20 more gives 40 items, skip 40, and the list scrolls to
                    // position 20, the first new item.
                    if (searchFlag.equals("scroll")) {
                        itemModels.addAll(newItemModels);
                    } else {
                        try{
                            itemModels.clear();
                        }catch (Exception e){

                        }
                        itemModels.addAll(newItemModels);
                    }
                    // The next page starts after every item now held, whether the list was
                    // extended or replaced.
                    skip = itemModels.size();
                    marketItemAdapter.setItem(itemModels);
                    itm_rec.setVisibility(View.VISIBLE);
                    itm_rec.scrollToPosition(itemModels.size() - newItemModels.size());
                    if (itemModels.size() > 0) {
                        empty.setVisibility(View.GONE);
                    }

                    // Re-enables paging only after a parsed response; a JSON error leaves it
                    // false.
                    isScrollEnabled = true;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs once: the flag is cleared, and switching to the offers tab triggers its own
                // category search.
                if(IsOffre){
                    vp_scroll.setCurrentItem(1);
                    IsOffre=false;
                }
            }
        };
        ONRetryHandler retryhandler = new ONRetryHandler() {
            @Override
            public void onRetryHandler(String value) {

            }
        };

        OnCancelRetry cancelRetry = new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        };

        // The retry and cancel handlers do nothing, so only the success callback updates the
        // screen.
        args.request(volleyCallback, retryhandler, cancelRetry);


    }


    /**
     * Parses the category list, inserts the offers entry, refreshes the tab adapter and builds one
     * ItemFragment per entry before showing the first page.
     */
    private void initView(String categoryItemsArray) {
        arrayList = new Gson().fromJson(categoryItemsArray, new TypeToken<ArrayList<CategoryItemsArray>>() {
        }.getType());
        CategoryItemsArray categoryItemsArray1 = new CategoryItemsArray("sale", "sale", "Offers", "العروض", "sale", "sale");
        // Inserting at index 1 keeps the first server category first and makes the offers tab the
        // second one; a server list with no entries would make this index out of range.
        arrayList.add(1, categoryItemsArray1);
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setSelected(false);
        }
        categoryAdapter.UpdataList(arrayList, saleCount);
        categoryRec.scrollToPosition(0);

        // Fragments are appended, so they line up with arrayList only while fragmentList starts
        // empty, which holds because initView runs once.
        for (int i = 0; i < arrayList.size(); i++) {
            fragmentList.add(new ItemFragment());
        }
        commonFragementPagerAdapter = new CommonFragementPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_scroll.setAdapter(commonFragementPagerAdapter);
        // The pager does not report the initial page itself, so the first page is wired by hand.
        onPageSelected(0);

    }

    /**
     * Fills the header in the chosen language, shows the open or closed badge, and creates the
     * item adapter whose selection callback refreshes the cart badge.
     */
    void setSpData(RestuarantSpModel restuarantModel) {
        Glide.with(MainItemScreenActivity.this).load(restuarantModel.getLogo()).thumbnail(0.2f).into(spLogo);

        if(p.getInt("language",0)==0){
            spName.setText(restuarantModel.getArabicName());
            add.setText(restuarantModel.getAddressHint());
            MainCat.setText(restuarantModel.getCategoryHintArabic());
            if (restuarantModel.getState().equals("open")) {
                close.setText("مفتوح");
                close.setTextColor(Color.parseColor("#87CB3B"));
                close.setBackgroundResource(R.drawable.green_round_border3);

            } else {
                close.setText("مغلق");
            }
        }else
        {
            spName.setText(restuarantModel.getEnglishName());
            add.setText(restuarantModel.getEnglishAddressHint());
            MainCat.setText(restuarantModel.getCategoryHintEnglish());
            if (restuarantModel.getState().equals("open")) {
                close.setText("Open");
                close.setTextColor(Color.parseColor("#87CB3B"));
                close.setBackgroundResource(R.drawable.green_round_border3);

            } else {
                close.setText("Close");
            }
        }

        // The adapter receives the provider type, language index and state; each selection change
        // calls handleCart to recount.
        marketItemAdapter = new MarketItemAdapter(itemModels, this,restuarantModel.getType(), "" + p.getInt("language", 0),restuarantModel.getState(), new SelectedItemInterface() {
            @Override
            public void onEvent(String value) {
                handleCart();
            }
        });


        // Units are appended as fixed text to the raw model values.
        dis.setText("" + restuarantModel.getUserToSPETA() + " km");
        min.setText("" + restuarantModel.getMinimumCharge() + " EGP");
        esTime.setText("" + restuarantModel.getAverageDeliveryTime() + " Min");
        deletefee.setText("" + restuarantModel.getShippingFees() + " EGP");
        rateText.setText("(" + restuarantModel.getRatersNumber() + ")");

        setRating();


    }


    /**
     * Draws filled stars for the whole part of the average rating; values from 1 to 4 fill that
     * many stars.
     */
    void setRating() {
        int rateNumber = (int) restuarantSpModel.getAverageRating();
        if (rateNumber == 1) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (rateNumber == 2) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (rateNumber == 3) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (rateNumber == 4) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        // A rating of 0 is drawn like 5, with all stars filled; values outside 0 to 5 leave the
        // stars as they were.
        if (rateNumber == 5 || rateNumber == 0) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star5);
        }


    }


    /**
     * Shakes the cart icon, recounts selected items plus attachments, hides the cart when the
     * count is 0 and shows the count otherwise.
     */
    void handleCart() {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vir);
        cart.startAnimation(shake);
        try {
            // If the adapter cannot be read, the count falls back to 0, which hides the cart.
            orderCount = marketItemAdapter.getSelected().size() + attachments.size();
        } catch (Exception e) {
            orderCount = 0;
        }

        if (orderCount == 0) {
            cart.setVisibility(View.GONE);
        } else {
            cart.setVisibility(View.VISIBLE);
        }
        count.setText("" + orderCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 30 clears every selected item; it is checked before the switch and for any
        // request code.
        if (resultCode == 30) {
            orderCount = attachments.size() + marketItemAdapter.getSelected().size();
            marketItemAdapter.emptySelected();
            marketItemAdapter.notifyDataSetChanged();
            orderCount = 0;
            handleCart();
        }

        switch (requestCode) {

            case 0:
                if (resultCode == RESULT_OK) {
                    // The camera result carries a small bitmap in the "data" extra; it is saved to
                    // the media store so a file path can be looked up.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(this, photo);
                    // CALL THIS METHOD TO GET THE ACTUAL PATH
                    String imgUrl = getRealPathFromURI(tempUri);
                    // Re-encodes the photo at JPEG quality 50; an empty path means saving failed
                    // and no attachment is added.
                    imgUrl = resizeImage(imgUrl, 50);
                    if (imgUrl.length() > 0) {
                        attachments.add(imgUrl);
                    }
                    orderCount = attachments.size() + marketItemAdapter.getSelected().size();
                    handleCart();

                }
                break;

            case 1:
                if (resultCode == RESULT_OK) {

                    // The gallery result gives a content URI directly, which is resolved to a file
                    // path like the camera case.
                    Uri tempUri = data.getData();

                    // CALL THIS METHOD TO GET THE ACTUAL PATH
                    String imgUrl = getRealPathFromURI(tempUri);
                    imgUrl = resizeImage(imgUrl, 50);
                    if (imgUrl.length() > 0) {
                        attachments.add(imgUrl);
                    }
                    orderCount = attachments.size() + marketItemAdapter.getSelected().size();
                    handleCart();

                }
                break;

            case 5:

           // Request code 5 starts the camera, whose photo then arrives as request code 0 above.
           Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(cameraIntent, 0);
                }

                handleCart();
                break;

            case 15:
                if (resultCode == RESULT_OK) {

                    // The review screen returns the current items and attachments; an empty
                    // attachment string clears all attachments here.
                    String itemsString = data.getStringExtra("items");
                    String attachmentSrc = data.getStringExtra("attachmentSrc");
                    if(attachmentSrc.length()>0){
                        attachments = Utils.getListOFStringFromString2(this, attachmentSrc);
                    }else {
                        attachments=new ArrayList<>();
                    }

                    marketItemAdapter.setSelectedItem(itemsString);
                    marketItemAdapter.notifyDataSetChanged();
                    orderCount = attachments.size() + marketItemAdapter.getSelected().size();
                    handleCart();
                }

                break;


        }


    }

    /**
     * Inserts the bitmap into the shared image store and returns the URI of the new entry, which
     * getRealPathFromURI then resolves.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the file path from the DATA column of the first row returned for the URI; the cursor
     * is closed in every case.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }

    }

    /**
     * Decodes the image at path, re-encodes it as JPEG at the given quality, and writes it under
     * the external storage root with the same file name; returns the new path, or an empty string
     * on an IO error.
     */
    String resizeImage(String path, int quality) {

        Bitmap imgDrawable = null;
        try {
            File f = new File(path);
            imgDrawable = BitmapFactory.decodeFile(f.getAbsolutePath());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            imgDrawable.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // The name is the part after the last slash, so "/a/b/photo.jpg" becomes "photo.jpg"
            // in the storage root.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + path.substring(path.lastIndexOf("/") + 1));
            file.createNewFile();
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);


            try {
                Log.d("resizeImage", "step1" + file.getPath());
                fos.write(bos.toByteArray());
                Log.d("resizeImage", "step2");
            } finally {
                fos.close();
            }
            Log.d("resizeImage", "step3");

            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // if request is cancelled, the result arrays are empty.

                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Each permission starts as granted and is overwritten by the returned results, so
                // one left out of the request because it was already granted still counts as
                // granted.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for all permissions
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    CustomDialogClass customDialogClass = new CustomDialogClass(this);
                    customDialogClass.show();
                    // process the normal flow
                } else {

                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT)
                            .show();


                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Collects camera and storage permissions not yet granted and requests them; when none is
     * missing, the attachment dialog opens at once.
     */
    private void testPermission() {
        List<String> permissions = new ArrayList<String>();
        String message;
        List<String> permissionName = new ArrayList<String>();
        if (!addPermission(permissions, Manifest.permission.CAMERA))
            permissionName.add("Camera");

        if (!addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionName.add("READ_EXTERNAL_STORAGE");

        if (!addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionName.add("WRITE_EXTERNAL_STORAGE");


        // Both branches make the same request, so any missing permission leads to a request whose
        // answer reaches onRequestPermissionsResult.
        if (permissions.size() > 0) {
            if (permissionName.size() > 0) {
                message = "You need to grant access to " + permissionName.get(0);
                for (int i = 1; i < permissionName.size(); i++)
                    message = message + ", " + permissionName.get(i);

                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissions.toArray(new String[permissions.size()]),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissions.toArray(new String[permissions.size()]),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

                }
            }
        } else {
            CustomDialogClass customDialogClass = new CustomDialogClass(this);
            customDialogClass.show();

        }
    }

    /**
     * Adds the permission to the list when it is not granted; returns false only when it is
     * missing and no rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onBackPressed() {

        // With items or attachments in the order, a confirmation pop-up is shown and the screen
        // finishes only if the user confirms.
        if (orderCount != 0) {
            new DeleteMealPopUp(this, new EmptyCard() {
                @Override
                public void onEvent(String value) {
                    finish();
                }
            }).show();
        } else {

                // With nothing ordered, opens the seller list for this provider type and town,
                // clearing activities above it in the stack.
                startActivity(new Intent(this, SellerActivities_.class).putExtra("type",restuarantSpModel.getType()).putExtra("town", townId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                finish();
        }
    }


    @Click
    void backIcon(View v)
    {
        if (orderCount != 0) {
            new DeleteMealPopUp(this, new EmptyCard() {
                @Override
                public void onEvent(String value) {
                    finish();
                }
            }).show();
        } else {

            startActivity(new Intent(this, SellerActivities_.class).putExtra("type",restuarantSpModel.getType()).putExtra("town", townId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            finish();
        }
    }



}
