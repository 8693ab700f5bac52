package com.t4c.yourheart.utils;

/**
 * URL_SIGNUP is not final, so it can be repointed at run time.
 */
public class Consts {

    /**
     * The backend's sign-up address. Runs and tests point it at the backend stand-in.
     */
    public static String URL_SIGNUP = "http://app-backend.example/signup.php";
}
