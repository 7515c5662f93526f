/*
 * Fills QuizListFragment's repository field through Dagger. create wraps a QuizRepository
 * provider, and each injectMembers call takes one repository from it and assigns it directly to
 * the fragment's package-visible field.
 */
package com.tornevo.core.fragment;

import com.tornevo.core.repository.QuizRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizListFragment_MembersInjector implements MembersInjector<QuizListFragment> {
  private final Provider<QuizRepository> repositoryProvider;

  public QuizListFragment_MembersInjector(Provider<QuizRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<QuizListFragment> create(
      Provider<QuizRepository> repositoryProvider) {
    return new QuizListFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(QuizListFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static, so a component can assign a repository it already holds without going through a
   * provider.
   */
  public static void injectRepository(QuizListFragment instance, QuizRepository repository) {
    instance.repository = repository;
  }
}
