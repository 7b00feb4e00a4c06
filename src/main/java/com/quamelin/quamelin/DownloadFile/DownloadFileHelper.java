/*
 * Downloads an item sheet from a URL and loads it into five local database tables. sendRequest
 * starts an AsyncTask that shows a spinner that cannot be cancelled. The task runs
 * DownloadFileProcess off the UI thread to write sheet.json into the app files directory. When it
 * finishes, it either reports "error" to the error listener or hands off to InsertDataInDataBase.
 * That class rereads the file, refills the tables and calls the response listener. The context,
 * listeners and createdTimestamp given here are shared with the task and passed on, and
 * createdTimestamp is later stored as a long.
 */
package com.quamelin.quamelin.DownloadFile;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.DB.DBHelper;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import dmax.dialog.SpotsDialog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileHelper {
    Context context;
    DBHelper dbHelper;
    QuamelinParameters parameters;
    User user;
    Response.Listener mlistener;
    Response.ErrorListener mErrorListener;
    String createdTimestamp;

    public DownloadFileHelper(Context context, String createdTimestamp, Response.Listener mlistener, Response.ErrorListener mErrorListener) {
        this.context = context;
        this.mlistener = mlistener;
        this.mErrorListener = mErrorListener;
        dbHelper = new DBHelper(context);
        parameters = new QuamelinParameters(context);
        user = Utils.getuser(context);
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * img is the URL that DownloadFileProcess fetches. Like any AsyncTask.execute call, this must
     * be made on the UI thread.
     */
    public void sendRequest(String img) {
        new AsyncTaskDownload(context, img).execute();
    }

    class AsyncTaskDownload extends AsyncTask<Void, Void, String> {

        Context context;
        String imagePath;
        AlertDialog alertDialog;

        public AsyncTaskDownload(Context context, String imagePath) {
            this.context = context;
            this.imagePath = imagePath;

        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown on the UI thread before the download starts and cannot be
            // dismissed by the user. onPostExecute dismisses it before acting on the result.
            alertDialog = new SpotsDialog(context, R.style.Custom0);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread. It returns exactly "error" on any failure and "file
            // downloaded" on success, and onPostExecute compares against those strings.
            return new DownloadFileProcess(context, imagePath).fileHttpRequest();
        }


        @Override
        protected void onPostExecute(String saved) {
            super.onPostExecute(saved);
            Log.d("downloadFile", "" + saved);

            alertDialog.dismiss();
            // A failed download goes to the error listener. Otherwise the file is read back from
            // the same files-directory path that DownloadFileProcess wrote, and the listener hears
            // of it once the tables are loaded.
            if (saved.equals("error")) {
                mErrorListener.onError(saved);
                return;
            }
            InsertDataInDataBase insert = new InsertDataInDataBase(context, saved, createdTimestamp);
            // This is set before insert() starts the task, so the listener is in place when that
            // task's onPostExecute calls backResult.
            insert.mlistener = mlistener;
            insert.insert();

        }
    }

    /**
     * Only the first five characters are compared, so "error" followed by detail text also takes
     * the error path. On success, readJson reloads the tables synchronously on the calling thread.
     * The listener reference is dropped in both cases.
     */
    void backResult(String downloadFileResult) {
        if (downloadFileResult.substring(0, 5).equals("error")) {
            mErrorListener.onError(downloadFileResult);
        } else {
            readJson();
        }
        mlistener = null;
    }

    void readJson() {
        try {
            // The buffer is sized from available(), which for a local file stream is the number of
            // bytes left. It is then filled in one read.
            InputStream is = new FileInputStream(context.getFilesDir() + "/sheet.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String text = new String(buffer, "UTF-8");

            Log.d("read_file", "" + text);

            // Every table is emptied only after a successful parse.

            JsonObject obj = (JsonObject) new JsonParser().parse(text);
            // Each table is cleared even when its key is absent, so a sheet without, for example,
            // "juice" leaves that table empty.
            dbHelper.deleteAll("market");
            if (obj.has("market")) {
                insertDatabase(obj.get("market").getAsJsonArray(), "market");
            }

            dbHelper.deleteAll("juice");
            if (obj.has("juice")) {
                insertDatabase(obj.get("juice").getAsJsonArray(), "juice");
            }

            dbHelper.deleteAll("fakahany");
            if (obj.has("fakahany")) {
                insertDatabase(obj.get("fakahany").getAsJsonArray(), "fakahany");
            }

            dbHelper.deleteAll("restaurant");
            if (obj.has("restaurant")) {
                insertDatabase(obj.get("restaurant").getAsJsonArray(), "restaurant");
            }

            dbHelper.deleteAll("pharmacy");
            if (obj.has("pharmacy")) {
                insertDatabase(obj.get("pharmacy").getAsJsonArray(), "pharmacy");
            }

            // This line is reached only after the read, the parse and all five reloads succeed.
            // createdTimestamp must be a decimal long.
            parameters.setLong("timestampSheet", Long.valueOf(createdTimestamp));

        } catch (IOException ex) {
            ex.printStackTrace();
            mErrorListener.onError("error");
        } catch (JsonParseException ex) {
            ex.printStackTrace();
            mErrorListener.onError("error");
        }
    }

    /**
     * Gson deserializes the array into NewItemModel objects, which are inserted into the table
     * named by marketDB. Ids are the array index as text and restart at "0" for each table, so
     * three items get "0", "1" and "2".
     */
    void insertDatabase(JsonArray jsonArray, String marketDB) {
        Log.e("parsing_items", marketDB);
        final List<NewItemModel> items = new ArrayList<>();

        final ArrayList<NewItemModel> itemsArray = new Gson().fromJson(jsonArray, new TypeToken<List<NewItemModel>>() {
        }.getType());

        for (int i = 0; i < itemsArray.size(); i++) {

            itemsArray.get(i).setId("" + i);
            dbHelper.insertRow(itemsArray.get(i), marketDB);

        }
    }
}
