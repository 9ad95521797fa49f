/*
 * Links a register list view to a presenter that loads one meeting's fee projects by id. Results
 * come back as registers with a page count, and failures come back through showError.
 */
package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.VenueRegister;

import java.util.List;

public interface VenueRegisterContract {
    public interface RegisterView extends BaseView{

        void showRegisters(List<VenueRegister> registers,int pageCount);

        void showError();
    }

    public interface VenueRegisterPresenterContract extends Presenter<RegisterView>{
        /**
         * Takes the meeting id whose fee projects (registers) should be loaded.
         */
        void loadFeeProjects(String id);
    }
}
