package com.melreza.group.activity;

import com.google.gson.JsonObject;
import com.melreza.group.AppTestBase;
import com.melreza.group.util.ShareUtils;

/**
 * The device screens' tests: the state after LoginActivity stored a login (first seeded admin, unit 1).
 */
public abstract class DevicesTestBase extends AppTestBase {

    /** Logs in at the backend stand-in and stores the answer as LoginActivity does. */
    public static void login(String phone, String password) throws Exception {
        JsonObject answer = standIn("POST", "/api/v3000/login",
                "{\"phone_number\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        JsonObject user = answer.getAsJsonObject("user");
        ShareUtils.setRc_tock(user.get("rc_token").getAsString());
        ShareUtils.setLoginData(user.get("nickname").getAsString(), answer.get("token").getAsString(), phone,
                user.get("headpic").getAsString());
        ShareUtils.setLoginCreate("LOGIN");
        ShareUtils.setLogin("login_in");
    }
}
