/*
 * Manages the section choice for the selected test: it downloads the sections on offer and keeps
 * the user's picked sections as a JSON list in shared preferences. The selected test title and the
 * picked list are read from preferences and parsed with Gson on each call, so each method works
 * from the stored state. swapTestSectionServerModelList toggles one section in the stored list and
 * then re-checks whether enough sections are picked. isSectionSelected reads the same key, and
 * resetSelectedTestSection clears it.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.TestSectionListener;
import com.tornevo.core.model.TestSectionResponseModel;
import com.tornevo.core.model.TestSectionServerModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.utils.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TestSectionViewModel extends CustomViewModel {
    public TestSectionViewModel(@NonNull Application application) {
        super(application);
    }

    public TestTitleModel getSelectedTestTitle() {
        Type type = new TypeToken<TestTitleModel>(){}.getType();
        Gson gson = new Gson();
        // If nothing is stored under the key, Gson returns null for the null string, and an empty
        // TestTitleModel is returned so that this method never returns null.
        TestTitleModel testTitleModel = gson.fromJson(getSharedPreferences().getString("SELECTED_TEST_TITLE", null), type);
        if(testTitleModel == null)
            return new TestTitleModel();
        else
            return testTitleModel;
    }

    public void fetchTestSectionList(TestSectionListener listener) {
        Timber.e("fetchTestSectionList");
        if(AppUtil.isNetworkAvailable(getApplication())) {
            // Integer.parseInt throws NumberFormatException when the stored id is not a decimal
            // integer.
            getApi().getTestSection(Integer.parseInt(getSelectedTestTitle().getId()))
                    .enqueue(new Callback<TestSectionResponseModel>() {
                        @Override
                        public void onResponse(Call<TestSectionResponseModel> call, Response<TestSectionResponseModel> response) {
                            Timber.e("fetchTestSectionList Code :%s", response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (response.body() != null) {
                                    Timber.e("fetchTestSectionList Response :%s", response.body());
                                    // The server list is reversed in place before display, so the
                                    // last item sent appears first.
                                    Collections.reverse(response.body().getData());
                                    listener.setView(response.body().getData());
                                    // An empty list is still passed to setView before the 404 is
                                    // raised, so the view is updated in both cases.
                                    if(response.body().getData().size() == 0) handleError(listener, 404);
                                }
                            } else {
                                handleError(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<TestSectionResponseModel> call, Throwable t) {
                            handleError(listener, 500);
                        }
                    });
        } else {
            handleError(listener, 1001);
        }
    }
    
    public void resetSelectedTestSection() {
        // Passing null to SharedPreferences.Editor.putString removes the key, so later reads
        // through getTestSectionServerModelList get an empty list.
        getEditor().putString("SELECTED_TEST_SECTION_LIST", null);
        getEditor().commit();
    }

    public ArrayList<TestSectionServerModel> getTestSectionServerModelList() {
        Type type = new TypeToken<ArrayList<TestSectionServerModel>>(){}.getType();
        Gson gson = new Gson();
        ArrayList<TestSectionServerModel> testSectionList = gson.fromJson(getSharedPreferences().getString("SELECTED_TEST_SECTION_LIST", null), type);
        if (testSectionList == null) {
            // A missing key yields an empty list, never null.
            return new ArrayList();
        } else {
            return testSectionList;
        }
    }

    public void swapTestSectionServerModelList(TestSectionListener listener, TestSectionServerModel testSectionServerModel) {
        ArrayList<TestSectionServerModel> testSectionServerModelList = getTestSectionServerModelList();

        // optionColor ends as the index of the last stored section with the same sectionId, or -1
        // when none matches.
        int optionColor = -1;
        for (int i = 0; i < testSectionServerModelList.size(); i++) {
            if(testSectionServerModel.getSectionId().equals(testSectionServerModelList.get(i).getSectionId()))
                optionColor = i;
        }

        // This is a toggle. With stored [A, B], passing B removes index 1 and leaves [A]; passing
        // C appends it and gives [A, B, C].
        if(optionColor == -1)
            testSectionServerModelList.add(testSectionServerModel);
        else
            testSectionServerModelList.remove(optionColor);

        getEditor().putString("SELECTED_TEST_SECTION_LIST", new Gson().toJson(testSectionServerModelList));
        getEditor().commit();

        // The next button is enabled once the count reaches the test's minimum. With a minimum of
        // "2", a list of 2 or more enables it and a list of 1 disables it.
        listener.activateNextButton(testSectionServerModelList.size() >= Integer.parseInt(getSelectedTestTitle().getMinimumSection()));
    }

    public boolean isSectionSelected(TestSectionServerModel testSectionServerModel) {
        ArrayList<TestSectionServerModel> testSectionServerModelList = getTestSectionServerModelList();
        Timber.e("Size : " + testSectionServerModelList.size());
        boolean isSelected = false;

        TestSectionServerModel testSectionServerModel1 = null;
        // Matching is by sectionId rather than object identity, because each stored entry is a
        // fresh object parsed from JSON.
        for(TestSectionServerModel testSectionServerModel2 : testSectionServerModelList) {
            if(testSectionServerModel.getSectionId().equals(testSectionServerModel2.getSectionId()))
                testSectionServerModel1 = testSectionServerModel2;
        }

        if(testSectionServerModel1 != null) isSelected = true;
        return isSelected;
    }
}
