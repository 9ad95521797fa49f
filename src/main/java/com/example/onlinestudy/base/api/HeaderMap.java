/*
 * A HashMap from String to String that adds no behavior of its own.
 */
package com.example.onlinestudy.base.api;

import java.util.HashMap;

public class HeaderMap extends HashMap<String, String> {
}
