/*
 * Location-request pop-up with two views. The "thanks" view closes the dialog and then sends "del"
 * to the EmptyCard listener, while the "delete" view only closes it. onCreate sets the layout on a
 * transparent window and wires both views through inti.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.R;

public class OpenLocationRequest extends Dialog {
    Activity activity;
    Dialog dialog;
    TextView thanks,delete;
    EmptyCard emptyCard;

    public OpenLocationRequest(Activity activity, EmptyCard emptyCard) {
        super(activity);
        this.activity = activity;
        this.emptyCard  =emptyCard;
        dialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.open_location_request);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        inti();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void inti(){
        thanks = findViewById(R.id.thanks);
        delete = findViewById(R.id.delete);
        // Here "delete" is the plain close, and "thanks" is the view that reports back.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The listener gets the same "del" string that DeleteMealPopUp sends. A listener
                // shared by both dialogs cannot tell them apart from the argument alone.
                emptyCard.onEvent("del");
            }
        });
    }
}
