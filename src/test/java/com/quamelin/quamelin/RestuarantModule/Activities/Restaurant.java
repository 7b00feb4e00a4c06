package com.quamelin.quamelin.RestuarantModule.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.quamelin.quamelin.Activities.MarketOrdering.laidOut;
import static org.robolectric.Shadows.shadowOf;

/** What the restaurant ordering tests do on the screens: open them, read list rows, pass results back. */
final class Restaurant {

    private Restaurant() {
    }

    /** Each row's first text of the given ids that it has, top to bottom. */
    static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            for (int id : ids) {
                TextView view = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
                if (view != null) {
                    texts.add(view.getText().toString());
                    break;
                }
            }
        return texts;
    }

    /** The menu's groups and the items of the open ones, as shown. */
    static List<String> shown(ResturantMainActivity_ menu) {
        return texts(menu.itm_rec, R.id.title_txt, R.id.itemText);
    }

    /** Runs the screen that the given one started for a result and hands its result back. */
    static void returnResult(Activity from, Intent started, Activity screen) {
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
