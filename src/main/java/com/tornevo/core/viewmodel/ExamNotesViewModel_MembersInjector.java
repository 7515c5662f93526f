/*
 * Fills the repository field of an ExamNotesViewModel from a Provider. injectMembers asks the
 * provider for a value on each call and hands it to the static helper, which assigns the field
 * directly. This works because the field is package-private and this class is in the same package.
 */
package com.tornevo.core.viewmodel;

import com.tornevo.core.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamNotesViewModel_MembersInjector implements MembersInjector<ExamNotesViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ExamNotesViewModel_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ExamNotesViewModel> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ExamNotesViewModel_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(ExamNotesViewModel instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(ExamNotesViewModel instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
