package com.androidquery.callback;

/**
 * Stand-in for Android Query's status of one request; the app reads nothing from it.
 */
public class AjaxStatus {
}
