/*
 * Builds and holds the object graph that hands a QuizRepository to the quiz screens. The builder
 * collects a QuizApiModule (created if none was given) and a required NetComponent. Then
 * initialize chains three providers: the Retrofit from NetComponent feeds QuizApiInterface
 * creation, which feeds QuizRepository creation. Both module-backed providers are wrapped in
 * DoubleCheck, which memoizes the first result. So one component instance creates each object
 * once, and every inject call hands out that same repository.
 */
package com.tornevo.core.dagger.Component;

import com.tornevo.core.dagger.Module.QuizApiModule;
import com.tornevo.core.dagger.Module.QuizApiModule_ProvidesQuizInterfaceFactory;
import com.tornevo.core.dagger.Module.QuizApiModule_ProvidesRepositoryFactory;
import com.tornevo.core.fragment.QuizCategory;
import com.tornevo.core.fragment.QuizCategory_MembersInjector;
import com.tornevo.core.fragment.QuizFragment;
import com.tornevo.core.fragment.QuizFragment_MembersInjector;
import com.tornevo.core.fragment.QuizListFragment;
import com.tornevo.core.fragment.QuizListFragment_MembersInjector;
import com.tornevo.core.network.QuizApiInterface;
import com.tornevo.core.repository.QuizRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerQuizComponent implements QuizComponent {
  /**
   * Not cached: each get asks the NetComponent again. Only the memoized interface provider reads
   * it, so NetComponent.retrofit() is reached at most once per component.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<QuizApiInterface> providesQuizInterfaceProvider;

  private Provider<QuizRepository> providesRepositoryProvider;

  private DaggerQuizComponent(QuizApiModule quizApiModuleParam, NetComponent netComponentParam) {

    initialize(quizApiModuleParam, netComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory captures the provider assigned on the line before it.
   * Moving a line up would hand that factory a null provider, which fails on the first get.
   */
  private void initialize(final QuizApiModule quizApiModuleParam,
      final NetComponent netComponentParam) {
    this.retrofitProvider = new com_tornevo_core_dagger_Component_NetComponent_retrofit(netComponentParam);
    this.providesQuizInterfaceProvider = DoubleCheck.provider(QuizApiModule_ProvidesQuizInterfaceFactory.create(quizApiModuleParam, retrofitProvider));
    this.providesRepositoryProvider = DoubleCheck.provider(QuizApiModule_ProvidesRepositoryFactory.create(quizApiModuleParam, providesQuizInterfaceProvider));
  }

  @Override
  public void inject(QuizCategory mainActivity) {
    injectQuizCategory(mainActivity);
  }

  @Override
  public void inject(QuizFragment fragment) {
    injectQuizFragment(fragment);
  }

  @Override
  public void inject(QuizListFragment fragment) {
    injectQuizListFragment(fragment);
  }

  /**
   * Takes the shared repository from the memoized provider. Whichever of the three inject methods
   * runs first triggers the Retrofit lookup, interface creation and repository creation.
   */
  private QuizCategory injectQuizCategory(QuizCategory instance) {
    QuizCategory_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
    return instance;
  }

  private QuizFragment injectQuizFragment(QuizFragment instance) {
    QuizFragment_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
    return instance;
  }

  private QuizListFragment injectQuizListFragment(QuizListFragment instance) {
    QuizListFragment_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
    return instance;
  }

  /**
   * Adapts NetComponent.retrofit() into a Provider so the module factories can depend on Retrofit
   * lazily.
   */
  private static class com_tornevo_core_dagger_Component_NetComponent_retrofit implements Provider<Retrofit> {
    private final NetComponent netComponent;

    com_tornevo_core_dagger_Component_NetComponent_retrofit(NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public Retrofit get() {
      // A null Retrofit from the parent component raises NullPointerException with this message
      // before it can reach retrofit.create.
      return Preconditions.checkNotNull(netComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private QuizApiModule quizApiModule;

    private NetComponent netComponent;

    private Builder() {
    }

    public Builder quizApiModule(QuizApiModule quizApiModule) {
      this.quizApiModule = Preconditions.checkNotNull(quizApiModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }

    /**
     * The module is optional and defaults to a fresh instance. netComponent is mandatory:
     * checkBuilderRequirement throws IllegalStateException if it was never set.
     */
    public QuizComponent build() {
      if (quizApiModule == null) {
        this.quizApiModule = new QuizApiModule();
      }
      Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
      return new DaggerQuizComponent(quizApiModule, netComponent);
    }
  }
}
