/*
 * Fills SplashActivity's injected mUserApiInterface field from a Provider; each injectMembers call
 * asks the provider for a fresh value.
 */
package com.tornevo.core.activity;

import com.tornevo.core.network.UserApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {

    private final Provider<UserApiInterface> mUserApiInterfaceProvider;

    public SplashActivity_MembersInjector(Provider<UserApiInterface> provider) {
        this.mUserApiInterfaceProvider = provider;
    }

    public static MembersInjector<SplashActivity> create(Provider<UserApiInterface> provider) {
        return new SplashActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectMUserApiInterface(instance, mUserApiInterfaceProvider.get());
    }

    /**
     * Assigns the package-private field directly, so this class must share SplashActivity's
     * package; callers can use it without an injector instance.
     */
    public static void injectMUserApiInterface(SplashActivity instance, UserApiInterface userApiInterface) {
        instance.mUserApiInterface = userApiInterface;
    }
}
