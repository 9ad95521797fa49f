package com.example.onlinestudy.base.api;

/**
 * The app's server calls under the name some screens use for them; every call is OnlineStudyApi's.
 */
public class ApiService extends OnlineStudyApi {
}
