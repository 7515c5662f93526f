/*
 * Fills QuizFragment's package-visible repository field from a Provider. injectMembers asks the
 * provider for an instance on each call and assigns it, and onViewCreated depends on this
 * happening before viewModel.init receives the repository.
 */
package com.tornevo.core.fragment;

import com.tornevo.core.repository.QuizRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizFragment_MembersInjector implements MembersInjector<QuizFragment> {
  private final Provider<QuizRepository> repositoryProvider;

  public QuizFragment_MembersInjector(Provider<QuizRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<QuizFragment> create(
      Provider<QuizRepository> repositoryProvider) {
    return new QuizFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(QuizFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(QuizFragment instance, QuizRepository repository) {
    instance.repository = repository;
  }
}
