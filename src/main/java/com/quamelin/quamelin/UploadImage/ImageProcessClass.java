/*
 * Uploads one local image file to a URL as a multipart/form-data POST and returns the server's
 * reply as text. ImageHttpRequest opens and configures the connection, then hands its output
 * stream to addFileToPost, which writes the part header, the file bytes in chunks of at most 1 MiB
 * and the closing boundary. The response is read only after the whole body has been written,
 * because asking for the response code completes the request. The method returns the joined
 * response lines when the status is 200 and the body is non-empty, and the literal "error" in
 * every other case, including any caught exception.
 */
package com.quamelin.quamelin.UploadImage;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageProcessClass {
    /**
     * Held as a field so the finally block can disconnect it; it is still null if building the URL
     * throws first.
     */
    HttpURLConnection httpURLConnection ;

    DataOutputStream outputStream ;

    String TAG ="uploadImage";

    /**
     * Must match the boundary in the Content-Type header and the delimiter lines written in
     * addFileToPost, or the server cannot split the body into parts.
     */
    String boundary = "********" ;

    private byte[] dataOfImage ;

    URL url ;

    /**
     * Local path of the file to send; it is also written as the part's filename.
     */
    String imagePath;

    public ImageProcessClass(String imagePath) {
        this.imagePath = imagePath;
    }


    public String ImageHttpRequest( String requestURL){
        StringBuilder sb = new StringBuilder();

        try {

            //------------------ CLIENT REQUEST
            url = new URL(requestURL) ;

            // Open a HTTP connection to the URL
            httpURLConnection = (HttpURLConnection) url.openConnection();

            httpURLConnection.setRequestMethod("POST");

            // Allow Inputs
            httpURLConnection.setDoInput(true);

            // Allow Outputs
            httpURLConnection.setDoOutput(true);

            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");

            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
            // The connection must be set up before the output stream is taken, since properties
            // cannot be changed once it is connected.
            httpURLConnection.connect();

            outputStream = new DataOutputStream( httpURLConnection.getOutputStream() );

            // Writes the complete multipart body under the field name inputImage; an IOException
            // is caught inside, so the code still goes on to read a response.
            addFileToPost(outputStream,"inputImage",imagePath);




            // Responses from the server (code and message)
            int serverResponseCode = httpURLConnection.getResponseCode();
            Log.d(TAG,"code: "+serverResponseCode);
            String serverResponseMessage = httpURLConnection.getResponseMessage();

            Log.d(TAG,serverResponseMessage);

            String result = "";

            // Any status other than 200 skips reading the body and falls through to return
            // "error".
            if(serverResponseCode == 200){
                InputStream in = httpURLConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(isw);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks in the reply are lost.
                    result += line;
                }
                bufferedReader.close();
                // An empty 200 body counts as failure and also ends in "error".
                if ( !result.isEmpty()) {
                    Log.d(TAG, result);
                    return result;
                }
                else
                    Log.d(TAG, "response empty");
            }



        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs before either return, so the connection is released on success, failure and
            // exception alike.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        String response = sb.toString();
        Log.d(TAG, response);

        // The single failure value; UploadImageHelper tells success from failure by checking for
        // this prefix.
        return "error";
    }



    /**
     * Writes one part in order: opening delimiter, Content-Disposition header with field name and
     * path as filename, a blank line, the raw file bytes, then a CRLF and the closing delimiter
     * with a trailing "--".
     */
    private void addFileToPost(DataOutputStream request , String name, String Path){
        File sourceFile = new File(Path);
        FileInputStream fileInputStream = null;
        try {
            request.writeBytes("--" + boundary + "\r\n");
            request.writeBytes("Content-Disposition: form-data; name=\""
                    + name + "\";filename=\"" + Path + "\"" + "\r\n");
            request.writeBytes("\r\n");


            fileInputStream = new FileInputStream(sourceFile);
            BufferedInputStream inStream = new BufferedInputStream(fileInputStream);
            int dataSize = inStream.available();
            Log.d(TAG,"available: "+dataSize+" , "+ (1024 * 1024));

            int bytesRead;
            // Caps each chunk at 1024 * 1024 = 1048576 bytes; with 3000000 bytes reported
            // available, the first chunk asks for min(3000000, 1048576) = 1048576.
            int bufSize = Math.min(dataSize, (1024 * 1024));
            byte[] bytes = new byte[bufSize];

            bytesRead = inStream.read(bytes, 0, bufSize);
            // When available reaches 0 the requested length becomes 0, read returns 0 and the loop
            // ends; read also ends it by returning -1 at end of file.
            while (bytesRead > 0) {
                request.write(bytes, 0, bufSize);
                Log.d(TAG,"Percent : "+(bytesRead / bufSize) * 100);
                int available = inStream.available();
                bufSize = Math.min(available, (1024 * 1024));

                bytesRead = inStream.read(bytes, 0, bufSize);
                Log.d(TAG,"byte size: "+bytes.length);
            }
            request.writeBytes("\r\n");

            request.writeBytes("--" + boundary + "--" + "\r\n");
            inStream.close();
            fileInputStream.close();
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            // Closes the file stream again when an exception skipped the close inside the try; the
            // error from this second close is ignored.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

}
