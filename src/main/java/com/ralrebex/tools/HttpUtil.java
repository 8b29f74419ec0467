package com.ralrebex.tools;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Form POSTs to the plant-recognition service.
 */
public class HttpUtil {

    private static final String HOST = "https://aip.baidubce.com";

    /**
     * Sends params as a form to url, with the access token in the query unless it is null, and
     * returns the body of the answer. The system property aip.host, when set, stands for the
     * service's host.
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        String url = requestUrl.replace(HOST, System.getProperty("aip.host", HOST));
        if (accessToken != null) {
            url += "?access_token=" + accessToken;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
