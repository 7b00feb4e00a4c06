/*
 * Asks the user to confirm a points request, showing the given photo and a sentence with the point
 * count. The dialog cannot be dismissed by back press or by touching outside it. The only way out
 * is one of the two buttons. Each button reports its choice to the supplied SelectedItemInterface
 * as "yes" or "no" and then cancels the dialog.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.R;

public class ConfirmPointRequest extends Dialog {
    public Activity c;
    public Dialog d;
    Button cancel;
    Button confirm;
    ImageView image;
    TextView text;
    String photo;
    int Point;
    SelectedItemInterface selectedItemInterface;
    String name;

    /**
     * The callback is required, since both buttons call it without a null check.
     */
    public ConfirmPointRequest(Activity a, int Point, String photo, SelectedItemInterface selectedItemInterface, String name) {
        super(a);
        this.c = a;
        this.d = this;
        this.photo = photo;
        this.Point = Point;
        this.selectedItemInterface = selectedItemInterface;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_point_request);

        cancel = (Button) findViewById(R.id.cancel);
        confirm = (Button) findViewById(R.id.confirm);
        text = (TextView) findViewById(R.id.text);
        // Together with setCanceledOnTouchOutside below, this leaves the two buttons as the only
        // way to close the dialog.
        d.setCancelable(false);
        image = (ImageView) findViewById(R.id.image);
        d.setCanceledOnTouchOutside(false);
        Glide.with(c).load(photo).thumbnail(0.2f)
                .into(image);
        // For 50 points, the text is the doyou string, two spaces, "50", two spaces, then the
        // point string.
        text.setText(c.getResources().getText(R.string.doyou) + "  " + String.valueOf(Point) + "  " + c.getResources().getText(R.string.point));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before cancel, while the dialog is still showing.
                selectedItemInterface.onEvent("no");
                d.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItemInterface.onEvent("yes");
                d.cancel();
            }
        });

    }
}
