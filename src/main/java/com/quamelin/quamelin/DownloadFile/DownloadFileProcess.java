/*
 * Fetches a file with HTTP GET and saves it as sheet.json in the app's internal files directory,
 * reporting the outcome as a plain string. fileHttpRequest does blocking network and file I/O, so
 * DownloadFileHelper runs it inside an AsyncTask and checks the result for "error".
 */
package com.quamelin.quamelin.DownloadFile;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileProcess {

    Context context;
    String fileUrl;

    public DownloadFileProcess(Context context, String fileUrl) {
        this.context = context;
        this.fileUrl = fileUrl;
    }

    public String fileHttpRequest() {

        try {

            String name = context.getFilesDir().getPath();
            URL url = new URL(fileUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("GET");
            con.connect();

            // A non-OK status is only logged, and the method goes on to read the body.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("downloadFile", "Server returned HTTP " + con.getResponseCode()
                        + " " + con.getResponseMessage());
            }

            File file = new File(name);
            // Both branches leave file pointing at the internal files directory; the storage check
            // only changes what is logged.
            if (isSDCardPresent()) {
                file = new File(context.getFilesDir().getPath());
            } else {
                Log.d("downloadFile", "no there are sd");
            }

            if (!file.exists()) {
                boolean isFileCreate = file.mkdir();
                Log.e("downloadFile", "Directory Created.");
            }


            File outputFile = new File(file, "sheet.json");
            if (!outputFile.exists()) {
                boolean isFileCreate = outputFile.createNewFile();
                Log.e("downloadFile", "File Created");
            }

            // download the file
            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                InputStream is = con.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream,
                    // writing only the len1 bytes actually read.
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                    }
                } finally {
                    is.close();
                }
            } finally {
                con.disconnect();
                fos.close();
            }

            return "file downloaded";
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            return "error";
        }

    }

    public boolean isSDCardPresent() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            return true;

        }

        return false;

    }
}
