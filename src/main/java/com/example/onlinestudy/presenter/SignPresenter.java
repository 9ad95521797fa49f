/*
 * Empty presenter: it adds nothing to BasePresenter and declares no methods of its own.
 */
package com.example.onlinestudy.presenter;

import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.contract.SignContract;

public class SignPresenter extends BasePresenter<SignContract.SignView> implements SignContract.SignPresenterContract {

}
