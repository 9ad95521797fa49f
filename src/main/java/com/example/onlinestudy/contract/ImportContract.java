package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Venue;
import com.example.onlinestudy.model.VenueRegister;

import java.util.List;

public interface ImportContract {
    /**
     * The presenter is typed to this view, so these calls are what it can drive beyond BaseView.
     */
    public interface ImportView extends BaseView{

        void showVenue(Venue venue);

        void showRegisters(List<VenueRegister> registers);

        /**
         * The meeting and its registers could not be loaded.
         */
        void showError();

        void onImportSuccess();
    }

    public interface ImportPresenterContract extends Presenter<ImportView>{
        void importOrder(String orderListJson);

        /**
         * Takes the id as a String, in the same form loadFeeProjects uses in VenueRegisterContract.
         */
        void loadImportBefore(String Id);
    }
}
