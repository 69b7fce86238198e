/*
 * Dispatch ignores both visitor and scope and always returns null.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class DispatcherC : BaseFragment<Any?> {
  override fun dispatch(visitor: DoneCountKeysKt<in Any?>, scope: Scope<in Context>): Nothing? =
    null
}
