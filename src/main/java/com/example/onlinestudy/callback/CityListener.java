/*
 * Callback that receives the city the user picked.
 */
package com.example.onlinestudy.callback;

import com.example.onlinestudy.model.City;

public interface CityListener {
    void onCitySelected(City city);
}
