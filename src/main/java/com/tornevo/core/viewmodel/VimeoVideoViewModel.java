/*
 * Resolves a Vimeo file link into its playable video data for four kinds of class models, each
 * with its own listener type. Every overload follows the same path: check the network, build a
 * Retrofit client from the model's file link, request the video links asynchronously, then either
 * hand the result to the listener or route an error code through handleError. Record-style models
 * receive only the progressive file list, while live and free-class models receive the whole
 * request object. The codes used are the HTTP status for non-2xx replies, 404 when the progressive
 * list is empty, 500 for transport failures and 1001 when offline.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import com.tornevo.core.listener.VimeoFreeLiveListener;
import com.tornevo.core.listener.VimeoFreeRecordListener;
import com.tornevo.core.listener.VimeoListener;
import com.tornevo.core.listener.VimeoLiveListener;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllRecordYoutubeClassModel;
import com.tornevo.core.model.FreeClassModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.VimeoVideoRequestResponse;
import com.tornevo.core.retrofit.VimeoRetrofitClient;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VimeoVideoViewModel extends CustomViewModel {
    public VimeoVideoViewModel(Application application) {
        super(application);
    }

    /**
     * The model is passed back alongside the progressive list, pairing each result with the record
     * that asked for it.
     */
    public void fetchVideoLinks(VimeoListener listener, AllRecordModel recordModel) {
        Timber.e("fetchVideoLinks");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // getVideoLinks takes no arguments, so the file link given to getClient is what aims
            // the request at one video.
            VimeoRetrofitClient.getClient(recordModel.getFileLink())
                    .getApi()
                    .getVideoLinks()
                    .enqueue(new Callback<VimeoVideoRequestResponse>() {
                        @Override
                        public void onResponse(Call<VimeoVideoRequestResponse> call, Response<VimeoVideoRequestResponse> response) {
                            Timber.e("fetchVideoLinks Code : " + response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                // A reply can be 2xx yet carry no progressive files; that case is
                                // reported as 404 rather than delivered as an empty list.
                                if (!AppUtil.isNullOrEmpty(response.body()
                                        .getRequest().getFiles().getProgressive())) {
                                    Timber.e("fetchVideoLinks Response :%s", response.body());
                                    listener.setVideoLinks(recordModel, response.body()
                                            .getRequest().getFiles().getProgressive());
                                } else {
                                    handleError(listener, 404);
                                }
                            } else {
                                // Non-2xx statuses are passed on unchanged, for example a 403
                                // reply reaches handleError as 403.
                                handleError(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<VimeoVideoRequestResponse> call, Throwable t) {
                            Timber.e(t.getMessage());
                            // Any transport failure, whatever the Throwable, is collapsed into
                            // code 500; its message is only logged.
                            handleError(listener, 500);
                        }
                    });
        } else {
            // Offline is decided before any client is built, so no request is made and the
            // listener gets code 1001.
            handleError(listener, 1001);
        }
    }

    /**
     * The progressive list must be non-empty to succeed, but the listener receives the full
     * request object rather than just that list.
     */
    public void fetchVideoLinks(VimeoLiveListener listener, LiveVideoModel liveVideoModel) {
        Timber.e("fetchVideoLinks");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            VimeoRetrofitClient.getClient(liveVideoModel.getFileLink())
                    .getApi()
                    .getVideoLinks()
                    .enqueue(new Callback<VimeoVideoRequestResponse>() {
                        @Override
                        public void onResponse(Call<VimeoVideoRequestResponse> call, Response<VimeoVideoRequestResponse> response) {
                            Timber.e("fetchVideoLinks Code : " + response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (!AppUtil.isNullOrEmpty(response.body()
                                        .getRequest().getFiles().getProgressive())) {
                                    Timber.e("fetchVideoLinks Response :%s", response.body());
                                    listener.setVideoLinks(liveVideoModel, response.body().getRequest());
                                } else {
                                    // An empty progressive list fails this lookup with 404, even
                                    // though on success the listener would get the whole request
                                    // object rather than the list.
                                    handleError(listener, 404);
                                }
                            } else {
                                handleError(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<VimeoVideoRequestResponse> call, Throwable t) {
                            Timber.e(t.getMessage());
                            handleError(listener, 500);
                        }
                    });
        } else {
            // Same offline handling as the record overload: code 1001 without a network call.
            handleError(listener, 1001);
        }
    }

    /**
     * Reads the link through getFile_link and, like the live overload, delivers the whole request
     * object.
     */
    public void fetchVideoLinks(VimeoFreeLiveListener listener, FreeClassModel freeClassModel) {
        Timber.e("fetchVideoLinks");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            VimeoRetrofitClient.getClient(freeClassModel.getFile_link())
                    .getApi()
                    .getVideoLinks()
                    .enqueue(new Callback<VimeoVideoRequestResponse>() {
                        @Override
                        public void onResponse(Call<VimeoVideoRequestResponse> call, Response<VimeoVideoRequestResponse> response) {
                            Timber.e("fetchVideoLinks Code : " + response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (!AppUtil.isNullOrEmpty(response.body()
                                        .getRequest().getFiles().getProgressive())) {
                                    Timber.e("fetchVideoLinks Response :%s", response.body());
                                    // getRequest is handed over whole, so the listener sees more
                                    // than the progressive list checked just above.
                                    listener.setVideoLinks(freeClassModel, response.body().getRequest());
                                } else {
                                    handleError(listener, 404);
                                }
                            } else {
                                handleError(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<VimeoVideoRequestResponse> call, Throwable t) {
                            Timber.e(t.getMessage());
                            handleError(listener, 500);
                        }
                    });
        } else {
            // When offline, code 1001 is reported before a client for getFile_link's value is
            // built.
            handleError(listener, 1001);
        }
    }

    /**
     * Same checks as the record overload, delivering only the progressive list together with the
     * model.
     */
    public void fetchVideoLinks(VimeoFreeRecordListener vimeoFreeRecordListener, AllRecordYoutubeClassModel model) {
        Timber.e("fetchVideoLinks");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            VimeoRetrofitClient.getClient(model.getFile_link())
                    .getApi()
                    .getVideoLinks()
                    .enqueue(new Callback<VimeoVideoRequestResponse>() {
                        @Override
                        public void onResponse(Call<VimeoVideoRequestResponse> call, Response<VimeoVideoRequestResponse> response) {
                            Timber.e("fetchVideoLinks Code : " + response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (!AppUtil.isNullOrEmpty(response.body()
                                        .getRequest().getFiles().getProgressive())) {
                                    Timber.e("fetchVideoLinks Response :%s", response.body());
                                    // Same delivery shape as the first overload: model plus
                                    // progressive list.
                                    vimeoFreeRecordListener.setVideoLinks(model, response.body()
                                            .getRequest().getFiles().getProgressive());
                                } else {
                                    handleError(vimeoFreeRecordListener, 404);
                                }
                            } else {
                                handleError(vimeoFreeRecordListener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<VimeoVideoRequestResponse> call, Throwable t) {
                            Timber.e(t.getMessage());
                            handleError(vimeoFreeRecordListener, 500);
                        }
                    });
        } else {
            handleError(vimeoFreeRecordListener, 1001);
        }
    }
}
