/*
 * Declares the user graph, which borrows Retrofit from NetComponent and uses UserApiModule to
 * build the API interface and repository. Its four Inject overloads, chosen by argument type,
 * populate two activities and two view models.
 */
package com.tornevo.core.dagger.Component;

import com.tornevo.core.activity.DynamicLinksActivity;
import com.tornevo.core.activity.SplashActivity;
import com.tornevo.core.dagger.Module.UserApiModule;
import com.tornevo.core.viewmodel.ExamNotesViewModel;
import com.tornevo.core.viewmodel.JobsNotificationViewModel;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = UserApiModule.class)
public interface UserComponent {

    void Inject(SplashActivity splashActivity);

    void Inject(ExamNotesViewModel examNotesViewModel);

    void Inject(JobsNotificationViewModel jobsNotificationViewModel);

    void Inject(DynamicLinksActivity dynamicLinksActivity);

}
