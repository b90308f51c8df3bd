package com.melmevia.rcpl.ResponseData;

/**
 * Reply of the login service: Success "1" with the user in Response, otherwise a Message.
 */
public class Loginresponce {
    /**
     * Gson fills these by field name, so the reply keys must match this casing exactly.
     */
    private String Success;
    private String Message;
    private UserData Response;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public UserData getResponse() {
        return Response;
    }
}
