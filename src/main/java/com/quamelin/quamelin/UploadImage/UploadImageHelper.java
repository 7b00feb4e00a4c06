/*
 * Runs the image upload off the main thread and sends the result to one of two callbacks.
 * sendRequest starts an AsyncTask whose doInBackground performs the blocking POST through
 * ImageProcessClass. onPostExecute then runs on the main thread and passes the returned text to
 * backResult. That method calls the error listener for text beginning with "error" and the success
 * listener otherwise.
 */
package com.quamelin.quamelin.UploadImage;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quamelin.quamelin.GeneralUtils.Utils;

public class UploadImageHelper {

    String response = "";
    Context context;
    String imagePath;
    String tag;
    String apiUrl = "";
    Response.Listener mlistener;
    Response.ErrorListener mErrorListener;
    public UploadImageHelper(Context context, String imagePath , Response.Listener mlistener, Response.ErrorListener eListener) {
        this.context = context;
        this.imagePath = imagePath;
        this.mlistener = mlistener;
        this.mErrorListener = eListener;
    }
    /**
     * Creates a new task on every call, because an AsyncTask instance can be executed only once.
     */
    public void sendRequest()
    {

        AsyncTaskUpload mAsyncTaskImageUrl = new AsyncTaskUpload(context,imagePath);
        mAsyncTaskImageUrl.execute();
    }
    void backResult(String Result)
    {
        if (Result.startsWith("error"))
            mErrorListener.onError(Result);
        else
            mlistener.onResponse(Result);

        // Clears the success listener once a result has been delivered.
        mlistener = null;
    }
    void backError(String error)
    {
        mErrorListener.onError(error);
    }
    class  AsyncTaskUpload extends AsyncTask<Void,Void,String> {

        Context context;
        String imagePath;
        private byte[] dataOfImage;
        /**
         * Built when the task is created: the shared parent URL followed by "uploadImage".
         */
        String ServerUploadImage =  Utils.getQuamelinParentURL() +"uploadImage";

        public AsyncTaskUpload(Context context, String imagePath) {
            this.context = context;
            this.imagePath = imagePath;

        }


        @Override
        protected void onPreExecute() {
            Log.d("uploadImage","onpreExecute");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("uploadImage", result);
            backResult(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            ImageProcessClass imageProcessClass = new ImageProcessClass(imagePath);
            return imageProcessClass.ImageHttpRequest(ServerUploadImage);
        }

    }
}
