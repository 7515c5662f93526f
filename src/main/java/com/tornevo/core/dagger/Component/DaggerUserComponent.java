/*
 * Wires two activities and two view models to the user API. The builder takes an optional
 * UserApiModule and a required NetComponent. Then initialize chains Retrofit from NetComponent
 * into a memoized UserApiInterface, which in turn feeds a memoized UserRepository. The activities
 * receive the interface directly and the view models receive the repository. Because both are
 * cached by DoubleCheck, that repository wraps the very interface instance the activities get.
 */
package com.tornevo.core.dagger.Component;

import com.tornevo.core.activity.DynamicLinksActivity;
import com.tornevo.core.activity.DynamicLinksActivity_MembersInjector;
import com.tornevo.core.activity.SplashActivity;
import com.tornevo.core.activity.SplashActivity_MembersInjector;
import com.tornevo.core.dagger.Module.UserApiModule;
import com.tornevo.core.dagger.Module.UserApiModule_ProvideUserRepositoryFactory;
import com.tornevo.core.dagger.Module.UserApiModule_ProvidesQuizInterfaceFactory;
import com.tornevo.core.network.UserApiInterface;
import com.tornevo.core.repository.UserRepository;
import com.tornevo.core.viewmodel.ExamNotesViewModel;
import com.tornevo.core.viewmodel.ExamNotesViewModel_MembersInjector;
import com.tornevo.core.viewmodel.JobsNotificationViewModel;
import com.tornevo.core.viewmodel.JobsNotificationViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerUserComponent implements UserComponent {
  /**
   * Does a fresh lookup on each get, but only the memoized interface provider reads it. So
   * NetComponent.retrofit() is called at most once per component.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Holds the memoized UserApiInterface. It is injected straight into SplashActivity and
   * DynamicLinksActivity and also feeds the repository factory.
   */
  private Provider<UserApiInterface> providesQuizInterfaceProvider;

  /**
   * Memoized, so UserApiModule.provideUserRepository runs once per component. The module's
   * repository field then holds the same instance that both view models receive.
   */
  private Provider<UserRepository> provideUserRepositoryProvider;

  private DaggerUserComponent(UserApiModule userApiModuleParam, NetComponent netComponentParam) {

    initialize(userApiModuleParam, netComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow the dependency chain. A factory created before its input provider is
   * assigned would capture null.
   */
  private void initialize(final UserApiModule userApiModuleParam,
      final NetComponent netComponentParam) {
    this.retrofitProvider = new com_tornevo_core_dagger_Component_NetComponent_retrofit(netComponentParam);
    this.providesQuizInterfaceProvider = DoubleCheck.provider(UserApiModule_ProvidesQuizInterfaceFactory.create(userApiModuleParam, retrofitProvider));
    this.provideUserRepositoryProvider = DoubleCheck.provider(UserApiModule_ProvideUserRepositoryFactory.create(userApiModuleParam, providesQuizInterfaceProvider));
  }

  /**
   * Each Inject overload only delegates to a private helper, whose returned instance is discarded.
   */
  @Override
  public void Inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void Inject(ExamNotesViewModel viewModel) {
    injectExamNotesViewModel(viewModel);
  }

  @Override
  public void Inject(JobsNotificationViewModel viewModel) {
    injectJobsNotificationViewModel(viewModel);
  }

  @Override
  public void Inject(DynamicLinksActivity dynamicLinksActivity) {
    injectDynamicLinksActivity(dynamicLinksActivity);
  }

  /**
   * Receives the cached API interface rather than the repository. The first injection of any kind
   * triggers the Retrofit lookup and interface creation.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectMUserApiInterface(instance, providesQuizInterfaceProvider.get());
    return instance;
  }

  private ExamNotesViewModel injectExamNotesViewModel(ExamNotesViewModel instance) {
    // The repository is built on first request from the same cached interface the activities use.
    ExamNotesViewModel_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    return instance;
  }

  private JobsNotificationViewModel injectJobsNotificationViewModel(
      JobsNotificationViewModel instance) {
    JobsNotificationViewModel_MembersInjector.injectRepository(instance, provideUserRepositoryProvider.get());
    return instance;
  }

  private DynamicLinksActivity injectDynamicLinksActivity(DynamicLinksActivity instance) {
    DynamicLinksActivity_MembersInjector.injectMUserApiInterface(instance, providesQuizInterfaceProvider.get());
    return instance;
  }

  /**
   * Bridges NetComponent.retrofit() into a Provider. A null result fails with NullPointerException
   * when get is called.
   */
  private static class com_tornevo_core_dagger_Component_NetComponent_retrofit implements Provider<Retrofit> {
    private final NetComponent netComponent;

    com_tornevo_core_dagger_Component_NetComponent_retrofit(NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(netComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private UserApiModule userApiModule;

    private NetComponent netComponent;

    private Builder() {
    }

    public Builder userApiModule(UserApiModule userApiModule) {
      this.userApiModule = Preconditions.checkNotNull(userApiModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }

    /**
     * A missing userApiModule is replaced with a new one, while a missing netComponent makes
     * checkBuilderRequirement throw IllegalStateException. Passing null to either setter throws
     * NullPointerException at once.
     */
    public UserComponent build() {
      if (userApiModule == null) {
        this.userApiModule = new UserApiModule();
      }
      Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
      return new DaggerUserComponent(userApiModule, netComponent);
    }
  }
}
