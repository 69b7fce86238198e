/*
 * Its dispatch always returns null and never calls the visitor or scope.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class DispatcherG : BaseFragment<Any?> {
  override fun dispatch(visitor: DoneCountKeysKt<in Any?>, scope: Scope<in Context>): Nothing? =
    null
}
