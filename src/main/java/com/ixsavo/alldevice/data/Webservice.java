/*
 * Blocking HTTP helpers: Send_data posts form-encoded parameters, and GET fetches a URL. Each
 * returns the response body as one string with line breaks removed, or "" when the request fails.
 * Every call opens its own connection and disconnects it in finally, and on Android network calls
 * like these cannot run on the main thread.
 */
package com.ixsavo.alldevice.data;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Webservice {

    private static String TAG = Webservice.class.getSimpleName();

    /**
     * Builds the body as key=value pairs joined by '&', each side URL-encoded as UTF-8; {"a": "x
     * y"} becomes "a=x+y". Pair order follows HashMap iteration, which is unspecified. A null key
     * or value makes URLEncoder throw, and "" is returned.
     */
    public static String Send_data(HashMap<String, String> params, String url) {
        String resultToReturn = "";
        HttpURLConnection urlConnection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            // Both timeouts are 50000 ms, so a stalled server can hold the calling thread for up
            // to 50 seconds per phase.
            urlConnection.setConnectTimeout(50000);
            urlConnection.setReadTimeout(50000);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(body.toString().getBytes("UTF-8"));
            outputStream.close();
            // HttpURLConnection.getInputStream throws for status codes of 400 and above, so an
            // error response also yields "".
            resultToReturn = convertInputStreamToString(new BufferedInputStream(urlConnection.getInputStream()));
            System.out.println(TAG + " => Response  ----" + resultToReturn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return resultToReturn;
    }

    /**
     * readLine strips line terminators, so a body "a\nb" comes back as "ab". Bytes are decoded
     * with the platform default charset.
     */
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

    /**
     * Reads the body the same way as Send_data, without writing a request body. result keeps ""
     * unless convertInputStreamToString finished; Exceptions are logged, and other Throwables fall
     * to the second catch.
     */
    public static String GET(URL url) {
        InputStream inputStream = null;
        String result = "";
        HttpURLConnection urlConnection = null;
        try {

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(50000);
            urlConnection.setReadTimeout(50000);
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            result = convertInputStreamToString(inputStream);


        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        } catch (Throwable e) {
            // errors are ignored and whatever was read so far is returned
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return result;
    }


}
