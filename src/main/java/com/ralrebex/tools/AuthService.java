package com.ralrebex.tools;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Fetches and keeps the plant-recognition service's access token.
 */
public class AuthService {

    /**
     * Placeholders, like MyApplication's Bmob app id.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static void setToken(Context context, String token) {
        context.getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("auth", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * Asks for a client-credentials token and stores it; on failure the stored token stays.
     */
    public static void getAuths(Context context) {
        try {
            String params = "grant_type=client_credentials&client_id=" + API_KEY
                    + "&client_secret=" + SECRET_KEY;
            String result = HttpUtil.post("https://aip.baidubce.com/oauth/2.0/token", null, params);
            setToken(context, new JSONObject(result).getString("access_token"));
        } catch (Exception ex) {
            Log.e("AuthService", "no access token", ex);
        }
    }
}
