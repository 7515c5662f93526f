/*
 * Fills the repository field of a JobsNotificationViewModel from a Provider. injectMembers asks
 * the provider for a value on each call and passes it to the static helper, which assigns the
 * field directly. This works because the field is package-private and this class is in the same
 * package.
 */
package com.tornevo.core.viewmodel;

import com.tornevo.core.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobsNotificationViewModel_MembersInjector implements MembersInjector<JobsNotificationViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public JobsNotificationViewModel_MembersInjector(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<JobsNotificationViewModel> create(
      Provider<UserRepository> repositoryProvider) {
    return new JobsNotificationViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(JobsNotificationViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(JobsNotificationViewModel instance,
      UserRepository repository) {
    instance.repository = repository;
  }
}
