/*
 * Binds the views of Order_screen_review and starts that screen through a builder. During onCreate
 * it makes its own notifier the current one, registers itself on it, runs the parent onCreate,
 * restores the previous notifier and then sets the layout. Each setContentView override fires the
 * notifier, which calls onViewChanged. onViewChanged looks up every view by id into the inherited
 * fields, forwards clicks to the parent's handler methods and finally calls AfterViews. The static
 * intent methods return an IntentBuilder_ that launches this class from a Context or a support
 * Fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Order_screen_review_
        extends Order_screen_review
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered for this instance only. Every setContentView override below
     * notifies through this object, so views are bound each time content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and returns the one it
        // displaced. The static registration in init_ then attaches this activity to our notifier
        // rather than to whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs between the swap and the restore so that any registration made during the parent's
        // onCreate also lands on this instance's notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has finished and the notifier is
        // restored. View lookup and AfterViews therefore run after the parent's own setup.
        setContentView(R.layout.activity_order_screen_review);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails at the caller's cast, not here. A
        // missing id yields null, which the null checks in onViewChanged then skip.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener of the current notifier, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView, so the new hierarchy exists when
        // onViewChanged searches it by id.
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
     * Entry point for launching this screen from any Context. The builder collects extras and
     * options before start or startForResult is called.
     */
    public static Order_screen_review_.IntentBuilder_ intent(Context context) {
        return new Order_screen_review_.IntentBuilder_(context);
    }

    public static Order_screen_review_.IntentBuilder_ intent(Fragment supportFragment) {
        return new Order_screen_review_.IntentBuilder_(supportFragment);
    }

    /**
     * Assigns every inherited view field from the current hierarchy, then wires the click
     * handlers. Fields whose id is absent from the layout become null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        itemRec = ((RecyclerView) hasViews.internalFindViewById(R.id.itemRec));
        txtStartRequest = ((TextView) hasViews.internalFindViewById(R.id.txtStartRequest));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        imageView2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        imageView3 = ((ImageView) hasViews.internalFindViewById(R.id.imageView3));
        imageView4 = ((ImageView) hasViews.internalFindViewById(R.id.imageView4));
        imageView5 = ((ImageView) hasViews.internalFindViewById(R.id.imageView5));
        textViewwww = ((TextView) hasViews.internalFindViewById(R.id.textViewwww));
        note = ((TextView) hasViews.internalFindViewById(R.id.note));
        back = ((TextView) hasViews.internalFindViewById(R.id.back));
        rel1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel1));
        rel2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel2));
        rel3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel3));
        rel4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel4));
        rel5 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel5));
        del1 = ((ImageView) hasViews.internalFindViewById(R.id.del1));
        del2 = ((ImageView) hasViews.internalFindViewById(R.id.del2));
        del3 = ((ImageView) hasViews.internalFindViewById(R.id.del3));
        del4 = ((ImageView) hasViews.internalFindViewById(R.id.del4));
        del5 = ((ImageView) hasViews.internalFindViewById(R.id.del5));
        attachLin1 = ((LinearLayout) hasViews.internalFindViewById(R.id.attachLin1));
        attachLin2 = ((LinearLayout) hasViews.internalFindViewById(R.id.attachLin2));
        // Each listener is attached only when its view was found, so a layout without that id
        // silently leaves the handler unconnected instead of throwing.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // back and the imageView handlers take no argument, while backIcon,
                    // txtStartRequest and the del handlers receive the clicked view.
                    Order_screen_review_.this.back();
                }
            });
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.backIcon(view);
                }
            });
        }
        if (txtStartRequest != null) {
            txtStartRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.txtStartRequest(view);
                }
            });
        }
        if (del1 != null) {
            del1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.del1(view);
                }
            });
        }
        if (del2 != null) {
            del2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.del2(view);
                }
            });
        }
        if (del3 != null) {
            del3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.del3(view);
                }
            });
        }
        if (del4 != null) {
            del4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.del4(view);
                }
            });
        }
        if (del5 != null) {
            del5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.del5(view);
                }
            });
        }
        if (imageView1 != null) {
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.imageView1();
                }
            });
        }
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.imageView2();
                }
            });
        }
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.imageView3();
                }
            });
        }
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.imageView4();
                }
            });
        }
        if (imageView5 != null) {
            imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Order_screen_review_.this.imageView5();
                }
            });
        }
        // Called last, so AfterViews sees every field assigned and every click listener in place.
        AfterViews();
    }

    /**
     * Builds the Intent targeting Order_screen_review_ and remembers a support Fragment when one
     * launched it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<Order_screen_review_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Order_screen_review_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Intent context, and the fragment is kept so
            // that the result is delivered to the fragment.
            super(fragment.getActivity(), Order_screen_review_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher: the stored fragment first, then an Activity context with the
            // builder's options, and otherwise a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // and the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
