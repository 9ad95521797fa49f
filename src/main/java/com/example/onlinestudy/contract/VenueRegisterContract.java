package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.VenueRegister;

import java.util.List;

public interface VenueRegisterContract {
    public interface RegisterView extends BaseView{

        /**
         * Registers arrive together with the page count.
         */
        void showRegisters(List<VenueRegister> registers,int pageCount);
    }

    public interface VenueRegisterPresenterContract extends Presenter<RegisterView>{
        /**
         * Takes the id whose registers should be loaded.
         */
        void loadRegisters(String id);
    }
}
