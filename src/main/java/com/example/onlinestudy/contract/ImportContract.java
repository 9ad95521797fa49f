package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Venue;
import com.example.onlinestudy.model.VenueRegister;

import java.util.List;

public interface ImportContract {
    /**
     * The presenter is typed to this view, so these three calls are what it can drive beyond
     * BaseView.
     */
    public interface ImportView extends BaseView{

        void showVenue(Venue venue);

        void showRegisters(List<VenueRegister> registers);

        /**
         * Separate from showRegisters, so the view can tell "no registers" from a loaded list.
         */
        void showEmpty();
    }

    public interface ImportPresenterContract extends Presenter<ImportView>{
        void importFile(String path);

        /**
         * Takes the id as a String, in the same form loadRegisters uses in VenueRegisterContract.
         */
        void loadRegisters(String Id);
    }
}
