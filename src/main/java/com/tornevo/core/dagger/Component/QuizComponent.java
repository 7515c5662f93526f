/*
 * Declares a graph that takes Retrofit from NetComponent and uses QuizApiModule to build what it
 * injects. Each inject overload fills the fields of one of three quiz screens.
 */
package com.tornevo.core.dagger.Component;

import com.tornevo.core.dagger.Module.QuizApiModule;
import com.tornevo.core.fragment.QuizCategory;
import com.tornevo.core.fragment.QuizFragment;
import com.tornevo.core.fragment.QuizListFragment;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = QuizApiModule.class)
public interface QuizComponent {
    void inject(QuizCategory mainActivity);

    void inject(QuizFragment fragment);

    void inject(QuizListFragment fragment);

}
