/*
 * Binds a venue list view to its presenter. loadVenues takes a keyword string, and the view gets
 * the venues with a page count, or showError.
 */
package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Venue;

import java.util.List;

public interface VenueListContract {
    public interface VenueView extends BaseView{
        void showVenues(List<Venue> venues,int pageCount);

        void showError();
    }
    public interface VenuePresenterContract extends Presenter<VenueView>{
        void loadVenues(String keyWords);
    }
}
