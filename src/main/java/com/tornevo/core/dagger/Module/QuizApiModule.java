/*
 * Supplies the quiz network client and repository: Retrofit builds a QuizApiInterface
 * implementation, which is wrapped in a new QuizRepository. Neither method caches, so reuse
 * depends on the component's providers.
 */
package com.tornevo.core.dagger.Module;

import com.tornevo.core.network.QuizApiInterface;
import com.tornevo.core.repository.QuizRepository;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class QuizApiModule {

    @Provides
    public QuizApiInterface providesQuizInterface(Retrofit retrofit){
        return retrofit.create(QuizApiInterface.class);
    }

    @Provides
    public QuizRepository providesRepository(QuizApiInterface quizApiInterface){
        return new QuizRepository(quizApiInterface);
    }
}
