/*
 * Feeds a looping view pager with image URLs: each page is inflated from offer_image_item and
 * loaded through Glide with a 20% thumbnail. Tapping a page opens a Fresco-based full-screen
 * ImageViewer over the whole list. The dur string lets the first bound page show a chosen index
 * instead of its own position; later binds show their own positions.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quamelin.quamelin.R;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.List;

public class ImageOfferAdapter2 extends LoopingPagerAdapter<String> {

    Activity activity;
    /**
     * Either "-1", meaning each page shows its own list position, or a numeric index into itemList
     * for the next bind to show; a non-numeric value makes Integer.valueOf throw.
     */
    String dur;

    public ImageOfferAdapter2(Activity context, List<String> itemList, boolean isInfinite ,String dur) {
        super(context, itemList, isInfinite);
        activity = context;
        this.dur = dur;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.offer_image_item, container,false);
    }

    @Override
    protected void bindView(View convertView, final int listPosition, int viewType) {
        ImageView itemImage = (ImageView) convertView.findViewById(R.id.image);
        // Fresco is initialized on every bind so the Fresco-based ImageViewer opened on click has
        // it set up.
        Fresco.initialize(context);

        // Captured before dur is reset, so the click opens the viewer on the image this page
        // shows: with dur "2" and listPosition 0 the page shows itemList[2] and shownPosition is
        // 2.
        final int shownPosition = dur.equals("-1") ? listPosition : Integer.valueOf(dur);
        // "-1" means no forced start index; otherwise show that index once, then reset
        if (dur.equals("-1")){
            Glide.with(context).load(itemList.get(listPosition)).thumbnail(0.2f).into(itemImage);
        }else {
            String url = itemList.get(Integer.valueOf(dur));
            Glide.with(context).load(url).thumbnail(0.2f).into(itemImage);

            // Reset after one use, so the forced index applies only to the first page bound; the
            // next bind at position 1 shows itemList[1].
            dur = "-1";
        }

        itemImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dur.equals("-1")){
                    new ImageViewer.Builder(context, itemList).setStartPosition(shownPosition).show();
                }else {
                    new ImageViewer.Builder(context, itemList).setStartPosition(Integer.valueOf(dur)).show();
                }
            }
        });

    }


}
