/*
 * Subclass that carries out the wiring declared by annotations on HistoryOldOrder. It runs the
 * parent onCreate and then sets the layout; setting the content view looks up each annotated view
 * by id, attaches the three click handlers and finally calls afterViews. This order guarantees
 * that the fields filled in the parent's onCreate exist before afterViews starts the request. A
 * nested IntentBuilder_ starts this screen from a context or a support fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryOldOrder_
  extends HistoryOldOrder
  implements HasViews, OnViewChangedListener
{

  /**
   * Private notifier that delivers view-change events for this activity only.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this activity's notifier as the current one so init_ registers the listener on it,
    // then restores the previous notifier after the parent onCreate, leaving other notifiers
    // untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate means onViewChanged, and so afterViews, runs only
    // once the parent has read the intent and the user.
    setContentView(R.layout.activity_history_old_order);
  }

  /**
   * The cast is unchecked here; a view of the wrong type fails later, at the cast in
   * onViewChanged, with ClassCastException.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each setContentView overload fires the notifier, so the views are bound whichever form is
   * used.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Factories for an intent builder that targets this subclass, not the annotated parent.
   */
  public static HistoryOldOrder_.IntentBuilder_ intent(Context context) {
    return new HistoryOldOrder_.IntentBuilder_(context);
  }

  public static HistoryOldOrder_.IntentBuilder_ intent(Fragment supportFragment) {
    return new HistoryOldOrder_.IntentBuilder_(supportFragment);
  }

  /**
   * Looks up every annotated field by id; a view missing from the layout leaves its field null.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    imDelveryBoy = ((RoundedImageView) hasViews.internalFindViewById(R.id.imDelveryBoy));
    txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
    txtBackIcon = ((TextView) hasViews.internalFindViewById(R.id.txtBackIcon));
    txtDateOrder = ((TextView) hasViews.internalFindViewById(R.id.txtDateOrder));
    calenderIcon = ((ImageView) hasViews.internalFindViewById(R.id.calenderIcon));
    txtPrice = ((TextView) hasViews.internalFindViewById(R.id.txtPrice));
    priceIcon = ((ImageView) hasViews.internalFindViewById(R.id.priceIcon));
    txtTitleListOfRequests = ((TextView) hasViews.internalFindViewById(R.id.txtTitleListOfRequests));
    requestList = ((RecyclerView) hasViews.internalFindViewById(R.id.requestList));
    txtTitleListOfAttachment = ((TextView) hasViews.internalFindViewById(R.id.txtTitleListOfAttachment));
    recyclerRoshta = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerRoshta));
    txtTitleListOfComments = ((TextView) hasViews.internalFindViewById(R.id.txtTitleListOfComments));
    txtcomment = ((TextView) hasViews.internalFindViewById(R.id.txtcomment));
    linBodyOfAttchment = ((LinearLayout) hasViews.internalFindViewById(R.id.linBodyOfAttchment));
    linBodyOfRequests = ((LinearLayout) hasViews.internalFindViewById(R.id.linBodyOfRequests));
    linBodyOfComments = ((LinearLayout) hasViews.internalFindViewById(R.id.linBodyOfComments));
    txtComplainEfta = ((TextView) hasViews.internalFindViewById(R.id.txtComplainEfta));
    linComplain = ((LinearLayout) hasViews.internalFindViewById(R.id.linComplain));
    rlDetailsRequest = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlDetailsRequest));
    contentPage = ((RelativeLayout) hasViews.internalFindViewById(R.id.contentPage));
    rlProgress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
    txtDeliveryBoyName = ((TextView) hasViews.internalFindViewById(R.id.txtDeliveryBoyName));
    imSProvider = ((RoundedImageView) hasViews.internalFindViewById(R.id.imSProvider));
    row1 = ((TextView) hasViews.internalFindViewById(R.id.row1));
    row2 = ((TextView) hasViews.internalFindViewById(R.id.row2));
    row3 = ((TextView) hasViews.internalFindViewById(R.id.row3));
    row4 = ((TextView) hasViews.internalFindViewById(R.id.row4));
    row5 = ((TextView) hasViews.internalFindViewById(R.id.row5));
    text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
    text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
    text3 = ((TextView) hasViews.internalFindViewById(R.id.text3));
    text4 = ((TextView) hasViews.internalFindViewById(R.id.text4));
    text5 = ((TextView) hasViews.internalFindViewById(R.id.text5));
    // Listeners are attached only to views that were found, routing each click to the matching
    // parent handler.
    if (txtDeliveryBoyName != null) {
      txtDeliveryBoyName.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HistoryOldOrder_.this.txtDeliveryBoyName();
        }

      });
    }
    if (linComplain != null) {
      linComplain.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HistoryOldOrder_.this.linComplain();
        }

      });
    }
    if (txtBackIcon != null) {
      txtBackIcon.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          HistoryOldOrder_.this.txtBackIcon();
        }

      });
    }
    // afterViews runs last, so setLists, getCertainOrder and changeFonts see every bound view.
    afterViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<HistoryOldOrder_.IntentBuilder_>
  {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, HistoryOldOrder_.class);
    }

    public IntentBuilder_(Fragment fragmentSupport) {
      // Uses the fragment's host activity as the context and keeps the fragment, so results return
      // to it.
      super(fragmentSupport.getActivity(), HistoryOldOrder_.class);
      fragmentSupport_ = fragmentSupport;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity = ((Activity) context);
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
