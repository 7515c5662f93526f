/*
 * Wraps UserApiModule.providesQuizInterface as a Factory yielding UserApiInterface. get takes a
 * Retrofit from the supplied provider and passes it through the static helper to the module. The
 * helper turns a null return into a NullPointerException. No instance is kept, so every get
 * creates a fresh interface unless a caller caches it.
 */
package com.tornevo.core.dagger.Module;

import com.tornevo.core.network.UserApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiModule_ProvidesQuizInterfaceFactory implements Factory<UserApiInterface> {
  private final UserApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserApiModule_ProvidesQuizInterfaceFactory(UserApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApiInterface get() {
    return providesQuizInterface(module, retrofitProvider.get());
  }

  public static UserApiModule_ProvidesQuizInterfaceFactory create(UserApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserApiModule_ProvidesQuizInterfaceFactory(module, retrofitProvider);
  }

  public static UserApiInterface providesQuizInterface(UserApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesQuizInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
