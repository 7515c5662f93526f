/*
 * Wraps QuizApiModule.providesRepository as a Factory. get first obtains a QuizApiInterface from
 * the supplied provider, then has the static helper build the repository through the module. A
 * null from the module raises NullPointerException with the message below. Nothing is stored here,
 * so each get makes a new repository.
 */
package com.tornevo.core.dagger.Module;

import com.tornevo.core.network.QuizApiInterface;
import com.tornevo.core.repository.QuizRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuizApiModule_ProvidesRepositoryFactory implements Factory<QuizRepository> {
  private final QuizApiModule module;

  private final Provider<QuizApiInterface> quizApiInterfaceProvider;

  public QuizApiModule_ProvidesRepositoryFactory(QuizApiModule module,
      Provider<QuizApiInterface> quizApiInterfaceProvider) {
    this.module = module;
    this.quizApiInterfaceProvider = quizApiInterfaceProvider;
  }

  @Override
  public QuizRepository get() {
    // The interface provider is read first. Given DaggerQuizComponent's memoized provider, every
    // repository this returns wraps the one shared interface.
    return providesRepository(module, quizApiInterfaceProvider.get());
  }

  public static QuizApiModule_ProvidesRepositoryFactory create(QuizApiModule module,
      Provider<QuizApiInterface> quizApiInterfaceProvider) {
    return new QuizApiModule_ProvidesRepositoryFactory(module, quizApiInterfaceProvider);
  }

  public static QuizRepository providesRepository(QuizApiModule instance,
      QuizApiInterface quizApiInterface) {
    return Preconditions.checkNotNull(instance.providesRepository(quizApiInterface), "Cannot return null from a non-@Nullable @Provides method");
  }
}
