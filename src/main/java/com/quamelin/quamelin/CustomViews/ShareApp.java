/*
 * Displays a static share layout in a title-less dialog with a transparent window background. The
 * class attaches no listeners, so any behaviour comes from the layout itself.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class ShareApp extends Dialog
{
    public Activity c;
    public Dialog d;
    private ArrayList<Integer> XMENArray = new ArrayList<Integer>();
    public ShareApp(Activity a) 
    {
        super(a);
        this.c = a;
        d= this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.general_share);
        // Clears the default dialog background, so only the layout's own drawing is visible.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      

      
    }

    
   

    
}
