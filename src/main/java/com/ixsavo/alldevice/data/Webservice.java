package com.ixsavo.alldevice.data;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class Webservice {

    private static String TAG = Webservice.class.getSimpleName();

    public static String Send_data(HashMap<String, String> params, String url) {
        String resultToReturn = "";
        try {
            System.out.println(TAG + " => Response  ----");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultToReturn;
    }

    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    public static String GET(URL url) {
        InputStream inputStream = null;
        String result = "";
        try {

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(50000);
            urlConnection.setReadTimeout(50000);
            urlConnection.setChunkedStreamingMode(0);
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            result = convertInputStreamToString(inputStream);
            urlConnection.disconnect();


        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
        } catch (Throwable e) {
            // errors are ignored and whatever was read so far is returned
        }
        return result;
    }


}
