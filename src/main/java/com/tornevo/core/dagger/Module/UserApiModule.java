/*
 * Builds the user API interface from Retrofit and wraps it in a new UserRepository, recording that
 * repository on the module.
 */
package com.tornevo.core.dagger.Module;

import com.tornevo.core.network.UserApiInterface;
import com.tornevo.core.repository.UserRepository;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class UserApiModule {

    /**
     * Overwritten by each provideUserRepository call, so it holds the most recently created
     * repository. It is null before the first call.
     */
    UserRepository repository;

    @Provides
    public UserApiInterface providesQuizInterface(Retrofit retrofit){
        return retrofit.create(UserApiInterface.class);
    }

    @Provides
    public UserRepository provideUserRepository(UserApiInterface apiInterface){
        repository = new UserRepository(apiInterface);
        return repository;
    }

}
