package com.ellarel.android.ui.models;

/**
 * One item of the addenquiry answer, filled by Gson from {"status": "...", "message": "..."}.
 */
public class RegistrationResponse {

    /**
     * Gson leaves a field null when its key is absent.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
