/*
 * Fetches PDF-note categories, paged note lists and study-material categories through Retrofit,
 * and passes each result to a listener callback. The two category requests also cache the returned
 * list as JSON in shared preferences, and the two cache getters read the same keys back, so a
 * screen can show the last list before a new request finishes. The paged requests take a category
 * id and a start offset, and they call loading(true) and loading(false) around the network call.
 * Every failure goes to handleError with a code: the HTTP status, 500 when the call itself fails,
 * 1001 when there is no network, and 404 when the data list is empty.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import com.tornevo.core.communication.MaterialResponse;
import com.tornevo.core.listener.PDFNotesDynamicListListener;
import com.tornevo.core.listener.PDFNotesDynamicListener;
import com.tornevo.core.model.PDFNotesDynamicDataModel;
import com.tornevo.core.model.PDFNotesDynamicListResponseModel;
import com.tornevo.core.model.PDFNotesDynamicResponseModel;
import com.tornevo.core.model.StudyMaterialUniqueCategoryData;
import com.tornevo.core.model.StudyMaterialUniqueCategoryResponse;
import com.tornevo.core.utils.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PDFNotesDynamicViewModel extends CustomViewModel {

    public PDFNotesDynamicViewModel(Application application) {
        super(application);
    }

    /**
     * Reads back the JSON that getPDFNotesDynamic stores under "PDF_DYNAMIC_CATEGORY_LIST". The
     * anonymous TypeToken subclass keeps the generic element type, so Gson builds
     * PDFNotesDynamicDataModel objects and not maps. When the key is missing, the string is null
     * and Gson returns null, so the caller gets a new empty list.
     */
    public List<PDFNotesDynamicDataModel> getAllPDFNotesDynamicList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<PDFNotesDynamicDataModel>>() {
        }.getType();
        List<PDFNotesDynamicDataModel> pdfDynamicList = gson.fromJson(this.getSharedPreferences().getString("PDF_DYNAMIC_CATEGORY_LIST", null), type);
        return pdfDynamicList == null ? new ArrayList<>() : pdfDynamicList;
    }

    /**
     * Same pattern as getAllPDFNotesDynamicList, but for the list that
     * getStudyMaterialUniqueCategory caches under "STUDY_MATERIAL_UNIQUE_CATEGORY". It also
     * returns an empty list when nothing has been stored yet.
     */
    public List<StudyMaterialUniqueCategoryData> getStudyMaterialUniqueCategoryCache() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<StudyMaterialUniqueCategoryData>>() {
        }.getType();
        List<StudyMaterialUniqueCategoryData> materialUniqueCategoryDataList = gson.fromJson(this.getSharedPreferences().getString("STUDY_MATERIAL_UNIQUE_CATEGORY", null), type);
        return materialUniqueCategoryDataList == null ? new ArrayList<>() : materialUniqueCategoryDataList;
    }

    /**
     * listAlert gates every handleError call in this method, so with false any failure, offline
     * case or empty result is silent. A successful response still updates the listener and the
     * cache either way.
     */
    public void getPDFNotesDynamic(PDFNotesDynamicListener pdfNotesDynamicListener, boolean listAlert) {
        Timber.e("");

        if (AppUtil.isNetworkAvailable(this.getApplication())) {
            this.getApi().getPDFNotesDynamic().enqueue(new Callback<PDFNotesDynamicResponseModel>() {
                @Override
                public void onResponse(Call<PDFNotesDynamicResponseModel> call, Response<PDFNotesDynamicResponseModel> response) {
                    Timber.e("Code :%s", response.code());
                    // Any status outside 200–299 takes this branch and is reported with the raw
                    // status code.
                    if (!response.isSuccessful() || response.code() >= 300) {
                        if (listAlert) {
                            handleError(pdfNotesDynamicListener, response.code());
                        }
                    } else if (response.body() != null) {
                        Timber.e("Response :%s", response.body());

                        // The listener gets the data before the cache is written. An empty list is
                        // still delivered and still replaces the earlier cached list, and only
                        // after that is the 404 raised.
                        pdfNotesDynamicListener.setCategory(response.body().getData());
                        getEditor().putString("PDF_DYNAMIC_CATEGORY_LIST", new Gson().toJson(response.body().getData()));
                        getEditor().commit();

                        if (response.body().getData().size() == 0 && listAlert)
                            handleError(pdfNotesDynamicListener, 404);
                    }
                }

                // onFailure covers transport errors, such as no connection or a parse failure,
                // where there is no HTTP status, so it reports the fixed code 500.
                @Override
                public void onFailure(Call<PDFNotesDynamicResponseModel> call, Throwable t) {
                    if (listAlert) {
                        handleError(pdfNotesDynamicListener, 500);
                    }
                }
            });
        } else {
            if (listAlert) {
                handleError(pdfNotesDynamicListener, 1001);
            }
        }
    }

    /**
     * Unlike the category calls, this one has no listAlert flag, so every error reaches the
     * listener. loading(false) is called in both callbacks so the indicator is cleared however the
     * call ends. The offline branch never calls loading(true), so it needs no loading(false)
     * either.
     */
    public void getPDFNotesDynamicList(PDFNotesDynamicListListener pdfNotesDynamicListListener, String categoryId, int start) {
        Timber.e("");

        if (this.isOnline()) {
            pdfNotesDynamicListListener.loading(true);
            this.getApi().getPDFNotesDynamicList(start, categoryId).enqueue(new Callback<PDFNotesDynamicListResponseModel>() {
                @Override
                public void onResponse(Call<PDFNotesDynamicListResponseModel> call, Response<PDFNotesDynamicListResponseModel> response) {
                    Timber.e("Code :%s", response.code());
                    pdfNotesDynamicListListener.loading(false);
                    if (!response.isSuccessful() || response.code() >= 300) {
                        handleError(pdfNotesDynamicListListener, response.code());
                    } else if (response.body() != null) {
                        Timber.e("Response :%s", response.body());
                        // Only an empty first page (start 0) counts as 404. For example, start 20
                        // with no items is passed to setNotes without any error. In the start-0
                        // case, setNotes is still called with the empty list after handleError.
                        if (start == 0 && response.body().getData().size() == 0)
                            handleError(pdfNotesDynamicListListener, 404);
                        pdfNotesDynamicListListener.setNotes(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<PDFNotesDynamicListResponseModel> call, Throwable t) {
                    pdfNotesDynamicListListener.loading(false);
                    handleError(pdfNotesDynamicListListener, 500);
                }
            });
        } else {
            handleError(pdfNotesDynamicListListener, 1001);
        }
    }


    /**
     * Mirrors getPDFNotesDynamic for the unique-category endpoint. It delivers through
     * setStudyMaterialUniqueCategory and caches under the key that
     * getStudyMaterialUniqueCategoryCache reads.
     */
    public void getStudyMaterialUniqueCategory(PDFNotesDynamicListener pdfNotesDynamicListener, boolean listAlert) {
        Timber.e("");

        if (AppUtil.isNetworkAvailable(this.getApplication())) {
            this.getApi().getStudyMaterialUniqueCategory().enqueue(new Callback<StudyMaterialUniqueCategoryResponse>() {
                @Override
                public void onResponse(Call<StudyMaterialUniqueCategoryResponse> call, Response<StudyMaterialUniqueCategoryResponse> response) {
                    Timber.e("Code :%s", response.code());
                    if (!response.isSuccessful() || response.code() >= 300) {
                        if (listAlert) {
                            handleError(pdfNotesDynamicListener, response.code());
                        }
                    } else if (response.body() != null) {
                        Timber.e("Response :%s", response.body());

                        pdfNotesDynamicListener.setStudyMaterialUniqueCategory(response.body().getData());
                        getEditor().putString("STUDY_MATERIAL_UNIQUE_CATEGORY", new Gson().toJson(response.body().getData()));
                        getEditor().commit();

                        // As in getPDFNotesDynamic, an empty list has already been delivered and
                        // cached before the 404 is raised.
                        if (response.body().getData().size() == 0 && listAlert)
                            handleError(pdfNotesDynamicListener, 404);
                    }
                }

                @Override
                public void onFailure(Call<StudyMaterialUniqueCategoryResponse> call, Throwable t) {
                    if (listAlert) {
                        handleError(pdfNotesDynamicListener, 500);
                    }
                }
            });
        } else {
            if (listAlert) {
                handleError(pdfNotesDynamicListener, 1001);
            }
        }
    }

    /**
     * The query map is built before the online check, so it is built even when the request is not
     * sent. For example, start 20 and categoryId "7" send start="20", type="-1", category="7". The
     * results go to setUniqueCategories and not to setNotes.
     */
    public void getStudyMaterialUniqueCategoryByCategory(PDFNotesDynamicListListener pdfNotesDynamicListListener, String categoryId, int start) {
        Timber.e("");

        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("type", "-1");
        params.put("category", categoryId);

        if (this.isOnline()) {
            pdfNotesDynamicListListener.loading(true);
            this.getApi().getStudyMaterials(params).enqueue(new Callback<MaterialResponse>() {
                @Override
                public void onResponse(Call<MaterialResponse> call, Response<MaterialResponse> response) {
                    Timber.e("Code :%s", response.code());
                    pdfNotesDynamicListListener.loading(false);
                    if (!response.isSuccessful() || response.code() >= 300) {
                        handleError(pdfNotesDynamicListListener, response.code());
                    } else if (response.body() != null) {
                        Timber.e("Response :%s", response.body());
                        // The same first-page rule as the note list applies: 404 only when start
                        // is 0, and the empty data is still passed to setUniqueCategories
                        // afterwards.
                        if (start == 0 && response.body().getData().size() == 0)
                            handleError(pdfNotesDynamicListListener, 404);
                        pdfNotesDynamicListListener.setUniqueCategories(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<MaterialResponse> call, Throwable t) {
                    // loading(false) comes before handleError here, as in onResponse, so the
                    // listener has cleared its loading state before it gets the error.
                    pdfNotesDynamicListListener.loading(false);
                    handleError(pdfNotesDynamicListListener, 500);
                }
            });
        } else {
            handleError(pdfNotesDynamicListListener, 1001);
        }
    }
}
