package com.example.onlinestudy.base.api;

/**
 * The app's server calls (downloads among them) under the name the download service uses; every
 * call is OnlineStudyApi's.
 */
public class ApiClient extends OnlineStudyApi {
}
