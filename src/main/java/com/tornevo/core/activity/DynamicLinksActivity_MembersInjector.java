/*
 * Dagger members injector for DynamicLinksActivity. Each injectMembers call takes a value from the
 * UserApiInterface provider and assigns it to the activity's mUserApiInterface field.
 */
package com.tornevo.core.activity;

import com.tornevo.core.network.UserApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicLinksActivity_MembersInjector implements MembersInjector<DynamicLinksActivity> {
    private final Provider<UserApiInterface> mUserApiInterfaceProvider;

    public DynamicLinksActivity_MembersInjector(Provider<UserApiInterface> mUserApiInterfaceProvider) {
        this.mUserApiInterfaceProvider = mUserApiInterfaceProvider;
    }

    public static MembersInjector<DynamicLinksActivity> create(Provider<UserApiInterface> mUserApiInterfaceProvider) {
        return new DynamicLinksActivity_MembersInjector(mUserApiInterfaceProvider);
    }

    @Override
    public void injectMembers(DynamicLinksActivity instance) {
        injectMUserApiInterface(instance, mUserApiInterfaceProvider.get());
    }

    /**
     * Assigns the field directly, which works because the field is package-private and this class
     * is in the same package.
     */
    public static void injectMUserApiInterface(DynamicLinksActivity instance, UserApiInterface mUserApiInterface) {
        instance.mUserApiInterface = mUserApiInterface;
    }
}
