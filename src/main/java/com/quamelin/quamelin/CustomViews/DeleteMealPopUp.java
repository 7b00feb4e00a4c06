/*
 * Yes/no pop-up for removing a meal. The "delete" view closes the dialog and then sends "del" to
 * the EmptyCard listener, while the "thanks" view only closes it. onCreate sets the layout, clears
 * the window background and wires both views through inti.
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

public class DeleteMealPopUp extends Dialog{
    Activity activity;
    Dialog dialog;
    TextView thanks,delete;
    EmptyCard emptyCard;

    public DeleteMealPopUp(Activity activity, EmptyCard emptyCard) {
        super(activity);
        this.activity = activity;
        this.emptyCard  =emptyCard;
        dialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_meal_pop_up);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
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
        thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener hears "del", which is the reverse of
                // the order used by the review-screen dialogs.
                dialog.dismiss();
                emptyCard.onEvent("del");
            }
        });

    }
}
