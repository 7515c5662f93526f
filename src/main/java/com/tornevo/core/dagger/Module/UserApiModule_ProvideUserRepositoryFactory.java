/*
 * Wraps UserApiModule.provideUserRepository as a Factory. get fetches a UserApiInterface from its
 * provider and hands it to the static helper. The helper calls the module and throws
 * NullPointerException if the module returns null. The factory holds no result of its own.
 */
package com.tornevo.core.dagger.Module;

import com.tornevo.core.network.UserApiInterface;
import com.tornevo.core.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserApiModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final UserApiModule module;

  private final Provider<UserApiInterface> apiInterfaceProvider;

  public UserApiModule_ProvideUserRepositoryFactory(UserApiModule module,
      Provider<UserApiInterface> apiInterfaceProvider) {
    this.module = module;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public UserRepository get() {
    // Each call reaches the module again, which also replaces the module's stored repository. A
    // memoizing wrapper is what limits this to one call per component.
    return provideUserRepository(module, apiInterfaceProvider.get());
  }

  public static UserApiModule_ProvideUserRepositoryFactory create(UserApiModule module,
      Provider<UserApiInterface> apiInterfaceProvider) {
    return new UserApiModule_ProvideUserRepositoryFactory(module, apiInterfaceProvider);
  }

  public static UserRepository provideUserRepository(UserApiModule instance,
      UserApiInterface apiInterface) {
    return Preconditions.checkNotNull(instance.provideUserRepository(apiInterface), "Cannot return null from a non-@Nullable @Provides method");
  }
}
