/*
 * Dispatch returns null every time, passing nothing to the visitor.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class DispatcherB : BaseFragment<Any?> {
  override fun dispatch(visitor: DoneCountKeysKt<in Any?>, scope: Scope<in Context>): Nothing? =
    null
}
