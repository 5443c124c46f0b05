/*
 * A field-only holder for the user's profile, token, credits and group JSON, written out and read
 * back as a whole by UserAccount through Gson.
 */
package com.velnezo.maludangqun.auth;

import org.json.JSONObject;

public class Account {
    private static Account instance;

    public static Account getInstance() {
        // Creates the shared instance lazily on the first call and returns that same object on
        // later calls.
        return instance != null ? instance : (instance = new Account());
    }

    public String id;
    public String token;
    public String name;
    public String contact;
    public String avatar;
    public String position;
    public String role;
    public int credits;
    public JSONObject group;
}
