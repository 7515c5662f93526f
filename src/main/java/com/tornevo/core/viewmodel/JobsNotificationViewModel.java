/*
 * Serves paged job notifications by category as LiveData. The repository is injected through the
 * application's user component in the constructor.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.tornevo.core.Appx;
import com.tornevo.core.model.JobNotificationResponse;
import com.tornevo.core.repository.UserRepository;

import javax.inject.Inject;

public  class JobsNotificationViewModel extends AndroidViewModel {

  @Inject
  UserRepository repository;

  private LiveData<JobNotificationResponse> jobs;

  public JobsNotificationViewModel(Application application){
    super(application);

    ((Appx)application).getUserComponent().Inject(this);

  }

  public LiveData<JobNotificationResponse> getJobNotification(int category,int start){
    jobs = repository.getJobNotification(category,start);
    return jobs;
  }

  /**
   * Stores a fresh LiveData for the given page without returning it; observers of an earlier
   * result keep that earlier object.
   */
  public void NextData(int category,int start){
    jobs = repository.getJobNotification(category ,start);
  }
}
