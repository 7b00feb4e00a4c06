/*
 * Dialog with a text field and an add button for entering an item name. It keeps the type and
 * parentId given by the caller and creates a DBHelper in onCreate. Pressing add checks the trimmed
 * text and shows a toast when it is blank. A static close listener can be set for the whole class.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.DB.DBHelper;
import com.quamelin.quamelin.Interfaces.OnDialogClosedtListener;
import com.quamelin.quamelin.R;

public class CustomDialogClassAddNewItem extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;
    String type;
    DBHelper dbHelper;
    CustomDialogClassAddNewItem customDialogClassAddNewItem;
    EditText edittext;
    TextView addItem;
    /**
     * Defaults to "0", but the constructor always overwrites it with the caller's value.
     */
    String parentId = "0";
    private static OnDialogClosedtListener mListener;

    public CustomDialogClassAddNewItem(Activity a, String type, String parentId) {
        super(a);
        this.c = a;
        this.type = type;
        this.parentId = parentId;
        this.customDialogClassAddNewItem = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_class_add_new_item);
        // Built in onCreate, so it exists only once the dialog has been shown.
        dbHelper = new DBHelper(c);
        edittext = (EditText) findViewById(R.id.edittext);
        addItem = (TextView) findViewById(R.id.addItem);


        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed first, input of only spaces counts as blank and
                // shows the toast.
                if (!edittext.getText().toString().trim().equals("")) {

                } else
                    Toast.makeText(c, "من فضلك ادخل اسم الصنف ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public static void setCustomEventListener(OnDialogClosedtListener eventListener) {
        mListener = eventListener;
    }
}
