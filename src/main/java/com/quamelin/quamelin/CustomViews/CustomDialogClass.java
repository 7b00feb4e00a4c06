/*
 * Offers two ways to get a photo: a camera capture and a gallery pick. The chosen activity is
 * started from the owning activity with request code 0 for the camera or 1 for the gallery. The
 * activity's onActivityResult then receives the image. Either choice dismisses the dialog right
 * afterwards.
 */
package com.quamelin.quamelin.CustomViews;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.quamelin.quamelin.R;

public class CustomDialogClass extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;
    public LinearLayout gal, cam;

    public CustomDialogClass(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // gal is bound to the cam view and cam to the imGallery view. onClick dispatches on view
        // ids, not on these field names.
        gal = (LinearLayout) findViewById(R.id.cam);
        cam = (LinearLayout) findViewById(R.id.imGallery);
        gal.setOnClickListener(this);
        cam.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cam view starts getPhoto, the camera path; imGallery starts TakePhoto, the
            // gallery picker.
            case R.id.cam:
                getPhoto();
                break;
            case R.id.imGallery:
                TakePhoto();
                break;
        }
        dismiss();
    }

    void TakePhoto() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        c.startActivityForResult(pickPhoto, 1);
    }

    /**
     * On Android 6 or later, a missing camera permission is requested with code 5. The capture
     * intent is still sent right away, without waiting for the answer.
     */
    void getPhoto() {

        if (ContextCompat.checkSelfPermission(c,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                c.requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
            }
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture starts only when some app can handle the intent; otherwise the click only
        // dismisses the dialog.
        if (takePictureIntent.resolveActivity(c.getPackageManager()) != null) {
            c.startActivityForResult(takePictureIntent, 0);
        }
    }
}
