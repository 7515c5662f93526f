/*
 * Serves exam notes and the list of distinct exams as LiveData from an injected user repository.
 * The application's user component sets the repository inside the constructor, so it is ready
 * before any getter runs.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.tornevo.core.Appx;
import com.tornevo.core.model.DistinctExamsResponse;
import com.tornevo.core.model.ExamNotesResponse;
import com.tornevo.core.repository.UserRepository;

import javax.inject.Inject;

public  class ExamNotesViewModel extends AndroidViewModel {

  @Inject
  UserRepository userRepository;

  private LiveData<ExamNotesResponse> notesLive;

  private LiveData<DistinctExamsResponse> exams;

  public ExamNotesViewModel(Application application){
    super(application);
    ((Appx)application).getUserComponent().Inject(this);
  }

  public LiveData<ExamNotesResponse> getNotes(int start,String category){
    notesLive = userRepository.getNotes(start, category);
    return notesLive;
  }


  public LiveData<DistinctExamsResponse> getExams(){
    exams = userRepository.getDistinctExams();
    return exams;
  }

  /**
   * Loads notes from offset count with an empty category and only stores the result in notesLive;
   * nothing is returned.
   */
  public void Next(int count){
    notesLive = userRepository.getNotes(count, "");
  }

}
