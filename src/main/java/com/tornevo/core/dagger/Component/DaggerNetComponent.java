/*
 * Builds the net graph once. The builder needs a NetModule, and initialize wraps each factory in
 * DoubleCheck so its method runs at most once. The Retrofit factory draws its client from the
 * cached client provider, so both accessors return one shared instance per component.
 */
package com.tornevo.core.dagger.Component;

import com.tornevo.core.dagger.Module.AppModule;
import com.tornevo.core.dagger.Module.NetModule;
import com.tornevo.core.dagger.Module.NetModule_ProvideOkHttpClientFactory;
import com.tornevo.core.dagger.Module.NetModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The net graph, as Dagger generates it from NetComponent: one OkHttpClient and one Retrofit.
 */
public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerNetComponent(NetModule netModuleParam) {

    initialize(netModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The client provider must exist before the Retrofit provider that is handed it; reversing these
   * two lines would pass null.
   */
  private void initialize(final NetModule netModuleParam) {
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(netModuleParam));
    this.provideRetrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(netModuleParam, provideOkHttpClientProvider));
  }

  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  public static final class Builder {
    private NetModule netModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Only rejects null; the module is dropped, so calling this changes nothing in the graph.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public NetComponent build() {
      // Fails before anything is built when netModule was never called.
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      return new DaggerNetComponent(netModule);
    }
  }
}
