/*
 * Reloads five item tables from sheet.json in the files directory on a worker thread, while a
 * horizontal progress dialog shows the overall percentage. The constructor builds the dialog, with
 * its message chosen by the stored language setting, and insert starts the task. doInBackground
 * parses the file and counts the items in all five sections. It then clears, recreates and fills
 * each table, publishing progress after every row. onPostExecute dismisses the dialog and passes
 * the response string given to the constructor to mlistener, which the creator sets before the
 * task finishes.
 */
package com.quamelin.quamelin.DownloadFile;

import android.app.ProgressDialog;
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

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InsertDataInDataBase {
    Response.Listener mlistener;
    Response.ErrorListener mErrorListener;
    String response;
    Context context;
    DBHelper dbHelper;
    QuamelinParameters parameters;
    User user;
    String createdTimestamp;

    public InsertDataInDataBase(Context context, String response, String createdTimestamp) {
        this.context = context;
        this.response = response;
        dbHelper = new DBHelper(context);
        parameters = new QuamelinParameters(context);
        user = Utils.getuser(context);

        // The dialog is created here and shared with the task, which shows it in onPreExecute and
        // dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(context);
        // Some stuff to prevent closing accidently
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null number format hides the "n/max" text and leaves only the percentage. A max of 100
        // matches the integer percentages published during the load.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setMax(100);
        // Language setting 0, which is also the default when the setting is unset, selects the
        // Arabic message; any other value selects English.
        if (parameters.getInt("language", 0) == 0) {
            progressDialog.setMessage("جارى التحميل  لأول مره !");
        } else {
            progressDialog.setMessage("Loading for 1st time !");
        }


        this.createdTimestamp = createdTimestamp;
    }

    public void insert() {
        new AsyncTaskInsertDataInDataBase(context, response).execute();
    }

    /**
     * Skips the callback when no listener was assigned. The string passed is the response given to
     * the constructor, not the outcome of the load.
     */
    void backResult(String downloadFileResult) {
        if (mlistener != null)
            mlistener.onResponse(downloadFileResult);
    }

    final ProgressDialog progressDialog;

    /**
     * Counts the rows inserted so far across all sections of one run. The progress ratio divides
     * it by the total item count.
     */
    int percentage = 0;

    class AsyncTaskInsertDataInDataBase extends AsyncTask<Void, Integer, String> {

        Context context;
        String imagePath;
        String val = "";

        public AsyncTaskInsertDataInDataBase(Context context, String imagePath) {
            this.context = context;
            this.imagePath = imagePath;

        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPreExecute() {

            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                InputStream is = new FileInputStream(context.getFilesDir() + "/sheet.json");

                // The buffer is sized from available(), which for a local file stream is the
                // number of bytes left. It is then filled in one read.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                String text = new String(buffer, "UTF-8");

                Log.d("read_file", "" + text);


                // pharmacy is emptied right after parsing and refilled last. The other tables are
                // each emptied just before their own section.
                JsonObject obj = (JsonObject) new JsonParser().parse(text);
                dbHelper.deleteAll("pharmacy");

                dbHelper.deleteAll("market");
                // The total is counted over all five sections up front, so progress spans the
                // whole load instead of restarting for each table. For example, 100 market, 50
                // juice and 50 pharmacy rows give 200.
                int itemsCount = 0;
                if (obj.has("market")) {
                    itemsCount = itemsCount + obj.get("market").getAsJsonArray().size();
                }
                if (obj.has("juice")) {
                    itemsCount = itemsCount + obj.get("juice").getAsJsonArray().size();
                }
                if (obj.has("pharmacy")) {
                    itemsCount = itemsCount + obj.get("pharmacy").getAsJsonArray().size();
                }
                if (obj.has("fakahany")) {
                    itemsCount = itemsCount + obj.get("fakahany").getAsJsonArray().size();
                }
                if (obj.has("restaurant")) {
                    itemsCount = itemsCount + obj.get("restaurant").getAsJsonArray().size();
                }

                Log.e("itemsCount", "" + itemsCount);
                if (obj.has("market")) {
                    JsonArray jsonArray = obj.get("market").getAsJsonArray();
                    // The table is recreated after the deleteAll above and before any insert. Ids
                    // are the array indexes as text and restart at "0" for each table.
                    dbHelper.create_table("market");
                    final List<NewItemModel> items = new ArrayList<>();

                    final ArrayList<NewItemModel> itemsArray = new Gson().fromJson(jsonArray, new TypeToken<List<NewItemModel>>() {
                    }.getType());

                    for (int i = 0; i < itemsArray.size(); i++) {

                        itemsArray.get(i).setId("" + i);
                        dbHelper.insertRow(itemsArray.get(i), "market");
                        percentage++;
                        // With 200 items in total, the 50th row gives 50/200*100 = 25.0, published
                        // as 25. The int cast truncates, so 1 of 3 rows gives 33.33, shown as 33.
                        // A sheet with no items runs no loop, so an itemsCount of 0 is never
                        // divided by.
                        float per = (Float.valueOf(percentage) / Float.valueOf(itemsCount)) * Float.valueOf(100);
                        val = "" + per;


                        publishProgress((int) per);

                    }

                }

                // This table is emptied even when the sheet has no "juice" key, so it stays empty
                // in that case.
                dbHelper.deleteAll("juice");
                if (obj.has("juice")) {
                    JsonArray jsonArray = obj.get("juice").getAsJsonArray();
                    dbHelper.create_table("juice");
                    final List<NewItemModel> items = new ArrayList<>();

                    final ArrayList<NewItemModel> itemsArray = new Gson().fromJson(jsonArray, new TypeToken<List<NewItemModel>>() {
                    }.getType());

                    for (int i = 0; i < itemsArray.size(); i++) {

                        itemsArray.get(i).setId("" + i);
                        dbHelper.insertRow(itemsArray.get(i), "juice");
                        percentage++;
                        float per = (Float.valueOf(percentage) / Float.valueOf(itemsCount)) * Float.valueOf(100);
                        val = "" + per;


                        publishProgress((int) per);

                    }
                }

                dbHelper.deleteAll("fakahany");
                if (obj.has("fakahany")) {
                    JsonArray jsonArray = obj.get("fakahany").getAsJsonArray();
                    dbHelper.create_table("fakahany");
                    final List<NewItemModel> items = new ArrayList<>();

                    final ArrayList<NewItemModel> itemsArray = new Gson().fromJson(jsonArray, new TypeToken<List<NewItemModel>>() {
                    }.getType());

                    for (int i = 0; i < itemsArray.size(); i++) {

                        itemsArray.get(i).setId("" + i);
                        dbHelper.insertRow(itemsArray.get(i), "fakahany");
                        percentage++;
                        float per = (Float.valueOf(percentage) / Float.valueOf(itemsCount)) * Float.valueOf(100);
                        val = "" + per;


                        publishProgress((int) per);

                    }
                }

                dbHelper.deleteAll("restaurant");
                if (obj.has("restaurant")) {
                    JsonArray jsonArray = obj.get("restaurant").getAsJsonArray();
                    dbHelper.create_table("restaurant");
                    final List<NewItemModel> items = new ArrayList<>();

                    final ArrayList<NewItemModel> itemsArray = new Gson().fromJson(jsonArray, new TypeToken<List<NewItemModel>>() {
                    }.getType());

                    for (int i = 0; i < itemsArray.size(); i++) {

                        itemsArray.get(i).setId("" + i);
                        dbHelper.insertRow(itemsArray.get(i), "restaurant");
                        percentage++;
                        float per = (Float.valueOf(percentage) / Float.valueOf(itemsCount)) * Float.valueOf(100);
                        val = "" + per;


                        publishProgress((int) per);

                    }
                }

                // Pharmacy was cleared at the start and is filled last, so its rows make up the
                // final stretch of the progress bar.
                if (obj.has("pharmacy")) {
                    JsonArray jsonArray = obj.get("pharmacy").getAsJsonArray();
                    dbHelper.create_table("pharmacy");
                    final List<NewItemModel> items = new ArrayList<>();

                    final ArrayList<NewItemModel> itemsArray = new Gson().fromJson(jsonArray, new TypeToken<List<NewItemModel>>() {
                    }.getType());

                    for (int i = 0; i < itemsArray.size(); i++) {

                        itemsArray.get(i).setId("" + i);
                        dbHelper.insertRow(itemsArray.get(i), "pharmacy");
                        percentage++;
                        float per = (Float.valueOf(percentage) / Float.valueOf(itemsCount)) * Float.valueOf(100);
                        val = "" + per;


                        publishProgress((int) per);

                    }
                }


                // Stored only when parsing and every insert complete. createdTimestamp must parse
                // as a long.
                parameters.setLong("timestampSheet", Long.valueOf(createdTimestamp));

            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String responseDiscountsResult) {
            super.onPostExecute(responseDiscountsResult);
            Log.d("downloadFile", "" + responseDiscountsResult);
            // Also runs after a caught IOException, because the catch returns normally, so the
            // dialog is dismissed and the listener told in that case too.
            progressDialog.dismiss();
            backResult(responseDiscountsResult);
        }
    }
}
