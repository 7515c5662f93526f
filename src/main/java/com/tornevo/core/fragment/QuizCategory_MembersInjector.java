/*
 * Dagger members injector for QuizCategory: it holds a QuizRepository provider and, on
 * injectMembers, takes one instance from it and assigns it to the fragment's package-visible
 * repository field.
 */
package com.tornevo.core.fragment;

import com.tornevo.core.repository.QuizRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizCategory_MembersInjector implements MembersInjector<QuizCategory> {
  private final Provider<QuizRepository> repositoryProvider;

  public QuizCategory_MembersInjector(Provider<QuizRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<QuizCategory> create(Provider<QuizRepository> repositoryProvider) {
    return new QuizCategory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(QuizCategory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static, so a component can assign a repository it already has without building an injector.
   */
  public static void injectRepository(QuizCategory instance, QuizRepository repository) {
    instance.repository = repository;
  }
}
