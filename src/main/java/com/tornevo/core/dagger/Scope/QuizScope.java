/*
 * Scope annotation; a scoped Dagger binding yields one instance per component using it.
 */
package com.tornevo.core.dagger.Scope;

import javax.inject.Scope;

@Scope
public @interface QuizScope {
}
