package com.quamelin.quamelin.Activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quamelin.quamelin.AppTest.frames;
import static org.robolectric.Shadows.shadowOf;

/** What the market and pharmacy ordering tests do on the screens: list rows, photos, the gallery. */
public final class MarketOrdering {

    private MarketOrdering() {
    }

    static Intent itemScreen(String providerId) {
        return new Intent(RuntimeEnvironment.getApplication(), MainItemScreenActivity_.class)
                .putExtra("providerId", providerId).putExtra("townId", "town-nasr");
    }

    /** The list laid out tall enough to show every row. */
    public static RecyclerView laidOut(RecyclerView list) {
        frames();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the given view in every row, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        return texts;
    }

    /** The item titles the current page shows. */
    static List<String> shownItems(MainItemScreenActivity_ screen) {
        return texts(screen.itm_rec, R.id.txt);
    }

    /** A picture file as a camera or gallery leaves it. */
    static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The gallery's answer to a pick: a content URI of the media store row for the file. */
    static Intent galleryPick(File file) {
        return new Intent().setData(Gallery.add(file));
    }

    /** A media store as the gallery and the camera use it: rows with a "_data" file path. */
    public static class Gallery extends ContentProvider {
        static final Map<String, File> files = new HashMap<>();

        /** Registers the store for this test's application (call before the first photo). */
        static void install() {
            Robolectric.setupContentProvider(Gallery.class, "media");
        }

        static Uri add(File file) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + (files.size() + 1));
            files.put(uri.toString(), file);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera-" + (files.size() + 1) + ".jpg");
            Uri row = add(file);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{files.get(uri.toString()).getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
