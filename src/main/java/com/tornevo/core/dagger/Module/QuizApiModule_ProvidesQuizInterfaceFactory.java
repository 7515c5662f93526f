/*
 * Wraps QuizApiModule.providesQuizInterface as a Factory so a component can call it on demand. get
 * pulls a Retrofit from the supplied provider and passes it to the static helper. The helper calls
 * the module method and rejects a null result with NullPointerException. The factory keeps no
 * result, so each get builds a new interface unless a caller memoizes it.
 */
package com.tornevo.core.dagger.Module;

import com.tornevo.core.network.QuizApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QuizApiModule_ProvidesQuizInterfaceFactory implements Factory<QuizApiInterface> {
  private final QuizApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public QuizApiModule_ProvidesQuizInterfaceFactory(QuizApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QuizApiInterface get() {
    return providesQuizInterface(module, retrofitProvider.get());
  }

  public static QuizApiModule_ProvidesQuizInterfaceFactory create(QuizApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new QuizApiModule_ProvidesQuizInterfaceFactory(module, retrofitProvider);
  }

  public static QuizApiInterface providesQuizInterface(QuizApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesQuizInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
