/*
 * Int-typed fragment whose dispatch returns null without handing any Int to the visitor.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class IntegerDispatcher : BaseFragment<Int> {
  override fun dispatch(visitor: DoneCountKeysKt<in Int>, scope: Scope<in Context>): Nothing? =
    null
}
